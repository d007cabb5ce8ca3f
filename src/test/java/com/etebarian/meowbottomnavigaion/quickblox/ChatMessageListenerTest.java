/*
 * Drives the app's connections tab and chat screen against a chat service whose session and
 * connection are shared by the whole JVM. connectionsWithChat builds the common state: two app
 * accounts, a chat user for the other one, a private dialog between them, and MainActivity on the
 * connections tab showing that dialog's empty row. The tests then act as the other chat user
 * through QBUsers.signIn to send a message, and afterwards switch back to Sam or sign out before
 * checking the screen. forgetChatUserAndConnectionsScreen resets the session, the chat connection
 * and the application's stored favorite fragment around every test.
 */
package com.etebarian.meowbottomnavigaion.quickblox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.etebarian.meowbottomnavigaion.JobTestBase;
import com.etebarian.meowbottomnavigaion.MuldexApplication;
import com.etebarian.meowbottomnavigaion.R;
import com.etebarian.meowbottomnavigaion.activity.MainActivity;
import com.etebarian.meowbottomnavigaion.quickblox.activities.chat.QbChatActivity;
import com.etebarian.meowbottomnavigaion.utils.ConstantData;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.quickblox.chat.QBChatService;
import com.quickblox.chat.QBRestChatService;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.utils.DialogUtils;
import com.quickblox.users.QBUsers;
import com.quickblox.users.model.QBUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/**
 * A message from another chat user reaches the open connections list as the row's last message and unread count,
 * and comes as the chat notification while the list is not showing; and a chat is deleted from its row.
 */
public class ChatMessageListenerTest extends JobTestBase {

    /**
     * Login and external id are both the app user id, and the password is the one ConstantData
     * gives for chat users, so the same object serves for signUp and for signIn.
     */
    private static QBUser chatUser(String id) {
        QBUser user = new QBUser();
        user.setLogin(id);
        user.setExternalId(id);
        user.setPassword(ConstantData.Companion.getQB_USER_PASSWORD());
        return user;
    }

    /** The tests of this JVM share the chat session and connection and the app's connections screen. */
    @Before
    @After
    public void forgetChatUserAndConnectionsScreen() throws Exception {
        // Running this both before and after each test covers the first test in the JVM as well as
        // one that failed halfway.
        QBUsers.signOut().perform();
        QBChatService.getInstance().destroy();
        // Drops the fragment held on MuldexApplication's companion, so that it does not carry over
        // into another test's MainActivity.
        MuldexApplication.Companion.setMFavoriteFragment(null);
    }

    /**
     * These fields are set by connectionsWithChat and read by the tests afterwards: Sam's app id,
     * Olga's app id, and the dialog between their chat users.
     */
    private String me;
    private String otherId;
    private QBChatDialog dialog;

    /** Logs in through the app, with a chat with another user, and opens the connections tab at its row. */
    private MainActivity connectionsWithChat() throws Exception {
        // Olga exists in the app and, under her app id and the full name Olga, as a chat user
        // before Sam is registered.
        otherId = registerVerified(newEmail(), "secret123", "Olga", "Female");
        QBUser other = chatUser(otherId);
        other.setFullName("Olga");
        // signUp returns the created chat user, whose chat id the private dialog below is built
        // from.
        other = QBUsers.signUp(other).perform();
        String email = newEmail();
        me = registerVerified(email, "secret123", "Sam", "Male");
        // The rows' typing dots bounce for ever: frames then run only as the test moves the clock.
        ShadowChoreographer.setPaused(true);
        // Typing dots are paused before the app login starts the chat screens.
        logInThroughApp(email);
        // Every message the tests send uses this dialog's id.
        dialog = QBRestChatService.createChatDialog(DialogUtils.buildPrivateDialog(other.getId())).perform();

        MainActivity home = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        ((BottomNavigationView) home.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.bot_menu_like);
        // The row shows the no-message label until a message arrives, so seeing that label means
        // the dialog's row is present and still empty; the recycler must also exist and the chat
        // service must be logged in.
        waitUntil("the chat row", () -> home.findViewById(R.id.recyclers) != null && QBChatService.getInstance().isLoggedIn()
                && texts(home.findViewById(R.id.recyclers)).contains(home.getString(R.string.lbl_no_msg)));
        return home;
    }

    @Test
    public void incomingMessageUpdatesTheChatRow() throws Exception {
        MainActivity home = connectionsWithChat();
        // The message is created as Olga, and Sam's chat user is signed in again before the screen
        // is checked.
        QBUsers.signIn(chatUser(otherId)).perform();
        QBChatMessage message = new QBChatMessage();
        message.setBody("Hi Sam");
        message.setDialogId(dialog.getDialogId());
        QBRestChatService.createMessage(message, true).perform();
        QBUsers.signIn(chatUser(me)).perform();
        View list = home.findViewById(R.id.recyclers);
        // The row must show the body and an unread count of exactly 1; contentEquals compares
        // against the CharSequence that the TextView holds.
        waitUntil("the message and one unread", () -> texts(list).contains("Hi Sam")
                && "1".contentEquals(((TextView) list.findViewById(R.id.text_group_channel_list_unread_count)).getText()));
    }

    /** A message that arrives while the connections list is not showing comes as a push: the chat notification, whose tap opens that chat. */
    @Test
    public void messageWhileAwayPostsNotificationThatOpensTheChat() throws Exception {
        MainActivity home = connectionsWithChat();
        ((BottomNavigationView) home.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.bot_menu_home);
        waitUntil("the chat logged out", () -> !QBChatService.getInstance().isLoggedIn());
        QBUsers.signIn(chatUser(otherId)).perform();
        QBChatMessage message = new QBChatMessage();
        message.setBody("Are you there?");
        message.setDialogId(dialog.getDialogId());
        QBRestChatService.createMessage(message, true).perform();
        // Olga signs out, so no chat user is signed in while the notification is awaited.
        QBUsers.signOut().perform();

        NotificationManager manager = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        waitUntil("the chat notification", () -> shadowOf(manager).getNotification(170) != null);
        assertEquals("Are you there?", shadowOf(manager).getNotification(170).extras.getString(Notification.EXTRA_TEXT));
        // Earlier started activities are cleared, so the next one taken is the one that sending
        // the content intent starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        assertTrue(shadowOf(shadowOf(manager).getNotification(170).contentIntent).isImmutable());
        shadowOf(manager).getNotification(170).contentIntent.send();
        // Robolectric only records the started intent and does not launch the activity, so the
        // intent is passed to a new QbChatActivity by hand.
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(QbChatActivity.class.getName(), chat.getComponent().getClassName());
        QbChatActivity screen = Robolectric.buildActivity(QbChatActivity.class, chat).setup().get();
        waitUntil("the message in that chat", () -> texts(screen.findViewById(R.id.rv_chat)).contains("Are you there?"));
    }

    /** Deleting a chat from its row removes the dialog at the chat server and the row from the list, also when the tab is shown again. */
    @Test
    public void deleteChatRemovesDialogAndRow() throws Exception {
        MainActivity home = connectionsWithChat();
        // findViewById returns the first matching view, which is this chat's row while the dialog
        // is the only one listed.
        home.findViewById(R.id.ivDeleteChat).performClick();
        // The latest dialog must be the AndroidX AlertDialog and must be showing before its
        // positive button is pressed.
        waitUntil("the confirmation", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The row is gone once the no-message label no longer appears in the list.
        waitUntil("the row gone", () -> !texts(home.findViewById(R.id.recyclers)).contains(home.getString(R.string.lbl_no_msg)));
        // The chat dialogs visible to the current chat session must be empty, meaning that the
        // dialog was removed at the server and not only from the screen.
        assertTrue(QBRestChatService.getChatDialogs(null, null).perform().isEmpty());

        // Kept so the wait below can tell the rebuilt list from this one by identity.
        View shown = home.findViewById(R.id.recyclers);
        BottomNavigationView tabs = home.findViewById(R.id.bottomNavigationView);
        // Going to the notification tab and back makes the connections tab build its list again.
        tabs.setSelectedItemId(R.id.bot_menu_notify);
        tabs.setSelectedItemId(R.id.bot_menu_like);
        // A new recycler with an adapter must appear, and its zero items show that the deleted
        // chat does not come back when the tab reloads.
        waitUntil("the connections tab again", () -> home.findViewById(R.id.recyclers) != shown
                && ((RecyclerView) home.findViewById(R.id.recyclers)).getAdapter() != null);
        assertEquals(0, ((RecyclerView) home.findViewById(R.id.recyclers)).getAdapter().getItemCount());
    }
}
