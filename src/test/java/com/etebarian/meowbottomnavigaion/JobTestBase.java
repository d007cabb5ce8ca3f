/*
 * Gives the job tests a shared harness: one in-process backend for the whole JVM, HTTP helpers
 * that seed users and read their profiles through that backend, and helpers that drive the app's
 * screens. registerVerified creates a user and follows the verification mail found in the server's
 * outbox. logIn or logInThroughApp then puts the app into a logged-in state. Network answers reach
 * the main looper from other threads, so tests advance Robolectric's looper with waitUntil or
 * click instead of assuming results are already there.
 */
package com.etebarian.meowbottomnavigaion;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.etebarian.meowbottomnavigaion.activity.LoginSignUpActivity;
import com.etebarian.meowbottomnavigaion.activity.MainActivity;
import com.etebarian.meowbottomnavigaion.utils.ConstantData;
import com.etebarian.meowbottomnavigaion.utils.PreferenceHelper;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/**
 * Shared set-up of the job tests: one backend replacement on the port of the app's backend URL for the whole
 * test JVM, users seeded through the backend's own HTTP endpoints, and waiting for the app's
 * network callbacks, which reach the main looper from OkHttp's threads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {

    /**
     * The server's record of mails and messages. Robolectric loads this class again in each
     * sandbox, so the one server of the JVM is kept in the system properties and reached by its
     * public field.
     */
    @SuppressWarnings("unchecked")
    protected static List<Map<String, String>> outbox() {
        // Locks on System.class, the one class shared by every sandbox's loader, so two sandboxes
        // never start two servers on the same port.
        synchronized (System.class) {
            Object server = System.getProperties().get("test.backend");
            try {
                if (server == null) {
                    // The port comes from the app's own base URL, so the app's requests reach this
                    // server without any change to its configuration.
                    server = backend.BackendServer.start(URI.create(ConstantData.Companion.getLIVE_BASE_URL()).getPort());
                    System.getProperties().put("test.backend", server);
                }
                // The outbox is read by reflection because the server object may come from another
                // sandbox's loader, where a cast to this sandbox's class would fail.
                return (List<Map<String, String>>) server.getClass().getField("outbox").get(server);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    static {
        // Retrofit hands its callbacks to the main thread only on Android's VM, as on a device.
        System.setProperty("java.vm.name", "Dalvik");
        // Calling outbox at class load starts the server before any app code sends a request.
        outbox();
    }

    /** Posts a form to the backend and returns its JSON answer. */
    protected static JsonObject post(String path, String... keyValues) throws Exception {
        StringBuilder form = new StringBuilder();
        // Arguments are read as key, value pairs, and only values are URL-encoded: post("p", "a",
        // "b c") sends a=b+c. An odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keyValues.length; i += 2) {
            if (form.length() > 0) form.append('&');
            form.append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        return JsonParser.parseString(fetch(path, form.toString())).getAsJsonObject();
    }

    protected static String fetch(String pathAndQuery, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(ConstantData.Companion.getLIVE_BASE_URL() + pathAndQuery).openConnection();
        // A null form sends a plain GET; otherwise the body goes out as a URL-encoded POST.
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        // getInputStream throws IOException on an error status, so a failing endpoint fails the
        // test instead of returning its error body.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** A field of the user's profile as the backend holds it, "" when absent. */
    protected static String profile(String id, String key) {
        try {
            JsonObject details = post("getUserProfile", "userId", id).getAsJsonObject("details");
            // A missing key and a JSON null both give "", so callers cannot tell them apart.
            return details.has(key) && !details.get(key).isJsonNull() ? details.get(key).getAsString() : "";
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Clicks a view that the app guards against double clicks (one click a second). */
    protected static void click(View view) {
        try {
            // Waiting 1100 ms, just over the one-second guard, keeps a click that follows an
            // earlier one from being dropped. The idle afterwards runs what the click posted.
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String newEmail() {
        // Eight characters of a random UUID keep addresses distinct between tests that share the
        // one server.
        return "u" + UUID.randomUUID().toString().substring(0, 8) + "@mail.test";
    }

    /** Registers a user as the sign-up wizard does and opens the link of the verification mail. */
    protected static String registerVerified(String email, String password, String name, String gender) throws Exception {
        // The other sign-up fields are fixed: looking for both genders, age 30, and one latitude
        // and longitude.
        JsonObject reg = post("register_V4", "email", email, "password", password, "name", name, "gender", gender,
                "lookingGender", "Both", "age", "30", "latitude", "52.37", "longitude", "4.89");
        String id = reg.getAsJsonObject("details").get("id").getAsString();
        openVerificationLink(email);
        return id;
    }

    /** Opens the link of the last verification mail sent to this address. */
    protected static void openVerificationLink(String email) throws Exception {
        // The regex keeps the first verify?token=... run, up to whitespace, as a path relative to
        // the base URL. If no mail went to this address, lastOutbox gives null and this line
        // throws NullPointerException.
        fetch(lastOutbox("to", email).get("text").replaceFirst(".*?(verify\\?token=\\S+).*", "$1"), null);
    }

    protected static Map<String, String> lastOutbox(String key, String value) {
        List<Map<String, String>> outbox = outbox();
        synchronized (outbox) {
            // Scans from the end so the newest matching entry wins, holding the list's lock while
            // reading it.
            for (int i = outbox.size() - 1; i >= 0; i--) {
                if (value.equals(outbox.get(i).get(key))) return outbox.get(i);
            }
        }
        return null;
    }

    /** Stores what the log-in screen stores, so a screen opens as for a logged-in user. */
    protected static void logIn(String id, String email) {
        android.content.Context c = RuntimeEnvironment.getApplication();
        PreferenceHelper.setStringPreference(c, ConstantData.Companion.getKEY_PREF_ID(), id);
        PreferenceHelper.setStringPreference(c, ConstantData.Companion.getKEY_PREF_EMAIL(), email);
        // Language id 1 with code en, which the language tests later expect to survive log-out.
        PreferenceHelper.setStringPreference(c, ConstantData.Companion.getKEY_LAN_ID(), "1");
        PreferenceHelper.setStringPreference(c, ConstantData.Companion.getKEY_LAN_CODE(), "en");
    }

    /** Registers a verified user, stores the log-in and opens the home screen. */
    protected static MainActivity openHome(String name, String gender) throws Exception {
        String email = newEmail();
        logIn(registerVerified(email, "secret123", name, gender), email);
        grantLocation();
        return Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
    }

    /** Logs in on the log-in screen, as the user does, which also sets up the chat session. */
    protected static void logInThroughApp(String email) {
        LoginSignUpActivity screen = Robolectric.buildActivity(LoginSignUpActivity.class).setup().get();
        grantLocation();
        ((EditText) screen.findViewById(R.id.edt_email)).setText(email);
        ((EditText) screen.findViewById(R.id.edt_password)).setText("secret123");
        click(screen.findViewById(R.id.btn_login));
        // The wait ends once the log-in screen starts another activity; reading it through
        // nextStarted consumes that intent.
        waitUntil("the home screen", () -> nextStarted(screen) != null);
    }

    protected static void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        // Each of the 200 rounds sleeps 50 ms of real time for OkHttp's threads and advances the
        // looper clock by 50 ms, about ten seconds in all. The looper is idled before each check
        // so answers already posted run first.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
        fail("Timed out waiting for " + what);
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The visible texts of a view tree, one per line. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        // Unlike AppLauncher's walk, this one also writes empty texts, as blank lines.
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
