package com.etebarian.meowbottomnavigaion.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.etebarian.meowbottomnavigaion.MuldexApplication;
import com.etebarian.meowbottomnavigaion.R;
import com.etebarian.meowbottomnavigaion.adapter.MessageAdapter;
import com.etebarian.meowbottomnavigaion.model.ChatMessage;
import com.etebarian.meowbottomnavigaion.model.cardlikemodel.Match;
import com.etebarian.meowbottomnavigaion.utils.ConstantData;
import com.etebarian.meowbottomnavigaion.utils.Utils;
import com.github.siyamed.shapeimageview.CircularImageView;

import java.util.ArrayList;
import java.util.List;

public class ChatActivity extends AppCompatActivity {

    private CircularImageView ivProfile;

    private EditText editText;
    private ArrayAdapter<ChatMessage> adapter;
    boolean isMine = true;
    private TextView tv_title;
    private ImageView ivback;
    private ListView listView;
    private List<ChatMessage> chatMessages;
    private ImageView btnSend;
    private Intent intent;
    private Match matchModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_fragment_layout);

        Utils.darkenStatusBar(this, R.color.bsp_dark_gray);
        tv_title = findViewById(R.id.tv_title);
        ivProfile = findViewById(R.id.ivProfile);
        intent = getIntent();

        if (intent.hasExtra(ConstantData.Companion.getKEY_MATCH_MODEL())) {
            matchModel = (Match) intent.getSerializableExtra(ConstantData.Companion.getKEY_MATCH_MODEL());
            if (matchModel.getImage() != null && matchModel.getImage().length() > 0) {
                Glide.with(this)
                        .load(matchModel.getImage())
                        .placeholder(R.drawable.placeholder_user)
                        .error(R.drawable.defult_profile)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .transform(new CenterCrop())
                        .into(ivProfile);
            }

            if (matchModel.getName() != null && matchModel.getName().length() > 0) {
                tv_title.setText(matchModel.getName());
            }
        }
        tv_title.setTypeface(MuldexApplication.tfLatoRegular);
        ivback = (ImageView) findViewById(R.id.ivback);
        ivback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        chatMessages = new ArrayList<>();

        listView = (ListView) findViewById(R.id.lin_chat);
        btnSend = (ImageView) findViewById(R.id.iv_send);
        editText = (EditText) findViewById(R.id.edt_message);

        adapter = new MessageAdapter(this, R.layout.item_chat_left, chatMessages);
        listView.setAdapter(adapter);

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editText.getText().toString().trim().equals("")) {
                    Utils.showAlertMessage(ChatActivity.this, "Please input some text...");
                } else {
                    ChatMessage chatMessage = new ChatMessage(editText.getText().toString(), isMine);
                    chatMessages.add(chatMessage);
                    adapter.notifyDataSetChanged();
                    editText.setText("");
                    if (isMine)
                    isMine = false;
                    else
                        isMine = true;
                }
            }
        });
    }
}
