/*
 * Gson model for a user profile: each field takes the JSON key in its @SerializedName, three of
 * them also accept a lowercase alternate key, and the accessors read and write fields without
 * parsing. Most String getters turn a null field into an empty string, so callers can use the
 * result directly, but getTranssexual, getLatitude, getRelationshipType, getLanId,
 * getIsPurchasedMembership and the three lowercase-named getters return the raw value, which is
 * null when the key was absent. Lists, nested objects and the Object-typed privacy settings are
 * returned as stored, with no copy and no default.
 */
package com.etebarian.meowbottomnavigaion.model.userprofile;

import com.etebarian.meowbottomnavigaion.model.gallery.ImagesNew;
import com.etebarian.meowbottomnavigaion.model.gallery.IntroVideo;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Details {
    /**
     * Read back through getId, which returns "" when the reply had no id, so an empty string, not
     * null, marks a missing ID.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("quickbox_id")
    @Expose
    private String quickboxId;
    @SerializedName("chatOnlineStatus")
    @Expose
    private String chatOnlineStatus;


    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("password")
    @Expose
    private String password;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("gender")
    @Expose
    private String gender;
    /**
     * Age stays text; callers that compare or sort by it must parse it, and getAge gives "" rather
     * than null when absent, which a numeric parse would reject.
     */
    @SerializedName("age")
    @Expose
    private String age;

    @SerializedName("transsexual")
    @Expose
    private String transsexual;
    @SerializedName("sexuality")
    @Expose
    private String sexuality;

    @SerializedName("lookingconnection")
    @Expose
    private String lookingConnection;

    @SerializedName("height")
    @Expose
    private String height;

    @SerializedName("bodytype")
    @Expose
    private String bodyType;

    /**
     * Coordinates are strings; getLatitude returns null for a missing key while getLongitude
     * returns "", so code reading both must handle each case.
     */
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("longitude")
    @Expose
    private String longitude;
    /**
     * Accepts either the camel-case or the lowercase key; if a reply carries both, Gson keeps the
     * one it reads last. When writing JSON, Gson uses the camel-case name.
     */
    @SerializedName(value = "relationshipStatus", alternate = "relationshipstatus")
    @Expose
    private String relationshipStatus;


    @SerializedName("login_type")
    @Expose
    private String loginType;
    @SerializedName("reg_id")
    @Expose
    private String regId;
    @SerializedName("social_id")
    @Expose
    private String socialId;
    @SerializedName("device_type")
    @Expose
    private String deviceType;
    /**
     * created and updated remain unparsed text, and their getters map null to "".
     */
    @SerializedName("created")
    @Expose
    private String created;
    @SerializedName("updated")
    @Expose
    private String updated;
    /**
     * A single string, separate from the images list below; getImage maps null to "".
     */
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("about_me")
    @Expose
    private String aboutMe;
    @SerializedName("activationlink")
    @Expose
    private String activationlink;
    /**
     * The privacy settings are typed Object, so Gson builds String, Double, Boolean or a map
     * depending on the JSON value; a numeric 1 comes back as the Double 1.0, not an Integer.
     */
    @SerializedName("who_can_view_my_profile")
    @Expose
    private Object whoCanViewMyProfile;
    @SerializedName("let_others_share_my_profile")
    @Expose
    private Object letOthersShareMyProfile;
    @SerializedName("show_distance")
    @Expose
    private Object showDistance;
    @SerializedName("show_my_online_status")
    @Expose
    private Object showMyOnlineStatus;
    @SerializedName("show_me_only_to_people_i_like_and_visit")
    @Expose
    private Object showMeOnlyToPeopleILikeAndVisit;
    @SerializedName("allow_search_by_email")
    @Expose
    private Object allowSearchByEmail;
    /**
     * getRelationshipType returns this field raw, so it can be null, unlike the relationshipStatus
     * getter.
     */
    @SerializedName("relationshiptype")
    @Expose
    private String relationshipType;
    @SerializedName("location")
    @Expose
    private String location;
    /**
     * Kept as text like the coordinates; getRadius returns "" when absent, so numeric parsing must
     * allow for that.
     */
    @SerializedName("radius")
    @Expose
    private String radius;
    @SerializedName("influencer")
    @Expose
    private String influencer;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * getLanId also returns the raw value, null when absent.
     */
    @SerializedName("lan_id")
    @Expose
    private String lanId;
    @SerializedName("user_type")
    @Expose
    private String userType;
    /**
     * The explicit null matches Java's default; it stays null when the key is absent, so callers
     * of getImages must check before iterating.
     */
    @SerializedName("images")
    @Expose
    private ArrayList<ImagesNew> images = null;
    /**
     * Nested object built by Gson from intro_video; null when the key is absent.
     */
    @SerializedName("intro_video")
    @Expose
    private IntroVideo introVideo;

    /**
     * Friend count kept as text; for a reply {"totalfriends":"12"} getTotalfriends returns "12",
     * and with no key it returns "".
     */
    @SerializedName("totalfriends")
    @Expose
    private String totalfriends;

    /**
     * The Java name starts with a capital, but Gson uses the key given here, so renaming the field
     * would not change the JSON mapping.
     */
    @SerializedName("IsFuzzyActive")
    @Expose
    private String IsFuzzyActive;

    public String getTotalfriends() {
        if (totalfriends == null) {
            return "";
        } else {
            return totalfriends;
        }
    }

    public void setTotalfriends(String totalfriends) {
        this.totalfriends = totalfriends;
    }

    public String getId() {
        if (id == null) {
            return "";
        } else {
            return id;
        }
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQuickboxId() {
        if (quickboxId == null) {
            return "";
        } else {
            return quickboxId;
        }
    }

    public void setQuickboxId(String quickboxId) {
        this.quickboxId = quickboxId;
    }

    public String getChatOnlineStatus() {
        if (chatOnlineStatus == null) {
            return "";
        } else {
            return chatOnlineStatus;
        }
    }

    public void setChatOnlineStatus(String chatOnlineStatus) {
        this.chatOnlineStatus = chatOnlineStatus;
    }

    public String getName() {
        if (name == null) {
            return "";
        } else {
            return name;
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        if (email == null) {
            return "";
        } else {
            return email;
        }
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        if (password == null) {
            return "";
        } else {
            return password;
        }
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPhone() {
        if (phone == null) {
            return "";
        } else {
            return phone;
        }
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getGender() {
        if (gender == null) {
            return "";
        } else {
            return gender;
        }
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAge() {
        if (age == null) {
            return "";
        } else {
            return age;
        }
    }

    public void setAge(String age) {
        this.age = age;
    }

    /**
     * Returns the field as stored, so unlike most getters here it can return null.
     */
    public String getTranssexual() {
        return transsexual;
    }

    public void setTranssexual(String transsexual) {
        this.transsexual = transsexual;
    }

    public String getSexuality() {
        if (sexuality == null) {
            return "";
        } else {
            return sexuality;
        }
    }

    public void setSexuality(String sexuality) {
        this.sexuality = sexuality;
    }

    /**
     * Reads lookinggender, declared near the end of the class, and maps null to ""; the lowercase
     * getLookinggender reads the same field without that mapping.
     */
    public String getLookingGender() {
        if (lookinggender == null) {
            return "";
        } else {
            return lookinggender;
        }
    }

    public void setLookingGender(String lookingGender) {
        this.lookinggender = lookingGender;
    }

    /**
     * Same field as getPartnerage; this one returns "" for a missing partnerAge key, the other
     * returns null.
     */
    public String getPartnerAge() {
        if (partnerage == null) {
            return "";
        } else {
            return partnerage;
        }
    }

    public void setPartnerAge(String partnerAge) {
        this.partnerage = partnerAge;
    }

    /**
     * Covers partneragegroup whichever of its two JSON keys filled it.
     */
    public String getPartnerAgeGroup() {
        if (partneragegroup == null) {
            return "";
        } else {
            return partneragegroup;
        }
    }

    public void setPartnerAgeGroup(String partnerAgeGroup) {
        this.partneragegroup = partnerAgeGroup;
    }

    public String getLookingConnection() {
        if (lookingConnection == null) {
            return "";
        } else {
            return lookingConnection;
        }
    }

    public void setLookingConnection(String lookingConnection) {
        this.lookingConnection = lookingConnection;
    }

    public String getHeight() {
        if (height == null) {
            return "";
        } else {
            return height;
        }
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getBodyType() {
        if (bodyType == null) {
            return "";
        } else {
            return bodyType;
        }
    }

    public void setBodyType(String bodyType) {
        this.bodyType = bodyType;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        if (longitude == null) {
            return "";
        } else {
            return longitude;
        }
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * For {"relationshipstatus":"Single"} the alternate key fills the field and this returns
     * "Single"; with neither key it returns "".
     */
    public String getRelationshipStatus() {
        if (relationshipStatus == null) {
            return "";
        } else {
            return relationshipStatus;
        }
    }

    public void setRelationshipStatus(String relationshipStatus) {
        this.relationshipStatus = relationshipStatus;
    }

    public String getLoginType() {
        if (loginType == null) {
            return "";
        } else {
            return loginType;
        }
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getRegId() {
        if (regId == null) {
            return "";
        } else {
            return regId;
        }
    }

    public void setRegId(String regId) {
        this.regId = regId;
    }

    public String getSocialId() {
        if (socialId == null) {
            return "";
        } else {
            return socialId;
        }
    }

    public void setSocialId(String socialId) {
        this.socialId = socialId;
    }

    public String getDeviceType() {
        if (deviceType == null) {
            return "";
        } else {
            return deviceType;
        }
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getCreated() {
        if (created == null) {
            return "";
        } else {
            return created;
        }
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getUpdated() {
        if (updated == null) {
            return "";
        } else {
            return updated;
        }
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public String getImage() {
        if (image == null) {
            return "";
        } else {
            return image;
        }
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getAboutMe() {
        if (aboutMe == null) {
            return "";
        } else {
            return aboutMe;
        }
    }

    public void setAboutMe(String aboutMe) {
        this.aboutMe = aboutMe;
    }

    public String getActivationlink() {
        if (activationlink == null) {
            return "";
        } else {
            return activationlink;
        }
    }

    public void setActivationlink(String activationlink) {
        this.activationlink = activationlink;
    }

    /**
     * Returns whatever type Gson built for the setting, so callers must check it with instanceof
     * before casting.
     */
    public Object getWhoCanViewMyProfile() {
        return whoCanViewMyProfile;
    }

    public void setWhoCanViewMyProfile(Object whoCanViewMyProfile) {
        this.whoCanViewMyProfile = whoCanViewMyProfile;
    }

    public Object getLetOthersShareMyProfile() {
        return letOthersShareMyProfile;
    }

    public void setLetOthersShareMyProfile(Object letOthersShareMyProfile) {
        this.letOthersShareMyProfile = letOthersShareMyProfile;
    }

    public Object getShowDistance() {
        return showDistance;
    }

    public void setShowDistance(Object showDistance) {
        this.showDistance = showDistance;
    }

    public Object getShowMyOnlineStatus() {
        return showMyOnlineStatus;
    }

    public void setShowMyOnlineStatus(Object showMyOnlineStatus) {
        this.showMyOnlineStatus = showMyOnlineStatus;
    }

    public Object getShowMeOnlyToPeopleILikeAndVisit() {
        return showMeOnlyToPeopleILikeAndVisit;
    }

    public void setShowMeOnlyToPeopleILikeAndVisit(Object showMeOnlyToPeopleILikeAndVisit) {
        this.showMeOnlyToPeopleILikeAndVisit = showMeOnlyToPeopleILikeAndVisit;
    }

    public Object getAllowSearchByEmail() {
        return allowSearchByEmail;
    }

    public void setAllowSearchByEmail(Object allowSearchByEmail) {
        this.allowSearchByEmail = allowSearchByEmail;
    }

    public String getRelationshipType() {
        return relationshipType;
    }

    public void setRelationshipType(String relationshipType) {
        this.relationshipType = relationshipType;
    }

    public String getLocation() {
        if (location == null) {
            return "";
        } else {
            return location;
        }
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getRadius() {
        if (radius == null) {
            return "";
        } else {
            return radius;
        }
    }

    public void setRadius(String radius) {
        this.radius = radius;
    }

    public String getInfluencer() {
        if (influencer == null) {
            return "";
        } else {
            return influencer;
        }
    }

    public void setInfluencer(String influencer) {
        this.influencer = influencer;
    }

    public String getStatus() {
        if (status == null) {
            return "";
        } else {
            return status;
        }
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLanId() {
        return lanId;
    }

    public void setLanId(String lanId) {
        this.lanId = lanId;
    }

    public String getUserType() {
        if (userType == null) {
            return "";
        } else {
            return userType;
        }
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it change this profile too.
     */
    public ArrayList<ImagesNew> getImages() {
        return images;
    }

    public void setImages(ArrayList<ImagesNew> images) {
        this.images = images;
    }

    public IntroVideo getIntroVideo() {
        return introVideo;
    }

    public void setIntroVideo(IntroVideo introVideo) {
        this.introVideo = introVideo;
    }

    /**
     * Declared after the methods; Gson maps by field, so placement does not affect parsing. Left
     * null when the reply has no metas key.
     */
    @SerializedName("metas")
    @Expose
    private List<Meta> metas = null;

    /**
     * No default: returns null, not an empty list, when metas was absent.
     */
    public List<Meta> getMetas() {
        return metas;
    }

    public void setMetas(List<Meta> metas) {
        this.metas = metas;
    }

    /**
     * Maps a null flag to "", so a missing IsFuzzyActive key and an empty value read the same.
     */
    public String getIsFuzzyActive() {
        if (IsFuzzyActive == null) {
            return "";
        } else {
            return IsFuzzyActive;
        }
    }

    public void setIsFuzzyActive(String isFuzzyActive) {
        IsFuzzyActive = isFuzzyActive;
    }

    /**
     * Only the partnerAge key fills this; a lowercase partnerage key in the reply is ignored
     * because no alternate is listed.
     */
    @SerializedName("partnerAge")
    @Expose
    private String partnerage;
    /**
     * Filled from partnerAgeGroup or partneragegroup, with the later key in the reply winning if
     * both appear.
     */
    @SerializedName(value = "partnerAgeGroup", alternate = "partneragegroup")
    @Expose
    private String partneragegroup;

    /**
     * Same two-key rule as partneragegroup, with lookingGender written out on serialization.
     */
    @SerializedName(value = "lookingGender", alternate = "lookinggender")
    @Expose
    private String lookinggender;

    /**
     * Raw counterpart of getLookingGender: same field, but a missing value comes back as null.
     */
    public String getLookinggender() {
        return this.lookinggender;
    }

    public void setLookinggender(String lookinggender) {
        this.lookinggender = lookinggender;
    }

    /**
     * Raw counterpart of getPartnerAge; returns null when the key was absent.
     */
    public String getPartnerage() {
        return this.partnerage;
    }

    public void setPartnerage(String partnerage) {
        this.partnerage = partnerage;
    }

    /**
     * Raw counterpart of getPartnerAgeGroup.
     */
    public String getPartneragegroup() {
        return this.partneragegroup;
    }

    public void setPartneragegroup(String partneragegroup) {
        this.partneragegroup = partneragegroup;
    }



    /**
     * Public as well as reachable through its accessors, so code can assign it directly without
     * the setter; the value= form with no alternate behaves as a plain key name.
     */
    @SerializedName(value = "IsPurchasedMembership")
    @Expose
    public String IsPurchasedMembership;

    /**
     * Returns null, not "", when the reply had no IsPurchasedMembership key.
     */
    public String getIsPurchasedMembership() {
        return this.IsPurchasedMembership;
    }

    public void setIsPurchasedMembership(String IsPurchasedMembership) {
        this.IsPurchasedMembership = IsPurchasedMembership;
    }
}
