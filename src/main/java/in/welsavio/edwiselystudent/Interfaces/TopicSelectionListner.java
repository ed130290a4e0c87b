/*
 * Callbacks for choosing a topic, either as an object or by position.
 */
package in.welsavio.edwiselystudent.Interfaces;

public interface TopicSelectionListner {
    void onTopicSelected(Object object);
    void onTopicSelected1(int position);
}
