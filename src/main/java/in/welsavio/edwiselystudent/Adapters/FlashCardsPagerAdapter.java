/*
 * Builds one FlashCardsFragment per DataItem for a paging view. Each page gets the raw deck
 * response string, the Parceler-wrapped item and its index as bundle arguments. The activity and
 * the CustomViewPager are handed to each fragment through setters rather than the bundle. The page
 * count follows the list size.
 */
package in.welsavio.edwiselystudent.Adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import in.welsavio.edwiselystudent.Activities.FlashCardsActvity;
import in.welsavio.edwiselystudent.Fragments.FlashCardsFragment;
import in.welsavio.edwiselystudent.Ui.CustomViewPager;
import in.welsavio.edwiselystudent.dummy.demo.DataItem;

import java.util.ArrayList;

import org.parceler.Parcels;

public class FlashCardsPagerAdapter extends FragmentStatePagerAdapter {

    private String deckResponseString;
    private ArrayList<DataItem> dataItemList = new ArrayList<>();
    private FlashCardsActvity flashCardsActvity;
    private CustomViewPager viewPager;

    public FlashCardsPagerAdapter(FlashCardsActvity flashCardsActvity, FragmentManager fm, String deckResponseString, ArrayList<DataItem> dataItemList, CustomViewPager viewPager) {
        super(fm);
        this.deckResponseString = deckResponseString;
        this.dataItemList = dataItemList;
        this.flashCardsActvity = flashCardsActvity;
        this.viewPager = viewPager;
    }

    @Override
    public Fragment getItem(int i) {
        FlashCardsFragment result = new FlashCardsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("deckResponse", deckResponseString);
        // Parceler wraps the DataItem as a Parcelable so it fits in the Bundle; i must be below
        // getCount().
        bundle.putParcelable("deckItem", Parcels.wrap(dataItemList.get(i)));
        bundle.putInt("position", i);
        result.setArguments(bundle);
        result.setActivity(flashCardsActvity);
        result.setPager(viewPager);
        return result;
    }

    @Override
    public int getCount() {
        return dataItemList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every existing page as stale, so after notifyDataSetChanged all
        // fragments are rebuilt from the current list.
        return POSITION_NONE;
    }
}
