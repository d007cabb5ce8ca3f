/*
 * Fills a contact list with one row per ContactModel, showing name, about text, a friend-status
 * label and a round profile picture. RecyclerView inflates rows in onCreateViewHolder and fills
 * them in onBindViewHolder, which hands the row position to the caller's onItemClickListener on
 * taps. Rows are reused, so each bind resets the status listener and the image before filling them
 * again. showContactData swaps in a whole new list and redraws every row.
 */
package com.etebarian.meowbottomnavigaion.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.etebarian.meowbottomnavigaion.MuldexApplication
import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.fragment.friends.ShowContactListFragment
import com.etebarian.meowbottomnavigaion.model.contact_sync.ContactModel
import com.github.siyamed.shapeimageview.CircularImageView

class ContactListAdapter(
    val showContactListFragment: ShowContactListFragment,
    var listFriends: List<ContactModel>,
    private var itemClick: onItemClickListener
) : RecyclerView.Adapter<ContactListAdapter.ViewHolder>() {

    private var contactSyncList: List<ContactModel>? = null
    /**
     * Set in onCreateViewHolder and read in onBindViewHolder, so a holder must be created before
     * any bind; RecyclerView always creates before it binds.
     */
    private lateinit var context: Context

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.row_contacts_view, parent, false)
        return ViewHolder(view)
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        //set all reqular type face
        holder.tv_username.setTypeface(MuldexApplication.tfLatoRegular)
        // The name is written only when it has a non-whitespace character; otherwise the reused
        // view keeps whatever text it already held.
        if (listFriends[position].name.isNotEmpty()) {
            if (!listFriends[position].name.isBlank()) {
                holder.tv_username.text = listFriends[position].name
            }
        }

        holder.tv_usrcity.typeface = MuldexApplication.tfLatoRegular
        // Cleared first, so a blank aboutMe shows nothing rather than text left from a reused row.
        holder.tv_usrcity.text = ""
        if (listFriends[position].aboutMe.isNotEmpty()) {
            if (!listFriends[position].aboutMe.isBlank()) {
                holder.tv_usrcity.text = listFriends[position].aboutMe
            }
        }

        // Status "1", "2" and "3" give the like, super-like and match labels; any other value, for
        // example "0" or "4", shows the add-friend label and makes the button clickable.
        if (listFriends[position].frdStatus == "1") {
            holder.tvReject.text = context.getString(R.string.status_like)
            // An empty listener replaces any add-friend listener a reused row still carries, so
            // tapping a liked contact does nothing.
            holder.linReject.setOnClickListener { }
        } else if (listFriends[position].frdStatus == "2") {
            holder.tvReject.text = context.getString(R.string.status_super_like)
            holder.linReject.setOnClickListener { }
        } else if (listFriends[position].frdStatus == "3") {
            holder.tvReject.text = context.getString(R.string.status_match)
            holder.linReject.setOnClickListener { }
        } else {
            holder.tvReject.text = context.getString(R.string.btn_add_frnd)
            holder.linReject.setOnClickListener { itemClick.onOnClickAddFriend(position) }
        }

        // Cancels any Glide load still pending for this reused view, so an earlier row's picture
        // cannot land here late; the default drawable stays when the URL is blank.
        Glide.with(context).clear(holder.iv_profile)
        holder.iv_profile.setImageResource(R.drawable.defult_profile)
        if (listFriends[position].image.isNotEmpty()) {
            if (!listFriends[position].image.isBlank()) {
                Glide.with(context)
                    .load(listFriends[position].image)
                    .placeholder(R.drawable.placeholder_user)
                    .error(R.drawable.defult_profile)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(CircleCrop())
                    .into(holder.iv_profile)
            }
        }

        // The position is captured at bind time, so the callback gets the index this row had when
        // it was last bound.
        holder.lin_friends.setOnClickListener { itemClick.onClickListener(position) }

    }

    override fun getItemCount(): Int {
        return listFriends.size
    }

    /**
     * Replaces the whole list and redraws every row; there is no per-item diff.
     */
    fun showContactData(contactSyncList: List<ContactModel>) {
        this.listFriends = contactSyncList as MutableList<ContactModel>
        notifyDataSetChanged()
    }

    interface onItemClickListener {
        fun onClickListener(position: Int)
        fun onInviteClickListener(position: Int)
        fun onOnClickAddFriend(position: Int)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tv_username: TextView = itemView.findViewById(R.id.tv_username)
        val tvReject: TextView = itemView.findViewById(R.id.tvPercent)
        val tv_usrcity: TextView = itemView.findViewById(R.id.tv_msg)
        val iv_profile: CircularImageView = itemView.findViewById(R.id.iv_profile)
        val lin_friends: RelativeLayout = itemView.findViewById(R.id.lin_friends)
        val linReject: LinearLayout = itemView.findViewById(R.id.linReject)
    }
}
