package in.welsavio.edwiselystudent;

import com.github.tomakehurst.wiremock.WireMockServer;
import com.github.tomakehurst.wiremock.core.WireMockConfiguration;

import in.welsavio.edwiselystudent.Utils.Common_SharedPreferences;

import java.nio.file.Path;

import org.robolectric.RuntimeEnvironment;

/**
 * The stand-in of the app's server: WireMock on this machine, answering from the data files in stubs/backend
 * (mappings/ one file per endpoint, __files/ the bodies). The app's base URL (R.string.api_base_url_python) points
 * at it. What the app saves is kept by the stand-in's store, ProfileStore (stubs/backend/java), and served back by
 * its next reads.
 */
public final class Backend {
    public static final int PORT = 8089;

    private static final ProfileStore profileStore = new ProfileStore(Path.of("stubs/backend/__files"));

    private static WireMockServer server;

    private Backend() {
    }

    /**
     * Starts the stand-in once per test process; later calls take it back to its data files: the stubs that a test
     * added go, its request log and scenarios are reset, and the store starts again from the data files.
     */
    public static synchronized WireMockServer start() {
        profileStore.reset();
        if (server == null) {
            server = new WireMockServer(WireMockConfiguration.options()
                    .port(PORT)
                    .usingFilesUnderDirectory("stubs/backend")
                    .extensions(profileStore));
            server.start();
        } else {
            server.resetToDefaultMappings();
        }
        return server;
    }

    /**
     * The session that logging in as the stand-in's student (21CS001) saves, with the given token: the refresh token,
     * the name, college and the ids of the student's college, semester, section and department from
     * __files/user-21CS001.json.
     */
    public static void loggedInWith(String token) {
        Common_SharedPreferences.init(RuntimeEnvironment.getApplication());
        Common_SharedPreferences.setToken(token);
        Common_SharedPreferences.setRefreshToken("Bearer refresh-21CS001");
        Common_SharedPreferences.writeUserId("1001");
        Common_SharedPreferences.writeUserName("Asha Rao");
        Common_SharedPreferences.writeUserRollNo("21CS001");
        Common_SharedPreferences.writeCollegeName("City Engineering College");
        Common_SharedPreferences.writeCollegeUnivDegreeDeptId("12");
        Common_SharedPreferences.writeUnivDegreeDeptId("7");
        Common_SharedPreferences.writeSemesterId("3");
        Common_SharedPreferences.writeSectionId("21");
        Common_SharedPreferences.writeTempDepartment("5");
        Common_SharedPreferences.setIsFCMUpdated(true);
    }
}
