// Stand-in for androidx.emoji:emoji-appcompat (not served): a plain AppCompatEditText.
package androidx.emoji.widget;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatEditText;

/**
 * Stand-in: androidx.emoji:emoji-appcompat is not served by the registry (no version at all),
 * so layouts that name this class inflate a plain AppCompatEditText (no emoji compat processing).
 */
public class EmojiAppCompatEditText extends AppCompatEditText {
    public EmojiAppCompatEditText(Context context) { super(context); }
    public EmojiAppCompatEditText(Context context, AttributeSet attrs) { super(context, attrs); }
    public EmojiAppCompatEditText(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }
}
