/*
 * Places PreChatFragment inside a host fragment and exercises its form after the SDK has been
 * initialised with a one-field pre-chat form. setUp waits until departments have been requested
 * and the form shows three rows, which the tests read as the department picker, the email field
 * and the submit row. A valid submit hands an HCUser to the host through PreChatListener, while an
 * invalid one shows a toast and hands over nothing.
 */
package com.synevik.library.prechat.form;

import static com.github.tomakehurst.wiremock.client.WireMock.getRequestedFor;
import static com.github.tomakehurst.wiremock.client.WireMock.urlEqualTo;
import static com.synevik.library.LibraryBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.tomakehurst.wiremock.WireMockServer;
import com.synevik.library.LibraryBackend;
import com.synevik.library.R;
import com.synevik.library.core.SyneVik;
import com.synevik.library.core.models.user.HCUser;
import com.synevik.library.core.options.HCOptions;
import com.synevik.library.core.options.design.HCTheme;
import com.synevik.library.ui.screens.chat.pre_chat_form.models.FormItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** The pre-chat form inside a host fragment: departments, validation and the user it hands over. */
@RunWith(RobolectricTestRunner.class)
public class PreChatFragmentTest {
    private WireMockServer server;
    private RecyclerView form;
    private Host host;

    /** The host screen that receives the form's user. */
    public static class Host extends Fragment implements PreChatFragment.PreChatListener {
        /**
         * Stays null until the form calls onSubmit, so a null value proves that no submit got
         * through.
         */
        public HCUser submitted;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            FrameLayout frame = new FrameLayout(inflater.getContext());
            // A generated id gives the child fragment a container to be added to.
            frame.setId(View.generateViewId());
            return frame;
        }

        @Override
        public void onViewCreated(View view, Bundle state) {
            // commitNow adds the form at once, so setUp can find its views right after the host
            // has been added.
            getChildFragmentManager().beginTransaction().add(view.getId(), PreChatFragment.Companion.create()).commitNow();
        }

        @Override
        public void onSubmit(HCUser user) {
            submitted = user;
        }
    }

    @Before
    public void setUp() {
        server = LibraryBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        // A single required email field whose pattern .+@.+\..+ needs at least an @ followed by a
        // dot.
        HCOptions options = new HCOptions(new HCTheme.Builder(HCTheme.Type.DEFAULT).build(), new HCOptions.PreChatFormSettings(
                Collections.singletonList(new FormItem(FormItem.Type.EMAIL, null, "email", "Email", true, ".+@.+\\..+"))));
        // This init overload takes the options, and the test waits for READY itself instead of
        // going through LibraryBackend.init.
        SyneVik.init(app, "demo", 7, "s3cret", LibraryBackend.user("u-1"), null, options);
        await(() -> SyneVik.getState() == SyneVik.State.READY);

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        root.setId(View.generateViewId());
        activity.setContentView(root);
        host = new Host();
        activity.getSupportFragmentManager().beginTransaction().add(root.getId(), host).commitNow();
        // pre_chat_form is the RecyclerView holding the form's rows.
        form = activity.findViewById(R.id.pre_chat_form);
        // Both conditions must hold: departments requested and all three rows bound, or the child
        // indexes used by the tests would be missing.
        await(() -> !server.findAll(getRequestedFor(urlEqualTo("/applications/7/departments"))).isEmpty()
                && form.getChildCount() == 3);
    }

    /**
     * Row 1 is the email input.
     */
    private void typeEmail(String text) {
        ((EditText) form.getChildAt(1)).setText(text);
    }

    @Test
    public void submitsTheUserWithTheChosenOnlineDepartment() {
        // The picker opens once the departments have come.
        await(() -> {
            form.getChildAt(0).performClick();
            return ShadowDialog.getLatestDialog() != null;
        });
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // The department list returned by the backend holds two entries, with Sales first.
        assertEquals(2, picker.getListView().getAdapter().getCount());
        assertEquals("Sales", picker.getListView().getAdapter().getItem(0));
        // Picks the first department, after which a valid email and a submit click complete the
        // form.
        picker.getListView().performItemClick(null, 0, 0);

        typeEmail("ann@example.org");
        form.getChildAt(2).performClick();

        assertEquals("ann@example.org", host.submitted.getEmail());
        // The chosen department's id is carried in the user's custom data under department, here
        // 4.
        assertEquals("4", host.submitted.getCustomData().get("department"));
    }

    @Test
    public void aRequiredOrMalformedFieldStopsTheSubmitWithItsError() {
        // Submitting with the email empty is expected to show the required-field toast.
        form.getChildAt(2).performClick();
        assertEquals("Email is required", ShadowToast.getTextOfLatestToast().toString());

        // ann has no @, so it fails the pattern and gives the not-valid toast instead.
        typeEmail("ann");
        form.getChildAt(2).performClick();
        assertEquals("Email is not valid", ShadowToast.getTextOfLatestToast().toString());
        assertNull(host.submitted);
    }
}
