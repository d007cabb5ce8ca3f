// Stand-in for the QuickBlox SDK (not served): a list that the service reads as comma-separated
// text, as the recipients of a push event.
package com.quickblox.core.helper;

import android.text.TextUtils;

import java.util.ArrayList;

public class StringifyArrayList<T> extends ArrayList<T> {
    public String getItemsAsString() {
        return TextUtils.join(",", this);
    }
}
