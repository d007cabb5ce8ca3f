// Stand-in for androidx.emoji:emoji's EmojiCompat (not served): the app only holds an optional
// instance and passes text through process(); nothing here creates one, so callers keep their text.
package androidx.emoji.text;

public class EmojiCompat {
    /**
     * Returns the text unchanged and never throws, unlike the library's process, which throws
     * before EmojiCompat is initialized and otherwise replaces emoji sequences with EmojiSpan.
     */
    public CharSequence process(CharSequence charSequence) {
        return charSequence;
    }
}
