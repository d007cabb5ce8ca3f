// Stand-in for the video trimmer screen: no codec runs on this host, so it returns the chosen
// video as it is, under the same EXTRA_INPUT_URI key it was handed.
package com.etebarian.meowbottomnavigaion.video_trimmer.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class TrimmerActivity extends Activity {
    private static final String EXTRA_INPUT_URI = "EXTRA_INPUT_URI";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri input = getIntent().getParcelableExtra(EXTRA_INPUT_URI);
        setResult(input != null ? RESULT_OK : RESULT_CANCELED, new Intent().putExtra(EXTRA_INPUT_URI, input));
        finish();
    }
}
