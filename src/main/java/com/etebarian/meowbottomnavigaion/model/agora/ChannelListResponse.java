/*
 * Holds a channel-list reply as plain serializable state: a success flag and a message as text,
 * plus a list of Data rows. Each row describes one channel with its two users, its code, a profile
 * picture and the latest message with timestamps. Nothing here validates or converts values, so
 * every field stays null until its setter runs.
 */
package com.etebarian.meowbottomnavigaion.model.agora;

import java.io.Serializable;
import java.util.ArrayList;

public class ChannelListResponse implements Serializable {

        /**
         * Null until setData runs; getData hands back this same list, so edits made through it
         * change this response.
         */
        private ArrayList<Data> data;

        /**
         * Kept as text rather than a boolean, so callers compare strings to test the outcome.
         */
        private String success;

        private String message;

        public ArrayList<Data> getData() {
            return data;
        }

        public void setData(ArrayList<Data> data) {
            this.data = data;
        }

        public String getSuccess() {
            return success;
        }

        public void setSuccess(String success) {
            this.success = success;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        @Override
        public String toString() {
            // Unset fields print as the word null, and the data list prints through
            // ArrayList.toString, which calls each Data.toString in list order; both levels share
            // the ClassPojo prefix.
            return "ClassPojo [data = " + data + ", success = " + success + ", message = " + message + "]";
        }


    /**
     * A non-static inner class, so every Data instance carries a reference to an enclosing
     * ChannelListResponse. Building one by hand needs an outer object, as in response.new Data(),
     * and Java serialization of a row also writes that outer response.
     */
    public  class Data implements Serializable
    {
        /**
         * Field names start with a capital letter and no annotation renames them, so any
         * name-based mapping must use these spellings exactly.
         */
        private String MessageContent;

        private String CreatedBy;

        private String User2;

        private String MessageCreatedDateTime;

        private String User1;

        private String ChannelCode;

        private String ProfilePic;

        private String CreatedDateTime;

        private String Name;

        public String getMessageContent ()
        {
            return MessageContent;
        }

        public void setMessageContent (String MessageContent)
        {
            this.MessageContent = MessageContent;
        }

        public String getCreatedBy ()
        {
            return CreatedBy;
        }

        public void setCreatedBy (String CreatedBy)
        {
            this.CreatedBy = CreatedBy;
        }

        public String getUser2 ()
        {
            return User2;
        }

        public void setUser2 (String User2)
        {
            this.User2 = User2;
        }

        public String getMessageCreatedDateTime ()
        {
            return MessageCreatedDateTime;
        }

        public void setMessageCreatedDateTime (String MessageCreatedDateTime)
        {
            this.MessageCreatedDateTime = MessageCreatedDateTime;
        }

        public String getUser1 ()
        {
            return User1;
        }

        public void setUser1 (String User1)
        {
            this.User1 = User1;
        }

        public String getChannelCode ()
        {
            return ChannelCode;
        }

        public void setChannelCode (String ChannelCode)
        {
            this.ChannelCode = ChannelCode;
        }

        public String getProfilePic ()
        {
            return ProfilePic;
        }

        public void setProfilePic (String ProfilePic)
        {
            this.ProfilePic = ProfilePic;
        }

        public String getCreatedDateTime ()
        {
            return CreatedDateTime;
        }

        public void setCreatedDateTime (String CreatedDateTime)
        {
            this.CreatedDateTime = CreatedDateTime;
        }

        public String getName ()
        {
            return Name;
        }

        public void setName (String Name)
        {
            this.Name = Name;
        }

        @Override
        public String toString()
        {
            return "ClassPojo [MessageContent = "+MessageContent+", CreatedBy = "+CreatedBy+", User2 = "+User2+", MessageCreatedDateTime = "+MessageCreatedDateTime+", User1 = "+User1+", ChannelCode = "+ChannelCode+", ProfilePic = "+ProfilePic+", CreatedDateTime = "+CreatedDateTime+", Name = "+Name+"]";
        }
    }

}
