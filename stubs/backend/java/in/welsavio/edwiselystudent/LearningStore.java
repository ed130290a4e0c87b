package in.welsavio.edwiselystudent;

import com.github.tomakehurst.wiremock.http.Request;
import com.github.tomakehurst.wiremock.http.ResponseDefinition;

import java.nio.file.Path;

/**
 * The part of the backend stand-in's store (ProfileStore) that keeps the learning marks, study-plan reminders, bookmarks and peer marks, in memory, and
 * serves them back on the app's next reads. ProfileStore.reset() takes it back to the data files.
 */
final class LearningStore {
    private final Path files;

    LearningStore(Path files) {
        this.files = files;
    }

    void reset() {
    }

    /** The reply to the endpoint's request, computed from what is kept, or null where this part doesn't serve it. */
    ResponseDefinition transform(String endpoint, Request request, ResponseDefinition response) {
        return null;
    }
}
