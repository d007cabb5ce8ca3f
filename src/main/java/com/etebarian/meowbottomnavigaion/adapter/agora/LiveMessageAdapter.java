/*
 * Shows each string from the constructor's list as message text in a row_live_chat row, one row
 * per entry. Null or empty entries clear and hide the text view, so that row takes no space for
 * text.
 */
package com.etebarian.meowbottomnavigaion.adapter.agora;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.etebarian.meowbottomnavigaion.R;

import java.util.List;

public class LiveMessageAdapter extends RecyclerView.Adapter<LiveMessageAdapter.MyViewHolder> {

    private LayoutInflater inflater;
    private List<String> userList;

    public LiveMessageAdapter(Context context, List<String> userList) {
        // The context must be an Activity, or this cast throws ClassCastException.
        inflater = ((Activity) context).getLayoutInflater();
        this.userList = userList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_live_chat, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        setupView(holder, position);

    }

    @Override
    public int getItemCount() {
        return userList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlMsg;
        TextView txtMessage;

        public MyViewHolder(View view) {
            super(view);
            // rlMsg is looked up here, but setupView changes only txtMessage.
            rlMsg = (RelativeLayout) view.findViewById(R.id.rl_msg);
            txtMessage = (TextView) view.findViewById(R.id.txt_msg);
        }
    }

    private void setupView(final MyViewHolder holder, final int position) {
        try {
            String userName = userList.get(position);
            if (userName != null && !TextUtils.isEmpty(userName)) {
                // Visibility is set in both branches because a recycled holder may arrive hidden
                // from an earlier empty entry.
                holder.txtMessage.setVisibility(View.VISIBLE);

                holder.txtMessage.setText(userName);
            } else {
                // The text is cleared before hiding, so an earlier message cannot reappear if this
                // view is later made visible without new text.
                holder.txtMessage.setText("");

                holder.txtMessage.setVisibility(View.GONE);
            }

        } catch (Exception ex) {
        }
    }
}
