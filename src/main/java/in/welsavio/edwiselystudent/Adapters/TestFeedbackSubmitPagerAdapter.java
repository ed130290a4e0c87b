package in.welsavio.edwiselystudent.Adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment pager whose pages carry titles, for a TabLayout set up with the pager.
 */
public class TestFeedbackSubmitPagerAdapter extends TrendingViewPagerAdapter {

    private final List<String> titles = new ArrayList<>();

    public TestFeedbackSubmitPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(Fragment fragment, String title) {
        addFragment(fragment);
        titles.add(title);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
