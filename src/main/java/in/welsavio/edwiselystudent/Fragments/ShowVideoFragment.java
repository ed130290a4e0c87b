/*
 * Shows a dialog built from the dialog_youtube layout, sized to about 80% of the screen width on a
 * white background with a custom window animation. newInstance is the way in: it puts the YouTube
 * video key it is given into the arguments under "YOUTUBEKEY". onCreateDialog drops the title bar,
 * onStart applies the size and background each time the fragment starts, and a category selection
 * simply closes the dialog.
 */
package in.welsavio.edwiselystudent.Fragments;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.youtube.player.YouTubePlayer;

import in.welsavio.edwiselystudent.Adapters.SelectItemsAdapter;
import in.welsavio.edwiselystudent.Interfaces.CategorySelectionListner;
import in.welsavio.edwiselystudent.R;

import java.util.List;

public class ShowVideoFragment extends DialogFragment implements CategorySelectionListner {
    public static final String TAG = "MyDialogFragment";
    private String tittle;
    RecyclerView rcvList;
    private SelectItemsAdapter adapter;
    private boolean canMultiple;
    private List<String> lsData;
    private int selType;
    public static CategorySelectionListner catListner;
    TextView tvTittle;


    /**
     * The key is stored only in the argument bundle, which the framework keeps when it recreates
     * the fragment.
     */
    public static ShowVideoFragment newInstance(String YoutubeVideoKey)
    {
        ShowVideoFragment shVidDia = new ShowVideoFragment();

        Bundle args = new Bundle();
        args.putString("YOUTUBEKEY",YoutubeVideoKey);

        shVidDia.setArguments(args);
        return shVidDia;
    }

    /**
     * Width of the default display in pixels, read from the given activity; onStart uses it for
     * the dialog size.
     */
    public static int getDeviceWidth(Activity activity) {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        return displaymetrics.widthPixels;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_youtube, parent, false);
        return v;
    }

    private void setData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rcvList.setLayoutManager(layoutManager);
        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        rcvList.addItemDecoration(itemDecoration);
        selType = getArguments().getInt("TYPE");
        switch (selType) {
            case 0:
                tittle = "Select Subject";
                break;
            case 1:
                tittle = "Select Unit";
                break;
        }
        tvTittle.setText(tittle);
        adapter = new SelectItemsAdapter(getActivity(), this, lsData);
        rcvList.setAdapter(adapter);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Window features must be requested before any content is set on the window, so this runs
        // right after the dialog is created rather than in onStart.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog returns null when the fragment is not shown as a dialog, and the window
        // changes are then skipped.
        if (dialog != null) {
            dialog.getWindow().setWindowAnimations(R.style.styleDialogFragment);
            int width = getDeviceWidth(getActivity());
            // dialog takes 80% of the screen width
            int dWidth = width - ((width / 100) * 20);
            dialog.getWindow().setLayout(dWidth, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCategorySelected(int position, int type) {
        // Any selection, whatever its position or type, only closes the dialog.
        dismiss();
    }
    YouTubePlayer YPlayer;
}
