package com.etebarian.meowbottomnavigaion.model.chatimage;

/**
 * Reply of chat_media_upload.
 */
public class ChatViewModel {
}
