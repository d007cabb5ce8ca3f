/*
 * RecyclerView adapter that lists profile questions with the user's answers from a list of
 * Prefences. Each row shows the question name as a header and the answer below it. The rel_main
 * part is hidden when the answer is missing, is the text "null", is a rating, or still contains
 * one of two prompt strings. Every branch sets both text and visibility, because holders are
 * recycled between positions.
 */
package com.etebarian.meowbottomnavigaion.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.etebarian.meowbottomnavigaion.R;
import com.etebarian.meowbottomnavigaion.model.preferences.Prefences;

import java.util.List;

public class ViewProfileQuestionsAdapterJ extends RecyclerView.Adapter<ViewProfileQuestionsAdapterJ.ViewHolder> {
    private Context mContext;
    private List<Prefences> listLikes;

    public ViewProfileQuestionsAdapterJ(Context mContext, List<Prefences> listLikes) {
        this.mContext = mContext;
        this.listLikes = listLikes;
    }

    /**
     * Holds the three views of row_view_question_new, found once per inflated row.
     */
    public static  class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rel_main;
        public TextView tv_input_header;
        public TextView tvAnswer;


        public ViewHolder(View v) {
            super(v);
            rel_main = v.findViewById(R.id.rel_main);
            tv_input_header = v.findViewById(R.id.tv_input_header);
            tvAnswer = v.findViewById(R.id.tvAnswer);
        }
    }
    @Override
    public ViewProfileQuestionsAdapterJ.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_view_question_new, parent, false);
        return new ViewProfileQuestionsAdapterJ.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder( ViewProfileQuestionsAdapterJ.ViewHolder holder, int position) {
        // An answer counts only when the context exists and the answer is non-null, non-empty and
        // not the literal text "null".
        if(mContext!=null && listLikes.get(position).getUser_ans()!=null && !TextUtils.isEmpty(listLikes.get(position).getUser_ans()) && !listLikes.get(position).getUser_ans().equals("null"))
        {
            // Any exception inside, such as a non-numeric rating or a null question type, is
            // caught and ignored, leaving the recycled holder's earlier text and visibility.
            try {
                    if (listLikes.get(position).getQ_type().equals("rating")) {
                        holder.rel_main.setVisibility(View.GONE);
                        // Ratings are parsed and printed with no decimals using half-up rounding,
                        // e.g. "4.6" shows "5" and "4.4" shows "4", while the row stays hidden.
                        holder.tvAnswer.setText(String.format("%.0f",Double.parseDouble(listLikes.get(position).getUser_ans())));
                    }
                    else if (mContext!=null && (listLikes.get(position).getUser_ans().contains(mContext.getString(R.string.lbl_enter_answer)) || listLikes.get(position).getUser_ans().contains(mContext.getString(R.string.lbl_select_your)))) {
                        Log.e("tagPrefQue", "position hidden is "+position);
                        holder.rel_main.setVisibility(View.GONE);
                        holder.tvAnswer.setText("");
                    }
                    else {
                        Log.e("tagPrefQue", "position visible is "+position);
                        holder.rel_main.setVisibility(View.VISIBLE);
                        holder.tvAnswer.setText(listLikes.get(position).getUser_ans());
                    }
            } catch (Exception e) {
            }
        }
        else
        {
            // Clears text and hides the row so a recycled holder does not show another question's
            // answer.
            holder.tvAnswer.setText("");
            holder.rel_main.setVisibility(View.GONE);
            Log.e("tagPrefQue", "position hidden outer is "+position);
        }

        // The header needs a non-empty name that is neither the text "null" nor the enter-answer
        // prompt.
        if (mContext!=null && listLikes.get(position).getQ_name()!=null && !TextUtils.isEmpty(listLikes.get(position).getQ_name()) && !listLikes.get(position).getQ_name().equals("null") && !listLikes.get(position).getQ_name().equals(mContext.getString(R.string.lbl_enter_answer)))
        {
            holder.tv_input_header.setText(listLikes.get(position).getQ_name());
        }
        else
        {
            // Cleared so a recycled holder drops an earlier header.
            holder.tv_input_header.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return listLikes.size();
    }
}
