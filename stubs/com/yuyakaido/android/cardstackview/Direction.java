// Stand-in for the card-stack-view library's Direction (not served): the side a card leaves by.
package com.yuyakaido.android.cardstackview;

public enum Direction {
    Left, Right, Top, Bottom
}
