package com.etebarian.meowbottomnavigaion.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.etebarian.meowbottomnavigaion.R;
import com.jsibbold.zoomage.ZoomageView;

import java.util.ArrayList;

/**
 * This class is used for showing images.
 * It takes one string array list and one integer for the position to open.
 */

public class ImageviewActivity extends AppCompatActivity {
    ArrayList<String> arrayList = new ArrayList<>();
    int pos = 0;
    ZoomageView img;
    ImageView ivClose;
    ViewPager viewPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_imageview);
        if (getIntent() != null) {
            arrayList = getIntent().getStringArrayListExtra("img");
            pos = getIntent().getIntExtra("position", 0);
        }
        init();
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (arrayList != null && arrayList.size() > 0) {
            ImageAdapter Adapter = new ImageAdapter(ImageviewActivity.this, arrayList, pos);
            viewPage.setAdapter(Adapter);
            viewPage.setCurrentItem(pos);
        }
    }

    private void init() {
        try {
            img = (ZoomageView) findViewById(R.id.myZoomageView);
            ivClose = (ImageView) findViewById(R.id.iv_close_image);
            viewPage = (ViewPager) findViewById(R.id.viewPage);
            if (getIntent() != null) {
                if (arrayList != null && arrayList.size() > pos) {
                    Glide.with(getApplicationContext()).load(arrayList.get(pos)).into(img);
                }
            }
        } catch (Exception ex) {

        }


    }
}
