/*
 * Shows each user string from the constructor's list as a numbered line in a row_live_count_agora
 * row. Each bind removes a dash-separated prefix from the name and writes the one-based position,
 * the name and a fixed suffix into txt_user.
 */
package com.etebarian.meowbottomnavigaion.adapter.agora;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.etebarian.meowbottomnavigaion.R;

import java.util.List;

public class LiveCountAgoraAdapter extends RecyclerView.Adapter<LiveCountAgoraAdapter.MyViewHolder> {

    private LayoutInflater inflater;
    private List<String> userList;

    public LiveCountAgoraAdapter(Context context, List<String> userList) {
        // The context must be an Activity, or this cast throws ClassCastException.
        inflater = ((Activity) context).getLayoutInflater();
        this.userList = userList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_live_count_agora, parent, false);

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
        TextView txtUser;

        public MyViewHolder(View view) {
            super(view);
            txtUser = (TextView) view.findViewById(R.id.txt_user);
        }
    }

    private void setupView(final MyViewHolder holder, final int position) {
        try {
            String userName = userList.get(position);
            // Null or empty entries skip setText, so the row keeps whatever text its recycled
            // holder last showed.
            if (userName != null && !TextUtils.isEmpty(userName)) {
                if (userName.contains("-")) {
                    // Keeps only the text between the first and second dash: "42-abc" gives "abc",
                    // and "42-abc-x" also gives "abc". For "42-" the split yields one element, the
                    // index throws, and the empty catch leaves txtUser unchanged.
                    userName = userName.split("-")[1];
                }
                // Positions are zero-based, so the first row starts with "1. ".
                holder.txtUser.setText((position + 1) + ". " + userName + " joined  on version 2.9");
            }

        } catch (Exception ex) {
        }
    }
}
