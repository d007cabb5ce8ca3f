/*
 * Plays both sides of a call. The caller is an account whose pushes go to a fake device collected
 * in callerPhone. The app user is logged in through the app. The caller's signals are posted to
 * the backend as its app would send them; the invite must open CallActivity, and the user's
 * answer, decline or end must arrive as pushes on the caller's device. The me and caller ids are
 * set by invited() and read by signal and awaitOnCallerPhone, so invited() must run first.
 */
package com.etebarian.meowbottomnavigaion.activity.agora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.etebarian.meowbottomnavigaion.JobTestBase;
import com.etebarian.meowbottomnavigaion.MuldexApplication;
import com.etebarian.meowbottomnavigaion.R;
import com.etebarian.meowbottomnavigaion.activity.MainActivity;
import com.etebarian.meowbottomnavigaion.videocallmodule.ConstantApp;
import com.google.firebase.messaging.FcmServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Another user's call invitation reaches the app as a push and opens the incoming-call screen;
 * answering, declining and ending reach the caller's phone, and the caller hanging up closes the screen.
 */
public class CallActivityTest extends JobTestBase {

    /** The pushes that reach the caller's phone. */
    private final List<Map<String, String>> callerPhone = new CopyOnWriteArrayList<>();
    /**
     * User ids of the app's user and the caller, set fresh in each test by invited().
     */
    private String me;
    private String caller;

    /** I log in through the app; the caller logs in on a phone of its own and invites me. */
    private ActivityController<CallActivity> invited() throws Exception {
        // One receiver a process: each test here is a new install in the same JVM.
        MuldexApplication.Companion.setRegisterAlready(false);
        String email = newEmail();
        me = registerVerified(email, "secret123", "Sam", "Male");
        String callerEmail = newEmail();
        caller = registerVerified(callerEmail, "secret123", "Cleo", "Female");
        // Connects a fake device with the token phone-<caller id> that adds each push to
        // callerPhone. The login below binds that token to the caller's account.
        FcmServer.connect("phone-" + caller, callerPhone::add);
        post("userLogin", "email", callerEmail, "password", "secret123", "reg_id", "phone-" + caller, "device_type", "android");
        logInThroughApp(email);
        // Home is built and set up but not kept; only its setup matters to the invitation that
        // follows.
        Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        return invite();
    }

    private ActivityController<CallActivity> invite() throws Exception {
        signal(ConstantApp.sendInvitation);
        Intent[] call = new Intent[1];
        waitUntil("the incoming-call screen", () -> {
            // Other activities may be started first, so each started intent is taken and only one
            // for CallActivity is kept.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && CallActivity.class.getName().equals(next.getComponent().getClassName())) call[0] = next;
            return call[0] != null;
        });
        ActivityController<CallActivity> screen = Robolectric.buildActivity(CallActivity.class, call[0]).setup();
        // A screen opened by an invitation must show the incoming-call state before any button is
        // pressed.
        assertEquals(screen.get().getString(R.string.lbl_incoming_call),
                ((TextView) screen.get().findViewById(R.id.tv_call_state)).getText().toString());
        return screen;
    }

    /** The caller's signal to me, as the caller's app sends it. */
    private void signal(String voipType) throws Exception {
        // The channel is "room" plus the caller's id and selfID is the caller, so the replies
        // checked in awaitOnCallerPhone carry the same channel but selfID set to me.
        post("SendVOIPNotification", "user_id", me, "isVideoCall", "1", "eCHANEL", "room" + caller, "voipType", voipType, "selfID", caller);
    }

    private void awaitOnCallerPhone(String voipType) {
        // A push counts only if its type, sender and channel all match, so older pushes of other
        // types or calls cannot satisfy the wait.
        waitUntil(voipType + " on the caller's phone", () -> callerPhone.stream().anyMatch(push ->
                voipType.equals(push.get("voipType")) && me.equals(push.get("selfID")) && ("room" + caller).equals(push.get("eCHANEL"))));
    }

    @Test
    public void acceptAndEndReachTheCaller() throws Exception {
        ActivityController<CallActivity> screen = invited();
        screen.get().findViewById(R.id.btn_accept_call).performClick();
        awaitOnCallerPhone(ConstantApp.acceptInvitation);
        screen.get().findViewById(R.id.btn_end_call).performClick();
        awaitOnCallerPhone(ConstantApp.closeInvitation);
        assertTrue(screen.get().isFinishing());
        // Destroying the controller ends the activity's lifecycle.
        screen.destroy();
    }

    @Test
    public void declineReachesTheCallerAndTheCallersHangUpCloses() throws Exception {
        ActivityController<CallActivity> screen = invited();
        // Pressing end before accepting must reach the caller as a decline, not a close.
        screen.get().findViewById(R.id.btn_end_call).performClick();
        awaitOnCallerPhone(ConstantApp.declineInvitation);
        screen.destroy();

        // A second invitation in the same test reuses both accounts. The caller's close signal
        // alone must then finish the screen, with no click.
        ActivityController<CallActivity> again = invite();
        signal(ConstantApp.closeInvitation);
        waitUntil("the screen closed by the caller", () -> again.get().isFinishing());
        again.destroy();
    }
}
