// Stand-in for the androidtagview library's TagView (not served): one tag, its text and a cross that
// removes it, reporting clicks to an OnTagClickListener.
package co.lujun.androidtagview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TagView extends LinearLayout {

    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);

        void onSelectedTagDrag(int position, String text);

        void onTagCrossClick(int position);
    }

    private final TextView label;
    final TextView cross;

    TagView(Context context, String text) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = Math.round(8 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad / 2, pad, pad / 2);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.rgb(0xE0, 0xE0, 0xE0));
        background.setCornerRadius(pad * 2);
        setBackground(background);
        label = new TextView(context);
        label.setTextColor(Color.BLACK);
        label.setText(text);
        addView(label);
        // The cross is always shown here, while the library draws it only when crosses are
        // enabled, which they are not by default.
        cross = new TextView(context);
        cross.setTextColor(Color.DKGRAY);
        cross.setText("  \u00D7");
        addView(cross);
    }

    public String getText() {
        return label.getText().toString();
    }
}
