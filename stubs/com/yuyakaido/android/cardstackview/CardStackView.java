// Stand-in for the card-stack-view library's CardStackView (not served): a RecyclerView whose
// CardStackLayoutManager shows a stack of cards; the top card follows a drag and, dropped far enough
// to one side, is swiped away that way (else it settles back); swipe() does the same from code.
package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

public class CardStackView extends RecyclerView {
    private final int touchSlop;
    private float downX;
    private float downY;

    public CardStackView(Context context) { this(context, null); }

    public CardStackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void swipe() {
        if (getLayoutManager() instanceof CardStackLayoutManager) {
            ((CardStackLayoutManager) getLayoutManager()).swipe();
        }
    }

    private View topCard() {
        return getLayoutManager() instanceof CardStackLayoutManager ? ((CardStackLayoutManager) getLayoutManager()).topView() : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            return false;
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && topCard() != null
                && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View card = topCard();
        if (card == null) return super.onTouchEvent(event);
        float dx = event.getX() - downX;
        float dy = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                card.setTranslationX(dx);
                card.setTranslationY(dy);
                card.setRotation(20f * dx / getWidth());
                return true;
            case MotionEvent.ACTION_UP:
                CardStackLayoutManager manager = (CardStackLayoutManager) getLayoutManager();
                // A drop farther than a third of the width swipes the card. The library's default
                // threshold is 0.3 of the width.
                if (Math.abs(dx) > getWidth() / 3f && Math.abs(dx) >= Math.abs(dy)) {
                    manager.swipe(dx < 0 ? Direction.Left : Direction.Right, 200);
                    return true;
                } else if (Math.abs(dy) > getHeight() / 3f) {
                    manager.swipe(dy < 0 ? Direction.Top : Direction.Bottom, 200);
                    return true;
                }
                // fall through: too short, the card settles back
            case MotionEvent.ACTION_CANCEL:
                card.animate().translationX(0f).translationY(0f).rotation(0f).setDuration(200).start();
                return true;
            default:
                return true;
        }
    }
}
