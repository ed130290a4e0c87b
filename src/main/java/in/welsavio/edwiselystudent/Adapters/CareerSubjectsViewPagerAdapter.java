package in.welsavio.edwiselystudent.Adapters;

import androidx.fragment.app.FragmentManager;

/**
 * The career dashboard's subject pages: a fragment pager like the trending topics one.
 */
public class CareerSubjectsViewPagerAdapter extends TrendingViewPagerAdapter {

    public CareerSubjectsViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
