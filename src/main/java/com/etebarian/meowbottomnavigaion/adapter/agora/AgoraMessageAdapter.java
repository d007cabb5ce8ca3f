/*
 * Binds a list of MessageBean chat messages to row_chat rows in a RecyclerView. Messages where
 * isBeSelf is true go in the right-hand column and all others go in the left-hand column.
 * onCreateViewHolder inflates each row, and MyViewHolder looks up the views of both columns once.
 * onBindViewHolder then hands each position to setupView, which sets every visibility and the
 * text. The adapter reads the caller's list directly, so the caller must keep that list and the
 * adapter's change notifications in step.
 */
package com.etebarian.meowbottomnavigaion.adapter.agora;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.etebarian.meowbottomnavigaion.R;
import com.etebarian.meowbottomnavigaion.model.agora.MessageBean;

import java.util.List;

public class AgoraMessageAdapter extends RecyclerView.Adapter<AgoraMessageAdapter.MyViewHolder> {

    private LayoutInflater inflater;
    /**
     * The caller's list itself is stored, so getItemCount and setupView always see its current
     * contents.
     */
    private List<MessageBean> messageBeanList;
    onItemClickListener listener;

    public AgoraMessageAdapter(Context context, List<MessageBean> messageBeanList, onItemClickListener listener) {
        // The context must be an Activity, otherwise this cast throws ClassCastException when the
        // adapter is constructed.
        inflater = ((Activity) context).getLayoutInflater();
        this.listener = listener;
        this.messageBeanList = messageBeanList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_chat, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        setupView(holder, position);

    }

    @Override
    public int getItemCount() {
        return messageBeanList.size();
    }

    /**
     * Callback contract the caller implements and passes to the constructor, which keeps it in
     * listener.
     */
    public interface onItemClickListener {
        void onLeftImageClickListener(int position, View view);

        void onClickListener(int position, View view, String success, String rideId, String message, String tripStatus, String chatImageUrl);
    }

    /**
     * Holds the views of both columns of one row, so setupView can switch sides without repeating
     * the lookups. Any field whose id is absent from row_chat stays null.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlChatItem;
        LinearLayout llRight;
        LinearLayout llLocationRight;
        LinearLayout llNormalRight;
        ImageView ivGalleryRight;
        ImageView ivRight;
        TextView txtLocationMsgRight;
        TextView txtLocationDateRight;
        TextView txtNormalMsgRight;
        TextView txtNormalDateRight;
        LinearLayout llLeft;
        LinearLayout llLocationLeft;
        LinearLayout llNormalLeft;
        ImageView ivGalleryLeft;
        ImageView ivLeft;
        TextView txtLocationMsgLeft;
        TextView txtLocationDateLeft;
        TextView txtNormalMsgLeft;
        TextView txtNormalDateLeft;

        public MyViewHolder(View view) {
            super(view);
            rlChatItem = (RelativeLayout) view.findViewById(R.id.linChatItem);

            llRight = (LinearLayout) view.findViewById(R.id.ll_right);
            llLocationRight = (LinearLayout) view.findViewById(R.id.ll_location_right);
            llNormalRight = (LinearLayout) view.findViewById(R.id.ll_normal_right);
            ivGalleryRight = (ImageView) view.findViewById(R.id.ivGalleryRight);
            ivRight = (ImageView) view.findViewById(R.id.ivRight);
            txtLocationMsgRight = (TextView) view.findViewById(R.id.txtLocationMsgRight);
            txtLocationDateRight = (TextView) view.findViewById(R.id.txtLocationDateRight);
            txtNormalMsgRight = (TextView) view.findViewById(R.id.txtNormalMsgRight);
            txtNormalDateRight = (TextView) view.findViewById(R.id.txtNormalDateRight);


            llLeft = (LinearLayout) view.findViewById(R.id.ll_left);
            llLocationLeft = (LinearLayout) view.findViewById(R.id.ll_location_left);
            llNormalLeft = (LinearLayout) view.findViewById(R.id.ll_normal_left);
            ivGalleryLeft = (ImageView) view.findViewById(R.id.ivGalleryLeft);
            ivLeft = (ImageView) view.findViewById(R.id.ivLeft);
            txtLocationMsgLeft = (TextView) view.findViewById(R.id.txtLocationMsgLeft);
            txtLocationDateLeft = (TextView) view.findViewById(R.id.txtLocationDateLeft);
            txtNormalMsgLeft = (TextView) view.findViewById(R.id.txtNormalMsgLeft);
            txtNormalDateLeft = (TextView) view.findViewById(R.id.txtNormalDateLeft);
        }
    }

    /**
     * Each branch sets rlChatItem's visibility explicitly because holders are recycled. A row
     * hidden for an earlier empty message must be shown again, and a reused visible row must be
     * hidden when its new message is empty.
     */
    private void setupView(final MyViewHolder holder, final int position) {
        try {
            final MessageBean messageBean = messageBeanList.get(position);
            // A null or zero-length message hides the whole row. The entry still counts in
            // getItemCount but takes up no space on screen.
            if (messageBean.getMessage() != null && messageBean.getMessage().length() > 0) {
                holder.rlChatItem.setVisibility(View.VISIBLE);
                if (messageBean.isBeSelf()) {
                    // The sender's side always uses the plain-text layout. Its location layout is
                    // forced GONE so a recycled holder cannot show it.
                    holder.llLocationRight.setVisibility(View.GONE);
                    holder.llNormalRight.setVisibility(View.VISIBLE);
                    if (messageBean.getMessage() != null && !TextUtils.isEmpty(messageBean.getMessage())) {
                        holder.rlChatItem.setVisibility(View.VISIBLE);
                        holder.txtNormalMsgRight.setText(messageBean.getMessage());
                    } else {
                        holder.rlChatItem.setVisibility(View.VISIBLE);
                        holder.txtNormalMsgRight.setText("");
                    }
                } else {
                    // The other participant's side mirrors the right-hand handling: the location
                    // layout is hidden and the plain-text layout is shown.
                    holder.llLocationLeft.setVisibility(View.GONE);
                    holder.llNormalLeft.setVisibility(View.VISIBLE);

                    if (messageBean.getMessage() != null && !TextUtils.isEmpty(messageBean.getMessage())) {
                        holder.rlChatItem.setVisibility(View.VISIBLE);
                        holder.txtNormalMsgLeft.setText(messageBean.getMessage());
                    } else {
                        holder.rlChatItem.setVisibility(View.VISIBLE);
                        holder.txtNormalMsgLeft.setText("");
                    }
                }
                // Both columns are switched from the same flag, so a recycled row that last showed
                // the other side never displays both. For example, isBeSelf true gives llRight
                // VISIBLE and llLeft GONE.
                holder.llRight.setVisibility(messageBean.isBeSelf() ? View.VISIBLE : View.GONE);
                holder.llLeft.setVisibility(messageBean.isBeSelf() ? View.GONE : View.VISIBLE);

            } else {
                holder.rlChatItem.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            // Any exception during binding collapses the row instead of crashing the list.
            // Examples are a position beyond the list, or a missing view that leaves a holder
            // field null.
            holder.rlChatItem.setVisibility(View.GONE);
        }
    }
}
