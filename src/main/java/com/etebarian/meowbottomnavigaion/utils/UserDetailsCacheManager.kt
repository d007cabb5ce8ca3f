package com.etebarian.meowbottomnavigaion.utils

import com.etebarian.meowbottomnavigaion.model.userprofile.Details

/**
 * The signed-in user's profile, kept in memory once loaded.
 */
object UserDetailsCacheManager {
    var mUserDetails: Details? = null
}
