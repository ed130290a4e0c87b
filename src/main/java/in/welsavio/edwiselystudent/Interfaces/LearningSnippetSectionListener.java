/*
 * Callbacks for choosing, bookmarking or reporting a learning snippet item.
 */
package in.welsavio.edwiselystudent.Interfaces;

public interface LearningSnippetSectionListener {
    void onTopicSelected(Object object);
    void onTopicSelected1(int position);
    void onLSIBookmark(String bookmarkStatus, Object object);
    void onLSIReport(Object object);
}
