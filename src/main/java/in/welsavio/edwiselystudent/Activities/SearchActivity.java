/*
 * Hosts SearchFragment inside the containerSearch layout and has no search logic of its own.
 */
package in.welsavio.edwiselystudent.Activities;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.Fragments.SearchFragment;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.ViewModel.MainViewModel;

public class SearchActivity extends BaseActivity {

    private TextView tvSearchLabel;
    private ImageView imgBack;
    private MainViewModel mainViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        // After recreation the fragment manager restores the fragment itself, so adding it only on
        // a fresh start avoids a second copy.
        if (savedInstanceState == null) {
            getSearch();
        }
    }

    public void getSearch() {
        SearchFragment searchFragment = new SearchFragment();
        searchFragment.getFragmentManager();
        getSupportFragmentManager().beginTransaction().add(R.id.containerSearch, searchFragment).commit();
    }

    /**
     * Both BaseActivity hooks are left empty for this screen.
     */
    @Override
    public void initView() {

    }

    @Override
    public void onRootTokenExpired() {

    }

}
