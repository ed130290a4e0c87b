/*
 * Checks that the brain-game buttons on the dashboard still open their games in a FinestWebView
 * page, and that a session the server rejects opens none. dashboard() logs a student in, opens
 * HomeActivity and asserts the games layout is GONE, so every test starts from a dashboard whose
 * game section is hidden but whose buttons can still be clicked.
 */
package in.welsavio.edwiselystudent.Activities;

import static com.github.tomakehurst.wiremock.client.WireMock.okJson;
import static com.github.tomakehurst.wiremock.client.WireMock.post;
import static com.github.tomakehurst.wiremock.client.WireMock.urlEqualTo;
import static org.hamcrest.CoreMatchers.instanceOf;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.github.tomakehurst.wiremock.WireMockServer;
import com.thefinestartist.finestwebview.FinestWebViewActivity;

import in.welsavio.edwiselystudent.AppHost;
import in.welsavio.edwiselystudent.Backend;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.WebPage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The brain games, whose section the dashboard keeps hidden; their buttons still start them. */
@RunWith(RobolectricTestRunner.class)
public class PlayGameWebViewActivityTest {

    private WireMockServer backend;
    private AppHost host;
    private Activity home;

    @Before
    public void dashboard() {
        backend = Backend.start();
        host = new AppHost();
        Backend.loggedInWith("Bearer token-21CS001");
        home = host.launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        assertEquals(View.GONE, home.findViewById(R.id.layoutGames).getVisibility());
    }

    @Test
    public void theSudokuButtonOpensTheGameWithTheStudentsToken() {
        home.findViewById(R.id.tv_play_game_sudoku).performClick();
        Activity game = host.settle();

        assertThat(game, instanceOf(FinestWebViewActivity.class));
        // The game address carries the backend's base URL and the token without its Bearer prefix.
        assertEquals("https://game-one.example/?id=1&url=http://localhost:8089/&token=token-21CS001", WebPage.url(game));
    }

    @Test
    public void aSessionTheServerNoLongerKnowsOpensNoGame() {
        // An HTTP 200 whose JSON status is 401 is enough for the screen to treat the session as
        // over.
        backend.stubFor(post(urlEqualTo("/user/v2/getUserInfo")).willReturn(okJson("{\"status\": \"401\", \"message\": \"Token expired\"}")));
        home.findViewById(R.id.tv_play_game_memory).performClick();

        // No game opens: the dashboard stays in front and a toast asks the student to log in
        // again.
        assertThat(host.settle(), instanceOf(HomeActivity.class));
        assertEquals("Please re-login to continue!", ShadowToast.getTextOfLatestToast());
    }
}
