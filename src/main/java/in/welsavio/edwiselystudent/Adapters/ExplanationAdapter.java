/*
 * Supplies the explanation pages of a view pager, one fragment for each string in the array given
 * at construction. Each fragment gets its string under "urlLink" and its index under "position" in
 * its arguments, plus direct references to the activity and the pager.
 */
package in.welsavio.edwiselystudent.Adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import in.welsavio.edwiselystudent.Activities.ExplanationActvity;
import in.welsavio.edwiselystudent.Fragments.ExplanationFragment;
import in.welsavio.edwiselystudent.Ui.CustomViewPager;

public class ExplanationAdapter extends FragmentStatePagerAdapter {

    private String[] dataItemList;
    private ExplanationActvity explanationActvity;
    private CustomViewPager viewPager;

    public ExplanationAdapter(ExplanationActvity explanationActvity, FragmentManager fm, String[] itemList, final CustomViewPager pager) {
        super(fm);
        this.dataItemList = itemList;
        this.explanationActvity = explanationActvity;
        this.viewPager = pager;
    }

    @Override
    public Fragment getItem(int position) {

        ExplanationFragment fragment = new ExplanationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("urlLink", dataItemList[position]);
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        fragment.setActivity(explanationActvity);
        fragment.setPager(viewPager);
        return fragment;
    }

    @Override
    public int getCount() {
        return dataItemList.length;
    }

    /**
     * POSITION_NONE makes the pager treat every existing fragment as gone on notifyDataSetChanged,
     * so all pages are rebuilt through getItem.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
