/*
 * Shows the feeds layout with a progress dialog over it for a fixed three seconds. A Handler posts
 * a Runnable that dismisses the dialog after 3000 ms. onDestroyView removes that pending Runnable
 * and dismisses the dialog itself, so a view destroyed early neither keeps the dialog up nor runs
 * the Runnable later.
 */
package in.welsavio.edwiselystudent.Fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.MyProgressDialog;

public class FeedsFragment extends Fragment {
    private MyProgressDialog progressDialog;
    private Handler handler;
    private Runnable dismissRunnable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        progressDialog = new MyProgressDialog(getActivity());
        progressDialog.show();
        handler = new Handler();
        dismissRunnable = new Runnable() {

            @Override
            public void run() {
                progressDialog.dismiss();
            }
        };
        handler.postDelayed(dismissRunnable, 3000);
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_feeds, container, false);
    }

    @Override
    public void onDestroyView() {
        if (handler != null && dismissRunnable != null) {
            handler.removeCallbacks(dismissRunnable);
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroyView();
    }

}
