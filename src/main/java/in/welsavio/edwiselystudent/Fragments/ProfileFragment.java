/*
 * Acts as a redirect. It inflates the profile layout, but once the host activity is created it
 * opens HomeActivity and finishes that host activity.
 */
package in.welsavio.edwiselystudent.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import in.welsavio.edwiselystudent.Activities.HomeActivity;
import in.welsavio.edwiselystudent.R;

public class ProfileFragment extends Fragment{

    public ProfileFragment() {
        // Required empty public constructor
    }


    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        Intent intent = new Intent(getActivity(), HomeActivity.class);
        startActivity(intent);
        // Called right after startActivity so the forward animations apply to this switch. finish
        // then takes the host activity off the back stack.
        getActivity().overridePendingTransition(R.anim.screen_forward_in,
                R.anim.screen_forward_out);
        getActivity().finish();
    }
}
