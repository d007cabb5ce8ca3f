/*
 * Receives the outcome of a Retrofit call returning BaseModel and does nothing with either result.
 */
package com.etebarian.meowbottomnavigaion.quickblox.activities.chat

import com.etebarian.meowbottomnavigaion.model.BaseModel

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class QbChatActivityCallApiConsumeFeature1 : Callback<BaseModel> {
    override fun onFailure(call: Call<BaseModel>, t: Throwable) {}

    /**
     * Every HTTP status arrives here, and the body is never read.
     */
    override fun onResponse(call: Call<BaseModel>, response: Response<BaseModel>) {}

}
