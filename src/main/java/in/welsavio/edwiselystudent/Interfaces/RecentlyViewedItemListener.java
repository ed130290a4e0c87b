/*
 * Callbacks for a recently viewed item: opening a unit, deck or class-wise deck, bookmarking it or
 * reporting it.
 */
package in.welsavio.edwiselystudent.Interfaces;

import in.welsavio.edwiselystudent.pojos.subjecttreeResponse.IsParentOfItem;

public interface RecentlyViewedItemListener {
    void onRVIUnitSelected(IsParentOfItem isParentOfItem);
    void onRVIDeckSelected(Object object);
    void onRVIClassWiseDeckSelected(Object object);
    void onRVIBookmark(String bookmarkStatus, Object object);
    void onRVIReport(Object object);
}
