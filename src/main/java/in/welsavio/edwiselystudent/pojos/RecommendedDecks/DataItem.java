package in.welsavio.edwiselystudent.pojos.RecommendedDecks;

/**
 * A recommended deck: name, image and the codes of its topics.
 */
public class DataItem extends ClassWiseDecksItem {
}
