/*
 * Holds one feed item (a notification, material, test, video, poll or similar) as a mutable bean
 * with paired getters and setters. fromJSONObject fills the core fields from a JSON object, and
 * getJSONObject writes a subset of them into a new JSON object. The many other fields are filled
 * only through their own setters: poll state, evaluation times, result percentages, the nested
 * questionnaire list and the college account. itemType picks the kind from the ITEM_ constants,
 * and getStringType turns that kind into a separate code string. findPojoInList looks an item up
 * by id in a list.
 */
package in.welsavio.edwiselystudent.pojos;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotificationPOJO {
    private String id;
    private String title;
    /**
     * Body text. It is reached through getContent and setContent, and fromJSONObject reads it from
     * the "content" key.
     */
    private String description;
    /**
     * The raw JSON array read in fromJSONObject. The same array object is put into getJSONObject's
     * output, so changing one changes the other.
     */
    private JSONArray attachmentURL;
    private String actionQuestion;
    private String remarks;
    private String senderName;
    /**
     * fromJSONObject fills this from the "sender_role" key.
     */
    private String senderDept;
    private String senderCollege;
    private String senderImage;
    /**
     * Creation time string, reached through getTimestamp and setTimestamp and read from the
     * "timestamp" key.
     */
    private String created_at;
    private String qId,thumb_url;
    private int priority;
    private int actionRequired;
    /**
     * A single int read from the "action_choices" key. It is separate from the actionChoices list
     * below, which fromJSONObject never touches.
     */
    private int actionChoice;
    private int deliveryStatus;
    private String comment_counts, isAnonymousComment;
    /**
     * Starts as an empty list, so its getter returns null only after setActionChoices(null). The
     * getter hands out this same list, so a caller's changes alter this object.
     */
    private ArrayList<String> actionChoices = new ArrayList<>();
    /**
     * One of the ITEM_ constants. fromJSONObject sets ITEM_NOTIFICATION when the JSON has no
     * "item_type" key.
     */
    private int itemType;
    private String type;
    /**
     * A whole JSON object kept as given, set and read only through its own accessors.
     */
    private JSONObject fullJSJsonObject;
    /**
     * timelimit is a separate field from time_limit below, with its own accessors. setTimelimit
     * writes timelimit even though its parameter is named time_limit.
     */
    private String timelimit, results_release_time, startTime;
    private int evaluation_started;
    private String evaluation_started_time;
    private String evaluation_end_time;
    /**
     * file_url and the fileUrl field after it are two independent values with separate accessors;
     * setting one leaves the other unchanged.
     */
    private String file_url,time_limit;
    private String fileUrl;
    private CollegeDetailsPojo College_account;
    /**
     * Starts empty rather than null; it is replaced only by setQuesListPojos.
     */
    private List<QuesListPojo> quesListPojos = new ArrayList<>();
    private String voted;
    /**
     * The setter normalizes disablePoll so that it always contains a space-separated time part.
     */
    private String pollingEndDate,disablePoll;
    private String submitted;
    /**
     * Boxed Integer, so it stays null until set. fromJSONObject fills it from "file_counts", but
     * getJSONObject does not write it back.
     */
    private Integer fileCounts;
    /**
     * Result statistics kept as strings. No parsing or range checks happen here, and only their
     * setters fill them.
     */
    private String percentageUnanswered,percentagVeryGood,percentageGood,percentageAverage,percentageBelowAverage,understandingLevel,numberAnswered,percentile,percentageScored,rank;

    /**
     * Item kinds 1 to 9. These numbers differ from the codes getStringType returns; ITEM_FEEDBACK
     * (3), for example, maps to "1".
     */
    public static final int ITEM_NOTIFICATION = 1;
    public static final int ITEM_MATERIAL = 2;
    public static final int ITEM_FEEDBACK = 3;
    public static final int ITEM_TEST = 4;
    public static final int ITEM_VIDEO = 5;
    public static final int ITEM_SUBJECTIVE = 6;
    public static final int ITEM_CODING = 7;
    public static final int ITEM_ASSESSMENTS = 8;
    public static final int ITEM_SURVEY = 9;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return description;
    }

    public void setContent(String content) {
        this.description = content;
    }

    public JSONArray getAttachmentURL() {
        return attachmentURL;
    }

    public void setAttachmentURL(JSONArray attachmentURL) {
        this.attachmentURL = attachmentURL;
    }

    public String getActionQuestion() {
        return actionQuestion;
    }

    public void setActionQuestion(String actionQuestion) {
        this.actionQuestion = actionQuestion;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getSenderDept() {
        return senderDept;
    }

    public void setSenderDept(String senderDept) {
        this.senderDept = senderDept;
    }

    public String getSenderCollege() {
        return senderCollege;
    }

    public void setSenderCollege(String senderCollege) {
        this.senderCollege = senderCollege;
    }

    public String getSenderImage() {
        return senderImage;
    }

    public void setSenderImage(String senderImage) {
        this.senderImage = senderImage;
    }

    public String getTimestamp() {
        return created_at;
    }

    public void setTimestamp(String timestamp) {
        this.created_at = timestamp;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getActionRequired() {
        return actionRequired;
    }

    public void setActionRequired(int actionRequired) {
        this.actionRequired = actionRequired;
    }

    public int getActionChoice() {
        return actionChoice;
    }

    public void setActionChoice(int actionChoice) {
        this.actionChoice = actionChoice;
    }

    public int getDeliveryStatus() {
        return deliveryStatus;
    }

    public void setDeliveryStatus(int deliveryStatus) {
        this.deliveryStatus = deliveryStatus;
    }

    public ArrayList<String> getActionChoices() {
        return actionChoices;
    }

    public void setActionChoices(ArrayList<String> actionChoices) {
        this.actionChoices = actionChoices;
    }



    /**
     * Returns the first element whose id equals the given id, or null. The loop compares element
     * ids to the argument, so a null id argument matches nothing.
     */
    public static NotificationPOJO findPojoInList(ArrayList<NotificationPOJO> list, String id){
        try{
            for(int i=0; i<list.size();i++){
                if(list.get(i).getId().equals(id)){
                    return list.get(i);
                }
            }

        }catch (Exception e){
            // Any exception ends the scan here, for example a null list or an element whose
            // getId() is null. The method then falls through to return null even if a later
            // element would have matched.
            e.printStackTrace();
        }
        // Null means either that no element matched or that the scan was cut short by an
        // exception.
        return null;
    }

    public String getCommentCount() {
        return comment_counts;
    }

    public void setCommentCount(String comment_count) {
        this.comment_counts = comment_count;
    }

    public String getIsAnonymousComment() {
        return isAnonymousComment;
    }

    public void setIsAnonymousComment(String isAnonymousComment) {
        this.isAnonymousComment = isAnonymousComment;
    }

    public JSONObject getFullJSJsonObject() {
        return fullJSJsonObject;
    }

    public void setFullJSJsonObject(JSONObject fullJSJsonObject) {
        this.fullJSJsonObject = fullJSJsonObject;
    }

    public String getTimelimit() {
        return timelimit;
    }

    public void setTimelimit(String time_limit) {
        this.timelimit = time_limit;
    }

    public String getResults_release_time() {
        return results_release_time;
    }

    public void setResults_release_time(String results_release_time) {
        this.results_release_time = results_release_time;
    }

    public int getEvaluation_started() {
        return evaluation_started;
    }

    public void setEvaluation_started(int evaluation_started) {
        this.evaluation_started = evaluation_started;
    }

    public String getEvaluation_started_time() {
        return evaluation_started_time;
    }

    public void setEvaluation_started_time(String evaluation_started_time) {
        this.evaluation_started_time = evaluation_started_time;
    }

    public String getEvaluation_end_time() {
        return evaluation_end_time;
    }

    public void setEvaluation_end_time(String evaluation_end_time) {
        this.evaluation_end_time = evaluation_end_time;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getFile_url() {
        return file_url;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    public String getTime_limit() {
        return time_limit;
    }

    public void setTime_limit(String time_limit) {
        this.time_limit = time_limit;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public CollegeDetailsPojo getCollege_account() {
        return College_account;
    }

    public void setCollege_account(CollegeDetailsPojo college_account) {
        College_account = college_account;
    }

    public List<QuesListPojo> getQuesListPojos() {
        return quesListPojos;
    }

    public void setQuesListPojos(List<QuesListPojo> quesListPojos) {
        this.quesListPojos = quesListPojos;
    }

    public String getVoted() {
        return voted;
    }

    public void setVoted(String voted) {
        this.voted = voted;
    }

    public String getPollingEndDate() {
        return pollingEndDate;
    }

    public void setPollingEndDate(String pollingEndDate) {
        this.pollingEndDate = pollingEndDate;
    }

    public String getDisablePoll() {
        return disablePoll;
    }

    public void setDisablePoll(String disablePoll) {
        // A value with no space, such as a bare date, gets " 00:00:00" appended; a value that
        // already contains a space is stored as is. A null argument throws NullPointerException at
        // contains.
        if(disablePoll.contains(" ")){
            this.disablePoll = disablePoll;
        }else {
            this.disablePoll = disablePoll + " 00:00:00";
        }
    }

    public String getThumb_url() {
        return thumb_url;
    }

    public void setThumb_url(String thumb_url) {
        this.thumb_url = thumb_url;
    }

    public String getSubmitted() {
        return submitted;
    }

    public void setSubmitted(String submitted) {
        this.submitted = submitted;
    }

    public Integer getFileCounts() {
        return fileCounts;
    }

    public void setFileCounts(Integer file_counts) {
        this.fileCounts = file_counts;
    }
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Translates itemType into a string code that does not always equal the constant's own number.
     */
    public String getStringType(){

        // Trace: ITEM_MATERIAL (2) gives "2", ITEM_FEEDBACK (3) gives "1", and ITEM_VIDEO (5)
        // gives "5". ITEM_NOTIFICATION (1) and ITEM_TEST (4) share "0", while ITEM_SUBJECTIVE,
        // ITEM_CODING and ITEM_ASSESSMENTS keep their own numbers.
        switch (itemType){
            case ITEM_MATERIAL:
                return "2";
            case ITEM_FEEDBACK:
                return "1";
            case ITEM_VIDEO:
                return "5";
            case ITEM_NOTIFICATION:
            case ITEM_TEST:
                return "0";
            case ITEM_SUBJECTIVE:
                return "6";
            case ITEM_CODING:
                return "7";
            case ITEM_ASSESSMENTS:
                return "8";
                // ITEM_SURVEY (9) and any unlisted value, including the default 0 of an unset
                // itemType, also give "0".
                default:return "0";
        }
    }

    public String getActionChoiceString() {
        return actionChoiceString;
    }

    public void setActionChoiceString(String actionChoiceString) {
        this.actionChoiceString = actionChoiceString;
    }

    /**
     * Neither fromJSONObject nor getJSONObject reads or writes this field; only its setter fills
     * it.
     */
    private String actionChoiceString;
    /**
     * Fills fields from a JSON object, one key after another, in the order shown.
     */
    public void fromJSONObject(JSONObject notification){
        try{
            // org.json's getString, getInt and getJSONArray throw when a key is missing or has the
            // wrong type. The first failure skips every later line, so if "remarks" is missing, id
            // through actionQuestion are set and the rest keep their old values.
            setId(notification.getString("id"));
            setTitle(notification.getString("title"));
            setContent(notification.getString("content"));
            setAttachmentURL(notification.getJSONArray("attachmentURL"));
            setActionQuestion(notification.getString("actionQuestion"));
            setRemarks(notification.getString("remarks"));
            setSenderName(notification.getString("sender_name"));
            setSenderDept(notification.getString("sender_role"));
            setSenderCollege(notification.getString("sender_college"));
            setSenderImage(notification.getString("sender_image"));
            setTimestamp(notification.getString("timestamp"));
            setPriority(notification.getInt("priority"));
            setActionRequired(notification.getInt("action_required"));
            setActionChoice(notification.getInt("action_choices"));
            setDeliveryStatus(notification.getInt("delivery_status"));
            // getInt can be stored directly here because it auto-boxes into the Integer field.
            setFileCounts(notification.getInt("file_counts"));

            // The has check lets a missing "item_type" fall back to ITEM_NOTIFICATION without
            // throwing. This line runs only when every key above was parsed.
            setItemType(notification.has("item_type") ? notification.getInt("item_type"): ITEM_NOTIFICATION);

        }catch (Exception e){
            // The exception is only printed, so the caller gets no signal that the object may be
            // partly filled.
            e.printStackTrace();
        }
    }

    /**
     * Builds a new JSON object from the current fields on each call.
     */
    public JSONObject getJSONObject(){
        try {

            JSONObject notificationObject = new JSONObject();
            // Some keys differ from those fromJSONObject reads: senderName, senderDept,
            // senderCollege, senderImage, actionRequired, actionChoice and deliveryStatus are
            // camelCase here. In org.json, putting a null value removes the key, so unset String
            // fields are simply absent from the output.
            notificationObject.put("id", getId());
            notificationObject.put("title", getTitle());
            notificationObject.put("content", getContent());
            notificationObject.put("attachmentURL", getAttachmentURL());
            notificationObject.put("actionQuestion", getActionQuestion());
            notificationObject.put("remarks", getRemarks());
            notificationObject.put("senderName", getSenderName());
            notificationObject.put("senderDept", getSenderDept());
            notificationObject.put("senderCollege", getSenderCollege());
            notificationObject.put("senderImage", getSenderImage());
            notificationObject.put("timestamp", getTimestamp());
            notificationObject.put("priority", getPriority());
            notificationObject.put("actionRequired", getActionRequired());
            notificationObject.put("actionChoice", getActionChoice());
            notificationObject.put("deliveryStatus", getDeliveryStatus());
            // item_type keeps the same key that fromJSONObject reads; fileCounts and all the other
            // fields are not written.
            notificationObject.put("item_type", getItemType());

            return notificationObject;
        }catch (Exception e){
            // Returns null instead of a partial object when any put fails, so callers must check
            // for null.
            e.printStackTrace();
            return null;
        }

    }

    public String getqId() {
        return qId;
    }

    public void setqId(String qId) {
        this.qId = qId;
    }

    public String getPercentageUnanswered() {
        return percentageUnanswered;
    }

    public void setPercentageUnanswered(String percentageUnanswered) {
        this.percentageUnanswered = percentageUnanswered;
    }

    public String getPercentagVeryGood() {
        return percentagVeryGood;
    }

    public void setPercentagVeryGood(String percentagVeryGood) {
        this.percentagVeryGood = percentagVeryGood;
    }

    public String getPercentageGood() {
        return percentageGood;
    }

    public void setPercentageGood(String percentageGood) {
        this.percentageGood = percentageGood;
    }

    public String getPercentageAverage() {
        return percentageAverage;
    }

    public void setPercentageAverage(String percentageAverage) {
        this.percentageAverage = percentageAverage;
    }

    public String getPercentageBelowAverage() {
        return percentageBelowAverage;
    }

    public void setPercentageBelowAverage(String percentageBelowAverage) {
        this.percentageBelowAverage = percentageBelowAverage;
    }

    public String getUnderstandingLevel() {
        return understandingLevel;
    }

    public void setUnderstandingLevel(String understandingLevel) {
        this.understandingLevel = understandingLevel;
    }

    public String getNumberAnswered() {
        return numberAnswered;
    }

    public void setNumberAnswered(String numberAnswered) {
        this.numberAnswered = numberAnswered;
    }

    public String getPercentile() {
        return percentile;
    }

    public void setPercentile(String percentile) {
        this.percentile = percentile;
    }

    public String getPercentageScored() {
        return percentageScored;
    }

    public void setPercentageScored(String percentageScored) {
        this.percentageScored = percentageScored;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }
}
