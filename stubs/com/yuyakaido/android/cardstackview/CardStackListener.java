// Stand-in for the card-stack-view library's CardStackListener (not served): told when the top card has
// been swiped away (by a drag or by CardStackView.swipe()).
package com.yuyakaido.android.cardstackview;

public interface CardStackListener {
    /**
     * This is the only callback. The library's listener also reports dragging, rewind, cancel,
     * appear and disappear.
     */
    void onCardSwiped(Direction direction);
}
