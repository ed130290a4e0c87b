/*
 * Gson fills one object from the dashboard reply, mapping each JSON key to a list or a nested
 * object, and Semester nests a subject list under each semester. The getters hand back the same
 * list instances Gson created, so a change made through a returned list shows in later reads. A
 * key missing from the reply leaves its field null, so callers must check before iterating.
 */
package in.welsavio.edwiselystudent.pojos;

import com.google.gson.annotations.SerializedName;

import in.welsavio.edwiselystudent.pojos.gson.Subject;

import java.util.List;

/**
 * Reply of the dashboard request: pending tests, subjects by semester, recommended decks, the ids of
 * the bookmarked decks, and the topic and question of the day.
 */
public class DashboardList {

    @SerializedName("tests")
    private List<Test> tests;

    @SerializedName("semesters")
    private List<Semester> semesters;

    @SerializedName("recommended_decks")
    private List<RecommendedDeck> recommendedDecks;

    /**
     * Holds integer deck ids only; no deck objects are kept in this list.
     */
    @SerializedName("bookmarked_decks")
    private List<Integer> bookmarkedDecks;

    @SerializedName("topic_of_the_day")
    private TopicOfTheDay topicOfTheDay;

    @SerializedName("question_of_the_day")
    private QuestionOfTheDay questionOfTheDay;

    public List<Test> getTests() {
        return tests;
    }

    public void setTests(List<Test> tests) {
        this.tests = tests;
    }

    public List<Semester> getSemesters() {
        return semesters;
    }

    public void setSemesters(List<Semester> semesters) {
        this.semesters = semesters;
    }

    public List<RecommendedDeck> getRecommendedDecks() {
        return recommendedDecks;
    }

    public void setRecommendedDecks(List<RecommendedDeck> recommendedDecks) {
        this.recommendedDecks = recommendedDecks;
    }

    public List<Integer> getBookmarkedDecks() {
        return bookmarkedDecks;
    }

    public void setBookmarkedDecks(List<Integer> bookmarkedDecks) {
        this.bookmarkedDecks = bookmarkedDecks;
    }

    public TopicOfTheDay getTopicOfTheDay() {
        return topicOfTheDay;
    }

    public void setTopicOfTheDay(TopicOfTheDay topicOfTheDay) {
        this.topicOfTheDay = topicOfTheDay;
    }

    public QuestionOfTheDay getQuestionOfTheDay() {
        return questionOfTheDay;
    }

    public void setQuestionOfTheDay(QuestionOfTheDay questionOfTheDay) {
        this.questionOfTheDay = questionOfTheDay;
    }

    /**
     * Static nested, so Gson can create it on its own; semester_id arrives as a string, not a
     * number, and stays as text.
     */
    public static class Semester {

        @SerializedName("semester_id")
        private String semesterId;

        /**
         * Each entry is the gson.Subject type, not a type from this package.
         */
        @SerializedName("subjects")
        private List<Subject> subjects;

        public String getSemesterId() {
            return semesterId;
        }

        public void setSemesterId(String semesterId) {
            this.semesterId = semesterId;
        }

        public List<Subject> getSubjects() {
            return subjects;
        }

        public void setSubjects(List<Subject> subjects) {
            this.subjects = subjects;
        }
    }
}
