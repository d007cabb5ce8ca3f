package com.etebarian.meowbottomnavigaion.fragment;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.etebarian.meowbottomnavigaion.JobTestBase;
import com.etebarian.meowbottomnavigaion.MuldexApplication;
import com.etebarian.meowbottomnavigaion.R;
import com.etebarian.meowbottomnavigaion.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J8: the card tab loads people nearby, and a super like reaches the liked person. */
public class CardStackViewFragmentTest extends JobTestBase {

    @Test
    public void superLikeOfTopCardNotifiesThatPerson() throws Exception {
        registerVerified(newEmail(), "secret123", "Hal", "Male");
        String email = newEmail();
        logIn(registerVerified(email, "secret123", "Ivy", "Female"), email);
        grantLocation();
        MainActivity home = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        CardStackViewFragment cards = (CardStackViewFragment) home.getSupportFragmentManager().getFragments().get(0);
        waitUntil("the cards and the membership", () -> !cards.getListCardUser().isEmpty()
                && "1".equals(((MuldexApplication) home.getApplication()).getStrMembershipis()));
        String liked = cards.getListCardUser().get(0).getId();
        click(cards.requireView().findViewById(R.id.ivSuperLike));
        waitUntil("the super like at the backend", () -> {
            try {
                return post("userNotifications", "user_id", liked).toString().contains("Ivy super liked you");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
