/*
 * Carries the reply to a channel-creation request as serializable state: text success and message
 * fields and a list of Data rows with nine channel attributes. Each row names the two users, the
 * creator, the channel code, a profile picture and the latest message with its time. All values
 * are strings and stay null until set.
 */
package com.etebarian.meowbottomnavigaion.model.agora;

import java.io.Serializable;
import java.util.ArrayList;

public class CreateChannelResponse implements Serializable {

    /**
     * getData returns this stored list itself rather than a copy, so a caller that adds or removes
     * rows changes this object.
     */
    private ArrayList<Data> data;

    /**
     * Held as a String, so a test for success has to be a string comparison.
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
        // String concatenation prints unset fields as null, and the list renders by calling each
        // row's toString in order.
        return "ClassPojo [data = " + data + ", success = " + success + ", message = " + message + "]";
    }


    /**
     * Declared without static, so each row is tied to an outer CreateChannelResponse. Code outside
     * this class creates one from an existing response, as in response.new Data(), and Java
     * serialization of a row writes that outer response too.
     */
    public  class Data implements Serializable
    {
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
            // Lists all nine fields in declaration order, so a logged row can be matched field by
            // field against its setters.
            return "ClassPojo [MessageContent = "+MessageContent+", CreatedBy = "+CreatedBy+", User2 = "+User2+", MessageCreatedDateTime = "+MessageCreatedDateTime+", User1 = "+User1+", ChannelCode = "+ChannelCode+", ProfilePic = "+ProfilePic+", CreatedDateTime = "+CreatedDateTime+", Name = "+Name+"]";
        }
    }
}
