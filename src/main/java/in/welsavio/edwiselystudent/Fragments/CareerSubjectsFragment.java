/*
 * Shows a list of career subjects in a RecyclerView inside the career_dashboard_fragment layout.
 * getInstance stores the list in the arguments bundle under "data", and onCreateView reads it
 * back. onCreateView inflates the layout once and keeps it in the view field, then initView binds
 * the list to a CareerSubjectAdapter. setSubjectList appends fixed sample entries to the same list
 * and refreshes the adapter, so it depends on initView having created the adapter first.
 */
package in.welsavio.edwiselystudent.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.welsavio.edwiselystudent.Adapters.CareerSubjectAdapter;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.pojos.CareerSubjectPojo;

import java.util.ArrayList;

public class CareerSubjectsFragment extends Fragment {

    View view;
    Context context;
    RecyclerView rvSubjects;
    CareerSubjectAdapter adapter;
    Bundle bundle;
    ArrayList<CareerSubjectPojo> pojos = new ArrayList<>();

    /**
     * The list is stored as parcelables in the arguments, so the system can rebuild this fragment
     * with the same data.
     */
    public static CareerSubjectsFragment getInstance(ArrayList<CareerSubjectPojo> subjectPojos) {
        CareerSubjectsFragment fragment = new CareerSubjectsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("data", subjectPojos);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        context = getActivity();
        bundle = getArguments();


        // The inflated view is kept in a field, so a later onCreateView call returns the same view
        // without inflating it again or rebuilding the adapter.
        if (view == null) {
            view = inflater.inflate(R.layout.career_dashboard_fragment, container, false);
            // The list and RecyclerView are set up only when the bundle yields a non-null value
            // under "data"; otherwise the layout is returned without an adapter.
            if (bundle.getStringArrayList("data") != null) {
                // The list read from the bundle replaces the initial empty one, and the adapter
                // receives this same object, so later additions appear after a notify call.
                pojos = bundle.getParcelableArrayList("data");
                initView();
            }

        }


        return view;
    }


    void initView() {
        rvSubjects = (RecyclerView) view.findViewById(R.id.rv_career_subjects);
        rvSubjects.setLayoutManager(new LinearLayoutManager(context));

        // Turning off nested scrolling stops the RecyclerView from dispatching its own nested
        // scroll events to a scrolling parent.
        rvSubjects.setNestedScrollingEnabled(false);
        adapter = new CareerSubjectAdapter(context, pojos);
        rvSubjects.setAdapter(adapter);
    }

    /**
     * Adds six entries to pojos and then calls the adapter, so adapter must already be set by
     * initView or the final call throws a NullPointerException.
     */
    private void setSubjectList() {


        // Every sample entry has rank "0". The fifth and sixth entries repeat the names and icons
        // of the first two, so the list shows duplicates.
        CareerSubjectPojo pojo = new CareerSubjectPojo();
        pojo.setSubjectName("Programming Principles");
        pojo.setRank("0");
        pojo.setSubjectIcon("https://s3-alpha-sig.figma.com/img/4e5a/362e/d9703719ebe9f1003fedafa6ef4c02b8?Expires=1623024000&Signature=SIGNATURE_PLACEHOLDER_1&Key-Pair-Id=KEY_PAIR_ID_PLACEHOLDER");


        pojos.add(pojo);
        CareerSubjectPojo pojo1 = new CareerSubjectPojo();
        pojo1.setSubjectName("Dynamic Method");
        pojo1.setRank("0");
        pojo1.setSubjectIcon("https://s3-alpha-sig.figma.com/img/063b/b7a3/e41a67ebd75fb875ba66c8d25a6331fb?Expires=1623024000&Signature=SIGNATURE_PLACEHOLDER_2&Key-Pair-Id=KEY_PAIR_ID_PLACEHOLDER");

        pojos.add(pojo1);

        CareerSubjectPojo pojo2 = new CareerSubjectPojo();
        pojo2.setSubjectName("Design Pattern");
        pojo2.setRank("0");
        pojo2.setSubjectIcon("https://s3-alpha-sig.figma.com/img/550e/9160/9736b2c8100bad7e4fcc2cfbae8fa63f?Expires=1623024000&Signature=SIGNATURE_PLACEHOLDER_3&Key-Pair-Id=KEY_PAIR_ID_PLACEHOLDER");

        pojos.add(pojo2);
        CareerSubjectPojo pojo3 = new CareerSubjectPojo();
        pojo3.setSubjectName("Study topics and earn points");
        pojo3.setRank("0");
        pojo3.setSubjectIcon("https://s3-alpha-sig.figma.com/img/550e/9160/9736b2c8100bad7e4fcc2cfbae8fa63f?Expires=1623024000&Signature=SIGNATURE_PLACEHOLDER_3&Key-Pair-Id=KEY_PAIR_ID_PLACEHOLDER");

        pojos.add(pojo3);
        CareerSubjectPojo pojo4 = new CareerSubjectPojo();
        pojo4.setSubjectName("Programming Principles");
        pojo4.setRank("0");
        pojo4.setSubjectIcon("https://s3-alpha-sig.figma.com/img/4e5a/362e/d9703719ebe9f1003fedafa6ef4c02b8?Expires=1623024000&Signature=SIGNATURE_PLACEHOLDER_1&Key-Pair-Id=KEY_PAIR_ID_PLACEHOLDER");


        pojos.add(pojo4);


        CareerSubjectPojo pojo5 = new CareerSubjectPojo();
        pojo5.setSubjectName("Dynamic Method");
        pojo5.setRank("0");
        pojo5.setSubjectIcon("https://s3-alpha-sig.figma.com/img/063b/b7a3/e41a67ebd75fb875ba66c8d25a6331fb?Expires=1623024000&Signature=SIGNATURE_PLACEHOLDER_2&Key-Pair-Id=KEY_PAIR_ID_PLACEHOLDER");

        pojos.add(pojo5);
        // Redraws the whole list, because six items were appended without per-item change
        // notifications.
        adapter.notifyDataSetChanged();

    }

}
