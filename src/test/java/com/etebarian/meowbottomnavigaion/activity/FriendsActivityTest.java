package com.etebarian.meowbottomnavigaion.activity;

import com.etebarian.meowbottomnavigaion.JobTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J13: two people who like each other are friends, and the friends list shows them. */
public class FriendsActivityTest extends JobTestBase {

    @Test
    public void mutualLikeAppearsInFriendsList() throws Exception {
        String email = newEmail();
        String me = registerVerified(email, "secret123", "Zed", "Male");
        String other = registerVerified(newEmail(), "secret123", "Ada", "Female");
        post("userLikeReject_V2", "user_id", me, "featured_uid", other, "status", "1");
        post("userLikeReject_V2", "user_id", other, "featured_uid", me, "status", "1");
        logIn(me, email);
        FriendsActivity friends = Robolectric.buildActivity(FriendsActivity.class).setup().get();
        waitUntil("the friend in the list", () -> texts(friends.getWindow().getDecorView()).contains("Ada"));
    }
}
