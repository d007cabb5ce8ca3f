/*
 * Runs the card tab on the home screen of a freshly opened user after another user is registered,
 * so the tab has cards to load. The first test super-likes the top card and waits for the liked
 * user's notification at the backend. The second opens the report form, which refuses an empty
 * message and then sends the report. The third toggles the grid menu twice and checks each view in
 * turn. Each test waits for the card list to fill before acting on it.
 */
package com.etebarian.meowbottomnavigaion.fragment;

import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.etebarian.meowbottomnavigaion.JobTestBase;
import com.etebarian.meowbottomnavigaion.MuldexApplication;
import com.etebarian.meowbottomnavigaion.R;
import com.etebarian.meowbottomnavigaion.activity.MainActivity;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The card tab loads people nearby, a super like reaches the liked person, a card can be reported, and the grid menu switches to the grid. */
public class CardStackViewFragmentTest extends JobTestBase {

    @Test
    public void superLikeOfTopCardNotifiesThatPerson() throws Exception {
        registerVerified(newEmail(), "secret123", "Hal", "Male");
        MainActivity home = openHome("Ivy", "Female");
        CardStackViewFragment cards = (CardStackViewFragment) home.getSupportFragmentManager().getFragments().get(0);
        // Waits for both the cards and the application's membership value "1", so the click
        // happens with the membership state this test needs.
        waitUntil("the cards and the membership", () -> !cards.getListCardUser().isEmpty()
                && "1".equals(((MuldexApplication) home.getApplication()).getStrMembershipis()));
        // The id is taken before the click because the super like may remove the card from the
        // list.
        String liked = cards.getListCardUser().get(0).getId();
        click(cards.requireView().findViewById(R.id.ivSuperLike));
        waitUntil("the super like at the backend", () -> {
            try {
                // The notification text must name the liker, which ties it to this super like.
                return post("userNotifications", "user_id", liked).toString().contains("Ivy super liked you");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @Test
    public void reportOfCardNeedsMessageAndReachesBackend() throws Exception {
        registerVerified(newEmail(), "secret123", "Jon", "Male");
        MainActivity home = openHome("Kim", "Female");
        CardStackViewFragment cards = (CardStackViewFragment) home.getSupportFragmentManager().getFragments().get(0);
        waitUntil("the cards", () -> !cards.getListCardUser().isEmpty());
        String reported = cards.getListCardUser().get(0).getId();
        // Calls the fragment's click handler for position 0 directly. It shows an options dialog
        // whose neutral button opens the report form.
        cards.onClickListener(0);
        android.app.Dialog question = ShadowDialog.getLatestDialog();
        ((AlertDialog) question).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // The form is recognised by the latest dialog no longer being the options dialog.
        waitUntil("the report form", () -> ShadowDialog.getLatestDialog() != question);
        AlertDialog report = (AlertDialog) ShadowDialog.getLatestDialog();
        // Submitting with an empty message must only show the hint toast and leave the form open.
        report.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("the missing-message hint", () -> home.getString(R.string.lbl_message_report).equals(ShadowToast.getTextOfLatestToast()));

        // The form's message field is found by walking the dialog's views rather than by id.
        EditText message = findEdit(report.getWindow().getDecorView());
        message.setText("Fake profile");
        report.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("the report at the backend", () -> lastOutbox("message", "Fake profile") != null);
        // The outbox entry found by its message must name the reported card's user.
        assertTrue(reported.equals(lastOutbox("message", "Fake profile").get("report_user_id")));
    }

    @Test
    public void gridMenuSwitchesBetweenGridAndStack() throws Exception {
        registerVerified(newEmail(), "secret123", "Lev", "Male");
        MainActivity home = openHome("Liv", "Female");
        CardStackViewFragment cards = (CardStackViewFragment) home.getSupportFragmentManager().getFragments().get(0);
        waitUntil("the cards", () -> !cards.getListCardUser().isEmpty());
        RecyclerView grid = cards.requireView().findViewById(R.id.recycleGrid);
        // The same menu item toggles between the two views, so it is sent twice.
        home.onOptionsItemSelected(new RoboMenuItem(R.id.ic_menu_grid));
        // The grid counts as shown only when it is visible and its adapter holds exactly as many
        // items as the card list.
        waitUntil("the grid", () -> grid.getVisibility() == View.VISIBLE && grid.getAdapter() != null
                && grid.getAdapter().getItemCount() == cards.getListCardUser().size());
        home.onOptionsItemSelected(new RoboMenuItem(R.id.ic_menu_grid));
        waitUntil("the stack", () -> grid.getVisibility() == View.GONE
                && cards.requireView().findViewById(R.id.card_stack_view).getVisibility() == View.VISIBLE);
    }

    /**
     * Depth-first search that returns the first EditText in child order, the root itself if it is
     * one, or null when the tree has none.
     */
    private static EditText findEdit(android.view.View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                EditText found = findEdit(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
