/*
 * Supplies pages of similar careers to a ViewPager. instantiateItem inflates a fresh page for each
 * position, fills it from careerListPojos, attaches it to the container and returns the page View
 * itself as its key. destroyItem removes that View. Because getItemPosition reports POSITION_NONE,
 * every page is rebuilt after notifyDataSetChanged, so list changes reach pages that are already
 * showing.
 */
package in.welsavio.edwiselystudent.Adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;

import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.pojos.CareerListPojo;

import java.util.ArrayList;

public class CareerSimilarAdapter extends PagerAdapter {

    Context context;
    /**
     * Kept by reference; getCount and each page read the caller's list directly.
     */
    ArrayList<CareerListPojo> careerListPojos;

    public CareerSimilarAdapter(Context context, ArrayList<CareerListPojo> careerListPojos) {
        this.context = context;
        this.careerListPojos = careerListPojos;
    }

    @Override
    public int getCount() {
        return careerListPojos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page View as its key, so an identity check is enough to
        // match a view with its object.
        return view == o;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {

        // Inflated with attachToRoot false so the View can be added explicitly below and returned
        // as the key.
        final View itemView = LayoutInflater.from(context).inflate(R.layout.career_details_similar_item, container, false);

        RelativeLayout rlRoot = itemView.findViewById(R.id.rl_career_details);
        TextView tvCareerType = itemView.findViewById(R.id.tv_career_type);
        TextView tvCareerName = itemView.findViewById(R.id.tv_career_name);
        TextView tvCareerDesc = itemView.findViewById(R.id.tv_career_des);

        //Bind Data
        tvCareerName.setText(careerListPojos.get(position).getCareerName());
        tvCareerDesc.setText(careerListPojos.get(position).getCareerDes());

        // getCareerType() must be non-null. Each page is inflated fresh, so the visibility set
        // here cannot carry over to another page.
        if (careerListPojos.get(position).getCareerType().isEmpty()) {
            tvCareerType.setVisibility(View.INVISIBLE);
        } else {
            tvCareerType.setText(careerListPojos.get(position).getCareerType());
        }

        // getColor() must parse with Color.parseColor, for example "#RRGGBB"; otherwise
        // IllegalArgumentException ends instantiateItem.
        tvCareerType.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(careerListPojos.get(position).getColor())));

        // Backgrounds cycle every three pages.
        int remainder = position % 3;
        // Positions 0, 3 and 6 get orange, 1 and 4 get green, and 2 and 5 get blue.
        if (remainder == 0) {
            rlRoot.setBackgroundResource(R.drawable.ic_career_gradient_orange);
        } else if (remainder == 1) {
            rlRoot.setBackgroundResource(R.drawable.ic_career_gradient_green);
        } else if (remainder == 2) {
            rlRoot.setBackgroundResource(R.drawable.ic_career_gradient_blue);
        }

        // PagerAdapter requires instantiateItem to attach the page to the container itself before
        // returning it.
        container.addView(itemView, 0);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the View that instantiateItem returned as the key. The cast requires that page's
        // root to be a LinearLayout.
        container.removeView((LinearLayout) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as changed makes the ViewPager destroy and recreate all pages on
        // notifyDataSetChanged, rather than keep pages built from old data.
        return POSITION_NONE;
    }

    /**
     * imgUrl must be non-null, and itemView must be an ImageView or the cast throws. An empty URL
     * skips loading and shows the fallback drawable at once. Otherwise Picasso shows the same
     * drawable while loading and keeps it if loading fails.
     */
    private void imageLoader(View itemView, String imgUrl, int error_drawable) {
        if (imgUrl.length() > 0) {
            Picasso.with(context)
                    .load(imgUrl)
                    .error(error_drawable)
                    .placeholder(error_drawable)
                    .into((ImageView) itemView);
        } else {
            ((ImageView) itemView).setImageResource(error_drawable);
        }
    }
}
