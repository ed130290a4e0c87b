/*
 * Holds one study-plan topic as Gson binds it from JSON. Each annotated field takes the value of
 * the key named in its @SerializedName, and the getters and setters only read or replace those
 * fields. Content kinds such as learning, tips, tests and pqp each have an int field and a "marked
 * completed" int, and four of them also pair a peers count with a list of SPUserItem. No method
 * computes, checks or links one field to another, so whatever the JSON or a setter supplies is
 * stored unchanged.
 */
package in.welsavio.edwiselystudent.pojos.studyplan;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SPTopic {
    @SerializedName("code")
    private String code;

    /**
     * The has_* values are plain ints, not booleans, so callers must compare them themselves. A
     * key missing from the JSON leaves the field at 0, the same as an explicit 0.
     */
    @SerializedName("has_decks")
    private int hasDecks;

    @SerializedName("has_docs")
    private int hasDocs;

    /**
     * Each peers_*_data list is stored apart from its matching peers_*_count, so nothing here
     * keeps the count equal to the list size. A missing key leaves the list null rather than
     * empty.
     */
    @SerializedName("peers_test_data")
    private List<SPUserItem> peersTestData;

    @SerializedName("has_pqp")
    private int hasPqp;

    @SerializedName("has_learning")
    private int hasLearning;

    @SerializedName("peers_tips_data")
    private List<SPUserItem> peersTipsData;

    @SerializedName("peers_pqp_count")
    private int peersPqpCount;

    @SerializedName("test_marked_completed")
    private int testMarkedCompleted;

    @SerializedName("has_videos")
    private int hasVideos;

    /**
     * The JSON key is the exact string "weighatge". Renaming the Java field is harmless because
     * the annotation fixes the key, but changing the annotation string stops this field from being
     * filled.
     */
    @SerializedName("weighatge")
    private int weighatge;

    @SerializedName("has_test")
    private int hasTest;

    @SerializedName("name")
    private String name;

    @SerializedName("peers_learning_data")
    private List<SPUserItem> peersLearningData;

    @SerializedName("peers_test_count")
    private int peersTestCount;

    @SerializedName("tips_marked_completed")
    private int tipsMarkedCompleted;

    @SerializedName("peers_pqp_data")
    private List<SPUserItem> peersPqpData;

    @SerializedName("type")
    private String type;

    @SerializedName("peers_tips_count")
    private int peersTipsCount;

    @SerializedName("has_tips")
    private int hasTips;

    /**
     * A missing "id" key gives 0, which this class cannot tell apart from a real id of 0.
     */
    @SerializedName("id")
    private int id;

    @SerializedName("pqp_marked_completed")
    private int pqpMarkedCompleted;

    /**
     * The percentage is taken as sent: no method derives it from the *_marked_completed fields or
     * limits it to 0..100, so setPercentageCompleted(150) stores 150.
     */
    @SerializedName("percentage_completed")
    private int percentageCompleted;

    @SerializedName("peers_learning_count")
    private int peersLearningCount;

    @SerializedName("learning_marked_completed")
    private int learningMarkedCompleted;

    /**
     * The reminder is kept as the raw string, with no parsing or format check here.
     */
    @SerializedName("scheduled_reminder")
    private String scheduledReminder;

    private List<SPUserItem> userItems;

    public void setPeersLearningCount(int peersLearningCount) {
        this.peersLearningCount = peersLearningCount;
    }

    public int getPeersLearningCount() {
        return peersLearningCount;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setPeersTipsCount(int peersTipsCount) {
        this.peersTipsCount = peersTipsCount;
    }

    public int getPeersTipsCount() {
        return peersTipsCount;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setLearningMarkedCompleted(int learningMarkedCompleted) {
        this.learningMarkedCompleted = learningMarkedCompleted;
    }

    public int getLearningMarkedCompleted() {
        return learningMarkedCompleted;
    }

    public void setHasTips(int hasTips) {
        this.hasTips = hasTips;
    }

    public int getHasTips() {
        return hasTips;
    }

    public void setPercentageCompleted(int percentageCompleted) {
        this.percentageCompleted = percentageCompleted;
    }

    public int getPercentageCompleted() {
        return percentageCompleted;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setPqpMarkedCompleted(int pqpMarkedCompleted) {
        this.pqpMarkedCompleted = pqpMarkedCompleted;
    }

    public int getPqpMarkedCompleted() {
        return pqpMarkedCompleted;
    }

    public void setHasDecks(int hasDecks) {
        this.hasDecks = hasDecks;
    }

    public int getHasDecks() {
        return hasDecks;
    }

    public void setHasDocs(int hasDocs) {
        this.hasDocs = hasDocs;
    }

    public int getHasDocs() {
        return hasDocs;
    }

    /**
     * Setters keep the caller's list without copying it, so later changes the caller makes to that
     * list show through this object.
     */
    public void setPeersTestData(List<SPUserItem> peersTestData) {
        this.peersTestData = peersTestData;
    }

    /**
     * List getters return the stored reference itself, so adding to or clearing the returned list
     * changes this topic's state.
     */
    public List<SPUserItem> getPeersTestData() {
        return peersTestData;
    }

    public void setHasPqp(int hasPqp) {
        this.hasPqp = hasPqp;
    }

    public int getHasPqp() {
        return hasPqp;
    }

    public void setHasLearning(int hasLearning) {
        this.hasLearning = hasLearning;
    }

    public int getHasLearning() {
        return hasLearning;
    }

    public void setPeersTipsData(List<SPUserItem> peersTipsData) {
        this.peersTipsData = peersTipsData;
    }

    public List<SPUserItem> getPeersTipsData() {
        return peersTipsData;
    }

    public void setScheduledReminder(String scheduledReminder) {
        this.scheduledReminder = scheduledReminder;
    }

    public String getScheduledReminder() {
        return scheduledReminder;
    }

    public void setPeersPqpCount(int peersPqpCount) {
        this.peersPqpCount = peersPqpCount;
    }

    public int getPeersPqpCount() {
        return peersPqpCount;
    }

    public void setTestMarkedCompleted(int testMarkedCompleted) {
        this.testMarkedCompleted = testMarkedCompleted;
    }

    public int getTestMarkedCompleted() {
        return testMarkedCompleted;
    }

    public void setHasVideos(int hasVideos) {
        this.hasVideos = hasVideos;
    }

    public int getHasVideos() {
        return hasVideos;
    }

    public void setWeighatge(int weighatge) {
        this.weighatge = weighatge;
    }

    public int getWeighatge() {
        return weighatge;
    }

    public void setHasTest(int hasTest) {
        this.hasTest = hasTest;
    }

    public int getHasTest() {
        return hasTest;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPeersLearningData(List<SPUserItem> peersLearningData) {
        this.peersLearningData = peersLearningData;
    }

    public List<SPUserItem> getPeersLearningData() {
        return peersLearningData;
    }

    public void setPeersTestCount(int peersTestCount) {
        this.peersTestCount = peersTestCount;
    }

    public int getPeersTestCount() {
        return peersTestCount;
    }

    public void setTipsMarkedCompleted(int tipsMarkedCompleted) {
        this.tipsMarkedCompleted = tipsMarkedCompleted;
    }

    public int getTipsMarkedCompleted() {
        return tipsMarkedCompleted;
    }

    public void setPeersPqpData(List<SPUserItem> peersPqpData) {
        this.peersPqpData = peersPqpData;
    }

    public List<SPUserItem> getPeersPqpData() {
        return peersPqpData;
    }

    public List<SPUserItem> getUserItems() {
        return userItems;
    }

    public void setUserItems(List<SPUserItem> userItems) {
        this.userItems = userItems;
    }
}
