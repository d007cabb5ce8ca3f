/*
 * The first test has Olga like Sam at the backend and looks up her chat user. It then opens
 * QbChatActivity for their private dialog with the extras the activity reads, sends a text, and
 * polls the dialog's history for it. Finally it blocks Olga from the menu and checks that the
 * screen closes and that the backend no longer lists her like. The second test runs
 * BlockUserAsyncTask directly and reads the chat privacy list after each step. Results of
 * asynchronous chat calls leave their callbacks through one-element arrays that the waits read.
 */
package com.etebarian.meowbottomnavigaion.quickblox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.etebarian.meowbottomnavigaion.JobTestBase;
import com.etebarian.meowbottomnavigaion.R;
import com.etebarian.meowbottomnavigaion.quickblox.activities.chat.QbChatActivity;
import com.etebarian.meowbottomnavigaion.quickblox.util.BlockUserAsyncTask;
import com.etebarian.meowbottomnavigaion.utils.ConstantData;
import com.quickblox.chat.QBChatService;
import com.quickblox.chat.QBRestChatService;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.model.QBPrivacyListItem;
import com.quickblox.chat.request.QBMessageGetBuilder;
import com.quickblox.chat.utils.DialogUtils;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.users.QBUsers;
import com.quickblox.users.model.QBUser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The one-to-one chat sends a typed text into the dialog's history, and blocking the other user closes it. */
public class QbChatActivityTest extends JobTestBase {

    @Test
    public void sendsTextThenBlocksTheOtherUser() throws Exception {
        String otherEmail = newEmail();
        String otherId = registerVerified(otherEmail, "secret123", "Olga", "Female");
        // Olga goes through the app login first, and the lookup by her external id below expects a
        // chat user to exist for her afterwards.
        logInThroughApp(otherEmail);
        String email = newEmail();
        String me = registerVerified(email, "secret123", "Sam", "Male");
        // Olga likes Sam, which in BackendServer.likeYouUsers puts her in Sam's like list while
        // neither of them has blocked the other.
        post("userLikeReject_V2", "user_id", otherId, "featured_uid", me, "status", "1");
        logInThroughApp(email);

        QBUser[] other = new QBUser[1];
        // onError does nothing, so a failed lookup leaves other[0] null and the wait unsatisfied;
        // the dialog below is created the same way.
        QBUsers.getUserByExternalId(otherId).performAsync(new QBEntityCallback<QBUser>() {
            @Override public void onSuccess(QBUser user, Bundle bundle) { other[0] = user; }
            @Override public void onError(QBResponseException e) { }
        });
        waitUntil("the other chat user", () -> other[0] != null);
        QBChatDialog[] dialog = new QBChatDialog[1];
        QBRestChatService.createChatDialog(DialogUtils.buildPrivateDialog(other[0].getId())).performAsync(new QBEntityCallback<QBChatDialog>() {
            @Override public void onSuccess(QBChatDialog d, Bundle bundle) { dialog[0] = d; }
            @Override public void onError(QBResponseException e) { }
        });
        waitUntil("the dialog", () -> dialog[0] != null);

        // dialogId and dialogIdStr carry the same dialog id, and the opponent extras give Olga's
        // app id, her name and an empty image.
        Intent intent = new Intent().putExtra("dialogId", dialog[0].getDialogId()).putExtra("dialogIdStr", dialog[0].getDialogId())
                .putExtra("IS_FROM_NOTIFICATION", false).putExtra("OPPONENT_USER_ID", otherId)
                .putExtra("OPPONENT_USER_NAME", "Olga").putExtra("OPPONENT_USER_IMAGE", "");
        QbChatActivity chat = Robolectric.buildActivity(QbChatActivity.class, intent).setup().get();
        EditText message = chat.findViewById(R.id.edt_message);
        // Text is typed only once the message field is enabled and the chat list has an adapter.
        waitUntil("the chat to open", () -> message.isEnabled() && chat.findViewById(R.id.rv_chat) != null
                && ((androidx.recyclerview.widget.RecyclerView) chat.findViewById(R.id.rv_chat)).getAdapter() != null);
        message.setText("Hello Olga");
        click(chat.findViewById(R.id.iv_send));

        boolean[] found = new boolean[1];
        // Each check starts a new asynchronous history request and returns the flag as it stands,
        // so a match found by one request is seen by a later check; found[0] is only ever set to
        // true.
        waitUntil("the message in the history", () -> {
            QBRestChatService.getDialogMessages(dialog[0], new QBMessageGetBuilder()).performAsync(new QBEntityCallback<ArrayList<QBChatMessage>>() {
                @Override public void onSuccess(ArrayList<QBChatMessage> messages, Bundle bundle) {
                    for (QBChatMessage m : messages) if ("Hello Olga".equals(m.getBody())) found[0] = true;
                }
                @Override public void onError(QBResponseException e) { }
            });
            return found[0];
        });
        assertTrue(found[0]);

        // The positive button of the dialog that the more button opens is the block action.
        chat.findViewById(R.id.iv_more).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("the chat closed after the block", chat::isFinishing);
        // After the block, Sam's like list must no longer contain Olga's id;
        // BackendServer.likeYouUsers leaves a like out once either of the two has blocked the
        // other.
        assertFalse(post("likeYouUsers", "user_id", me).getAsJsonArray("like").toString().contains(otherId));
    }

    /** The block list keeps each blocked user, unblocks only the one named, and keeps no entry once it is emptied. */
    @Test
    public void blockListHoldsExactlyTheBlockedUsers() throws Exception {
        String email = newEmail();
        String me = registerVerified(email, "secret123", "Rex", "Male");
        logInThroughApp(email);
        // blocked() reads the privacy list through the chat service, so the test waits for its
        // session first.
        waitUntil("the chat session", () -> QBChatService.getInstance().isLoggedIn());
        // "12" is a prefix of "123", so unblocking 12 must leave 123 in place. Emptying the list
        // and then blocking 12 again must give a list holding only 12.
        block(true, "12");
        block(true, "123");
        assertEquals(Arrays.asList("12", "123"), blocked(me));
        block(false, "12");
        assertEquals(Arrays.asList("123"), blocked(me));
        block(false, "123");
        block(true, "12");
        assertEquals(Arrays.asList("12"), blocked(me));
    }

    /**
     * Runs the task on a two-item list, "true" or "false" followed by the chat user id, with an
     * empty callback, and get() waits until it has finished.
     */
    private static void block(boolean block, String qbUserId) throws Exception {
        new BlockUserAsyncTask(RuntimeEnvironment.getApplication(), () -> { })
                .execute(new ArrayList<>(Arrays.asList(String.valueOf(block), qbUserId))).get();
    }

    /**
     * Reads the privacy list named KEY_QBUSER_BLOCK_LIST, an underscore and the app user id, and
     * returns each item's value in list order.
     */
    private static List<String> blocked(String me) throws Exception {
        List<String> values = new ArrayList<>();
        for (QBPrivacyListItem item : QBChatService.getInstance().getPrivacyListsManager()
                .getPrivacyList(ConstantData.Companion.getKEY_QBUSER_BLOCK_LIST() + "_" + me).getItems()) {
            values.add(item.getValueForType());
        }
        return values;
    }
}
