/*
 * Shows a searchable list of friend matches in a RecyclerView, with each row carrying a name, a
 * profile picture, call, chat and more buttons, and an online indicator. Two lists are kept:
 * listFriends is the full source, and itemsFilteredFriendList is the copy that rows are actually
 * bound from and counted by. The Filter rebuilds the copy from the source by name, and
 * updateFriendList swaps the source and resets the copy. Each bind asks QuickBlox for the user's
 * last request time and writes the online result back into the Match through setLive.
 */
package com.etebarian.meowbottomnavigaion.adapter

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.etebarian.meowbottomnavigaion.MuldexApplication
import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.model.cardlikemodel.Match
import com.jakewharton.rxbinding2.view.RxView
import com.makeramen.roundedimageview.RoundedImageView
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException
import com.quickblox.users.QBUsers
import com.quickblox.users.model.QBUser

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * The filtered copy starts out holding every friend, so the list shows everything until a filter
 * is published.
 */
class FriendsListAdapter(listFriends: List<Match>, listener: onItemClickListener) :
    RecyclerView.Adapter<FriendsListAdapter.ViewHolder>(), Filterable {

    var listFriends: List<Match> = listFriends
    var itemsFilteredFriendList: List<Match>? = null
    /**
     * This is assigned in onCreateViewHolder and read by Glide in onBindViewHolder, which relies
     * on RecyclerView always creating a holder before binding one.
     */
    private lateinit var context: Context
    private var itemClick: onItemClickListener = listener

    init {
        itemsFilteredFriendList = ArrayList()
        itemsFilteredFriendList = ArrayList()
        (itemsFilteredFriendList as ArrayList<Match>).addAll(this.listFriends)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The parent's context is kept here so that image loading during bind can use it.
        context = parent.context
        val mView: View =
            LayoutInflater.from(parent.context).inflate(R.layout.row_friends_view_new, parent, false)
        return ViewHolder(mView)
    }

    /**
     * Replacing the source also resets the visible copy to the full list, so any search text in
     * effect is dropped until the filter runs again.
     */
    fun updateFriendList(friendList: List<Match>) {
        listFriends = friendList
        itemsFilteredFriendList = ArrayList()
        (itemsFilteredFriendList as ArrayList<Match>).addAll(listFriends)
        notifyDataSetChanged()
    }

    /**
     * Everything is read by position from the filtered copy, not from listFriends. The name is
     * written only when it is not blank.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.tv_username.typeface = MuldexApplication.tfLatoRegular
        if (itemsFilteredFriendList!![position].name.isNotEmpty()) {
            if (!itemsFilteredFriendList!![position].name.isNullOrBlank()) {
                holder.tv_username.text = itemsFilteredFriendList!![position].name
            }
        }
        // A non-empty block_id marks a blocked friend, which hides the call and chat buttons and
        // clears the selected state of the more button. A null or empty block_id shows both
        // buttons and selects the more button.
        if (itemsFilteredFriendList!![position].block_id != null) {
            if (itemsFilteredFriendList!![position].block_id.isNotEmpty()) {
                holder.iv_video_call.visibility = View.GONE
                holder.iv_chat.visibility = View.GONE
                holder.iv_more.isSelected = false
            } else {
                holder.iv_video_call.visibility = View.VISIBLE
                holder.iv_chat.visibility = View.VISIBLE
                holder.iv_more.isSelected = true
            }
        } else {
            holder.iv_video_call.visibility = View.VISIBLE
            holder.iv_chat.visibility = View.VISIBLE
            holder.iv_more.isSelected = true
        }

        if (itemsFilteredFriendList!![position].block_id != null) {
            if (itemsFilteredFriendList!![position].block_id.isNotEmpty()) {
                holder.iv_chat.visibility = View.GONE
                holder.iv_video_call.visibility = View.GONE
            } else {
                holder.iv_chat.visibility = View.VISIBLE
                holder.iv_video_call.visibility = View.VISIBLE
            }
        } else {
            holder.iv_chat.visibility = View.VISIBLE
            holder.iv_video_call.visibility = View.VISIBLE
        }

        // Each button's taps are debounced by 400 ms, so a quick burst of taps sends only the last
        // one, once the button has been quiet for 400 ms. The handler reads the filtered list at
        // the moment of the tap, using the position captured at bind time.
        RxView.clicks(holder.iv_video_call).debounce(400, TimeUnit.MILLISECONDS).observeOn(
            AndroidSchedulers.mainThread()).subscribe {
            itemClick.onVideoCallClickListener(itemsFilteredFriendList!![position])
        }

        RxView.clicks(holder.iv_chat).debounce(400, TimeUnit.MILLISECONDS).observeOn(
            AndroidSchedulers.mainThread()).subscribe {
            itemClick.onChatClickListener(itemsFilteredFriendList!![position])
        }

        RxView.clicks(holder.iv_more).debounce(400, TimeUnit.MILLISECONDS).observeOn(
            AndroidSchedulers.mainThread()).subscribe {
            itemClick.onMoreClickListener(itemsFilteredFriendList!![position], holder.iv_more)
        }

        RxView.clicks(holder.iv_profile).debounce(400, TimeUnit.MILLISECONDS).observeOn(
            AndroidSchedulers.mainThread()).subscribe {
            itemClick.onProfileViewClick(itemsFilteredFriendList!![position])
        }

        // A profile URL loads with the gallery placeholder shown while loading and on error. With
        // no URL, the placeholder itself is loaded.
        if (itemsFilteredFriendList!![position].image.isNotEmpty() && !itemsFilteredFriendList!![position].image.isNullOrBlank()) {
            Glide.with(context).load(itemsFilteredFriendList!![position].image).placeholder(R.drawable.gallery_placeholder).error(R.drawable.gallery_placeholder).into(holder.iv_profile)
        } else {
            Glide.with(context).load(R.drawable.gallery_placeholder).placeholder(R.drawable.gallery_placeholder).error(R.drawable.gallery_placeholder).into(holder.iv_profile)
        }

        // The empty listener makes the row clickable, but a tap on it does nothing.
        holder.lin_friends.setOnClickListener(View.OnClickListener {
        })

        // The stored active flag sets the indicator right away, before the remote lookup below
        // replaces it.
        if (itemsFilteredFriendList!![position].active) {
            holder.ivLive.isSelected = true
        } else {
            holder.ivLive.isSelected = false
        }

        // The Match is kept in the indicator's tag because the holder may be recycled for another
        // row before the asynchronous lookup answers. setLive compares against this tag.
        val boundMatch = itemsFilteredFriendList!![position]
        holder.ivLive.tag = boundMatch
        try {
            // Online state is looked up asynchronously on every bind, by the Match id as the
            // QuickBlox external id. The result is written into the Match, and into this
            // holder's indicator while the holder still shows that Match. Until the lookup
            // answers, the stored active flag above decides the indicator.
            QBUsers.getUserByExternalId(itemsFilteredFriendList!![position].id)
                .performAsync(object :
                    QBEntityCallback<QBUser?> {

                    // A null user or a null lastRequestAt throws at the !! below, which the catch
                    // turns into offline.
                    override fun onSuccess(mQbUser: QBUser?, bundle: Bundle?) {
                        try {
                            Log.e("tagQBUsers","AllDialogsMessageListener mQbUser: ${mQbUser?.externalId} for position ${position}")
                            val currentTime = System.currentTimeMillis()
                            val userLastRequestAtTime = mQbUser?.lastRequestAt!!.time
                            Log.e("tagQBUsers","AllDialogsMessageListener currentTime ${currentTime} for position ${position}")
                            Log.e("tagQBUsers","AllDialogsMessageListener userLastRequestAtTime ${userLastRequestAtTime} for position ${position}")
                            Log.e("tagQBUsers","AllDialogsMessageListener (5 * 60 * 1000) ${5 * 60 * 1000} for position ${position}")
                            Log.e("tagQBUsers","AllDialogsMessageListener (currentTime) ${currentTime} for position ${position}")
                            Log.e("tagQBUsers","AllDialogsMessageListener (currentTime - userLastRequestAtTime < 5 * 60 * 1000) ${(currentTime - userLastRequestAtTime)} for position ${position}")
                            // The user counts as offline when the last request is older than five minutes
                            if ((currentTime - userLastRequestAtTime) > (5 * 60 * 1000)) {
                                setLive(holder, boundMatch, false)
                            } else {
                                setLive(holder, boundMatch, true)
                            }
                        } catch (e: Exception) {
                            try {
                                Log.e("tagQBUsers","AllDialogsMessageListener error ${e.message} for position ${position}")
                                setLive(holder, boundMatch, false)
                            } catch (e: Exception) {

                            }
                        }
                    }

                    // Any failed lookup also marks the friend offline.
                    override fun onError(exception: QBResponseException?) {
                        try {
                            Log.e("tagQBUsers","AllDialogsMessageListener onError QBResponseException ${exception?.message} for position ${position}")
                            setLive(holder, boundMatch, false)
                        } catch (e: Exception) {

                        }
                    }

                })
        } catch (e: Exception) {}

    }

    /**
     * The flag on the Match is always updated, so later binds of the same Match start from this
     * result. The indicator is changed only when this holder still shows that exact Match
     * instance, compared by reference.
     */
    private fun setLive(holder: ViewHolder, match: Match, live: Boolean) {
        match.active = live
        if (holder.ivLive.tag === match) {
            holder.ivLive.isSelected = live
        }
    }

    /**
     * The count comes from the filtered copy, so it matches what the search currently shows.
     */
    override fun getItemCount(): Int {
        return itemsFilteredFriendList!!.size
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * An empty query keeps every friend. Otherwise a row is kept only when its name is
             * neither null, empty nor the literal text "null" and contains the query with case
             * ignored. For example, the query "an" keeps "Anna" and "Ryan". Any exception falls
             * back to the whole source list.
             */
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                try {
                    val charString = charSequence.toString()
                    val filteredList: MutableList<Match> = ArrayList()
                    if (charString.isEmpty()) {
                        filteredList.addAll(listFriends)
                    } else {
                        for (row in listFriends) {
                            if (row.name != null && !TextUtils.isEmpty(row.name) && !row.name.equals("null")) {
                                if (row.name!!.toLowerCase().contains(charString.toLowerCase())) {
                                    filteredList.add(row)
                                }
                            }
                        }
                    }
                    val filterResults = FilterResults()
                    filterResults.count = filteredList.size
                    filterResults.values = filteredList
                    return filterResults
                } catch (e: Exception) {
                    val filterResults = FilterResults()
                    filterResults.count = listFriends.size
                    filterResults.values = listFriends
                    return filterResults
                }
            }

            /**
             * The visible copy is rebuilt as a fresh list from the results and the adapter is told
             * to redraw. Null results leave the list empty.
             */
            override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults?) {
                try {
                    itemsFilteredFriendList = ArrayList()
                    if (filterResults != null && filterResults.values != null) {
                        if (itemsFilteredFriendList != null) {
                            (itemsFilteredFriendList as ArrayList<Match>).addAll(filterResults.values as MutableList<Match>)
                        }
                    }
                    notifyDataSetChanged()
                } catch (e: Exception) {

                }
            }
        }
    }

    /**
     * Within this adapter, only the video call, chat, more and profile callbacks are ever invoked.
     * The more callback also receives the button, so the handler can anchor a menu to it.
     */
    interface onItemClickListener {
        fun onClickListener(mMatch: Match)
        fun onBlockClickListener(mMatch: Match)
        fun onUnBlockClickListener(mMatch: Match)
        fun onVideoCallClickListener(mMatch: Match)
        fun onChatClickListener(mMatch: Match)
        fun onMoreClickListener(mMatch: Match, anchorView: View)
        fun onProfileViewClick(mMatch: Match)
    }

    /**
     * Each view is looked up once per holder. Each cast fails at creation if the layout gives that
     * id a view of another type.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tv_username: TextView = itemView.findViewById<View>(R.id.tv_username) as TextView
        val iv_profile: RoundedImageView =
            itemView.findViewById<View>(R.id.iv_profile) as RoundedImageView
        val lin_friends: RelativeLayout = itemView.findViewById<View>(R.id.lin_friends) as RelativeLayout
        val iv_video_call: ImageView = itemView.findViewById<View>(R.id.iv_video_call) as ImageView
        val iv_chat: ImageView = itemView.findViewById<View>(R.id.iv_chat) as ImageView
        val iv_more: ImageView = itemView.findViewById<View>(R.id.iv_more) as ImageView
        val ivLive: ImageView = itemView.findViewById<View>(R.id.ivLive) as ImageView
    }
}
