/*
 * Mirrors Prefences field for field, with the same ten JSON keys, the same "" defaults and the
 * same accessors, but as a separate type that PreferecesNewListModel holds. Because the two
 * classes share no supertype besides Object and Serializable, one cannot be assigned to the other;
 * moving data between them means copying each field.
 */
package com.etebarian.meowbottomnavigaion.model.preferences;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PrefencesNew implements Serializable {

    @SerializedName("q_id")
    @Expose
    private String q_id = "";

    @SerializedName("q_group_id")
    @Expose
    private String q_group_id = "";

    @SerializedName("q_name")
    @Expose
    private String q_name = "";

    @SerializedName("q_type")
    @Expose
    private String q_type = "";

    @SerializedName("q_field")
    @Expose
    private String q_field = "";

    /**
     * A String like the rest, so "10" sorts ahead of "9" when compared as text.
     */
    @SerializedName("q_index")
    @Expose
    private String q_index = "";

    @SerializedName("q_for_u_p")
    @Expose
    private String q_for_u_p = "";

    /**
     * Parsed as text; whatever string the JSON carries is kept without conversion to a boolean.
     */
    @SerializedName("q_required")
    @Expose
    private String q_required = "";

    /**
     * Left null when the "answer" key is absent, since it has no initializer unlike the String
     * fields above.
     */
    @SerializedName("answer")
    @Expose
    private List<String> answer;

    @SerializedName("user_ans")
    @Expose
    private String user_ans = "";

    public String getQ_group_id() {
        return q_group_id;
    }

    public void setQ_group_id(String q_group_id) {
        this.q_group_id = q_group_id;
    }

    public String getQ_id() {
        return q_id;
    }

    public void setQ_id(String q_id) {
        this.q_id = q_id;
    }

    public String getQ_name() {
        return q_name;
    }

    public void setQ_name(String q_name) {
        this.q_name = q_name;
    }

    public String getQ_type() {
        return q_type;
    }

    public void setQ_type(String q_type) {
        this.q_type = q_type;
    }

    public String getQ_field() {
        return q_field;
    }

    public void setQ_field(String q_field) {
        this.q_field = q_field;
    }

    public String getQ_index() {
        return q_index;
    }

    public void setQ_index(String q_index) {
        this.q_index = q_index;
    }

    public String getQ_for_u_p() {
        return q_for_u_p;
    }

    public void setQ_for_u_p(String q_for_u_p) {
        this.q_for_u_p = q_for_u_p;
    }

    public String getQ_required() {
        return q_required;
    }

    public void setQ_required(String q_required) {
        this.q_required = q_required;
    }

    public String getUser_ans() {
        return user_ans;
    }

    /**
     * Setting null here replaces the "" default, so getUser_ans can then return null.
     */
    public void setUser_ans(String user_ans) {
        this.user_ans = user_ans;
    }

    /**
     * Hands back the field's own list, so changes made through it are seen by every holder of this
     * object.
     */
    public List<String> getAnswer() {
        return answer;
    }

    /**
     * Stores the given reference as is; later changes to that list by the caller show through
     * getAnswer.
     */
    public void setAnswer(List<String> answer) {
        this.answer = answer;
    }
}
