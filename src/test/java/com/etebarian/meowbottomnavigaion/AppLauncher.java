/*
 * Boots the app under Robolectric the way a user would open it, with a local backend answering its
 * requests, and follows the activities the app starts on its own. launch starts the server and
 * resolves the manifest's launcher activity. It then advances the main looper one second at a
 * time, switching to each newly started activity. Finally it prints the last screen and its
 * visible texts.
 */
package com.etebarian.meowbottomnavigaion;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

/**
 * Starts the app as its host would (the start command in README): the backend replacement on
 * its default port, then the launcher activity of the manifest. It lets the app's own navigation
 * run for a few seconds and prints the screen it reached with its visible texts.
 * Not a test: the name keeps it out of the normal test run; run it with -Dtest=AppLauncher.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        // The host's part: Retrofit hands its answers to the main thread only on an Android VM,
        // which it recognises by this name.
        System.setProperty("java.vm.name", "Dalvik");
        // Port 8099 must match the host in the app's base URL, or the app's requests find no
        // server. The finally block stops the server even when launching throws.
        backend.BackendServer server = backend.BackendServer.start(8099);
        try {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
            // Takes the first launcher entry; if none is declared, get(0) throws before any screen
            // is built.
            Class<? extends Activity> launcher = Class.forName(launchers.get(0).activityInfo.name).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, main).setup();
            Activity screen = controller.get();
            // Six one-second steps let delayed posts such as splash timers fire. Each step follows
            // at most one started activity, so a chain longer than six hops ends early, and the
            // screens left behind are never finished.
            for (int second = 0; second < 6; second++) {
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
                if (next != null) {
                    Class<? extends Activity> nextClass = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    screen = Robolectric.buildActivity(nextClass, next).setup().get();
                }
            }
            StringBuilder texts = new StringBuilder();
            collectTexts(screen.getWindow().getDecorView(), texts);
            System.out.println("Screen: " + screen.getClass().getName());
            System.out.println("Visible texts:" + texts);
        } finally {
            server.stop();
        }
    }

    private static void collectTexts(View view, StringBuilder out) {
        // An invisible view hides its whole subtree, so the walk stops there; empty texts are
        // skipped.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) out.append("\n  ").append(text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), out);
        }
    }
}
