/*
 * Tests the Find friends tab of FriendsActivity against a fake contacts provider whose rows come
 * from the shared NUMBERS list. Each test first fills NUMBERS. It then calls findFriends, which
 * registers the provider, logs in a new user with a stored phone number and the contacts
 * permission, and opens the tab. The provider reads NUMBERS on every query, so the numbers must be
 * in place before the screen loads. One test gives a contact the number of a registered user and
 * adds her as a friend; the other uses numbers that no account has and invites one of them.
 */
package com.etebarian.meowbottomnavigaion.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.etebarian.meowbottomnavigaion.JobTestBase;
import com.etebarian.meowbottomnavigaion.R;
import com.etebarian.meowbottomnavigaion.activity.FriendsActivity;
import com.etebarian.meowbottomnavigaion.utils.ConstantData;
import com.etebarian.meowbottomnavigaion.utils.PreferenceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/** "Find friends" reads the phone's contacts, shows the user whose number is among them, and adds her as a friend. */
public class ShowContactListFragmentTest extends JobTestBase {

    /**
     * Static, and this class never clears it, so numbers added by an earlier test in the same JVM
     * stay in the list; the random digits each test uses keep one test's numbers apart from
     * another's.
     */
    private static final List<String> NUMBERS = new ArrayList<>();

    /** The phone's contacts: one number a row. */
    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the uri, projection, selection and order: every query gets a one-column
         * Phone.NUMBER cursor with one row per entry of NUMBERS, in the order they were added.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {ContactsContract.CommonDataKinds.Phone.NUMBER});
            for (String number : NUMBERS) cursor.addRow(new Object[] {number});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Logs in a new user whose phone holds NUMBERS and opens Find friends. */
    private static FriendsActivity findFriends() throws Exception {
        // The provider is registered under ContactsContract.AUTHORITY, so queries that the app
        // sends to the contacts authority reach Contacts.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        String email = newEmail();
        logIn(registerVerified(email, "secret123", "Gus", "Male"), email);
        PreferenceHelper.setStringPreference(RuntimeEnvironment.getApplication(), ConstantData.Companion.getKEY_PREF_PHONE_NO(), "31-699999999");
        // Both the user's own number and READ_CONTACTS are in place before the activity is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);

        FriendsActivity friends = Robolectric.buildActivity(FriendsActivity.class).setup().get();
        click(friends.findViewById(R.id.tv_tab_find_friends));
        return friends;
    }

    @Test
    public void contactWithTheAppIsShownAndAdded() throws Exception {
        // Always eight digits: nextInt(89999999) gives 0 to 89999998, so the value lies between
        // 10000000 and 99999998.
        String digits = String.valueOf(10000000 + new Random().nextInt(89999999));
        // Fay's account gets 31-6 followed by the digits. BackendServer.contactList compares
        // digits only, so the contact written as +31-6 and the same digits still finds her.
        post("UpdateMobileNumberByUserId", "user_id", registerVerified(newEmail(), "secret123", "Fay", "Female"), "phone", "31-6" + digits);
        // With the digits 12345678, the second contact is +1-555-2345678, which becomes
        // 15552345678 once stripped. That is not a suffix of 31612345678, nor is 31612345678 a
        // suffix of it, so this number finds no account.
        NUMBERS.add("+31-6" + digits);
        NUMBERS.add("+1-555-" + digits.substring(1));
        FriendsActivity friends = findFriends();
        View list = friends.findViewById(R.id.recycle_contact);
        waitUntil("the friend from the contacts", () -> texts(list).contains("Fay"));

        // Clicking linReject in Fay's row is the action that adds her; the wait then expects the
        // row to show the match status string.
        click(list.findViewById(R.id.linReject));
        waitUntil("the friend added", () -> texts(list).contains(friends.getString(R.string.status_match)));
        String me = PreferenceHelper.getStringPreference(friends, ConstantData.Companion.getKEY_PREF_ID());
        // In BackendServer.contactList, frd_status "1" means this user liked the contact and the
        // contact has not liked back, while "3" would need likes both ways; get(0) expects Fay's
        // entry to be first.
        assertEquals("1", post("responcecontactsync", "user_id", me).getAsJsonArray("data").get(0).getAsJsonObject().get("frd_status").getAsString());
    }

    /** Numbers without an account show with Invite, which records the invitation, opens the text message and takes that number's row away. */
    @Test
    public void contactWithoutTheAppIsShownAndInvited() throws Exception {
        // kept is 1555 followed by seven digits from 1000000 to 8999999, and invited keeps those
        // seven digits behind 1556 instead; for example 15554321000 and 15564321000.
        String kept = "1555" + (1000000 + new Random().nextInt(8999999));
        String invited = "1556" + kept.substring(4);
        NUMBERS.add("+" + kept);
        NUMBERS.add("+" + invited);
        FriendsActivity friends = findFriends();
        RecyclerView list = friends.findViewById(R.id.recycle_contact);
        waitUntil("the numbers from the contacts", () -> texts(list).contains(kept) && texts(list).contains(invited));

        // Only rows attached to the RecyclerView are searched; the click goes to the Invite button
        // of the row whose texts contain invited.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(invited)) click(list.getChildAt(i).findViewById(R.id.btnInvite));
        }
        // A one-element array lets the lambda store the intent it took, and the assignment inside
        // the condition both stores it and tests it for null.
        Intent[] sms = new Intent[1];
        waitUntil("the invitation message", () -> (sms[0] = nextStarted(friends)) != null);
        // The text message must be addressed with the smsto: scheme to exactly the invited number.
        assertEquals("smsto:" + invited, sms[0].getDataString());
        // In BackendServer, invite records an outbox entry of kind sms whose "to" is the trimmed
        // contact number; this is checked against the last one recorded.
        assertEquals(invited, lastOutbox("kind", "sms").get("to"));
        // After the invitation only the invited row is gone, and the other number without an
        // account is still listed.
        assertFalse(texts(list).contains(invited));
        assertTrue(texts(list).contains(kept));
    }
}
