/*
 * Serves a list of fragment pages to a ViewPager in the order they were added: addFragment
 * appends, and getItem and getCount read the list. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,
 * only the visible page is resumed.
 */
package in.welsavio.edwiselystudent.Adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager over a list of pages, one fragment each, in the order they were added.
 */
public class TrendingViewPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * addFragment does not notify the pager, so pages added after it is attached need
     * notifyDataSetChanged from the caller.
     */
    private final List<Fragment> fragments = new ArrayList<>();

    public TrendingViewPagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
