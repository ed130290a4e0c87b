package in.welsavio.edwiselystudent;

import com.github.tomakehurst.wiremock.http.Request;
import com.github.tomakehurst.wiremock.http.ResponseDefinition;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The part of the backend stand-in's store (ProfileStore) that keeps the classroom's saves: comments, survey and test
 * submissions, and the live test's and survey's answers, from which their results are computed, in memory, and serves
 * them back on the app's next reads. ProfileStore.reset() takes it back to the data files.
 */
final class ClassroomStore {
    /** The comments' posts and reads: the type of the item commented on and the field that names it. */
    private static final Map<String, String[]> COMMENTS = Map.of("commentMaterial", new String[]{"Material", "material_id"},
            "getMaterialComments", new String[]{"Material", "materials_id"}, "commentNotification", new String[]{"Notification", "notification_id"},
            "getNotificationComments", new String[]{"Notification", "notifications_id"}, "commentSurvey", new String[]{"Feedback", "survey_id"},
            "getSurveyComments", new String[]{"Feedback", "survey_id"});
    /** The endpoints whose saves and reads are the token's student's own. */
    private static final Set<String> STUDENTS_OWN = Set.of("getAllList", "submitSurvey", "testSubmitted", "submitLiveQuestion",
            "submitLiveSurveyQuestion", "getLiveTestResults", "getLiveSurveyResults");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final Path files;
    /** The comments by the items' types and ids ("Material" -> "31" -> the comments, oldest first). */
    private JsonObject comments;
    /** The surveys and tests submitted, each as its student's id and its own ("1001 12"). */
    private final Set<String> submitted = new HashSet<>();
    /** The live answers' fields, by the student's id, the test's or survey's id and the question's id ("1001 test 71 711"). */
    private final Map<String, JsonObject> answers = new HashMap<>();

    ClassroomStore(Path files) {
        this.files = files;
    }

    void reset() {
        comments = ProfileStore.read(files, "college-comments.json");
        submitted.clear();
        answers.clear();
    }

    /** The reply to the endpoint's request, computed from what is kept, or null where this part doesn't serve it. */
    ResponseDefinition transform(String endpoint, Request request, ResponseDefinition response) {
        String[] item = COMMENTS.get(endpoint);
        if (item != null) {
            JsonArray kept = comments(item[0], ProfileStore.field(request, item[1]));
            if (endpoint.startsWith("get")) {
                return ProfileStore.reply(response, "data", kept);
            }
            JsonObject student = new JsonObject();
            student.add("user_name", ProfileStore.student(files, request).get("name"));
            student.addProperty("profile_pic", "");
            JsonObject comment = new JsonObject();
            comment.addProperty("comment", ProfileStore.field(request, "comment"));
            comment.addProperty("created_at", LocalDateTime.now().format(TIME));
            comment.add("student", student);
            kept.add(comment);
            return response;
        }
        if (endpoint.equals("commentsCount")) {
            JsonObject counts = new JsonObject();
            for (String type : new String[]{"Notification", "Material", "Feedback"}) {
                JsonArray items = new JsonArray();
                for (String id : ProfileStore.field(request, type.toLowerCase(Locale.ROOT) + "_id").trim().split(",")) {
                    JsonObject count = new JsonObject();
                    count.addProperty("id", id);
                    count.addProperty("comment_count", String.valueOf(comments(type, id).size()));
                    items.add(count);
                }
                counts.add(type, items);
            }
            return ProfileStore.reply(response, "commentsCount", counts);
        }
        if (!STUDENTS_OWN.contains(endpoint)) {
            return null;
        }
        String student = ProfileStore.student(files, request).get("user_id").getAsString();
        if (endpoint.equals("getAllList")) {
            JsonObject list = ProfileStore.read(files, "college-list.json");
            for (JsonElement element : list.getAsJsonArray("college_notifications")) {
                JsonObject listed = element.getAsJsonObject();
                String id = listed.get("id").getAsString();
                if (comments.has(listed.get("type").getAsString())) {
                    listed.addProperty("comments_count", String.valueOf(comments(listed.get("type").getAsString(), id).size()));
                }
                if (submitted.contains(student + " " + id)) {
                    listed.addProperty("submitted", "1");
                }
            }
            return ProfileStore.whole(response, list);
        }
        if (endpoint.equals("submitSurvey") || endpoint.equals("testSubmitted")) {
            submitted.add(student + " " + ProfileStore.field(request, endpoint.equals("submitSurvey") ? "survey_id" : "id"));
            return response;
        }
        if (endpoint.equals("submitLiveQuestion") || endpoint.equals("submitLiveSurveyQuestion")) {
            JsonObject answer = new JsonObject();
            for (String field : new String[]{"answer", "option_id", "answer_text"}) {
                answer.addProperty(field, ProfileStore.field(request, field));
            }
            String assessment = endpoint.equals("submitLiveQuestion") ? "test " + ProfileStore.field(request, "test_id")
                    : "survey " + ProfileStore.field(request, "survey_id");
            answers.put(student + " " + assessment + " " + ProfileStore.field(request, "question_id"), answer);
            return response;
        }
        if (endpoint.equals("getLiveTestResults")) {
            return ProfileStore.reply(response, "data", testResults(student, ProfileStore.field(request, "test_id")));
        }
        if (endpoint.equals("getLiveSurveyResults")) {
            return ProfileStore.reply(response, "data", surveyResults(student, ProfileStore.field(request, "survey_id")));
        }
        return null;
    }

    /** The comments kept on the item (an empty list where it has none yet). */
    private JsonArray comments(String type, String id) {
        JsonObject items = comments.getAsJsonObject(type);
        if (!items.has(id)) {
            items.add(id, new JsonArray());
        }
        return items.getAsJsonArray(id);
    }

    /** The student's live answer to the question, or null where none came. */
    private JsonObject answer(String student, String assessment, JsonObject question) {
        return answers.get(student + " " + assessment + " " + question.get("id").getAsString());
    }

    /**
     * The live test of __files/live-test-ID.json with the student's results: each question's option selected (0 where
     * none was) judged against its is_answer option, and the counts and percentage of the whole.
     */
    private JsonObject testResults(String student, String test) {
        JsonObject results = ProfileStore.read(files, "live-test-" + test + ".json");
        JsonArray questions = results.getAsJsonArray("questions");
        int right = 0;
        int unattempted = 0;
        for (JsonElement element : questions) {
            JsonObject question = element.getAsJsonObject();
            JsonObject answer = answer(student, "test " + test, question);
            String selected = answer == null ? "0" : answer.get("answer").getAsString();
            String outcome = "Unattempted!";
            for (JsonElement option : question.getAsJsonArray("options")) {
                if (option.getAsJsonObject().get("id").getAsString().equals(selected)) {
                    outcome = option.getAsJsonObject().get("is_answer").getAsInt() == 1 ? "Correct answer!" : "Wrong answer!";
                }
            }
            right += outcome.equals("Correct answer!") ? 1 : 0;
            unattempted += outcome.equals("Unattempted!") ? 1 : 0;
            question.addProperty("option_selected", Integer.parseInt(selected));
            question.addProperty("student_answer", outcome);
        }
        JsonObject analytics = new JsonObject();
        analytics.addProperty("total_questions", questions.size());
        analytics.addProperty("unattempted_questions", unattempted);
        analytics.addProperty("right_answered", right);
        analytics.addProperty("percentage_scored", String.valueOf(Math.round(100f * right / questions.size())));
        JsonArray studentAnalytics = new JsonArray();
        studentAnalytics.add(analytics);
        results.add("student_analytics", studentAnalytics);
        return results;
    }

    /** The live survey of __files/live-survey-ID.json with the student's answers: the option chosen, or the text sent. */
    private JsonObject surveyResults(String student, String survey) {
        JsonObject results = ProfileStore.read(files, "live-survey-" + survey + ".json");
        for (JsonElement element : results.getAsJsonArray("questions")) {
            JsonObject question = element.getAsJsonObject();
            JsonObject answer = answer(student, "survey " + survey, question);
            if (answer == null) {
                continue;
            }
            if (question.has("options")) {
                for (JsonElement option : question.getAsJsonArray("options")) {
                    JsonElement id = option.getAsJsonObject().get("id");
                    option.getAsJsonObject().addProperty("user_option", id.getAsString().equals(answer.get("option_id").getAsString()) ? id.getAsInt() : 0);
                }
            }
            question.add("user_submitted_answer", answer.get("answer_text"));
        }
        return results;
    }
}
