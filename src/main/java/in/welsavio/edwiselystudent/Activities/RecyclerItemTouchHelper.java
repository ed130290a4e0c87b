/*
 * Swipe callback for RecyclerView rows whose holders are
 * LearingDocsAdapterHome.MenuSubmenuViewHolder. Only each holder's viewForeground is selected,
 * drawn and cleared, so whatever sits behind it in the row stays in place while the row is swiped.
 * A finished swipe is passed to the listener along with the holder's adapter position. Each draw
 * and clear hook casts to that holder type, so rows from other holder types throw
 * ClassCastException.
 */
package in.welsavio.edwiselystudent.Activities;

import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import in.welsavio.edwiselystudent.Adapters.LearingDocsAdapterHome;

public class RecyclerItemTouchHelper extends ItemTouchHelper.SimpleCallback {
    /**
     * Receives every completed swipe; set once in the constructor.
     */
    private RecyclerItemTouchHelper.RecyclerItemTouchHelperListener listener;


    public RecyclerItemTouchHelper(int dragDirs, int swipeDirs, RecyclerItemTouchHelperListener listener) {
        super(dragDirs, swipeDirs);
        this.listener = listener;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        // Reports a move as accepted without changing any adapter data.
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // The holder is null when the swipe or drag ends, so the foreground is selected only while
        // a row is active.
        if (viewHolder != null) {
            final View foregroundView = ((LearingDocsAdapterHome.MenuSubmenuViewHolder) viewHolder).viewForeground;
            getDefaultUIUtil().onSelected(foregroundView);
        }
    }

    @Override
    public void onChildDrawOver(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @Nullable RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        final View foregroundView = ((LearingDocsAdapterHome.MenuSubmenuViewHolder) viewHolder).viewForeground;
        getDefaultUIUtil().onDrawOver(c, recyclerView, foregroundView, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        final View foregroundView = ((LearingDocsAdapterHome.MenuSubmenuViewHolder) viewHolder).viewForeground;
        getDefaultUIUtil().clearView(foregroundView);
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        final View foregroundView = ((LearingDocsAdapterHome.MenuSubmenuViewHolder) viewHolder).viewForeground;
        // Halving dX moves the foreground half the finger distance: a 200 px swipe shifts it 100
        // px.
        getDefaultUIUtil().onDraw(c, recyclerView, foregroundView, dX / 2, dY, actionState, isCurrentlyActive);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The adapter position is read when the swipe completes.
        listener.onSwiped(viewHolder, direction, viewHolder.getAdapterPosition());
    }

    @Override
    public int convertToAbsoluteDirection(int flags, int layoutDirection) {
        return super.convertToAbsoluteDirection(flags, layoutDirection);
    }

    /**
     * Implemented by the screen that owns the list, to act on a swiped row.
     */
    public interface RecyclerItemTouchHelperListener {
        void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position);
    }

}
