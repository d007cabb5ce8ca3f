package com.etebarian.meowbottomnavigaion.model.friends;

/**
 * One friend of the userFriendsList reply.
 */
public class Detail {
}
