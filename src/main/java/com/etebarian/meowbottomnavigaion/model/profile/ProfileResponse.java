package com.etebarian.meowbottomnavigaion.model.profile;

/**
 * Reply of getUserProfile.
 */
public class ProfileResponse {
}
