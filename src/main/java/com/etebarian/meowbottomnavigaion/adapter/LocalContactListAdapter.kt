/*
 * Shows a mixed contact list in a RecyclerView, using one of three row layouts per item and a
 * phone-number search filter. The constructor's list, mContactList, is the source that filtering
 * reads. itemsFilteredContactList is the copy actually shown, and every position index points into
 * it. getItemViewType maps each item's typeContact to a view type, onCreateViewHolder inflates the
 * matching holder, and onBindViewHolder fills the row and routes taps to onItemClickListener.
 * Filtering and updateFilterList both replace the shown list with a new ArrayList, but only the
 * filter path calls notifyDataSetChanged.
 */
package com.etebarian.meowbottomnavigaion.adapter

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.etebarian.meowbottomnavigaion.MuldexApplication
import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.model.contact_sync.ContactModel
import com.etebarian.meowbottomnavigaion.utils.ConstantData
import com.github.siyamed.shapeimageview.CircularImageView
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

/**
 * mContactList is stored as passed in, not copied, and getFilter reads it on every query, so the
 * filter always starts from this list rather than from what is currently shown.
 */
class LocalContactListAdapter(
    var context: Context,
    var mContactList: List<ContactModel>,
    listener: onItemClickListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    /**
     * Read by getItemCount, getItemViewType, onBindViewHolder and the click callbacks. It is
     * replaced with a new ArrayList instead of being changed in place, so a reference to the old
     * list taken elsewhere does not follow later filter results.
     */
    var itemsFilteredContactList:MutableList<ContactModel>?=null
    private var itemClick: onItemClickListener
    /**
     * These three values are what getItemViewType returns and what onCreateViewHolder and
     * onBindViewHolder compare against, so the three places must keep the same numbers.
     */
    val VIEW_TYPE_SYNC: Int = 1
    val VIEW_TYPE_LOCAL: Int = 2
    val VIEW_TYPE_EXTRA: Int = 3

    /**
     * Copies the source list into a separate mutable list, so filtering can swap out the shown
     * list without touching mContactList.
     */
    init {
        itemsFilteredContactList=ArrayList()
        if (this.mContactList != null) {
            itemsFilteredContactList = ArrayList()
            itemsFilteredContactList!!.addAll(this.mContactList!!)
        }
        itemClick = listener
    }


    /**
     * Changes only the shown list; mContactList stays as it was, so the next filter call searches
     * the constructor's list again. No notify call is made here, so the RecyclerView redraws only
     * when something notifies it.
     */
    fun updateFilterList(mContactList: List<ContactModel>) {
        itemsFilteredContactList = ArrayList()
        itemsFilteredContactList!!.addAll(mContactList)
        Log.e("tagContacts","updateFilterList itemsFilteredContactList called is "+itemsFilteredContactList?.size)
    }


    /**
     * Any viewType other than the three constants gets the same extra layout as VIEW_TYPE_EXTRA.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        if (viewType == VIEW_TYPE_LOCAL) {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.row_local_contacts_view,
                parent, false
            )
            return ContactListLocalViewHolder(view)
        } else if (viewType == VIEW_TYPE_SYNC) {
            val view =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_contacts_view, parent, false)
            return SyncContactViewHolder(view)
        } else if (viewType == VIEW_TYPE_EXTRA) {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.row_contacts_view_extra,
                parent, false
            )
            return ExtraContactViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.row_contacts_view_extra,
                parent, false
            )
            return ExtraContactViewHolder(view)
        }

    }


    /**
     * Row holder for a phone-book contact, with an invite button.
     */
    class ContactListLocalViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val tv_username: TextView = itemView.findViewById(R.id.tv_username)
        val tv_usrcity: TextView = itemView.findViewById(R.id.tv_msg)
        val iv_profile: CircularImageView = itemView.findViewById(R.id.iv_profile)
        val lin_friends: RelativeLayout = itemView.findViewById(R.id.lin_friends)
        val btnInvite: AppCompatButton = itemView.findViewById(R.id.btnInvite)

    }


    /**
     * Row holder for a synced contact; tvReject is bound to the tvPercent view and shows the
     * friend-status label.
     */
    class SyncContactViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val tv_username: TextView = itemView.findViewById(R.id.tv_username)
        val tvReject: TextView = itemView.findViewById(R.id.tvPercent)
        val tv_usrcity: TextView = itemView.findViewById(R.id.tv_msg)
        val iv_profile: CircularImageView = itemView.findViewById(R.id.iv_profile)
        val lin_friends: RelativeLayout = itemView.findViewById(R.id.lin_friends)
        val linReject: LinearLayout = itemView.findViewById(R.id.linReject)

    }


    /**
     * Row holder for the extra layout; onBindViewHolder only hides its row.
     */
    class ExtraContactViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val lin_friends: LinearLayout = itemView.findViewById(R.id.lin_friends)
    }


    /**
     * Chooses the binding branch by the holder's view type and reads the item at position from
     * itemsFilteredContactList. If binding throws, for example from a failed cast or an
     * out-of-range index, the row's lin_friends container is hidden instead of the exception
     * propagating.
     */
    override fun onBindViewHolder(mViewHolder: RecyclerView.ViewHolder, position: Int) {

        if (mViewHolder.itemViewType == VIEW_TYPE_LOCAL) {
            try {
                val holder = mViewHolder as ContactListLocalViewHolder
                holder.lin_friends.visibility = View.VISIBLE
                holder.tv_username.typeface = MuldexApplication.tfLatoRegular
                holder.tv_usrcity.typeface = MuldexApplication.tfLatoRegular

                holder.tv_username.visibility = View.GONE
                // Name and number text are set only when they are neither empty nor blank.
                if (itemsFilteredContactList!![position].contactName.isNotEmpty() && !itemsFilteredContactList!![position].contactName.isBlank()) {
                    holder.tv_username.text = itemsFilteredContactList!![position].contactName
                }
                if (itemsFilteredContactList!![position].contactNo.isNotEmpty() && !itemsFilteredContactList!![position].contactNo.isBlank()) {
                    holder.tv_usrcity.text = itemsFilteredContactList!![position].contactNo
                }

                // Debounce passes a tap on only after 300 ms with no further tap, so a quick
                // double tap fires once. The event is delivered on the main thread and calls
                // onClickListener with the item at the position this holder was bound to.
                RxView.clicks(holder.btnInvite).debounce(300, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Consumer<Any?> {
                        @Throws(Exception::class)
                        override fun accept(o: Any?) {
                            itemClick.onClickListener(itemsFilteredContactList!![position])
                        }
                    })


            } catch (ex: Exception) {
                try {
                    val holder = mViewHolder as ContactListLocalViewHolder
                    holder.lin_friends.visibility = View.GONE
                } catch (ex: Exception) {

                }
            }


        } else if (mViewHolder.itemViewType == VIEW_TYPE_SYNC) {
            try {
                val holder = mViewHolder as SyncContactViewHolder
                holder.tv_username.typeface = MuldexApplication.tfLatoRegular
                holder.tv_usrcity.typeface = MuldexApplication.tfLatoRegular


                if (itemsFilteredContactList!![position].name.isNotEmpty() && !itemsFilteredContactList!![position].name.isBlank()) {
                    holder.tv_username.text = itemsFilteredContactList!![position].name
                } else {
                    holder.tv_username.text = ""
                }
                if (itemsFilteredContactList!![position].aboutMe.isNotEmpty() && !itemsFilteredContactList!![position].aboutMe.isBlank()) {
                    holder.tv_usrcity.text = itemsFilteredContactList!![position].aboutMe
                } else {
                    holder.tv_usrcity.text = ""
                }



                // frdStatus "1", "2" and "3" show the like, super-like and match labels with a
                // click handler that does nothing. Any other value, including null, shows the
                // add-friend label. For example, "2" shows status_super_like and the tap is
                // ignored, while "0" shows btn_add_frnd and a tap calls onOnClickAddFriend.
                if (itemsFilteredContactList!![position].frdStatus.equals("1")) {
                    holder.tvReject.text = context.getString(R.string.status_like)
                    holder.linReject.setOnClickListener(View.OnClickListener {
                    })
                } else if (itemsFilteredContactList!![position].frdStatus.equals("2")) {
                    holder.tvReject.text = context.getString(R.string.status_super_like)
                    holder.linReject.setOnClickListener(View.OnClickListener {
                    })
                } else if (itemsFilteredContactList!![position].frdStatus.equals("3")) {
                    holder.tvReject.text = context.getString(R.string.status_match)
                    holder.linReject.setOnClickListener(View.OnClickListener {
                    })
                } else {
                    holder.tvReject.text = context.getString(R.string.btn_add_frnd)

                    // Same 300 ms debounce as the invite button, applied to the add-friend
                    // container.
                    RxView.clicks(holder.linReject).debounce(300, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Consumer<Any?> {
                            @Throws(Exception::class)
                            override fun accept(o: Any?) {
                                itemClick.onOnClickAddFriend(itemsFilteredContactList!![position])
                            }
                        })
                }


                // Glide shows placeholder_user while loading and defult_profile if the load fails,
                // caches both source and transformed images on disk, and crops the result to a
                // circle.
                if (itemsFilteredContactList!![position].image.isNotEmpty() && !itemsFilteredContactList!![position].image.isBlank()) {
                    Glide.with(context).load(itemsFilteredContactList!![position].image)
                        .placeholder(R.drawable.placeholder_user)
                        .error(R.drawable.defult_profile)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(CircleCrop())
                        .into(holder.iv_profile)
                } else {
                    // Clearing cancels any Glide request still pending on this recycled view, so
                    // an earlier contact's photo cannot finish loading over the default image set
                    // on the next line.
                    Glide.with(context).clear(holder.iv_profile)
                    holder.iv_profile.setImageResource(R.drawable.defult_profile)
                }

            } catch (ex: Exception) {
                try {
                    val holder = mViewHolder as SyncContactViewHolder
                    holder.lin_friends.visibility = View.GONE
                } catch (ex: Exception) {

                }
            }


        } else if (mViewHolder.itemViewType == VIEW_TYPE_EXTRA) {
            // Extra rows are bound by hiding their container, so they take no visible space.
            try {
                val holder = mViewHolder as ExtraContactViewHolder
                holder.lin_friends.visibility = View.GONE
            } catch (ex: Exception) {

            }
        }

    }


    /**
     * Counts the shown list, so after filtering it is the number of matches, not the size of
     * mContactList.
     */
    override fun getItemCount(): Int {
        Log.e("tagContacts","LocalContactListAdapter getItemCount() called "+itemsFilteredContactList!!.size)
        return itemsFilteredContactList!!.size
    }

    override fun getItemViewType(position: Int): Int {
        // typeContact equal to KEY_SYNC_CONTACT gives a synced row and KEY_LOCAL_CONTACT gives a
        // local row; any other value, or a null element, falls through to the extra row.
        return if (itemsFilteredContactList!![position] != null && itemsFilteredContactList!![position].typeContact == ConstantData.KEY_SYNC_CONTACT) {
            VIEW_TYPE_SYNC
        } else if (itemsFilteredContactList!![position] != null && itemsFilteredContactList!![position].typeContact == ConstantData.KEY_LOCAL_CONTACT) {
            VIEW_TYPE_LOCAL
        } else {
            VIEW_TYPE_EXTRA
        }

    }

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * Builds matches from the full mContactList each time, so narrowing and then widening
             * a query restores rows that were filtered out earlier.
             */
            override fun performFiltering(charSequence: CharSequence): Filter.FilterResults {

                try {
                    val charString: String = charSequence.toString()
                    val filteredList = ArrayList<ContactModel>()

                    // An empty query returns every contact in mContactList.
                    if (charString.isEmpty()) {
                        filteredList.addAll(mContactList)

                    } else {
                        // Matches on contactNo only, as a case-insensitive substring. For example,
                        // the query "912" keeps "+98 912 000 0000" and drops "0211234567". Empty
                        // numbers and the literal text "null" never match.
                        for (row in mContactList) {
                            // matches on phone number only
                            if (row.contactNo != null) {
                                if (!TextUtils.isEmpty(row.contactNo) && row.contactNo != "null") {
                                    if (row.contactNo.toLowerCase().contains(charString.toLowerCase())) {
                                        filteredList.add(row)
                                    }
                                }
                            }
                        }
                    }

                    val filterResults = Filter.FilterResults()
                    filterResults.count = filteredList.size
                    filterResults.values = filteredList
                    return filterResults
                } catch (ex: Exception) {
                    val filterResults = Filter.FilterResults()
                    filterResults.count = mContactList.size
                    filterResults.values = mContactList
                    return filterResults
                }
            }

            /**
             * Filter delivers results here on the UI thread. The values are copied into a fresh
             * list and the whole list is redrawn with notifyDataSetChanged.
             */
            override fun publishResults(charSequence: CharSequence?, filterResults: Filter.FilterResults) {
                itemsFilteredContactList = ArrayList()
                itemsFilteredContactList?.addAll(filterResults.values as MutableList<ContactModel>)
                notifyDataSetChanged()
            }
        }
    }


    /**
     * Callbacks get the ContactModel at the position the tapped row was bound to: onClickListener
     * is called from the invite button and onOnClickAddFriend from the add-friend container.
     */
    interface onItemClickListener {
        fun onClickListener(mContactModel: ContactModel?)
        fun onInviteClickListener(mContactModel: ContactModel?)
        fun onOnClickAddFriend(mContactModel: ContactModel?)
    }


}
