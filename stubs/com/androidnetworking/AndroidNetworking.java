// Stand-in for Fast Android Networking's entry point (the library is not served): builds multipart
// uploads that OkHttp sends.
package com.androidnetworking;

import android.content.Context;

import com.androidnetworking.common.ANRequest;

import okhttp3.OkHttpClient;

public class AndroidNetworking {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /** Nothing to set up: the OkHttp client is made once for the process. */
    public static void initialize(Context context) {
    }

    public static ANRequest.MultiPartBuilder upload(String url) {
        return new ANRequest.MultiPartBuilder(url);
    }

    public static OkHttpClient getClient() {
        return CLIENT;
    }
}
