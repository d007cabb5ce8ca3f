/*
 * Retrofit callback for a request that returns BaseModel. Both the response and failure handlers
 * are empty, so the result has no effect.
 */
package com.etebarian.meowbottomnavigaion.fragment

import com.etebarian.meowbottomnavigaion.model.BaseModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RollBackChatCommunicationCallback : Callback<BaseModel?> {
    override fun onFailure(call: Call<BaseModel?>, t: Throwable) {
    }

    override fun onResponse(call: Call<BaseModel?>, response: Response<BaseModel?>?) {
    }
}
