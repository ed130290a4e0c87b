/*
 * Lists careers in a RecyclerView. Each row shows a name, a description and an optional type
 * badge, and each row's colour string tints both the badge and a colour image. Tapping a row opens
 * CareerDetailsActivity through Common_Functions. setData swaps the backing list, and getItemCount
 * and binding then read the new one.
 */
package in.welsavio.edwiselystudent.Adapters;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.welsavio.edwiselystudent.Activities.CareerDetailsActivity;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.Common_Functions;
import in.welsavio.edwiselystudent.pojos.CareerListPojo;

import java.util.ArrayList;

public class CareerListAdapter extends RecyclerView.Adapter<CareerListAdapter.MyViewHolder> {
    /**
     * Kept by reference; setData replaces this reference rather than copying items.
     */
    ArrayList<CareerListPojo> careerListPojos;
    Context context;

    public CareerListAdapter(Context context, ArrayList<CareerListPojo> careerListPojos) {
        this.context = context;
        this.careerListPojos = careerListPojos;
    }

    /**
     * Only the reference changes here and no notify call is made. The caller must tell the adapter
     * the data changed (for example with notifyDataSetChanged) before the rows show the new list.
     */
    public void setData(ArrayList<CareerListPojo> careerListPojos) {
        this.careerListPojos = careerListPojos;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.career_list_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        holder.tvCareerName.setText(careerListPojos.get(position).getCareerName());
        holder.tvCareerDesc.setText(careerListPojos.get(position).getCareerDes());

        // getCareerType() must be non-null. An empty string hides the badge but keeps its space.
        // The else branch restores visibility for a recycled row that last showed a career with no
        // type.
        if (careerListPojos.get(position).getCareerType().isEmpty()) {
            holder.tvCareerType.setVisibility(View.INVISIBLE);
        } else {
            holder.tvCareerType.setVisibility(View.VISIBLE);
            holder.tvCareerType.setText(careerListPojos.get(position).getCareerType());
        }

        // getColor() must be a string Color.parseColor accepts, such as "#RRGGBB" or a colour name
        // like "red". Any other value throws IllegalArgumentException and the bind fails. The tint
        // is applied even when the badge is hidden.
        holder.tvCareerType.setBackgroundTintList(ColorStateList.valueOf(Color.
                parseColor(careerListPojos.get(position).getColor())));
        holder.ivColor.setColorFilter(Color.parseColor(careerListPojos.get(position).getColor()));

        //Item onClick
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Intent carries no extras, so the details screen is opened the same way
                // whichever row is tapped.
                new Common_Functions(context).gotoNextActivity(new Intent(context, CareerDetailsActivity.class), false);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Default view type: one layout for every career row.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return careerListPojos.size();
    }

    /**
     * Caches the row's views. Every ID must be present in career_list_item.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView ivColor;
        TextView tvCareerName, tvCareerDesc, tvCareerType;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            tvCareerType = itemView.findViewById(R.id.tv_career_type);
            tvCareerName = itemView.findViewById(R.id.tv_career_name);
            tvCareerDesc = itemView.findViewById(R.id.tv_career_des);

            ivColor = itemView.findViewById(R.id.iv_career_color);
        }
    }

}
