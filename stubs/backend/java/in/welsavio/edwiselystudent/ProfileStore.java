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

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import java.util.Map;

/**
 * The backend stand-in's store (part of the stand-in, not of the app): what the app saves, kept in memory and served back
 * by its next reads. This class keeps the profile's saves: the summary, and the experience, certificates and projects
 * that the app adds, changes or removes (a project's team is found among the classmates by the ids or roll numbers
 * sent); ClassroomStore keeps the classroom's saves and LearningStore the learning marks, reminders, bookmarks and peer
 * marks. The mappings that name "profile-store" go through it; Backend.start() takes it back to the data files.
 */
final class ProfileStore implements ResponseDefinitionTransformerV2 {
    /** The form fields of a save, by the keys of the lists' items. */
    private static final Map<String, String> FIELDS = Map.of("title", "title", "experience_type", "type", "company", "company",
            "location", "location", "from_date", "from_year", "to", "to_year", "is_current", "is_current", "description", "description");
    /** The lists' fetches, by the lists' keys in the profile. */
    private static final Map<String, String> LISTS = Map.of("listAddedExperience", "experience", "listAddedCertificate", "certificate",
            "listProject", "project");

    private final Path files;
    private final ClassroomStore classroom;
    private final LearningStore learning;
    private JsonObject profile;
    private JsonArray classmates;

    ProfileStore(Path files) {
        this.files = files;
        classroom = new ClassroomStore(files);
        learning = new LearningStore(files);
    }

    synchronized void reset() {
        profile = read("profile-21CS001.json");
        classmates = read("classmates.json").getAsJsonArray("data");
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
        String rollNumber = request.getHeader("Authorization").replaceFirst(".*-", "");
        return read(files, "user-" + rollNumber + ".json").getAsJsonObject("data");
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
        JsonObject student = profile.getAsJsonObject("student_profile");
        if (endpoint.equals("getProfile")) {
            return ResponseDefinitionBuilder.like(response).withBodyFile(null).withBody(profile.toString()).build();
        }
        if (endpoint.equals("getSummary")) {
            JsonObject summary = new JsonObject();
            summary.add("summary", student.get("summary"));
            return reply(response, "student_summary", summary);
        }
        if (LISTS.containsKey(endpoint)) {
            return reply(response, "data", student.get(LISTS.get(endpoint)));
        }
        if (endpoint.equals("updateSummary")) {
            student.addProperty("summary", field(request, "summary"));
            return response;
        }
        // addCertificate, updateExperience, deleteProject and the like.
        String section = endpoint.replaceFirst("^(add|update|delete)", "").toLowerCase(Locale.ROOT);
        JsonArray items = student.getAsJsonArray(section);
        JsonObject item = null;
        if (endpoint.startsWith("add")) {
            int id = 1;
            for (JsonElement other : items) {
                id = Math.max(id, other.getAsJsonObject().get("id").getAsInt() + 1);
            }
            item = new JsonObject();
            item.addProperty("id", id);
            item.add(section.equals("project") ? "team" : "files", new JsonArray());
            items.add(item);
        } else {
            for (JsonElement other : items) {
                if (other.getAsJsonObject().get("id").getAsString().equals(field(request, section + "_id"))) {
                    item = other.getAsJsonObject();
                }
            }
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

    /** The classmates that a team's text ("[1002, 1003]", by ids or roll numbers) names, as the projects list them. */
    private JsonArray team(String picked) {
        JsonArray team = new JsonArray();
        for (String member : picked.replaceAll("[\\[\\] ]", "").split(",")) {
            for (JsonElement element : classmates) {
                JsonObject classmate = element.getAsJsonObject();
                if (member.equals(classmate.get("id").getAsString()) || member.equals(classmate.get("roll_number").getAsString())) {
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

    /** The mapping's reply with the stored value under the key. */
    static ResponseDefinition reply(ResponseDefinition response, String key, JsonElement value) {
        JsonObject body = JsonParser.parseString(response.getReponseBody().asString()).getAsJsonObject();
        body.add(key, value);
        return ResponseDefinitionBuilder.like(response).withBody(body.toString()).build();
    }
}
