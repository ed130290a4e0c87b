/*
 * Base holder that records the bound position and resets its views through clear();
 * BrowsedItemAdapter's holder calls super.onBind before filling its views.
 */
package in.welsavio.edwiselystudent.Ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder{

    private int mCurrentPosition;


    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public void onBind(int position){
        mCurrentPosition = position;
        clear();
    }

    /**
     * Returns the position from the last onBind, which can differ from getAdapterPosition after
     * items move without a rebind.
     */
    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    protected abstract void clear();

    }
