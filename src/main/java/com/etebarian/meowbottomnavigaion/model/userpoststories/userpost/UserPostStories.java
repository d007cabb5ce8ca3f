package com.etebarian.meowbottomnavigaion.model.userpoststories.userpost;

/**
 * Reply of getUserPostStories.
 */
public class UserPostStories {
}
