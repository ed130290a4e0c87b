/*
 * Callbacks to open, show info for, or bookmark a trending topic.
 */
package in.welsavio.edwiselystudent.Interfaces;

public interface TrendingTopicSelectionListener {
    void onSelectTrendingTopic(Object object);

    void onInfoTrendingTopicSelected(Object object);

    void onBookmarkTrendingTopic(Object object);
}
