/*
 * Shows the static home layout. onCreateView only inflates fragment_home without attaching it to
 * the container, and the fragment keeps no state.
 */
package in.welsavio.edwiselystudent.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import in.welsavio.edwiselystudent.R;

public class HomeFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }
}
