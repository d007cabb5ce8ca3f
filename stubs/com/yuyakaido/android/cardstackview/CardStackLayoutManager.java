// Stand-in for the card-stack-view library's CardStackLayoutManager (not served): shows the adapter's
// item at the top position as a card filling the view, the next one beneath it; a swipe moves the top
// card out and the position on, and tells the CardStackListener.
package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class CardStackLayoutManager extends RecyclerView.LayoutManager {
    private final CardStackListener listener;
    private SwipeAnimationSetting swipeAnimationSetting = new SwipeAnimationSetting.Builder().build();
    private int topPosition;
    private boolean swiping;

    public CardStackLayoutManager(Context context, CardStackListener listener) {
        this.listener = listener;
    }

    public int getTopPosition() {
        return topPosition;
    }

    public void setSwipeAnimationSetting(SwipeAnimationSetting setting) {
        this.swipeAnimationSetting = setting;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        if (topPosition > state.getItemCount()) {
            topPosition = state.getItemCount();
        }
        // Only the top card and the one beneath it are laid out, both unscaled. The library stacks
        // several cards, three by default, behind the top one.
        for (int position = Math.min(topPosition + 1, state.getItemCount() - 1); position >= topPosition; position--) {
            View card = recycler.getViewForPosition(position);
            addView(card);
            measureChildWithMargins(card, 0, 0);
            card.setTranslationX(0f);
            card.setTranslationY(0f);
            card.setRotation(0f);
            layoutDecoratedWithMargins(card, getPaddingLeft(), getPaddingTop(),
                    getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        }
    }

    /** The card on top, or null when every card has been swiped. */
    View topView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (getPosition(child) == topPosition) return child;
        }
        return null;
    }

    /** Moves the top card out towards the direction, then shows the next one. */
    void swipe(Direction direction, int duration) {
        View card = topView();
        if (card == null || swiping) return;
        swiping = true;
        float x = direction == Direction.Left ? -getWidth() * 1.5f : direction == Direction.Right ? getWidth() * 1.5f : 0f;
        float y = direction == Direction.Top ? -getHeight() * 1.5f : direction == Direction.Bottom ? getHeight() * 1.5f : 0f;
        card.animate().translationX(x).translationY(y).setDuration(duration).withEndAction(() -> {
            swiping = false;
            topPosition++;
            requestLayout();
            if (listener != null) listener.onCardSwiped(direction);
        }).start();
    }

    void swipe() {
        swipe(swipeAnimationSetting.direction, swipeAnimationSetting.duration);
    }
}
