package in.welsavio.edwiselystudent.pojos;

import in.welsavio.edwiselystudent.pojos.RecommendedDecks.ClassWiseDecksItem;

/**
 * A recommended deck of the dashboard. The dashboard passes it on as JSON text that is read again as
 * RecommendedDecks.DataItem, so it has the same fields.
 */
public class RecommendedDeck extends ClassWiseDecksItem {
}
