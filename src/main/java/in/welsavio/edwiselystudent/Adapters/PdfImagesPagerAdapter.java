/*
 * Supplies one PdfImagesCardsFragment per DataItem to a CustomViewPager through
 * FragmentStatePagerAdapter. The constructor stores the deck response text, the item list, the
 * activity and the pager. getItem then puts the text, the wrapped item and its index into each new
 * fragment's arguments, and hands it the activity and pager as plain references.
 */
package in.welsavio.edwiselystudent.Adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import in.welsavio.edwiselystudent.Activities.PdfImagesSwipeActvity;
import in.welsavio.edwiselystudent.Fragments.PdfImagesCardsFragment;
import in.welsavio.edwiselystudent.Ui.CustomViewPager;
import in.welsavio.edwiselystudent.dummy.demo.DataItem;

import java.util.ArrayList;

import org.parceler.Parcels;

public class PdfImagesPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * The constructor argument replaces this initial list, so the list passed in must not be null,
     * since getCount reads its size.
     */
    private ArrayList<DataItem> dataItemList = new ArrayList<>();
    private String deckResponseString;
    private PdfImagesSwipeActvity flashCardsActvity;
    private CustomViewPager viewPager;

    public PdfImagesPagerAdapter(PdfImagesSwipeActvity activity,
                                 FragmentManager fm, String deckResponseString,
                                 ArrayList<DataItem> dataItemList, CustomViewPager viewPager) {
        super(fm);
        this.deckResponseString = deckResponseString;
        this.dataItemList = dataItemList;
        this.flashCardsActvity = activity;
        this.viewPager = viewPager;
    }

    @Override
    public Fragment getItem(int position) {
        PdfImagesCardsFragment flashCardsFragment = new PdfImagesCardsFragment();

        Bundle bundle = new Bundle();
        bundle.putString("deckResponse", deckResponseString);
        // Parcels.wrap turns the DataItem into a Parcelable so the fragment can unwrap it from the
        // "deckItem" key.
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
        // POSITION_NONE makes the pager drop and rebuild every live page on each
        // notifyDataSetChanged, so changes to the list show up.
        return POSITION_NONE;
    }
}
