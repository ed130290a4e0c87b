/*
 * Lists classmates with their name and roll number, plus a marker shown for each one whose
 * selected flag is set. Tapping a row flips that flag on the ClassMatesPojo itself and redraws the
 * whole list. Selection therefore lives in the shared data list, where the caller can read it
 * back.
 */
package in.welsavio.edwiselystudent.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.welsavio.edwiselystudent.MockProfileData.ClassMatesPojo;
import in.welsavio.edwiselystudent.R;

import java.util.ArrayList;

public class ClassMatesListAdapter extends RecyclerView.Adapter<ClassMatesListAdapter.MyViewHolder> {
    private static final String TAG = ClassMatesListAdapter.class.getSimpleName();

    private int num;
    /**
     * The empty initial list is replaced by the constructor argument, which is kept by reference
     * rather than copied.
     */
    private ArrayList<ClassMatesPojo> contactListFiltered = new ArrayList<>();
    private Context context;

    public ClassMatesListAdapter(Context context, ArrayList<ClassMatesPojo> contactListFiltered) {
        this.context = context;
        this.contactListFiltered = contactListFiltered;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView mTtvName, mTvRollNo, mtvSelected;

        public MyViewHolder(View view) {
            super(view);
            mTtvName = (TextView) view.findViewById(R.id.tvName);
            mTvRollNo = (TextView) view.findViewById(R.id.tvRollNo);
            mtvSelected = (TextView) view.findViewById(R.id.tvSelected);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.classmates_list_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final String name = contactListFiltered.get(position).getName();
        final String rollNo = contactListFiltered.get(position).getRollNo();
        holder.mTtvName.setText(name);
        holder.mTvRollNo.setText(rollNo);

        // INVISIBLE keeps the marker's space, so rows do not shift when the selection changes.
        // Both branches set visibility because recycled holders keep the previous state.
        if (contactListFiltered.get(position).getSelected()) {
            holder.mtvSelected.setVisibility(View.VISIBLE);
        } else {
            holder.mtvSelected.setVisibility(View.INVISIBLE);

        }

        // The position is captured at bind time. This stays valid because notifyDataSetChanged
        // rebinds every row, which attaches new listeners with the current positions.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the flag: an unselected item becomes true and shows its marker after the
                // rebind, and a second tap clears it again.
                if (!contactListFiltered.get(position).getSelected()) {
                    contactListFiltered.get(position).setSelected(true);
                    notifyDataSetChanged();
                } else {
                    contactListFiltered.get(position).setSelected(false);
                    notifyDataSetChanged();

                }
            }
        });
    }


    /**
     * Returns the default type, so all rows use one layout.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return contactListFiltered.size();
    }
}
