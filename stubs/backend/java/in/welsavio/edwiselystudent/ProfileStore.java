package in.welsavio.edwiselystudent;

import com.github.tomakehurst.wiremock.client.ResponseDefinitionBuilder;
import com.github.tomakehurst.wiremock.extension.ResponseDefinitionTransformerV2;
import com.github.tomakehurst.wiremock.http.FormParameter;
import com.github.tomakehurst.wiremock.http.QueryParameter;
import com.github.tomakehurst.wiremock.http.Request;
import com.github.tomakehurst.wiremock.http.ResponseDefinition;
import com.github.tomakehurst.wiremock.stubbing.ServeEvent;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The backend stand-in's store (part of the stand-in, not of the app): what the app saves, kept in memory and served back
 * by its next reads. This class keeps the profile's saves: the name, gender, e-mail and phone, the summary, the
 * education, experience, certificates and projects that the app adds, changes or removes (a project's team is found
 * among the classmates by the ids sent), the skills and languages (named from the lists of all of
 * them by the ids sent), the career interest (named from the interests' names and categories), the picture and the
 * video resume (the uploaded file, served at /media/ under its name), and the passwords that the login sets (its reply
 * carries the name kept);
 * ClassroomStore keeps the classroom's saves and LearningStore the learning marks, reminders, bookmarks and peer
 * marks. The mappings that name "profile-store" go through it; Backend.start() takes it back to the data files.
 */
final class ProfileStore implements ResponseDefinitionTransformerV2 {
    /** The form fields of a save, by the keys of the lists' items. */
    private static final Map<String, String> FIELDS = Map.ofEntries(Map.entry("title", "title"), Map.entry("experience_type", "type"),
            Map.entry("company", "company"), Map.entry("location", "location"), Map.entry("from_date", "from_year"), Map.entry("to", "to_year"),
            Map.entry("is_current", "is_current"), Map.entry("description", "description"), Map.entry("institute", "institute"),
            Map.entry("degree", "degree"), Map.entry("field", "field"), Map.entry("grade", "grade"));
    /** The lists' fetches, by the lists' keys in the profile. */
    private static final Map<String, String> LISTS = Map.of("listAddedExperience", "experience", "listAddedCertificate", "certificate",
            "listProject", "project", "listAddedEducation", "education", "listAddedSkills", "skills", "listAddedLanguages", "languages");
    /** The student's own fields that updateProfile, updateEmail and otpVerify send, by their keys in the profile. */
    private static final Map<String, String> PERSONAL = Map.of("name", "name", "gender", "gender", "email", "email", "mobile", "mobile_number");
    /** The profile's fields that getUserInfo gives. */
    private static final String[] USER_INFO = {"name", "roll_number", "email", "profile_pic", "gender", "mobile_number"};
    /** A language's levels, as the app sends them and the profile keeps them. */
    private static final String[] LEVELS = {"read", "write", "speaking", "listening"};

    private final Path files;
    private final ClassroomStore classroom;
    private final LearningStore learning;
    private JsonObject profile;
    private JsonArray classmates;
    private JsonObject passwords;
    /** The uploaded files, by their paths. */
    private final Map<String, ResponseDefinition> media = new HashMap<>();

    ProfileStore(Path files) {
        this.files = files;
        classroom = new ClassroomStore(files);
        learning = new LearningStore(files);
    }

    synchronized void reset() {
        profile = read("profile-21CS001.json");
        classmates = read("classmates.json").getAsJsonArray("data");
        passwords = read("passwords.json");
        media.clear();
        classroom.reset();
        learning.reset();
    }

    /** The data file's JSON object. */
    static JsonObject read(Path files, String name) {
        try {
            return JsonParser.parseString(Files.readString(files.resolve(name))).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The student whose token the request carries ("Bearer token-21CS001"): the data of __files/user-21CS001.json. */
    static JsonObject student(Path files, Request request) {
        return read(files, "user-" + tokensRollNumber(request) + ".json").getAsJsonObject("data");
    }

    /** The roll number of the student whose token the request carries: "21CS001" of "Bearer token-21CS001". */
    private static String tokensRollNumber(Request request) {
        return request.getHeader("Authorization").replaceFirst(".*-", "");
    }

    private JsonObject read(String name) {
        return read(files, name);
    }

    @Override
    public String getName() {
        return "profile-store";
    }

    @Override
    public boolean applyGlobally() {
        return false;
    }

    @Override
    public synchronized ResponseDefinition transform(ServeEvent event) {
        Request request = event.getRequest();
        ResponseDefinition response = event.getResponseDefinition();
        String endpoint = request.getUrl().replaceFirst("\\?.*", "");
        endpoint = endpoint.substring(endpoint.lastIndexOf('/') + 1);
        ResponseDefinition kept = classroom.transform(endpoint, request, response);
        if (kept == null) {
            kept = learning.transform(endpoint, request, response);
        }
        if (kept != null) {
            return kept;
        }
        if (request.getUrl().startsWith("/media/")) {
            return media.getOrDefault(request.getUrl(), response);
        }
        if (endpoint.equals("getUserPasswordDetails")) {
            return reply(response, "has_password", new JsonPrimitive(passwords.has(rollNumber(request)) ? 1 : 0));
        }
        if (endpoint.equals("updatePassword")) {
            passwords.addProperty(tokensRollNumber(request), field(request, "password"));
            return response;
        }
        JsonObject student = profile.getAsJsonObject("student_profile");
        if (endpoint.equals("getUserDetails")) {
            // The login's reply, with the name kept for the student whose profile this is. An OTP's mapping has
            // matched the roll number and the OTP already; a password is checked against those kept.
            JsonElement password = passwords.get(rollNumber(request));
            String otp = field(request, "otp");
            if ((otp == null || otp.isEmpty()) && (password == null || !password.getAsString().equals(field(request, "password")))) {
                return response;
            }
            JsonObject user = read("user-" + rollNumber(request) + ".json");
            if (student.get("roll_number").getAsString().equals(rollNumber(request))) {
                user.getAsJsonObject("data").add("name", student.get("name"));
            }
            return whole(response, user);
        }
        if (endpoint.equals("getProfile")) {
            return whole(response, profile);
        }
        if (endpoint.equals("getSummary")) {
            JsonObject summary = new JsonObject();
            summary.add("summary", student.get("summary"));
            return reply(response, "student_summary", summary);
        }
        if (LISTS.containsKey(endpoint)) {
            return reply(response, "data", student.get(LISTS.get(endpoint)));
        }
        if (endpoint.equals("getUserInfo")) {
            JsonObject info = new JsonObject();
            for (String key : USER_INFO) {
                info.add(key, student.get(key));
            }
            return reply(response, "user_info", info);
        }
        if (endpoint.equals("getVideoResume")) {
            return reply(response, "data", student.get("video_resume"));
        }
        if (endpoint.equals("getStudentSplash")) {
            return reply(response, "splash", student.get("splash"));
        }
        if (endpoint.equals("getSplashName")) {
            JsonArray names = new JsonArray();
            for (JsonElement name : read("splash-names.json").getAsJsonArray("splash_name")) {
                if (name.getAsJsonObject().get("category_id").getAsString().equals(field(request, "category_id"))) {
                    names.add(name);
                }
            }
            return reply(response, "splash_name", names);
        }
        if (endpoint.equals("updateSummary")) {
            student.addProperty("summary", field(request, "summary"));
            return response;
        }
        if (endpoint.equals("updateProfile") || endpoint.equals("updateEmail") || endpoint.equals("otpVerify")) {
            for (Map.Entry<String, String> field : PERSONAL.entrySet()) {
                String value = field(request, field.getKey());
                if (value != null) {
                    student.addProperty(field.getValue(), value);
                }
            }
            return response;
        }
        if (endpoint.equals("updateProfilePic")) {
            student.addProperty("profile_pic", keep(request, "profile_pic"));
            return response;
        }
        if (endpoint.endsWith("VideoResume")) {
            JsonObject video = new JsonObject();
            if (endpoint.equals("addVideoResume")) {
                video.addProperty("resume_video", keep(request, "resume_video"));
                video.addProperty("video_thumb", "");
            }
            student.add("video_resume", video);
            return response;
        }
        if (endpoint.equals("submitSplash") || endpoint.equals("updateStudentSplash")) {
            JsonObject splash = student.getAsJsonObject("splash");
            splash.addProperty("customName", field(request, "custom_name"));
            interest(splash, field(request, "splash_name_id"), "splash-names.json", "splashName", "splashNameId");
            interest(splash, field(request, "core_name_id"), "splash-core-names.json", "coreName", "coreId");
            return response;
        }
        if (endpoint.endsWith("StudentSkills")) {
            JsonArray skills = student.getAsJsonArray("skills");
            if (endpoint.startsWith("remove")) {
                skills.remove(item(skills, "id", field(request, "skills")));
                return response;
            }
            // [{"9": "Advanced"}, ...] by the skills' ids in listAllSkills; an added one may carry its "name" as well.
            for (JsonElement rated : JsonParser.parseString(field(request, "skills")).getAsJsonArray()) {
                for (Map.Entry<String, JsonElement> level : rated.getAsJsonObject().entrySet()) {
                    if (level.getKey().equals("name")) {
                        continue;
                    }
                    JsonObject skill = item(skills, "master_id", level.getKey());
                    if (skill == null) {
                        skill = new JsonObject();
                        skill.addProperty("id", nextId(skills));
                        skill.addProperty("master_id", Integer.parseInt(level.getKey()));
                        skill.add("name", item(read("all-skills.json").getAsJsonArray("data"), "id", level.getKey()).get("name"));
                        skills.add(skill);
                    }
                    skill.add("level", level.getValue());
                }
            }
            return response;
        }
        if (endpoint.endsWith("StudentLanguage")) {
            JsonArray languages = student.getAsJsonArray("languages");
            if (endpoint.startsWith("remove")) {
                languages.remove(item(languages, "id", field(request, "languages")));
                return response;
            }
            JsonObject language;
            if (endpoint.startsWith("add")) {
                language = new JsonObject();
                language.addProperty("id", nextId(languages));
                language.addProperty("masterId", Integer.parseInt(field(request, "language_id")));
                language.add("name", item(read("all-languages.json").getAsJsonArray("data"), "id", field(request, "language_id")).get("name"));
                languages.add(language);
            } else {
                language = item(languages, "id", field(request, "language_id"));
            }
            for (String level : LEVELS) {
                language.addProperty(level, Integer.parseInt(field(request, level)));
            }
            return response;
        }
        // addCertificate, updateExperience, deleteProject and the like.
        String section = endpoint.replaceFirst("^(add|update|delete)", "").toLowerCase(Locale.ROOT);
        JsonArray items = student.getAsJsonArray(section);
        JsonObject item;
        if (endpoint.startsWith("add")) {
            item = new JsonObject();
            item.addProperty("id", nextId(items));
            item.add(section.equals("project") ? "team" : "files", new JsonArray());
            items.add(item);
        } else {
            item = item(items, "id", field(request, section + "_id"));
            if (endpoint.startsWith("delete")) {
                items.remove(item);
                return response;
            }
        }
        for (Map.Entry<String, String> field : FIELDS.entrySet()) {
            String value = field(request, field.getKey());
            if (value != null) {
                item.addProperty(field.getValue(), value);
            }
        }
        String team = field(request, "team");
        if (team != null) {
            item.add("team", team(team));
        }
        return response;
    }

    /** The id after the highest of the items' (1 for none). */
    private static int nextId(JsonArray items) {
        int id = 1;
        for (JsonElement other : items) {
            id = Math.max(id, other.getAsJsonObject().get("id").getAsInt() + 1);
        }
        return id;
    }

    /** The first of the items whose key has that value, or null. */
    private static JsonObject item(JsonArray items, String key, String value) {
        for (JsonElement item : items) {
            if (item.getAsJsonObject().get(key).getAsString().equals(value)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    /** The roll number that the request asks about, as the data files name it ("21CS001"). */
    private static String rollNumber(Request request) {
        return field(request, "roll_number").toUpperCase(Locale.ROOT);
    }

    /** Keeps the file of the request's part, served at /media/ under the file's name; its URL. */
    private String keep(Request request, String name) {
        Request.Part part = request.getPart(name);
        String path = "/media/" + part.getHeader("Content-Disposition").firstValue().replaceFirst(".*filename=\"([^\"]*)\".*", "$1");
        media.put(path, new ResponseDefinitionBuilder().withStatus(200).withHeader("Content-Type", part.getHeader("Content-Type").firstValue())
                .withBody(part.getBody().asBytes()).build());
        return request.getAbsoluteUrl().replace(request.getUrl(), path);
    }

    /**
     * Sets the interest's name of one kind (an interest or a core engineering one) from the id sent, or none, and with a
     * name the category that it belongs to.
     */
    private void interest(JsonObject splash, String id, String names, String nameKey, String idKey) {
        JsonObject name = item(read(names).getAsJsonArray("splash_name"), "id", id);
        splash.addProperty(nameKey, name == null ? "" : name.get("name").getAsString());
        splash.addProperty(idKey, name == null ? 0 : name.get("id").getAsInt());
        if (name != null) {
            JsonObject category = item(read("splash-categories.json").getAsJsonArray("categories"), "id", name.get("category_id").getAsString());
            splash.add("categoryName", category.get("name"));
            splash.add("categoryId", category.get("id"));
            splash.add("description", category.get("description"));
        }
    }

    /** The request's form field (multipart or url-encoded) or query parameter of that name, or null. */
    static String field(Request request, String name) {
        if (request.isMultipart()) {
            Request.Part part = request.getPart(name);
            return part == null ? null : part.getBody().asString();
        }
        FormParameter form = request.formParameter(name);
        if (form.isPresent()) {
            return form.firstValue();
        }
        QueryParameter query = request.queryParameter(name);
        return query.isPresent() ? query.firstValue() : null;
    }

    /** The classmates that a team's text ("[1002, 1003]", by ids) names, as the projects list them. */
    private JsonArray team(String picked) {
        JsonArray team = new JsonArray();
        for (String member : picked.replaceAll("[\\[\\] ]", "").split(",")) {
            for (JsonElement element : classmates) {
                JsonObject classmate = element.getAsJsonObject();
                if (member.equals(classmate.get("id").getAsString())) {
                    JsonObject teamMember = new JsonObject();
                    teamMember.add("id", classmate.get("id"));
                    teamMember.add("name", classmate.get("name"));
                    teamMember.add("rollNumber", classmate.get("roll_number"));
                    teamMember.addProperty("profilePic", "");
                    team.add(teamMember);
                }
            }
        }
        return team;
    }

    /** The mapping's reply with the whole body given. */
    static ResponseDefinition whole(ResponseDefinition response, JsonObject body) {
        return ResponseDefinitionBuilder.like(response).withBodyFile(null).withBody(body.toString()).build();
    }

    /** The mapping's reply with the stored value under the key. */
    static ResponseDefinition reply(ResponseDefinition response, String key, JsonElement value) {
        JsonObject body = JsonParser.parseString(response.getReponseBody().asString()).getAsJsonObject();
        body.add(key, value);
        return ResponseDefinitionBuilder.like(response).withBody(body.toString()).build();
    }
}
