/*
 * Checks how the chat client's base URL is built from two stored preferences, the chat URL and
 * port. Each case stores both values, builds a request for the e-mail check without sending it,
 * and compares the full URL. Variants of the URL must all come out with exactly one :port, and an
 * empty URL or port selects a fixed default host.
 */
package com.etebarian.meowbottomnavigaion.api;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.etebarian.meowbottomnavigaion.utils.ConstantData;
import com.etebarian.meowbottomnavigaion.utils.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The chat server's base URL: stored URL and port joined, or the default when either is missing. */
@RunWith(RobolectricTestRunner.class)
public class RestApiRetrofirTest {

    /**
     * Both preferences are overwritten on every call, so no case depends on the previous one.
     */
    private String urlFor(String chatUrl, String port) {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceHelper.setStringPreference(context, ConstantData.Companion.getKEY_CHAT_URL(), chatUrl);
        PreferenceHelper.setStringPreference(context, ConstantData.Companion.getKEY_CHAT_PORT_NO(), port);
        // Retrofit's request() builds the request without executing it, so only the URL the client
        // would use is read.
        return RestApiRetrofir.getClient(context).checkEmailIdExistOrNot("a@b.co").request().url().toString();
    }

    @Test
    public void joinsStoredUrlAndPort() {
        assertEquals("http://chat.test:9090/plugins/restapi/v1/checkUserEmail", urlFor("http://chat.test", "9090"));
        assertEquals("http://chat.test:9090/plugins/restapi/v1/checkUserEmail", urlFor("http://chat.test/", "9090"));
        assertEquals("http://chat.test:9090/plugins/restapi/v1/checkUserEmail", urlFor("http://chat.test:", "9090"));
        assertEquals("http://chat.test:9090/plugins/restapi/v1/checkUserEmail", urlFor("http://chat.test:9090", "9090"));
        assertEquals("http://chat.test:9090/plugins/restapi/v1/checkUserEmail", urlFor("http://chat.test:9090/", "9090"));
        // A host that contains the port digits is left as it is, so the port is not stripped by
        // plain text replacement.
        assertEquals("http://chat9090.test:9090/plugins/restapi/v1/checkUserEmail", urlFor("http://chat9090.test", "9090"));
    }

    @Test
    public void fallsBackToDefaultWithoutPort() {
        // An empty port, or an empty URL, each selects the default. The default's scheme and port
        // differ from the stored values.
        assertEquals("https://chat.server.example:9091/plugins/restapi/v1/checkUserEmail", urlFor("http://chat.test", ""));
        assertEquals("https://chat.server.example:9091/plugins/restapi/v1/checkUserEmail", urlFor("", "9090"));
    }
}
