/*
 * Callbacks for choosing a unit from the subject tree, a deck or a class-wise deck.
 */
package in.welsavio.edwiselystudent.Interfaces;

import in.welsavio.edwiselystudent.pojos.subjecttreeResponse.IsParentOfItem;

public interface UnitSelectionListner {
    void onUnitSelected(IsParentOfItem isParentOfItem);

    void onDeckSelected(Object object);

    void onClassWiseDeckSelected(Object object);
}
