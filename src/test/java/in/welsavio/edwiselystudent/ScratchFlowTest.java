package in.welsavio.edwiselystudent;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import com.github.tomakehurst.wiremock.WireMockServer;
import com.github.tomakehurst.wiremock.stubbing.ServeEvent;
import in.welsavio.edwiselystudent.Activities.LoginActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ScratchFlowTest {
    @Test
    public void flow() {
        WireMockServer server = Backend.start();
        AppHost host = new AppHost();
        Activity a = host.launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((EditText) a.findViewById(R.id.et_roll_number)).setText("21CS001");
        a.findViewById(R.id.tv_continue_roll_no).performClick();
        host.settle();
        ((EditText) a.findViewById(R.id.et_login_pass)).setText("secret123");
        a.findViewById(R.id.tv_sign_in).performClick();
        host.settle();
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        System.out.println("DIALOG " + d);
        if (d instanceof AlertDialog) {
            AlertDialog ad = (AlertDialog) d;
            TextView q = findText(ad.getWindow().getDecorView());
            System.out.println("Q " + (q == null ? null : q.getText()));
        }
        for (ServeEvent e : server.getAllServeEvents()) {
            System.out.println("REQ " + e.getRequest().getMethod() + " " + e.getRequest().getUrl() + " matched=" + e.getWasMatched() + " auth=" + e.getRequest().getHeader("Authorization"));
        }
        System.out.println("NOW " + host.current());
    }

    static TextView findText(android.view.View v) {
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith("What is")) return (TextView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) { TextView t = findText(g.getChildAt(i)); if (t != null) return t; }
        }
        return null;
    }
}
