/*
 * Robolectric tests for FriendsActivity that set up data through JobTestBase helpers
 * (registerVerified, post, logIn) and poll the UI with waitUntil. Each test makes two users like
 * each other through friends, logs in as the first, builds the activity and waits for rows to
 * render. The block test drives the row's more button through confirm, which checks the dialog
 * message before pressing Yes, and cross-checks block_id through likeYouUsers. The video test
 * registers the callee with QuickBlox and an FcmServer listener under the callee's push token, so
 * it can see the pushed call after a bought plan.
 */
package com.etebarian.meowbottomnavigaion.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.etebarian.meowbottomnavigaion.JobTestBase;
import com.etebarian.meowbottomnavigaion.R;
import com.etebarian.meowbottomnavigaion.quickblox.activities.CallActivity;
import com.etebarian.meowbottomnavigaion.quickblox.utils.WebRtcSessionManager;
import com.etebarian.meowbottomnavigaion.utils.ConstantData;
import com.etebarian.meowbottomnavigaion.utils.PreferenceHelper;
import com.google.firebase.messaging.FcmServer;
import com.quickblox.messages.QBPushNotifications;
import com.quickblox.messages.model.QBDevice;
import com.quickblox.messages.model.QBSubscription;
import com.quickblox.users.QBUsers;
import com.quickblox.users.model.QBUser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** The friends list: mutual likes listed, block and unblock, and the video call behind its credits. */
public class FriendsActivityTest extends JobTestBase {

    /** Two users who like each other: their ids and the first one's e-mail. */
    static String[] friends(String name, String friend) throws Exception {
        // Only the first user's e-mail is kept, because logIn needs it only for that user.
        String email = newEmail();
        String me = registerVerified(email, "secret123", name, "Male");
        String other = registerVerified(newEmail(), "secret123", friend, "Female");
        // Likes are posted in both directions with status 1; HomeTabsTest uses a one-sided like
        // for the connections tab.
        post("userLikeReject_V2", "user_id", me, "featured_uid", other, "status", "1");
        post("userLikeReject_V2", "user_id", other, "featured_uid", me, "status", "1");
        // Callers index this as 0 = me, 1 = other, 2 = my e-mail.
        return new String[] {me, other, email};
    }

    @Test
    public void mutualLikeAppearsInFriendsList() throws Exception {
        String[] ids = friends("Zed", "Ada");
        logIn(ids[0], ids[2]);
        // setup drives the activity to resumed; the list loads asynchronously, hence the wait.
        FriendsActivity friends = Robolectric.buildActivity(FriendsActivity.class).setup().get();
        waitUntil("the friend in the list", () -> texts(friends.getWindow().getDecorView()).contains("Ada"));
    }

    /** Blocking from the row's menu hides chat and call at once and stores the block; unblocking gives them back. */
    @Test
    public void blockAndUnblockFromTheRow() throws Exception {
        String[] ids = friends("Kai", "Bea");
        String me = ids[0];
        logIn(me, ids[2]);
        FriendsActivity friends = Robolectric.buildActivity(FriendsActivity.class).setup().get();
        // The view is null until a row is bound, so both checks are needed.
        waitUntil("the friend in the list", () -> friends.findViewById(R.id.iv_chat) != null
                && friends.findViewById(R.id.iv_chat).getVisibility() == View.VISIBLE);

        // The first tap on the row's more button asks to block.
        confirm(friends, R.string.cnf_block_user);
        waitUntil("chat hidden on the blocked row", () -> friends.findViewById(R.id.iv_chat).getVisibility() == View.GONE);
        // After blocking, block_id at the backend is no longer empty.
        assertEquals(false, blockId(me).isEmpty());

        // The same more button now asks to unblock.
        confirm(friends, R.string.lbl_unblock_alert);
        waitUntil("chat back on the row", () -> friends.findViewById(R.id.iv_chat).getVisibility() == View.VISIBLE);
        // Unblocking sets block_id back to an empty string.
        assertEquals("", blockId(me));
    }

    /**
     * A video call needs video-chat credits: the free plan has none and is offered plans; a bought plan opens the
     * call screen, names the caller in the call, and pushes the call to the phone the callee subscribed.
     */
    @Test
    public void videoCallNeedsVideoChatCredits() throws Exception {
        String[] ids = friends("Lou", "Mia");
        String me = ids[0], other = ids[1];
        // The callee gets login and externalId equal to the app id, as the app sets them for its
        // signed-in user, so a lookup by external id finds it.
        QBUser callee = new QBUser();
        callee.setLogin(other);
        callee.setPassword(ConstantData.Companion.getQB_USER_PASSWORD());
        callee.setExternalId(other);
        QBUsers.signUp(callee).perform();
        // A thread-safe list, appended to by the push listener and read by the polling lambda.
        List<Map<String, String>> calleePhone = new CopyOnWriteArrayList<>();
        // The listener is connected before the subscription, so no push to that token is missed.
        FcmServer.connect("phone-" + other, calleePhone::add);
        // The subscription is created while signed in as the callee, then signed out so the caller
        // can log in.
        QBUsers.signIn(callee).perform();
        QBSubscription subscription = new QBSubscription();
        subscription.setDevice(new QBDevice());
        subscription.getDevice().setId("phone-" + other);
        subscription.setPushToken("phone-" + other);
        QBPushNotifications.createSubscriptions(subscription).perform();
        QBUsers.signOut().perform();
        logIn(me, ids[2]);
        // The CALLER_NAME asserted below comes from this preference.
        PreferenceHelper.setStringPreference(RuntimeEnvironment.getApplication(), ConstantData.Companion.getKEY_PREF_NAME(), "Lou");
        // Grants the camera, microphone and storage permissions a video call uses.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FriendsActivity friends = Robolectric.buildActivity(FriendsActivity.class).setup().get();
        waitUntil("the friend in the list", () -> friends.findViewById(R.id.iv_video_call) != null);

        // The previous dialog is kept so the wait can tell a new dialog from an old one.
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        friends.findViewById(R.id.iv_video_call).performClick();
        waitUntil("the offer of plans", () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(friends.getString(R.string.str_alert_video_chat_alert2)));
        // Closes the plans offer before buying.
        ShadowDialog.getLatestDialog().dismiss();

        // Buying gold_monthly through InAppPurchase should let the second tap skip the offer.
        post("InAppPurchase", "User_id", me, "ProductId", "gold_monthly");
        friends.findViewById(R.id.iv_video_call).performClick();
        // A one-element array lets the lambda store the started intent.
        Intent[] next = new Intent[1];
        waitUntil("the call screen", () -> (next[0] = nextStarted(friends)) != null);
        assertEquals(CallActivity.class.getName(), next[0].getComponent().getClassName());
        Map<String, String> caller = WebRtcSessionManager.INSTANCE.getCurrentSession().getSessionDescription().getUserInfo();
        assertEquals("Lou", caller.get("CALLER_NAME"));
        assertEquals(me, caller.get("CALLER_ID"));
        // The push's message field must contain "is calling you".
        waitUntil("the call on the callee's phone", () -> calleePhone.stream().anyMatch(push -> push.get("message").contains("is calling you")));
    }

    /**
     * Taps iv_more, waits for a new androidx AlertDialog, checks its message against the given
     * string and presses Yes.
     */
    private static void confirm(FriendsActivity friends, int message) {
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        friends.findViewById(R.id.iv_more).performClick();
        waitUntil("the confirmation", () -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(friends.getString(message), ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static String blockId(String me) throws Exception {
        // Reads block_id of the first match; with one friend, index 0 is that friend.
        return post("likeYouUsers", "user_id", me).getAsJsonArray("match").get(0).getAsJsonObject().get("block_id").getAsString();
    }
}
