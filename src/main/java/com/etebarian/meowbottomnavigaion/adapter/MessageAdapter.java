/*
 * ListView adapter for chat messages that picks one of two bubble layouts by whether the message
 * is the user's own. getViewTypeCount and getItemViewType tell the list there are two row kinds,
 * so a recycled convertView always comes from a row of the same kind. A ViewHolder kept in the
 * view's tag saves repeating the text view lookup.
 */
package com.etebarian.meowbottomnavigaion.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.etebarian.meowbottomnavigaion.R;
import com.etebarian.meowbottomnavigaion.model.ChatMessage;

import java.util.List;

public class MessageAdapter extends ArrayAdapter<ChatMessage> {

    private Activity activity;

    private List<ChatMessage> messages;

    public MessageAdapter(Activity context, int resource, List<ChatMessage> messages){

        super(context, resource,messages);

        this.activity=context;

        this.messages=messages;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater=(LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ChatMessage message = getItem(position);

        int layoutResource=0;

        int viewType=getItemViewType(position);

        // Own messages use the item_chat_left layout and all others item_chat_right.
        if(message.isMine()){

            layoutResource= R.layout.item_chat_left;

        }else{

            layoutResource=R.layout.item_chat_right;

        }

        ViewHolder holder;

        // Reusing the tag holder is only right because the list hands back a view of the same
        // type, and so the same layout.
        if(convertView!=null){

            holder=(ViewHolder)convertView.getTag();

        }else{

            convertView=inflater.inflate(layoutResource,parent,false);

            holder=new ViewHolder(convertView);

            convertView.setTag(holder);

        }

        holder.msg.setText(message.getContent());


        return convertView;
    }

    @Override
    public int getItemViewType(int position) {

        // view type follows the layout chosen in getView, so recycled rows keep the right bubble
        return getItem(position).isMine() ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the two values, 0 and 1, returned by getItemViewType.
        return 2;
    }

    private class ViewHolder{

        private TextView msg;

        public ViewHolder(View v){

            msg=(TextView)v.findViewById(R.id.txt_msg);

        }
    }

}
