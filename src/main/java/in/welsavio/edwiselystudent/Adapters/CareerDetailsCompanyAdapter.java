/*
 * Shows a row of company logos that Picasso loads into circular image views sized for the screen
 * density. getLogoSize maps the device's densityDpi to a pixel size. Each bind sets the logo view
 * to a square based on that size, then loads the logo URL with ic_default shown while loading and
 * on error.
 */
package in.welsavio.edwiselystudent.Adapters;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.pojos.CareerDetailsCompanyPojo;

import java.util.ArrayList;

public class CareerDetailsCompanyAdapter extends RecyclerView.Adapter<CareerDetailsCompanyAdapter.MyViewHolder> {
    Context context;
    private ArrayList<CareerDetailsCompanyPojo> careerDetailsCompanyPojos;


    /**
     * The list is stored by reference and must be non-null, since getItemCount calls size() on it.
     */
    public CareerDetailsCompanyAdapter(Context context, ArrayList<CareerDetailsCompanyPojo> careerDetailsCompanyPojos){
        this.context = context;
        this.careerDetailsCompanyPojos = careerDetailsCompanyPojos;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        final View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.career_details_company_item, viewGroup, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        // Both sides are twice getLogoSize, in raw pixels.
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(
                        getLogoSize(context) * 2,
                        getLogoSize(context) * 2
                );
        // At XXHDPI (480 dpi) getLogoSize is 144, so the logo is 288 by 288 pixels.
        holder.ivLogo.setLayoutParams(params);
        Picasso.with(context).load(careerDetailsCompanyPojos.get(position).getLogo())
                .placeholder(R.drawable.ic_default)
                .error(R.drawable.ic_default).into(holder.ivLogo);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    @Override
    public int getItemViewType(int position) {
        // Returns the default of 0 for every row, so all rows share one view type.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return careerDetailsCompanyPojos.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        CircleImageView ivLogo;

        public MyViewHolder(View view) {
            super(view);

            ivLogo = view.findViewById(R.id.iv_logo);
        }
    }

    /**
     * Each listed bucket gets 48 dp in pixels, that is 48 times the bucket's scale: 0.75 for LDPI
     * gives 36, and 3 for XXHDPI gives 144. Densities that match no case, such as 420 or 560 dpi,
     * fall to the default of 96, the XHDPI value. Each call also prints the bucket name to
     * standard output.
     */
    public static int getLogoSize(Context context) {

        int logoSize;

        int density= context.getResources().getDisplayMetrics().densityDpi;
        switch (density)
        {
            case DisplayMetrics.DENSITY_LOW:
                logoSize = 36;
                System.out.println("LDPI");
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                System.out.println("MDPI");
                logoSize = 48;
                break;
            case DisplayMetrics.DENSITY_HIGH:
                System.out.println("HDPI");
                logoSize = 72;
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                System.out.println("XHDPI");
                logoSize = 96;
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
                System.out.println("XXHDPI");
                logoSize = 144;
                break;
            case DisplayMetrics.DENSITY_XXXHIGH:
                System.out.println("XXXHDPI");
                logoSize = 192;
                break;
            default:
                System.out.println("DEFAULT");
                logoSize = 96;

        }
        return logoSize;
    }

}
