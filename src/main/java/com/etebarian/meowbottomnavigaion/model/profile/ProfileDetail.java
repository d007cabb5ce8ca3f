package com.etebarian.meowbottomnavigaion.model.profile;

import com.etebarian.meowbottomnavigaion.model.userprofile.Details;

/**
 * A copy of a user's profile as loaded, kept to tell whether the user changed it. It has the
 * fields and JSON keys of userprofile.Details, so the two serialize alike.
 */
public class ProfileDetail extends Details {
}
