/*
 * Retrofit callback for a user view profile request. Both the response handler and the failure
 * handler are empty, so the outcome of the call is not acted on.
 */
package com.etebarian.meowbottomnavigaion.fragment

import com.etebarian.meowbottomnavigaion.model.UserViewProfile.ResponseUserViewProfile

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class CallApiUserViewProfileCallback : Callback<ResponseUserViewProfile> {
    override fun onFailure(call: Call<ResponseUserViewProfile>, t: Throwable) {
    }

    override fun onResponse(
        call: Call<ResponseUserViewProfile>, response: Response<ResponseUserViewProfile>
    ) {
    }

}
