/*
 * RecyclerView adapter that shows ContactModel rows in two layouts, chosen by comparing each
 * contact's type string with two constants. getItemViewType maps the type to 2 or 1, or -1 for
 * anything else. onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder
 * looks up the model at the position for either type. SyncContactHolder has a binding method that
 * fills name, about text, status label and a circular image by reading the adapter's list. The
 * list is held by reference, so it is shared with the caller who passed it in.
 */
package com.etebarian.meowbottomnavigaion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.etebarian.meowbottomnavigaion.R;
import com.etebarian.meowbottomnavigaion.model.contact_sync.ContactModel;
import com.etebarian.meowbottomnavigaion.utils.ConstantData;
import com.github.siyamed.shapeimageview.CircularImageView;

import java.util.List;

public class LocalContactListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private Context context;
    private List<ContactModel> listFriends;
    /**
     * Keeps the constructor's position as text, e.g. 3 becomes "3"; -1 is the value before
     * construction.
     */
    private String viewPosition="-1";


      /*
    Item type for RecyclerView
     */
      private final static int TYPE_SYNC = 2;
    /**
     * Both type values are positive so the > 0 checks in onCreateViewHolder and onBindViewHolder
     * admit them, while the -1 fallback does not.
     */
    private final static int TYPE_LOCAL = 1;

    public LocalContactListAdapter2(Context context, List<ContactModel> list_friends, int position) {
        this.context = context;
        this.listFriends = list_friends;
        viewPosition = String.valueOf(position);
    }

    @Override
    public int getItemViewType(int position)
    {

        // Comparison ignores case, and getTypeContact must not return null or this throws.
        if(listFriends.get(position).getTypeContact().equalsIgnoreCase(ConstantData.Companion.getKEY_SYNC_CONTACT()))
        {
            return TYPE_SYNC;

        }else if (listFriends.get(position).getTypeContact().equalsIgnoreCase(ConstantData.Companion.getKEY_LOCAL_CONTACT()))
        {
            return TYPE_LOCAL;
        }
        // A type matching neither constant gets -1, which no case below handles.
        return -1;

    }


    @Override
    public int getItemCount() {
        return listFriends.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View v;
        // Only the two positive type values inflate a layout; any other value leaves viewHolder as
        // null.
        if (viewType > 0) {
            switch (viewType) {
                case TYPE_SYNC:
                    v = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.row_contacts_view, parent, false);
                    viewHolder = new SyncContactHolder(v);
                    break;

                case TYPE_LOCAL:
                    v = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.row_local_contacts_view, parent, false);
                    viewHolder = new LocalContactHolder(v);
                    break;

            }
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the type stored in the holder, which matches the layout inflated for it.
        if (holder.getItemViewType() > 0) {
            switch (holder.getItemViewType()){
                case TYPE_SYNC: {
                    ContactModel model = listFriends.get(position);

                    break;
                }
                case TYPE_LOCAL: {
                    ContactModel model = listFriends.get(position);

                    break;
                }
            }
        }
    }


    /*
    for sync contact holder
     */

    public class SyncContactHolder extends RecyclerView.ViewHolder {

        /**
         * tvReject is found by the tvPercent id and shows the friend status label.
         */
        private TextView tv_username, tvReject;
        private RelativeLayout lin_friends;
        private CircularImageView iv_profile;
        private TextView tv_usrcity;
        private LinearLayout linReject;

        public SyncContactHolder(View itemView) {
            super(itemView);
            tv_username = itemView.findViewById(R.id.tv_username);
            tvReject = itemView.findViewById(R.id.tvPercent);
            tv_usrcity = itemView.findViewById(R.id.tv_msg);
            iv_profile = itemView.findViewById(R.id.iv_profile);
            lin_friends = itemView.findViewById(R.id.lin_friends);

            linReject = itemView.findViewById(R.id.linReject);

        }

        /**
         * Reads every field from listFriends at the given position rather than from the model
         * argument, so position must be valid in the current list.
         */
        public void SyncContactHolderBinding(ContactModel model, int position) {

            // Name and about text are set only when non-empty; otherwise a recycled row keeps its
            // earlier text.
            if (listFriends.get(position).getName() != null && listFriends.get(position).getName().length() > 0) {
                tv_username.setText(listFriends.get(position).getName());
            }
            if (listFriends.get(position).getAboutMe() != null && listFriends.get(position).getAboutMe().length() > 0) {
                tv_usrcity.setText(listFriends.get(position).getAboutMe());
            }

            // Status codes "1", "2" and "3" map to like, super like and match; any other value
            // shows the add-friend label and a click listener on linReject. getFrdStatus must not
            // be null.
            if (listFriends.get(position).getFrdStatus().equalsIgnoreCase("1")) {
                tvReject.setText(context.getString(R.string.status_like));
            } else if (listFriends.get(position).getFrdStatus().equalsIgnoreCase("2")) {
                tvReject.setText(context.getString(R.string.status_super_like));
            } else if (listFriends.get(position).getFrdStatus().equalsIgnoreCase("3")) {
                tvReject.setText(context.getString(R.string.status_match));
            } else {
                tvReject.setText(context.getString(R.string.btn_add_frnd));
                linReject.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
            }
            // With no image URL the view keeps whatever image it had before.
            if (listFriends.get(position).getImage()!=null && listFriends.get(position).getImage().length()>0)
            {
                // Shows a placeholder while loading and a default image on failure, skips both
                // memory and disk cache so the image is fetched on every bind, and crops it to a
                // circle.
                Glide.with(context)
                        .load(listFriends.get(position).getImage())
                        .placeholder(R.drawable.placeholder_user)
                        .error(R.drawable.defult_profile)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .transform(new CircleCrop())
                        .into(iv_profile);
            }


            lin_friends.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }


    }

    /*
    for local contact holder
     */
    public class LocalContactHolder extends RecyclerView.ViewHolder {

        public TextView tv_username;
        public RelativeLayout lin_friends;
        public CircularImageView iv_profile;
        public TextView tv_usrcity;
        public AppCompatButton btnInvite;

        /**
         * Looks up the row views from row_local_contacts_view; fields are public for access from
         * the adapter.
         */
        public LocalContactHolder(View itemView) {
            super(itemView);
            tv_username = itemView.findViewById(R.id.tv_username);
            tv_usrcity = itemView.findViewById(R.id.tv_msg);
            iv_profile = itemView.findViewById(R.id.iv_profile);
            lin_friends = itemView.findViewById(R.id.lin_friends);
            btnInvite = itemView.findViewById(R.id.btnInvite);

        }

    }
}
