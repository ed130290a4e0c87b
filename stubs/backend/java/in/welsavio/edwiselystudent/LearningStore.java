package in.welsavio.edwiselystudent;

import com.github.tomakehurst.wiremock.http.Request;
import com.github.tomakehurst.wiremock.http.ResponseDefinition;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * The part of the backend stand-in's store (ProfileStore) that keeps the learning marks, study-plan reminders, bookmarks
 * and peer marks, in memory, and serves them back on the app's next reads. ProfileStore.reset() takes it back to the
 * data files.
 * <p>
 * The items that can be bookmarked are those of the data files: the bookmarks of a subject (bookmarks-41.json), the
 * documents and decks of its units (unit-content-101.json, the units from subject-tree-41.json), of its topics
 * (topic-DS-2-3.json) and of the searches (searched-DS-2-3-video.json), and the dashboard's question and topic of the
 * day. An item's subject is the one of its unit, of its topic's code (the code's first part, "DS", as the subject
 * trees use it) or of its subject's name. What these files mark bookmarked, and the dashboard's bookmarked decks, are
 * bookmarked at the start.
 */
final class LearningStore {
    /** The bookmarks' sections, by the type that addBookmark and deleteBookmark send. */
    private static final Map<String, String> SECTIONS = Map.of("questionoftheday", "question_of_the_day", "topicoftheday", "topic_of_the_day",
            "decks", "decks", "learning_content", "learning_content", "question", "questions");
    /** The fields that the bookmarks list of an item, by its type; the first is its id. */
    private static final Map<String, String[]> FIELDS = Map.of(
            "questionoftheday", new String[]{"id", "name", "question_type", "options", "answer", "solution"},
            "topicoftheday", new String[]{"code", "title", "description", "readmore_type", "readmore_deck_code", "readmore_url"},
            "decks", new String[]{"id", "name"},
            "learning_content", new String[]{"material_id", "title", "file_url", "type"},
            "question", new String[]{"id", "name"});
    /** The reads of one section of the bookmarks, by their endpoints. */
    private static final Map<String, String> SECTION_READS = Map.of("getQuestionOfTheDayBookmarkedData", "question_of_the_day",
            "getTopicofTheDayBookmarkedData", "topic_of_the_day", "getDecksBookmarkedData", "decks", "getBookmarkedLearningContent", "learning_content");

    private final Path files;
    private JsonObject examPath;
    private JsonObject evaluations;
    /** The study plans, by their units' ids. */
    private final Map<String, JsonObject> studyPlans = new HashMap<>();
    /** Every item that can be bookmarked, by its key ("decks:701"), as the bookmarks list it. */
    private final Map<String, JsonObject> items = new HashMap<>();
    /** The subjects' ids of the items, by their keys. */
    private final Map<String, String> subjects = new HashMap<>();
    /** The decks' keys by the MD5 of their code and name, which the topic screen sends as a deck's id. */
    private final Map<String, String> deckHashes = new HashMap<>();
    /** The keys of what is bookmarked, in the order bookmarked. */
    private final Set<String> bookmarked = new LinkedHashSet<>();

    LearningStore(Path files) {
        this.files = files;
    }

    void reset() {
        examPath = read("end-exam-path.json");
        evaluations = read("evaluate-now.json");
        studyPlans.clear();
        items.clear();
        subjects.clear();
        deckHashes.clear();
        bookmarked.clear();
        Map<String, String> subjectsByName = new HashMap<>();
        Map<String, String> subjectsByCode = new HashMap<>();
        for (JsonElement element : read("subjects.json").getAsJsonArray("semesters").get(0).getAsJsonObject().getAsJsonArray("subjects")) {
            String subject = element.getAsJsonObject().get("id").getAsString();
            subjectsByName.put(element.getAsJsonObject().get("name").getAsString(), subject);
            if (Files.exists(files.resolve("bookmarks-" + subject + ".json"))) {
                JsonObject bookmarks = read("bookmarks-" + subject + ".json").getAsJsonObject("data");
                for (Map.Entry<String, String> section : SECTIONS.entrySet()) {
                    for (JsonElement item : bookmarks.getAsJsonArray(section.getValue())) {
                        add(section.getKey(), item.getAsJsonObject(), subject, true);
                    }
                }
            }
            for (JsonElement unit : read("subject-tree-" + subject + ".json").getAsJsonObject("subject_tree").getAsJsonArray("is_parent_of")) {
                String unitId = unit.getAsJsonObject().get("unit_id").getAsString();
                for (JsonElement topic : unit.getAsJsonObject().getAsJsonArray("is_parent_of")) {
                    subjectsByCode.put(prefix(topic.getAsJsonObject().get("code").getAsString()), subject);
                }
                if (Files.exists(files.resolve("study-plan-" + unitId + ".json"))) {
                    studyPlans.put(unitId, read("study-plan-" + unitId + ".json"));
                }
                JsonObject content = read("unit-content-" + unitId + ".json");
                addAll("learning_content", content.getAsJsonArray("content"), subject);
                addAll("decks", content.getAsJsonArray("decks"), subject);
            }
        }
        for (Path file : files("topic-*.json")) {
            JsonObject topic = read(file.getFileName().toString());
            String subject = subjectsByCode.get(prefix(topic.getAsJsonObject("data").get("code").getAsString()));
            for (JsonElement element : topic.getAsJsonObject("data").getAsJsonArray("has_content")) {
                JsonObject content = element.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.add("material_id", content.get("id"));
                item.add("title", content.get("title"));
                item.add("file_url", content.get("name"));
                item.add("type", content.get("contenttype"));
                add("learning_content", item, subject, false);
            }
            addAll("decks", topic.getAsJsonArray("decks"), subject);
        }
        for (Path file : files("searched-*.json")) {
            String name = file.getFileName().toString();
            addAll("learning_content", read(name).getAsJsonArray("data"), subjectsByCode.get(prefix(name.substring("searched-".length()))));
        }
        JsonObject dashboard = read("dashboard.json");
        for (String type : new String[]{"topicoftheday", "questionoftheday"}) {
            JsonObject item = dashboard.getAsJsonObject(SECTIONS.get(type));
            add(type, item, subjectsByName.get(item.get("subject_name").getAsString()), item.get("is_bookmarked").getAsInt() == 1);
        }
        for (JsonElement deck : dashboard.getAsJsonArray("bookmarked_decks")) {
            bookmarked.add("decks:" + deck.getAsString());
        }
    }

    /** The reply to the endpoint's request, computed from what is kept, or null where this part doesn't serve it. */
    ResponseDefinition transform(String endpoint, Request request, ResponseDefinition response) {
        switch (endpoint) {
            case "getEndExamLearningPath":
                return ProfileStore.whole(response, examPath);
            case "updateEndExamLearningPath":
                for (JsonElement item : examPath.getAsJsonArray("data")) {
                    if (item.getAsJsonObject().has("code") && item.getAsJsonObject().get("code").getAsString().equals(field(request, "topic_code"))) {
                        item.getAsJsonObject().addProperty("marked_completed", Integer.parseInt(field(request, "marked_completed")));
                    }
                }
                return response;
            case "getUnitStudyPlan":
                return ProfileStore.whole(response, studyPlans.get(field(request, "unit_id")));
            case "markOrUnmarkTopicCategory":
            case "setTopicReminder":
                for (JsonObject plan : studyPlans.values()) {
                    for (JsonElement topic : plan.getAsJsonArray("data")) {
                        if (topic.getAsJsonObject().get("code").getAsString().equals(field(request, "topic_code"))) {
                            if (endpoint.equals("setTopicReminder")) {
                                topic.getAsJsonObject().addProperty("scheduled_reminder", field(request, "reminder_time"));
                            } else {
                                topic.getAsJsonObject().addProperty(field(request, "category_type") + "_marked_completed",
                                        Integer.parseInt(field(request, "marked_completed")));
                            }
                        }
                    }
                }
                return response;
            case "studentEvaluateNow":
                return ProfileStore.whole(response, evaluations);
            case "subjectiveStudentQuestionEvaluate":
                // questionnaire_question_id carries the submission's id (EvaluateResultsPresenter).
                for (JsonElement answer : evaluations.getAsJsonArray("data")) {
                    JsonObject submission = answer.getAsJsonObject();
                    if (submission.get("submission_id").getAsString().equals(field(request, "questionnaire_question_id"))
                            && submission.get("question_id").getAsString().equals(field(request, "question_id"))) {
                        submission.addProperty("assigned_marks", Integer.parseInt(field(request, "marks")));
                    }
                }
                return response;
            case "addBookmark":
                bookmarked.add(key(request));
                return response;
            case "deleteBookmark":
                bookmarked.remove(key(request));
                return response;
            case "getBookmarkedContent":
                return ProfileStore.reply(response, "data", bookmarks(field(request, "subject_id")));
            case "getUnitContent":
                JsonObject content = read(response.getBodyFileName());
                flag(content.getAsJsonArray("content"), "learning_content", "bookmarked");
                flag(content.getAsJsonArray("decks"), "decks", "bookmarked");
                return ProfileStore.whole(response, content);
            case "getSearchedTopicContent":
                JsonObject searched = read("searched-" + field(request, "code") + "-" + field(request, "type") + ".json");
                flag(searched.getAsJsonArray("data"), "learning_content", "bookmarked");
                return ProfileStore.whole(response, searched);
            case "getDashboardData":
                JsonObject dashboard = read(response.getBodyFileName());
                flag(dashboard.getAsJsonObject("topic_of_the_day"), "topicoftheday", "is_bookmarked");
                flag(dashboard.getAsJsonObject("question_of_the_day"), "questionoftheday", "is_bookmarked");
                JsonArray decks = new JsonArray();
                for (String key : bookmarked) {
                    if (key.matches("decks:\\d+")) {
                        decks.add(Integer.parseInt(key.substring("decks:".length())));
                    }
                }
                dashboard.add("bookmarked_decks", decks);
                return ProfileStore.whole(response, dashboard);
            default:
                if (SECTION_READS.containsKey(endpoint)) {
                    return ProfileStore.reply(response, "data", bookmarks(field(request, "subject_id")).get(SECTION_READS.get(endpoint)));
                }
                return null;
        }
    }

    /** The bookmarks of the subject, by section, in the order bookmarked. */
    private JsonObject bookmarks(String subject) {
        JsonObject data = new JsonObject();
        for (String section : SECTIONS.values()) {
            data.add(section, new JsonArray());
        }
        for (String key : bookmarked) {
            if (items.containsKey(key) && subject.equals(subjects.get(key))) {
                data.getAsJsonArray(SECTIONS.get(key.substring(0, key.indexOf(':')))).add(items.get(key));
            }
        }
        return data;
    }

    /** The key of the item that a bookmark's request names by its type and id (a deck also by its hash). */
    private String key(Request request) {
        String id = field(request, "id");
        String type = field(request, "type");
        return type.equals("decks") && deckHashes.containsKey(id) ? deckHashes.get(id) : type + ":" + id;
    }

    /** Sets each item's flag to 1 where the item is bookmarked and to 0 where it isn't. */
    private void flag(JsonArray list, String type, String flag) {
        for (JsonElement item : list) {
            flag(item.getAsJsonObject(), type, flag);
        }
    }

    private void flag(JsonObject item, String type, String flag) {
        item.addProperty(flag, bookmarked.contains(type + ":" + item.get(FIELDS.get(type)[0]).getAsString()) ? 1 : 0);
    }

    /** The items of a data file's list, bookmarked at the start where their "bookmarked" flag is 1. */
    private void addAll(String type, JsonArray list, String subject) {
        for (JsonElement item : list) {
            add(type, item.getAsJsonObject(), subject, item.getAsJsonObject().has("bookmarked") && item.getAsJsonObject().get("bookmarked").getAsInt() == 1);
        }
    }

    private void add(String type, JsonObject source, String subject, boolean isBookmarked) {
        JsonObject item = new JsonObject();
        for (String field : FIELDS.get(type)) {
            item.add(field, source.get(field));
        }
        String key = type + ":" + source.get(FIELDS.get(type)[0]).getAsString();
        items.putIfAbsent(key, item);
        subjects.putIfAbsent(key, subject);
        if (type.equals("decks") && source.has("code")) {
            deckHashes.put(md5(source.get("code").getAsString() + source.get("name").getAsString()), key);
        }
        if (isBookmarked) {
            bookmarked.add(key);
        }
    }

    /** The first part of a topic's code: "DS" of "DS-2-3". */
    private static String prefix(String code) {
        return code.substring(0, code.indexOf('-'));
    }

    /** The MD5 of the text as 32 lower-case hex digits, as the app's Common_Functions.MD5 gives it. */
    private static String md5(String text) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String field(Request request, String name) {
        return ProfileStore.field(request, name);
    }

    private JsonObject read(String name) {
        return ProfileStore.read(files, name);
    }

    /** The data files whose names match the pattern. */
    private Iterable<Path> files(String pattern) {
        try (DirectoryStream<Path> found = Files.newDirectoryStream(files, pattern)) {
            Set<Path> paths = new TreeSet<>();
            found.forEach(paths::add);
            return paths;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
