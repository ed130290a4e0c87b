/*
 * Gives subclasses a shared setup step. onCreateView stores the host activity, a Common_Functions
 * helper and the arguments bundle, and it initializes Common_SharedPreferences. It returns null,
 * so subclasses need to call it and then supply their own view.
 */
package in.welsavio.edwiselystudent.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import in.welsavio.edwiselystudent.Utils.Common_Functions;
import in.welsavio.edwiselystudent.Utils.Common_SharedPreferences;

public class BaseFragment extends Fragment {
    Context context;
    Common_Functions utils;
    Bundle bundle;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context=getActivity();
        utils=new Common_Functions(context);
        Common_SharedPreferences.init(context);
        bundle=getArguments();

        // Returning null means a subclass that does not override this method shows no UI.
        return null;
    }

}
