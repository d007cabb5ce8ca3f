package com.etebarian.meowbottomnavigaion.activity;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.etebarian.meowbottomnavigaion.JobTestBase;
import com.etebarian.meowbottomnavigaion.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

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

    /** Blocking from the row's menu hides chat and call at once and stores the block; unblocking gives them back. */
    @Test
    public void blockAndUnblockFromTheRow() throws Exception {
        String email = newEmail();
        String me = registerVerified(email, "secret123", "Kai", "Male");
        String other = registerVerified(newEmail(), "secret123", "Bea", "Female");
        post("userLikeReject_V2", "user_id", me, "featured_uid", other, "status", "1");
        post("userLikeReject_V2", "user_id", other, "featured_uid", me, "status", "1");
        logIn(me, email);
        FriendsActivity friends = Robolectric.buildActivity(FriendsActivity.class).setup().get();
        waitUntil("the friend in the list", () -> friends.findViewById(R.id.iv_chat) != null
                && friends.findViewById(R.id.iv_chat).getVisibility() == View.VISIBLE);

        confirm(friends, R.string.cnf_block_user);
        waitUntil("chat hidden on the blocked row", () -> friends.findViewById(R.id.iv_chat).getVisibility() == View.GONE);
        assertEquals(false, blockId(me).isEmpty());

        confirm(friends, R.string.lbl_unblock_alert);
        waitUntil("chat back on the row", () -> friends.findViewById(R.id.iv_chat).getVisibility() == View.VISIBLE);
        assertEquals("", blockId(me));
    }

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
        return post("likeYouUsers", "user_id", me).getAsJsonArray("match").get(0).getAsJsonObject().get("block_id").getAsString();
    }
}
