/*
 * Shows a pick list as a dialog titled "Select Subject" or "Select Unit", filled by
 * SubjectsListAdapter from string values and Filter_Object entries. newInstance must run first: it
 * puts the type and values into the arguments, and it also stores the listener, position and
 * objects in static fields, so every instance reads whatever the latest call stored. onCreateView
 * reads the values and calls setData to build the list, and onStart then sizes and styles the
 * window. When the adapter reports a choice through onCategorySelected, the dialog closes and the
 * choice is passed on to the static listener.
 */
package in.welsavio.edwiselystudent.Fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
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

import in.welsavio.edwiselystudent.Adapters.SelectItemsAdapter;
import in.welsavio.edwiselystudent.Adapters.SubjectsListAdapter;
import in.welsavio.edwiselystudent.Interfaces.CategorySelectionListner;
import in.welsavio.edwiselystudent.MockProfileData.Filter_Object;
import in.welsavio.edwiselystudent.R;

import java.util.ArrayList;
import java.util.List;

public class SelectItemsFragment extends DialogFragment implements CategorySelectionListner {
    public static final String TAG = "MyDialogFragment";
    private String tittle;
    RecyclerView rcvList;
    private SelectItemsAdapter adapter;
    private boolean canMultiple;
    private List<String> lsData;
    private int selType;
    public static CategorySelectionListner catListner;
    private static int selPosition;
    TextView tvTittle;
    private static List<Filter_Object> lsDataObjects;
    /**
     * Optional callback, run after the framework's own dismiss handling in onDismiss; when it is
     * null nobody is told.
     */
    private MOnDismissListener onDismissListener;
    private SubjectsListAdapter subjectsListAdapter;

    public void setOnDismissListener(MOnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }

    public interface MOnDismissListener {
        void onDismiss();
    }

    /**
     * ListData must really be an ArrayList, because it is cast to one for the bundle and any other
     * List type throws ClassCastException here.
     */
    public static SelectItemsFragment newInstance(CategorySelectionListner cAtListner, int typ, List<String> ListData, int position, List<Filter_Object> ListDataObjects) {
        SelectItemsFragment selectItemsFragment = new SelectItemsFragment();
        catListner = cAtListner;
        Bundle args = new Bundle();
        args.putInt("TYPE", typ);
        args.putStringArrayList("VALUES", (ArrayList<String>) ListData);
        selPosition = position;
        selectItemsFragment.setArguments(args);
        lsDataObjects = ListDataObjects;
        return selectItemsFragment;
    }

    /**
     * Reads the full width of the default display in pixels from the given activity; onStart uses
     * it to size the dialog.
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
        View v = inflater.inflate(R.layout.layout_selector, parent, false);
        rcvList = v.findViewById(R.id.rcvList);
        tvTittle = v.findViewById(R.id.tv_tittle);
        lsData = getArguments().getStringArrayList("VALUES");
        setData();
        return v;
    }

    private void setData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rcvList.setLayoutManager(layoutManager);
        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        rcvList.addItemDecoration(itemDecoration);
        selType = getArguments().getInt("TYPE");
        // Only types 0 and 1 have a title; any other value leaves tittle as it was, which is null
        // on a new instance.
        switch (selType) {
            case 0:
                tittle = "Select Subject";
                break;
            case 1:
                tittle = "Select Unit";
                break;
        }
        tvTittle.setText(tittle);
        Log.d("LKLKLKLK", " setData: position " + selPosition);

        // The adapter gets this fragment as its listener, so a tap in the list comes back to
        // onCategorySelected.
        subjectsListAdapter = new SubjectsListAdapter(getActivity(), this, lsData, lsDataObjects);
        rcvList.setAdapter(subjectsListAdapter);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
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
        dismiss();


        // Forwards selType from setData in place of the type it receives, so onCreateView must
        // have run before any selection arrives.
        catListner.onCategorySelected(position, this.selType);
    }


}
