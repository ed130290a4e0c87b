package in.welsavio.edwiselystudent.Fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.MyProgressDialog;

/**
 * Shows a progress dialog for a fixed 3000 ms, then dismisses it, whatever the content.
 */
public class FeedsFragment extends Fragment {
    private MyProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        progressDialog = new MyProgressDialog(getActivity());
        progressDialog.show();
        // Runs on the Looper of the creating thread, which here is the main thread.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                progressDialog.dismiss();
            }
        }, 3000);
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_feeds, container, false);
    }

}
