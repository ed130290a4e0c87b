/*
 * Feeds one QuesOfTodayFragment per PojoBookmark to a ViewPager. Each fragment gets the shared
 * deck response text, its wrapped bookmark and its index as arguments. It also gets the pager and
 * the activity field as direct references; the constructor takes no activity.
 */
package in.welsavio.edwiselystudent.Adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import in.welsavio.edwiselystudent.Activities.QuesOfTodayActvity;
import in.welsavio.edwiselystudent.Fragments.QuesOfTodayFragment;
import in.welsavio.edwiselystudent.pojos.bookmark.PojoBookmark;

import java.util.ArrayList;

import org.parceler.Parcels;

public class QuesCardsPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Replaced by the constructor argument, which getCount and getItem then read.
     */
    private ArrayList<PojoBookmark> dataItemList = new ArrayList<>();
    private String deckResponseString;
    private QuesOfTodayActvity flashCardsActvity;
    private ViewPager viewPager;

    public QuesCardsPagerAdapter(FragmentManager fm, String deckResponseString,
                                 ArrayList<PojoBookmark> dataItemList,
                                 ViewPager viewPager) {

        super(fm);
        this.deckResponseString = deckResponseString;
        this.dataItemList = dataItemList;
        this.viewPager = viewPager;

    }

    @Override
    public Fragment getItem(int position) {

        QuesOfTodayFragment flashCardsFragment = new QuesOfTodayFragment();

        Bundle bundle = new Bundle();
        bundle.putString("deckResponse", deckResponseString);
        // The bookmark is wrapped by Parceler so it fits in the Bundle under "deckItem".
        bundle.putParcelable("deckItem", Parcels.wrap(dataItemList.get(position)));
        bundle.putInt("position", position);
        flashCardsFragment.setArguments(bundle);
        flashCardsFragment.setActivity(flashCardsActvity);
        flashCardsFragment.setPager(viewPager);
        return flashCardsFragment;
    }

    @Override
    public int getCount() {
        return dataItemList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE forces every current page to be recreated whenever
        // notifyDataSetChanged is called.
        return POSITION_NONE;
    }
}
