/*
 * Same shape as PreferecesListModel, except that the "questions" array is parsed into PrefencesNew
 * items; "group" still holds GroupModel entries.
 */
package com.etebarian.meowbottomnavigaion.model.preferences;

import com.etebarian.meowbottomnavigaion.model.BaseModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PreferecesNewListModel extends BaseModel implements Serializable {

    @SerializedName("questions")
    @Expose
    private List<PrefencesNew> questions;

    /**
     * This field is public, so callers may replace it directly as well as through setGroup; both
     * set the same reference, and it stays null when the JSON has no "group" key.
     */
    @SerializedName("group")
    @Expose
    public List<GroupModel> group;

    public List<PrefencesNew> getQuestions() {
        return questions;
    }

    public void setQuestions(List<PrefencesNew> questions) {
        this.questions = questions;
    }

    public List<GroupModel> getGroup() {
        return group;
    }

    public void setGroup(List<GroupModel> group) {
        this.group = group;
    }
}
