/*
 * Holds a user's profile answers as Gson parses them from JSON. Each field is bound to a key by
 * @SerializedName, and every value is typed as String whatever the answer represents. Gson sets
 * the fields by reflection through the implicit no-argument constructor, and the getter and setter
 * pairs let app code read or replace single answers afterwards without any checking or conversion.
 * Keys the payload lacks leave their fields null, and payload keys with no matching field are
 * ignored.
 */
package com.etebarian.meowbottomnavigaion.model.userprofile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Meta {

    /**
     * Both this class and the media record map the key "um_id". The owning user arrives under
     * "user_id" here but under "um_user_id" there, so code joining the two records reads
     * getUserId() on this one and getUmUserId() on the other.
     */
    @SerializedName("um_id")
    @Expose
    private String umId;
    @SerializedName("user_id")
    @Expose
    private String userId;
    /**
     * Every answer is a String, so a JSON number such as 2 under "children" reaches the getter as
     * "2" and has to be parsed by the caller.
     */
    @SerializedName("children")
    @Expose
    private String children;
    @SerializedName("ethnicity")
    @Expose
    private String ethnicity;
    @SerializedName("spirituality")
    @Expose
    private String spirituality;
    @SerializedName("education")
    @Expose
    private String education;
    @SerializedName("job")
    @Expose
    private String job;
    @SerializedName("income")
    @Expose
    private String income;
    @SerializedName("hobbies")
    @Expose
    private String hobbies;
    @SerializedName("startFamily")
    @Expose
    private String startFamily;
    @SerializedName("smoke")
    @Expose
    private String smoke;
    @SerializedName("drink")
    @Expose
    private String drink;
    @SerializedName("often")
    @Expose
    private String often;
    /**
     * The looking and partner answers sit in the same object as the user's own answers. Nothing
     * here pairs ethnicity with lookingEthnicity or income with lookingIncome, so any matching is
     * done by the caller.
     */
    @SerializedName("lookingEthnicity")
    @Expose
    private String lookingEthnicity;
    @SerializedName("lookingSpirituality")
    @Expose
    private String lookingSpirituality;
    @SerializedName("lookingIncome")
    @Expose
    private String lookingIncome;
    @SerializedName("partnerEducation")
    @Expose
    private String partnerEducation;
    /**
     * partnerAge and partnerHeight hold whatever text the server sends. A quoted value is kept
     * verbatim, and an unquoted number is turned into its text form.
     */
    @SerializedName("partnerAge")
    @Expose
    private String partnerAge;
    @SerializedName("partnerHeight")
    @Expose
    private String partnerHeight;
    @SerializedName("partnerBodyType")
    @Expose
    private String partnerBodyType;
    /**
     * This key has a lowercase p after "partner". Matching is case-sensitive, so a payload key
     * spelled "partnerPhysiqueAttractive" would not fill this field.
     */
    @SerializedName("partnerphysiqueAttractive")
    @Expose
    private String partnerphysiqueAttractive;
    @SerializedName("meetingNewPeople")
    @Expose
    private String meetingNewPeople;
    @SerializedName("oftenOwnThoughts")
    @Expose
    private String oftenOwnThoughts;
    @SerializedName("upsetOthers")
    @Expose
    private String upsetOthers;
    @SerializedName("relationshipDecisions")
    @Expose
    private String relationshipDecisions;
    @SerializedName("socialSituations")
    @Expose
    private String socialSituations;
    @SerializedName("openMinded")
    @Expose
    private String openMinded;
    @SerializedName("feelingsOfOthers")
    @Expose
    private String feelingsOfOthers;
    @SerializedName("selfConfident")
    @Expose
    private String selfConfident;
    @SerializedName("yourselfUnique")
    @Expose
    private String yourselfUnique;
    @SerializedName("complimentsEasily")
    @Expose
    private String complimentsEasily;
    @SerializedName("yourselfAttractive")
    @Expose
    private String yourselfAttractive;
    @SerializedName("finanicalPlanning")
    @Expose
    private String finanicalPlanning;
    @SerializedName("affordAble")
    @Expose
    private String affordAble;
    @SerializedName("partnerIncomeImportant")
    @Expose
    private String partnerIncomeImportant;
    @SerializedName("tvShows")
    @Expose
    private String tvShows;
    @SerializedName("watchingTelevision")
    @Expose
    private String watchingTelevision;
    @SerializedName("afraidTakeRisk")
    @Expose
    private String afraidTakeRisk;
    @SerializedName("jealousPerson")
    @Expose
    private String jealousPerson;
    @SerializedName("importantMonogamy")
    @Expose
    private String importantMonogamy;
    @SerializedName("careerPersonalRelation")
    @Expose
    private String careerPersonalRelation;
    /**
     * Keys such as cityOrVillage and catOrDog each hold a single String, so the chosen option is
     * carried in the text the server sends, not in a boolean or enum here.
     */
    @SerializedName("cityOrVillage")
    @Expose
    private String cityOrVillage;
    @SerializedName("playInstrumentWell")
    @Expose
    private String playInstrumentWell;
    @SerializedName("visitBarOrMovie")
    @Expose
    private String visitBarOrMovie;
    @SerializedName("timeToRelax")
    @Expose
    private String timeToRelax;
    @SerializedName("wakeEarlySleep")
    @Expose
    private String wakeEarlySleep;
    @SerializedName("catOrDog")
    @Expose
    private String catOrDog;
    @SerializedName("teamWorkAlone")
    @Expose
    private String teamWorkAlone;
    @SerializedName("talkOrText")
    @Expose
    private String talkOrText;
    @SerializedName("liveHouse")
    @Expose
    private String liveHouse;
    @SerializedName("operaOrBallet")
    @Expose
    private String operaOrBallet;
    /**
     * The accessor names mirror these keys as spelled, for example getCoffeOrTea() and
     * getRabelOrRule(), so searching for callers has to use that exact spelling.
     */
    @SerializedName("coffeOrTea")
    @Expose
    private String coffeOrTea;
    @SerializedName("earlyOrStayUpLate")
    @Expose
    private String earlyOrStayUpLate;
    @SerializedName("rabelOrRule")
    @Expose
    private String rabelOrRule;
    /**
     * Any getter here can return null. Comparing with "value".equals(getX()) avoids the
     * NullPointerException that getX().equals("value") throws when the key was missing.
     */
    @SerializedName("transsexualPerson")
    @Expose
    private String transsexualPerson;
    @SerializedName("socialMedia")
    @Expose
    private String socialMedia;
    @SerializedName("angryEasily")
    @Expose
    private String angryEasily;
    @SerializedName("moodChanges")
    @Expose
    private String moodChanges;
    @SerializedName("empathetic")
    @Expose
    private String empathetic;
    @SerializedName("bothersMe")
    @Expose
    private String bothersMe;
    @SerializedName("neatAndTidy")
    @Expose
    private String neatAndTidy;
    @SerializedName("newThings")
    @Expose
    private String newThings;
    @SerializedName("procrastinate")
    @Expose
    private String procrastinate;
    @SerializedName("enjoyNature")
    @Expose
    private String enjoyNature;
    @SerializedName("daydream")
    @Expose
    private String daydream;
    @SerializedName("feelingOthersImportant")
    @Expose
    private String feelingOthersImportant;
    /**
     * This key is all lowercase, unlike most keys here. Gson does no case folding, so the payload
     * must use exactly this form.
     */
    @SerializedName("isayiwilldo")
    @Expose
    private String isayiwilldo;
    @SerializedName("sarcastic")
    @Expose
    private String sarcastic;
    @SerializedName("senseOfHumor")
    @Expose
    private String senseOfHumor;
    @SerializedName("spontaneous")
    @Expose
    private String spontaneous;
    @SerializedName("adventerous")
    @Expose
    private String adventerous;
    @SerializedName("rulesOfFollow")
    @Expose
    private String rulesOfFollow;

    /**
     * Each getter returns the stored reference as is. A null can mean either that the key was
     * absent or that the JSON value was null, and Gson's default handling fills both cases the
     * same way.
     */
    public String getUmId() {
        return umId;
    }

    /**
     * The fields are plain and unsynchronized, so an instance changed through these setters on one
     * thread and read on another needs external synchronization or safe publication.
     */
    public void setUmId(String umId) {
        this.umId = umId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getChildren() {
        return children;
    }

    public void setChildren(String children) {
        this.children = children;
    }

    public String getEthnicity() {
        return ethnicity;
    }

    public void setEthnicity(String ethnicity) {
        this.ethnicity = ethnicity;
    }

    public String getSpirituality() {
        return spirituality;
    }

    public void setSpirituality(String spirituality) {
        this.spirituality = spirituality;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getHobbies() {
        return hobbies;
    }

    public void setHobbies(String hobbies) {
        this.hobbies = hobbies;
    }

    public String getStartFamily() {
        return startFamily;
    }

    public void setStartFamily(String startFamily) {
        this.startFamily = startFamily;
    }

    public String getSmoke() {
        return smoke;
    }

    public void setSmoke(String smoke) {
        this.smoke = smoke;
    }

    public String getDrink() {
        return drink;
    }

    public void setDrink(String drink) {
        this.drink = drink;
    }

    public String getOften() {
        return often;
    }

    public void setOften(String often) {
        this.often = often;
    }

    public String getLookingEthnicity() {
        return lookingEthnicity;
    }

    public void setLookingEthnicity(String lookingEthnicity) {
        this.lookingEthnicity = lookingEthnicity;
    }

    public String getLookingSpirituality() {
        return lookingSpirituality;
    }

    public void setLookingSpirituality(String lookingSpirituality) {
        this.lookingSpirituality = lookingSpirituality;
    }

    public String getLookingIncome() {
        return lookingIncome;
    }

    public void setLookingIncome(String lookingIncome) {
        this.lookingIncome = lookingIncome;
    }

    public String getPartnerEducation() {
        return partnerEducation;
    }

    public void setPartnerEducation(String partnerEducation) {
        this.partnerEducation = partnerEducation;
    }

    /**
     * Parsing needs a guard because Integer.parseInt(null) throws NumberFormatException. With
     * {"partnerAge": 30}, this getter returns "30" and parseInt gives 30; with no partnerAge key,
     * it returns null and must be checked first.
     */
    public String getPartnerAge() {
        return partnerAge;
    }

    public void setPartnerAge(String partnerAge) {
        this.partnerAge = partnerAge;
    }

    public String getPartnerHeight() {
        return partnerHeight;
    }

    public void setPartnerHeight(String partnerHeight) {
        this.partnerHeight = partnerHeight;
    }

    public String getPartnerBodyType() {
        return partnerBodyType;
    }

    public void setPartnerBodyType(String partnerBodyType) {
        this.partnerBodyType = partnerBodyType;
    }

    public String getPartnerphysiqueAttractive() {
        return partnerphysiqueAttractive;
    }

    public void setPartnerphysiqueAttractive(String partnerphysiqueAttractive) {
        this.partnerphysiqueAttractive = partnerphysiqueAttractive;
    }

    public String getMeetingNewPeople() {
        return meetingNewPeople;
    }

    public void setMeetingNewPeople(String meetingNewPeople) {
        this.meetingNewPeople = meetingNewPeople;
    }

    public String getOftenOwnThoughts() {
        return oftenOwnThoughts;
    }

    public void setOftenOwnThoughts(String oftenOwnThoughts) {
        this.oftenOwnThoughts = oftenOwnThoughts;
    }

    public String getUpsetOthers() {
        return upsetOthers;
    }

    public void setUpsetOthers(String upsetOthers) {
        this.upsetOthers = upsetOthers;
    }

    public String getRelationshipDecisions() {
        return relationshipDecisions;
    }

    public void setRelationshipDecisions(String relationshipDecisions) {
        this.relationshipDecisions = relationshipDecisions;
    }

    public String getSocialSituations() {
        return socialSituations;
    }

    public void setSocialSituations(String socialSituations) {
        this.socialSituations = socialSituations;
    }

    public String getOpenMinded() {
        return openMinded;
    }

    public void setOpenMinded(String openMinded) {
        this.openMinded = openMinded;
    }

    public String getFeelingsOfOthers() {
        return feelingsOfOthers;
    }

    public void setFeelingsOfOthers(String feelingsOfOthers) {
        this.feelingsOfOthers = feelingsOfOthers;
    }

    public String getSelfConfident() {
        return selfConfident;
    }

    public void setSelfConfident(String selfConfident) {
        this.selfConfident = selfConfident;
    }

    public String getYourselfUnique() {
        return yourselfUnique;
    }

    public void setYourselfUnique(String yourselfUnique) {
        this.yourselfUnique = yourselfUnique;
    }

    public String getComplimentsEasily() {
        return complimentsEasily;
    }

    public void setComplimentsEasily(String complimentsEasily) {
        this.complimentsEasily = complimentsEasily;
    }

    public String getYourselfAttractive() {
        return yourselfAttractive;
    }

    public void setYourselfAttractive(String yourselfAttractive) {
        this.yourselfAttractive = yourselfAttractive;
    }

    public String getFinanicalPlanning() {
        return finanicalPlanning;
    }

    public void setFinanicalPlanning(String finanicalPlanning) {
        this.finanicalPlanning = finanicalPlanning;
    }

    public String getAffordAble() {
        return affordAble;
    }

    public void setAffordAble(String affordAble) {
        this.affordAble = affordAble;
    }

    public String getPartnerIncomeImportant() {
        return partnerIncomeImportant;
    }

    public void setPartnerIncomeImportant(String partnerIncomeImportant) {
        this.partnerIncomeImportant = partnerIncomeImportant;
    }

    public String getTvShows() {
        return tvShows;
    }

    public void setTvShows(String tvShows) {
        this.tvShows = tvShows;
    }

    public String getWatchingTelevision() {
        return watchingTelevision;
    }

    public void setWatchingTelevision(String watchingTelevision) {
        this.watchingTelevision = watchingTelevision;
    }

    public String getAfraidTakeRisk() {
        return afraidTakeRisk;
    }

    public void setAfraidTakeRisk(String afraidTakeRisk) {
        this.afraidTakeRisk = afraidTakeRisk;
    }

    public String getJealousPerson() {
        return jealousPerson;
    }

    public void setJealousPerson(String jealousPerson) {
        this.jealousPerson = jealousPerson;
    }

    public String getImportantMonogamy() {
        return importantMonogamy;
    }

    public void setImportantMonogamy(String importantMonogamy) {
        this.importantMonogamy = importantMonogamy;
    }

    public String getCareerPersonalRelation() {
        return careerPersonalRelation;
    }

    public void setCareerPersonalRelation(String careerPersonalRelation) {
        this.careerPersonalRelation = careerPersonalRelation;
    }

    public String getCityOrVillage() {
        return cityOrVillage;
    }

    public void setCityOrVillage(String cityOrVillage) {
        this.cityOrVillage = cityOrVillage;
    }

    public String getPlayInstrumentWell() {
        return playInstrumentWell;
    }

    public void setPlayInstrumentWell(String playInstrumentWell) {
        this.playInstrumentWell = playInstrumentWell;
    }

    public String getVisitBarOrMovie() {
        return visitBarOrMovie;
    }

    public void setVisitBarOrMovie(String visitBarOrMovie) {
        this.visitBarOrMovie = visitBarOrMovie;
    }

    public String getTimeToRelax() {
        return timeToRelax;
    }

    public void setTimeToRelax(String timeToRelax) {
        this.timeToRelax = timeToRelax;
    }

    public String getWakeEarlySleep() {
        return wakeEarlySleep;
    }

    public void setWakeEarlySleep(String wakeEarlySleep) {
        this.wakeEarlySleep = wakeEarlySleep;
    }

    public String getCatOrDog() {
        return catOrDog;
    }

    public void setCatOrDog(String catOrDog) {
        this.catOrDog = catOrDog;
    }

    public String getTeamWorkAlone() {
        return teamWorkAlone;
    }

    public void setTeamWorkAlone(String teamWorkAlone) {
        this.teamWorkAlone = teamWorkAlone;
    }

    public String getTalkOrText() {
        return talkOrText;
    }

    public void setTalkOrText(String talkOrText) {
        this.talkOrText = talkOrText;
    }

    public String getLiveHouse() {
        return liveHouse;
    }

    public void setLiveHouse(String liveHouse) {
        this.liveHouse = liveHouse;
    }

    public String getOperaOrBallet() {
        return operaOrBallet;
    }

    public void setOperaOrBallet(String operaOrBallet) {
        this.operaOrBallet = operaOrBallet;
    }

    public String getCoffeOrTea() {
        return coffeOrTea;
    }

    public void setCoffeOrTea(String coffeOrTea) {
        this.coffeOrTea = coffeOrTea;
    }

    public String getEarlyOrStayUpLate() {
        return earlyOrStayUpLate;
    }

    public void setEarlyOrStayUpLate(String earlyOrStayUpLate) {
        this.earlyOrStayUpLate = earlyOrStayUpLate;
    }

    public String getRabelOrRule() {
        return rabelOrRule;
    }

    public void setRabelOrRule(String rabelOrRule) {
        this.rabelOrRule = rabelOrRule;
    }

    public String getTranssexualPerson() {
        return transsexualPerson;
    }

    public void setTranssexualPerson(String transsexualPerson) {
        this.transsexualPerson = transsexualPerson;
    }

    public String getSocialMedia() {
        return socialMedia;
    }

    public void setSocialMedia(String socialMedia) {
        this.socialMedia = socialMedia;
    }

    public String getAngryEasily() {
        return angryEasily;
    }

    public void setAngryEasily(String angryEasily) {
        this.angryEasily = angryEasily;
    }

    public String getMoodChanges() {
        return moodChanges;
    }

    public void setMoodChanges(String moodChanges) {
        this.moodChanges = moodChanges;
    }

    public String getEmpathetic() {
        return empathetic;
    }

    public void setEmpathetic(String empathetic) {
        this.empathetic = empathetic;
    }

    public String getBothersMe() {
        return bothersMe;
    }

    public void setBothersMe(String bothersMe) {
        this.bothersMe = bothersMe;
    }

    public String getNeatAndTidy() {
        return neatAndTidy;
    }

    public void setNeatAndTidy(String neatAndTidy) {
        this.neatAndTidy = neatAndTidy;
    }

    public String getNewThings() {
        return newThings;
    }

    public void setNewThings(String newThings) {
        this.newThings = newThings;
    }

    public String getProcrastinate() {
        return procrastinate;
    }

    public void setProcrastinate(String procrastinate) {
        this.procrastinate = procrastinate;
    }

    public String getEnjoyNature() {
        return enjoyNature;
    }

    public void setEnjoyNature(String enjoyNature) {
        this.enjoyNature = enjoyNature;
    }

    public String getDaydream() {
        return daydream;
    }

    public void setDaydream(String daydream) {
        this.daydream = daydream;
    }

    public String getFeelingOthersImportant() {
        return feelingOthersImportant;
    }

    public void setFeelingOthersImportant(String feelingOthersImportant) {
        this.feelingOthersImportant = feelingOthersImportant;
    }

    /**
     * The getter name keeps the field's lowercase stem, so callers use getIsayiwilldo(); a
     * differently cased call does not compile, and nothing maps it at runtime.
     */
    public String getIsayiwilldo() {
        return isayiwilldo;
    }

    public void setIsayiwilldo(String isayiwilldo) {
        this.isayiwilldo = isayiwilldo;
    }

    public String getSarcastic() {
        return sarcastic;
    }

    public void setSarcastic(String sarcastic) {
        this.sarcastic = sarcastic;
    }

    public String getSenseOfHumor() {
        return senseOfHumor;
    }

    public void setSenseOfHumor(String senseOfHumor) {
        this.senseOfHumor = senseOfHumor;
    }

    public String getSpontaneous() {
        return spontaneous;
    }

    public void setSpontaneous(String spontaneous) {
        this.spontaneous = spontaneous;
    }

    public String getAdventerous() {
        return adventerous;
    }

    public void setAdventerous(String adventerous) {
        this.adventerous = adventerous;
    }

    public String getRulesOfFollow() {
        return rulesOfFollow;
    }

    /**
     * This setter replaces the answer with no check, and setting null clears it. A default Gson
     * then drops the key from its toJson output, and writing it as an explicit null needs
     * serializeNulls on the builder.
     */
    public void setRulesOfFollow(String rulesOfFollow) {
        this.rulesOfFollow = rulesOfFollow;
    }
}
