/*
 * Plain holder that pairs a position with an original string and its converted local string.
 */
package com.etebarian.meowbottomnavigaion.model;

public class LocalSpinnerIndex {
    /**
     * Starts at -1, so an index that was never set can be told apart from a real position 0.
     */
    Integer mIndex = -1;
    String mOriginalString = "";
    String mConvertedLocalString = "";

    public Integer getIndex() {
        return mIndex;
    }

    public void setIndex(Integer index) {
        mIndex = index;
    }

    public String getOriginalString() {
        return mOriginalString;
    }

    public void setOriginalString(String originalString) {
        mOriginalString = originalString;
    }

    public String getConvertedLocalString() {
        return mConvertedLocalString;
    }

    public void setConvertedLocalString(String convertedLocalString) {
        mConvertedLocalString = convertedLocalString;
    }
}
