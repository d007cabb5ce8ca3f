package com.etebarian.meowbottomnavigaion.model;

/**
 * Chat-list data kept in a QuickBlox user's custom data, read with Gson.
 */
public class ChatListData {
}
