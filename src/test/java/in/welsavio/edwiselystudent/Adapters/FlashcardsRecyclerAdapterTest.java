/*
 * A Robolectric test binds the flash card adapter to one view holder by hand, without a
 * RecyclerView. It checks that a description starts at three lines and that tapping the more sign
 * opens it to Integer.MAX_VALUE lines with the sign turned 180 degrees. Binding the same holder to
 * a new card list resets it to three lines.
 */
package in.welsavio.edwiselystudent.Adapters;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.pojos.FlashcardsPojo;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A flash card's description shows a few lines until its "more" sign is tapped. */
@RunWith(RobolectricTestRunner.class)
public class FlashcardsRecyclerAdapterTest {

    /**
     * Builds a one-card list, so position 0 is the only bindable position.
     */
    private static ArrayList<FlashcardsPojo> cards(String desc) {
        FlashcardsPojo card = new FlashcardsPojo();
        card.setTitle("Limits");
        card.setDesc(desc);
        ArrayList<FlashcardsPojo> cards = new ArrayList<>();
        cards.add(card);
        return cards;
    }

    @Test
    public void aDescriptionOpensFullyWhenItsMoreSignIsTappedAndANewCardStartsShort() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FlashcardsRecyclerAdapter adapter = new FlashcardsRecyclerAdapter(activity, cards("A limit describes the value a function approaches."));
        // The FrameLayout serves only as a parent to inflate into; view type 0 is passed because
        // the test needs no other.
        FlashcardsRecyclerAdapter.CustomViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 0);
        TextView desc = holder.itemView.findViewById(R.id.tvFCardDesc);
        View more = holder.itemView.findViewById(R.id.ivFCardDescMore);
        assertEquals(3, desc.getMaxLines());

        more.performClick();
        assertEquals(Integer.MAX_VALUE, desc.getMaxLines());
        assertEquals(180f, more.getRotation(), 0f);

        // Rebinding the expanded holder, as a recycled holder would be, must bring maxLines back
        // to three; the sign's rotation after rebinding is not checked.
        adapter.setPojos(cards("A derivative is a rate of change."));
        adapter.onBindViewHolder(holder, 0);
        assertEquals(3, desc.getMaxLines());
    }
}
