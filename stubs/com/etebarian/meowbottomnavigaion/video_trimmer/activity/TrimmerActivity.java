// Stand-in for the video trimmer screen: no codec runs on this host, so it trims nothing and
// hands back the chosen video under the same EXTRA_INPUT_URI key it was handed, as the file path
// that GalleryActivity reads (a content URI as it came, which GalleryActivity resolves itself).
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
        String output = input == null ? null : "file".equals(input.getScheme()) ? input.getPath() : input.toString();
        setResult(output != null ? RESULT_OK : RESULT_CANCELED, new Intent().putExtra(EXTRA_INPUT_URI, output));
        finish();
    }
}
