/*
 * Models the top-level JSON response that reports a member's feature credits: a message, a success
 * flag and a UserMembershipFeatures object. Gson fills the outer object and then the nested one,
 * whose eight fields each hold one feature record of the same shape, bound by the keys named in
 * @SerializedName. Callers reach a feature by chaining getUserMembershipFeatures() with a
 * per-feature getter, so each step can be null when the response lacks that key.
 */
package com.etebarian.meowbottomnavigaion.model.consume_feature;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserMembershipCosumeFeatures {

    @SerializedName("message")
    @Expose
    private String message;
    /**
     * success is kept as a String, so checks against it compare text rather than a boolean.
     */
    @SerializedName("success")
    @Expose
    private String success;
    /**
     * This field is null when the response has no UserMembershipFeatures key, so guard it before
     * calling any feature getter.
     */
    @SerializedName("UserMembershipFeatures")
    @Expose
    private UserMembershipFeatures userMembershipFeatures;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public UserMembershipFeatures getUserMembershipFeatures() {
        return userMembershipFeatures;
    }

    public void setUserMembershipFeatures(UserMembershipFeatures userMembershipFeatures) {
        this.userMembershipFeatures = userMembershipFeatures;
    }


    /**
     * This is a non-static inner class, so code that builds one by hand needs an enclosing
     * instance, as in response.new UserMembershipFeatures(). Each field maps one JSON key to its
     * own record class.
     */
    public class UserMembershipFeatures {

        /**
         * The JSON keys must match the response's spelling exactly, including case. A mismatch
         * leaves the field null without any error.
         */
        @SerializedName("PicturesviewsLimitedtoinprofilesinahourprofile")
        @Expose
        private PicturesviewsLimitedtoinprofilesinahourprofile picturesviewsLimitedtoinprofilesinahourprofile;
        @SerializedName("GPSLocationwithinmilesofyourcurrentradius")
        @Expose
        private GPSLocationwithinmilesofyourcurrentradius gPSLocationwithinmilesofyourcurrentradius;
        @SerializedName("Livestreamingfree")
        @Expose
        private Livestreamingfree livestreamingfree;
        @SerializedName("AddaFriend")
        @Expose
        private AddaFriend addaFriend;
        @SerializedName("IntrolettersorVideo")
        @Expose
        private IntrolettersorVideo introlettersorVideo;
        @SerializedName("ProfileViews")
        @Expose
        private ProfileViews profileViews;
        @SerializedName("LiveChatSMScharacters")
        @Expose
        private LiveChatSMScharacters liveChatSMScharacters;
        @SerializedName("LikesandProfileViewsUnlimitedPictureView")
        @Expose
        private LikesandProfileViewsUnlimitedPictureView likesandProfileViewsUnlimitedPictureView;

        public PicturesviewsLimitedtoinprofilesinahourprofile getPicturesviewsLimitedtoinprofilesinahourprofile() {
            return picturesviewsLimitedtoinprofilesinahourprofile;
        }

        public void setPicturesviewsLimitedtoinprofilesinahourprofile(PicturesviewsLimitedtoinprofilesinahourprofile picturesviewsLimitedtoinprofilesinahourprofile) {
            this.picturesviewsLimitedtoinprofilesinahourprofile = picturesviewsLimitedtoinprofilesinahourprofile;
        }

        /**
         * Each getter returns the stored object itself, so changes made through it are seen by
         * every holder of this UserMembershipFeatures.
         */
        public GPSLocationwithinmilesofyourcurrentradius getGPSLocationwithinmilesofyourcurrentradius() {
            return gPSLocationwithinmilesofyourcurrentradius;
        }

        public void setGPSLocationwithinmilesofyourcurrentradius(GPSLocationwithinmilesofyourcurrentradius gPSLocationwithinmilesofyourcurrentradius) {
            this.gPSLocationwithinmilesofyourcurrentradius = gPSLocationwithinmilesofyourcurrentradius;
        }

        public Livestreamingfree getLivestreamingfree() {
            return livestreamingfree;
        }

        public void setLivestreamingfree(Livestreamingfree livestreamingfree) {
            this.livestreamingfree = livestreamingfree;
        }

        public AddaFriend getAddaFriend() {
            return addaFriend;
        }

        public void setAddaFriend(AddaFriend addaFriend) {
            this.addaFriend = addaFriend;
        }

        public IntrolettersorVideo getIntrolettersorVideo() {
            return introlettersorVideo;
        }

        public void setIntrolettersorVideo(IntrolettersorVideo introlettersorVideo) {
            this.introlettersorVideo = introlettersorVideo;
        }

        public ProfileViews getProfileViews() {
            return profileViews;
        }

        public void setProfileViews(ProfileViews profileViews) {
            this.profileViews = profileViews;
        }

        public LiveChatSMScharacters getLiveChatSMScharacters() {
            return liveChatSMScharacters;
        }

        public void setLiveChatSMScharacters(LiveChatSMScharacters liveChatSMScharacters) {
            this.liveChatSMScharacters = liveChatSMScharacters;
        }

        public LikesandProfileViewsUnlimitedPictureView getLikesandProfileViewsUnlimitedPictureView() {
            return likesandProfileViewsUnlimitedPictureView;
        }

        /**
         * Setters replace the whole record reference. Assigning null drops that feature from later
         * Gson serialization, since Gson skips null fields by default.
         */
        public void setLikesandProfileViewsUnlimitedPictureView(LikesandProfileViewsUnlimitedPictureView likesandProfileViewsUnlimitedPictureView) {
            this.likesandProfileViewsUnlimitedPictureView = likesandProfileViewsUnlimitedPictureView;
        }

    }
}
