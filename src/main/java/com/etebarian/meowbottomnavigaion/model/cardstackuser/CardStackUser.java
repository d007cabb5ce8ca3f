/*
 * Gson parses the card stack reply into these fields, each read only through a getter. details
 * holds the Detail cards and weeklyPlanData is a nested object, while androidAppURL and
 * timeRemaining are plain text that callers act on according to success.
 */
package com.etebarian.meowbottomnavigaion.model.cardstackuser;

import com.etebarian.meowbottomnavigaion.model.WeeklyPlanData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of getUsers: the cards to swipe in details. When success is the update code,
 * androidAppURL is the page of the newer app. A non-blank timeRemaining is a number that starts
 * the screen's countdown, and weeklyPlanData is the plan offered there.
 */
public class CardStackUser {

    @SerializedName("success")
    @Expose
    private String success;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("androidAppURL")
    @Expose
    private String androidAppURL;
    /**
     * The value is text, not a number. For example "120" parses to 120, while a blank value must
     * be skipped because parsing it throws.
     */
    @SerializedName("timeRemaining")
    @Expose
    private String timeRemaining;
    @SerializedName("details")
    @Expose
    private ArrayList<Detail> details;
    @SerializedName("weeklyPlanData")
    @Expose
    private WeeklyPlanData weeklyPlanData;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getAndroidAppURL() {
        return androidAppURL;
    }

    public String getTimeRemaining() {
        return timeRemaining;
    }

    public ArrayList<Detail> getDetails() {
        return details;
    }

    public WeeklyPlanData getWeeklyPlanData() {
        return weeklyPlanData;
    }
}
