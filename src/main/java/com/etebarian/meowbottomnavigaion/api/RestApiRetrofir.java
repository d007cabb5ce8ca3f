/*
 * Builds a Retrofit ApiCall client whose base URL is a chat server's /plugins/restapi/v1/ path.
 * Each getClient call creates a fresh OkHttpClient with a logging interceptor. It then reads the
 * stored chat URL and port preferences. When both are non-empty, it joins them into the base URL;
 * otherwise the hard-coded default stays. The static retrofit field is replaced on every call.
 */
package com.etebarian.meowbottomnavigaion.api;

import android.content.Context;
import android.text.TextUtils;

import com.etebarian.meowbottomnavigaion.utils.ConstantData;
import com.etebarian.meowbottomnavigaion.utils.PreferenceHelper;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestApiRetrofir {

    private static Retrofit retrofit;

    /**
     * Returns a new ApiCall proxy on each call, built from a new OkHttpClient and Retrofit
     * instance.
     */
    public static ApiCall getClient(Context context) {

        String url = "https://chat.server.example:9091/plugins/restapi/v1/";

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

        // Log information about response and request
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // BASIC logs request lines and response codes only, without headers or bodies.
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

        httpClient.addInterceptor(logging);

        OkHttpClient client = httpClient.build();

        try {
            // Both preferences must be non-null and non-empty. If either is missing, the default
            // address stays in use.
            if (PreferenceHelper.getStringPreference(context, ConstantData.Companion.getKEY_CHAT_URL()) != null
                    && !TextUtils.isEmpty(PreferenceHelper.getStringPreference(context, ConstantData.Companion.getKEY_CHAT_URL())) &&
                    PreferenceHelper.getStringPreference(context, ConstantData.Companion.getKEY_CHAT_PORT_NO()) != null
                    && !TextUtils.isEmpty(PreferenceHelper.getStringPreference(context, ConstantData.Companion.getKEY_CHAT_PORT_NO()))) {
                String chatURL = PreferenceHelper.getStringPreference(context, ConstantData.Companion.getKEY_CHAT_URL());
                String chatPort = PreferenceHelper.getStringPreference(context, ConstantData.Companion.getKEY_CHAT_PORT_NO());
                // Dropping one trailing slash lets the port check below compare against the real
                // end of the host part.
                if (chatURL.endsWith("/")) {
                    chatURL = chatURL.substring(0, chatURL.length() - 1);
                }
                // Append the port to the stored chat URL unless it already carries it
                if (!chatURL.endsWith(":" + chatPort)) {
                    // A URL that already ends in a colon gets only the port digits appended, which
                    // avoids a double colon.
                    if (chatURL.endsWith(":")) {
                        chatURL = chatURL + "" + chatPort;
                    } else {
                        if (chatURL.endsWith("/")) {
                            // Reached only when the stored URL ended in two slashes: "x//" becomes
                            // "x/" above and then "x:9091" here for port 9091.
                            chatURL = chatURL.substring(0, chatURL.length() - 1) + ":" + chatPort;
                        } else {
                            chatURL = chatURL + ":" + chatPort;
                        }
                    }
                }
                // url is assigned only after every step succeeds. An exception anywhere in this
                // block therefore reaches the catch with the default address intact. The trailing
                // slash meets Retrofit's rule that a base URL must end in "/".
                url = chatURL + "/plugins/restapi/v1/";
            }
        } catch (Exception ex) {
        }

        retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client).build();

        return retrofit.create(ApiCall.class);
    }
}
