/*
 * Shows the users who liked the signed-in user, fetched with the user id and language id stored in
 * preferences, unless the intent redirects to the plans screen. Tapping a row opens that user's
 * profile.
 */
package com.etebarian.meowbottomnavigaion.activity

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.etebarian.meowbottomnavigaion.adapter.LikesAdapter
import com.etebarian.meowbottomnavigaion.api.RetrofitAPI
import com.etebarian.meowbottomnavigaion.model.cardlikemodel.CardFavoriteResp
import com.etebarian.meowbottomnavigaion.photoeditor.base.BaseActivity
import com.etebarian.meowbottomnavigaion.utils.ConstantData
import com.etebarian.meowbottomnavigaion.utils.PreferenceHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Where a chat that could not be opened leads: the people who liked this user, or, when the
 * intent asks for the premium plans, the plans screen.
 */
class LikeActivity : BaseActivity(), LikesAdapter.onItemClickListener {

    private lateinit var recycler: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The redirect runs before any layout is set, and finish plus return mean no list or
        // request is made.
        if (intent.getStringExtra(ConstantData.INTENT_DATA) == ConstantData.INTENT_SHOW_PREMIUM_PLANS_ACTIVITY) {
            startActivity(Intent(this, SubscriptionActivity::class.java).putExtra("isFromPref", false))
            finish()
            return
        }
        // The list is built in code rather than from a layout, and its adapter is only set once
        // the request answers.
        recycler = RecyclerView(this)
        recycler.layoutManager = LinearLayoutManager(this)
        setContentView(recycler)
        DisplayProgressDialog()
        RetrofitAPI.apiCreate().getCardStackListAPI(
                PreferenceHelper.getStringPreference(this, ConstantData.KEY_PREF_ID),
                PreferenceHelper.getStringPreference(this, ConstantData.KEY_LAN_ID)
        ).enqueue(object : Callback<CardFavoriteResp> {
            override fun onResponse(call: Call<CardFavoriteResp>, response: Response<CardFavoriteResp>) {
                hideDismissLoading()
                // A missing body or like list gives an empty adapter, so an HTTP error shows an
                // empty list.
                recycler.adapter = LikesAdapter(response.body()?.like ?: emptyList(), this@LikeActivity)
            }

            override fun onFailure(call: Call<CardFavoriteResp>, t: Throwable) {
                // On failure the dialog closes and no adapter is set, so the screen stays blank.
                hideDismissLoading()
            }
        })
    }

    /** A row opens that user's profile. */
    override fun onClickListener(position: Int) {
        // The position comes from the adapter's own rows, so it indexes the same listLikes list
        // the adapter shows.
        val like = (recycler.adapter as LikesAdapter).listLikes[position]
        startActivity(Intent(this, ViewProfileActivity::class.java).putExtra("userId", like.id))
    }
}
