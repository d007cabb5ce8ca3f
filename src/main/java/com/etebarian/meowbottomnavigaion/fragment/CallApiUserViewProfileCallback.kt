/*
 * Handles the result of the user view-profile request by only logging, without reading the body,
 * status or failure.
 */
package com.etebarian.meowbottomnavigaion.fragment

import android.util.Log
import com.etebarian.meowbottomnavigaion.model.UserViewProfile.ResponseUserViewProfile
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CallApiUserViewProfileCallback : Callback<ResponseUserViewProfile?> {
    /**
     * Retrofit calls this for any HTTP response, including error codes, so the log line appears
     * even when the server rejected the request.
     */
    override fun onResponse(call: Call<ResponseUserViewProfile?>, response: Response<ResponseUserViewProfile?>) {
        Log.e("res", "success of user iew profile")
    }
    override fun onFailure(call: Call<ResponseUserViewProfile?>, t: Throwable) {
    }
}
