/*
 * Collects one user id and seventy-two further values, each a plain String that starts empty, in a
 * mutable Serializable object that callers fill through the setters and read back through the
 * getters. Every getter returns only its own field and every setter overwrites only its own field,
 * so fields can be set in any order and any subset may stay empty. No method checks, trims or
 * converts a value, and no field carries a serialization annotation, unlike the Gson-mapped models
 * in the same package.
 */
package com.etebarian.meowbottomnavigaion.model.preferences;

import java.io.Serializable;

/**
 * Implementing Serializable without a serialVersionUID lets the runtime derive one from the class
 * structure, so adding, removing or renaming any field changes it and stops earlier serialized
 * instances from being read back; every field is a String, which is itself Serializable, so no
 * custom serialization code is needed.
 */
public class PrefUploadReqModel implements Serializable {

    /**
     * Held as text like every other field, so the id is stored and returned as given with no
     * numeric conversion.
     */
    private String user_id="";

    /**
     * Each field from here to rulesOfFollow starts as "", so a fresh instance reports every value
     * as an empty string rather than null, and callers cannot tell a field that was never set from
     * one explicitly set to "".
     */
    private String height = "";
    private String bodyType = "";
    private String children = "";
    private String ethnicity = "";
    private String spirituality = "";
    private String education = "";
    private String job = "";
    private String income = "";
    private String hobbies = "";
    private String startFamily = "";
    private String smoke = "";
    private String drink = "";
    private String often = "";
    private String lookingEthnicity = "";
    private String lookingSpirituality = "";
    private String lookingIncome = "";
    private String partnerEducation = "";
    private String partnerAge = "";
    private String partnerHeight = "";
    private String partnerBodyType = "";
    private String partnerphysiqueAttractive = "";
    private String meetingNewPeople = "";
    private String oftenOwnThoughts = "";
    private String upsetOthers = "";
    private String relationshipDecisions = "";
    private String socialSituations = "";
    private String openMinded = "";
    private String feelingsOfOthers = "";
    private String selfConfident = "";
    private String yourselfUnique = "";
    private String complimentsEasily = "";
    private String yourselfAttractive = "";
    private String finanicalPlanning = "";
    private String affordAble = "";
    private String partnerIncomeImportant = "";
    private String tvShows = "";
    private String watchingTelevision = "";
    private String afraidTakeRisk = "";
    private String jealousPerson = "";
    private String importantMonogamy = "";
    private String careerPersonalRelation = "";
    private String cityOrVillage = "";
    private String playInstrumentWell = "";
    private String visitBarOrMovie = "";
    private String timeToRelax = "";
    private String wakeEarlySleep = "";
    private String catOrDog = "";
    private String teamWorkAlone = "";
    private String talkOrText = "";
    private String liveHouse = "";
    private String operaOrBallet = "";
    private String coffeOrTea = "";
    private String earlyOrStayUpLate = "";
    private String rabelOrRule = "";
    private String transsexualPerson = "";
    private String socialMedia = "";
    private String angryEasily = "";
    private String moodChanges = "";
    private String empathetic = "";
    private String bothersMe = "";
    private String neatAndTidy = "";
    private String newThings = "";
    private String procrastinate = "";
    private String enjoyNature = "";
    private String daydream = "";
    private String feelingOthersImportant = "";
    private String isayiwilldo = "";
    private String sarcastic = "";
    private String senseOfHumor = "";
    private String spontaneous = "";
    private String adventerous = "";
    private String rulesOfFollow = "";

    /**
     * Returns "" until setUser_id runs, because the field is initialized empty rather than left
     * null.
     */
    public String getUser_id() {
        return user_id;
    }

    /**
     * Overwrites the id with whatever is passed, including null or "", and touches no other field.
     */
    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * The stored text comes back unchanged; nothing parses it, so "170" stays the string "170" and
     * any numeric comparison is left to the caller.
     */
    public String getHeight() {
        return height;
    }

    /**
     * Like every setter in this class, this only assigns its one field; passing null replaces the
     * "" default, after which getHeight returns null instead of an empty string.
     */
    public void setHeight(String height) {
        this.height = height;
    }

    public String getBodyType() {
        return bodyType;
    }

    public void setBodyType(String bodyType) {
        this.bodyType = bodyType;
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

    /**
     * Getter and setter names follow the field names letter for letter, so
     * getPartnerphysiqueAttractive and setPartnerphysiqueAttractive are the only way to reach
     * partnerphysiqueAttractive.
     */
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

    /**
     * Values are not limited to a fixed set: any string, including one with spaces or commas, is
     * kept as is.
     */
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

    /**
     * No two fields are linked, so setting timeToRelax leaves wakeEarlySleep and every other field
     * exactly as they were.
     */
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
     * Returns the same String reference that was last stored; since String is immutable, the
     * caller cannot alter this object through the returned value.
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

    /**
     * The class ends without equals, hashCode or toString overrides, so two instances holding
     * identical values compare unequal under equals and print as the default Object string.
     */
    public String getRulesOfFollow() {
        return rulesOfFollow;
    }

    /**
     * Adding another value means adding a field, a getter and a setter by hand; no method in this
     * class loops over the fields, so nothing else in it needs changing.
     */
    public void setRulesOfFollow(String rulesOfFollow) {
        this.rulesOfFollow = rulesOfFollow;
    }
}
