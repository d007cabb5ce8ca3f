package com.etebarian.meowbottomnavigaion.activity;

import com.etebarian.meowbottomnavigaion.JobTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J21: the plans screen lists the backend's paid plans. */
public class SubscriptionActivityTest extends JobTestBase {

    @Test
    public void listsPlans() throws Exception {
        String email = newEmail();
        logIn(registerVerified(email, "secret123", "Wes", "Male"), email);
        SubscriptionActivity plans = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        waitUntil("the paid plans", () -> {
            String shown = texts(plans.getWindow().getDecorView());
            return shown.contains("Gold") && shown.contains("Platinum");
        });
    }
}
