/*
 * Mutable holder for a topic question and its options text, both public.
 */
package in.welsavio.edwiselystudent.MockProfileData;

public class Faq_Object {

    public String mTopicQuestion;
    public String mOptions;

    public Faq_Object(){}
}
