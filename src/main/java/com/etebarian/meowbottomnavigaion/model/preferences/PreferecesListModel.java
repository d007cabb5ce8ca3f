/*
 * Wraps a Gson-parsed response whose "questions" array becomes a list of Prefences and whose
 * "group" array becomes a list of GroupModel, extending BaseModel.
 */
package com.etebarian.meowbottomnavigaion.model.preferences;

import com.etebarian.meowbottomnavigaion.model.BaseModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PreferecesListModel extends BaseModel implements Serializable {

    /**
     * Neither list has an initializer, so a response lacking the key leaves it null.
     */
    @SerializedName("questions")
    @Expose
    private List<Prefences> questions;

    @SerializedName("group")
    @Expose
    private List<GroupModel> group;

    public List<Prefences> getQuestions() {
        return questions;
    }

    public void setQuestions(List<Prefences> questions) {
        this.questions = questions;
    }

    public List<GroupModel> getGroup() {
        return group;
    }

    public void setGroup(List<GroupModel> group) {
        this.group = group;
    }
}
