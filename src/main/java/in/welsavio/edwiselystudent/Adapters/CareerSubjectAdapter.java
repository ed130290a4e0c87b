/*
 * Binds a list of career subjects into rows of career_dashboard_item, each showing the subject
 * name, rank and an icon loaded through Picasso. Row looks depend only on position: rows alternate
 * layout direction, and the background gradients repeat in a cycle of four. Tapping any row opens
 * CareerChapterActivity through Common_Functions with a bare Intent, so every row leads to the
 * same screen. The list is held by reference, so the caller owns it and must notify the adapter
 * after changing it.
 */
package in.welsavio.edwiselystudent.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import in.welsavio.edwiselystudent.Activities.CareerChapterActivity;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.Common_Functions;
import in.welsavio.edwiselystudent.pojos.CareerSubjectPojo;

import java.util.ArrayList;

public class CareerSubjectAdapter extends RecyclerView.Adapter<CareerSubjectAdapter.MyViewHolder> {

    Context context;
    /**
     * Kept by reference, not copied; binding and getItemCount both read it directly.
     */
    ArrayList<CareerSubjectPojo> careerSubjectPojos;


    public CareerSubjectAdapter(Context context, ArrayList<CareerSubjectPojo> careerSubjectPojos) {
        this.context = context;
        this.careerSubjectPojos = careerSubjectPojos;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.career_dashboard_item, parent, false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder myViewHolder, int listPosition) {
        myViewHolder.tvSubjectName.setText(careerSubjectPojos.get(listPosition).getSubjectName());
        myViewHolder.tvRank.setText(careerSubjectPojos.get(listPosition).getRank());

        // An empty icon string skips Picasso and shows ic_default straight away.
        imageLoader(myViewHolder.ivIcon, careerSubjectPojos.get(listPosition).getSubjectIcon(), R.drawable.ic_default);

        // Even positions mirror the row right-to-left and odd ones run left-to-right, so icon and
        // text swap sides on each row; for example, position 3 gives 3 % 2 = 1, which is LTR. Both
        // branches set the direction because recycled holders keep whatever the last bind left.
        if (listPosition % 2 == 0) {
            myViewHolder.llRoot.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            myViewHolder.llRoot.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        }

        // Backgrounds repeat every four rows: 0 orange, 1 green, 2 blue, 3 red.
        if (listPosition % 4 == 0)
            myViewHolder.llBg.setBackgroundResource(R.drawable.ic_career_gradient_orange);
        else if (listPosition % 4 == 1)
            myViewHolder.llBg.setBackgroundResource(R.drawable.ic_career_gradient_green);
        else if (listPosition % 4 == 2)
            myViewHolder.llBg.setBackgroundResource(R.drawable.ic_career_gradient_blue);
        else if (listPosition % 4 == 3)
            myViewHolder.llBg.setBackgroundResource(R.drawable.ic_career_gradient_red);


        // The listener is rebuilt on each bind but ignores the position, so every row opens the
        // same activity.
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new Common_Functions(context).gotoNextActivity(new Intent(context, CareerChapterActivity.class), false);
            }
        });

    }

    /**
     * The url must be non-null, since only its length is checked. Non-empty URLs load through
     * Picasso with the given drawable as both placeholder and error image. The view is cast to
     * ImageView, so callers must pass one.
     */
    private void imageLoader(View view, String url, int defalutIcon) {

        if (url.length() > 0) {
            Picasso.with(context).
                    load(url).
                    error(defalutIcon).placeholder(defalutIcon).
                    into((ImageView) view);
        } else {
            ((ImageView) view).setImageResource(defalutIcon);
        }

    }


    @Override
    public int getItemViewType(int position) {
        // Returns the default type, so all rows share one holder layout.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {

        return careerSubjectPojos.size();
    }


    public static class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout llRoot, llBg;
        TextView tvSubjectName, tvRank;
        ImageView ivIcon;

        /**
         * Looks up the child views once, when the holder is created, so binding only sets their
         * contents.
         */
        public MyViewHolder(View view) {
            super(view);

            llRoot = (LinearLayout) view.findViewById(R.id.ll_root);
            llBg = (LinearLayout) view.findViewById(R.id.ll_subject_bg);
            tvSubjectName = (TextView) view.findViewById(R.id.tv_career_subject);
            tvRank = (TextView) view.findViewById(R.id.tv_career_star);
            ivIcon = (ImageView) view.findViewById(R.id.iv_subject_icon);


        }
    }
}
