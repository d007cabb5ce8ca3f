package com.etebarian.meowbottomnavigaion.model.friends;

/**
 * Reply of userFriendsList.
 */
public class FriendListResponse {
}
