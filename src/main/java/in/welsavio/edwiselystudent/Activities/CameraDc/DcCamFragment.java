package in.welsavio.edwiselystudent.Activities.CameraDc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Stand-in: a camera is a device this project doesn't rebuild. The capture screen of the document
 * camera shows a CameraView stand-in and takes no picture.
 */
public class DcCamFragment extends Fragment {

    public static DcCamFragment newInstance() {
        return new DcCamFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new CameraView(inflater.getContext());
    }
}
