/*
 * Pages through education entries, one page per EducationItem. Each page shows institute, degree,
 * field, year range and description, plus a horizontal RecyclerView of attachments. The page's
 * edit, delete and add icons forward to Education_AdapterListener. Attachments become UrlFIleThumb
 * file and thumbnail pairs and go to an ImageAdapter with this adapter as its listener. A tapped
 * attachment comes back through onImgSelected, which opens a PDF viewer or an image viewer
 * activity. stringList and stringList1 are fields that each instantiateItem call reassigns, so all
 * pages share their latest values.
 */
package in.welsavio.edwiselystudent.Adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import in.welsavio.edwiselystudent.Activities.ImageViewActivity;
import in.welsavio.edwiselystudent.Activities.PDFViewrScreenActivity;
import in.welsavio.edwiselystudent.MockProfileData.EducationItem;
import in.welsavio.edwiselystudent.MockProfileData.FilesItem;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.pojos.UrlFIleThumb;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class EducationSlidingAdapter extends PagerAdapter implements ImageAdapter.ImageAdapterListener {

    private Context context;
    private LayoutInflater inflater;
    private List<EducationItem> listData;
    /**
     * Set inside instantiateItem and passed to the ImageAdapter of the page being built.
     */
    ArrayList<String> stringList;
    ArrayList<String> stringList1;
    private EducationSlidingAdapter.Education_AdapterListener listener;


    public EducationSlidingAdapter(Context context, List<EducationItem> listData, EducationSlidingAdapter.Education_AdapterListener listener) {
        this.context = context;
        this.listData = listData;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Implemented by the host so that it can edit, delete or add education entries.
     */
    public interface Education_AdapterListener {

        void onEducationEdit(EducationItem Education);
        void onEducationDelete(EducationItem Education);
        void onEducationAdd();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page view that instantiateItem returned, which isViewFromObject identifies
        // as the key for that page.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        Log.d("Education", "instantiateItem: " + position);
        // Inflated without attaching to the container; the view is added explicitly near the end
        // of this method.
        View view = inflater.inflate(R.layout.porfile_ed_ed_listitem, container, false);

        TextView name1 = view.findViewById(R.id.name1);
        TextView name2 = view.findViewById(R.id.name2);
        TextView name3 = view.findViewById(R.id.name3);
        TextView name4 = view.findViewById(R.id.name4);
        TextView name5 = view.findViewById(R.id.name5);
        TextView title = view.findViewById(R.id.title);

        ImageView img_icon = view.findViewById(R.id.img_icon);
        ImageView img_add = view.findViewById(R.id.img_add);
        ImageView img_edit = view.findViewById(R.id.img_edit);
        ImageView img_delete = view.findViewById(R.id.img_delete);

        final RecyclerView mRecyclerView = view.findViewById(R.id.image_list_data);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));

        // Final so that each page's click listeners report that page's own item.
        final EducationItem model = listData.get(position);
        title.setText("Education");
        img_icon.setImageResource(R.drawable.ic_univ);
        name1.setText(model.getInstitute());

        name2.setText(model.getDegree());
        name3.setText(model.getField());
        // A from year of 2015 and a to year of 2019 display as "2015 - 2019".
        name4.setText(model.getFromYear() + " - " + model.getToYear());
        name5.setText(model.getDescription());


        ArrayList<UrlFIleThumb> finalArrayIMGs = new ArrayList<>();
        // An empty standard list prints as "[]", so this test skips pages that have no files.
        if (!model.getFiles().toString().equalsIgnoreCase("[]")) {

            // Strips the surrounding brackets and splits the remaining text on commas.
            String data = model.getFiles().toString().substring(1, model.getFiles().toString().length() - 1);

            String temp[];
            temp = data.split(",");
            String stg = null;
            for (int ii = 0; ii < model.getFiles().size(); ii++) {
                stg = ((FilesItem) model.getFiles().get(ii)).getFileUrl() + ii;
            }

            ArrayList<String> stringList = new ArrayList<>();
            stringList.add(stg);


            EducationSlidingAdapter.this.stringList = new ArrayList<String>(Arrays.asList(temp));
            EducationSlidingAdapter.this.stringList = stringList;

        }

        // The test reads the getFiles1 text, while the loop below iterates the getFiles list.
        if (!model.getFiles1().equalsIgnoreCase("[]")) {

            stringList1 = new ArrayList<>();

            for (int ii = 0; ii < model.getFiles().size(); ii++) {
                // Pairs each file's URL with its thumbnail URL for display by ImageAdapter.
                UrlFIleThumb urlFIleThumb = new UrlFIleThumb();
                urlFIleThumb.setFileUrl(((FilesItem) model.getFiles().get(ii)).getFileUrl());
                urlFIleThumb.setThumbUrl(((FilesItem) model.getFiles().get(ii)).getThumbUrl());
                stringList1.add(null);

                finalArrayIMGs.add(urlFIleThumb);


            }
        }


        // Without this adapter the page's RecyclerView shows no attachments.
        if (!listData.get(position).getFiles1().equalsIgnoreCase("[]")) {
            mRecyclerView.setAdapter(new ImageAdapter(context, stringList, stringList1, EducationSlidingAdapter.this, finalArrayIMGs));
        }


        img_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onEducationEdit(model);
            }
        });

        img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onEducationDelete(model);
            }
        });
        img_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onEducationAdd();
            }
        });


        // Adding the view is what makes the page visible; the returned view then serves as the key
        // for that page.
        container.addView(view, 0);

        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public Parcelable saveState() {
        // No pager state is saved, and restoreState ignores whatever it is given.
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    /**
     * Called by ImageAdapter with the URL of the tapped attachment.
     */
    @Override
    public void onImgSelected(String url) {

        // A ".pdf" suffix in any letter case, such as ".Pdf", opens the PDF viewer.
        if (url.toLowerCase(Locale.ROOT).endsWith(".pdf")) {
            int i = url.lastIndexOf(".");
            String extention = url.substring(i + 1, url.length());

            // The PDF viewer reads its extra under "URL", while the image viewer reads it under
            // lowercase "url".
            Intent intent = new Intent(context, PDFViewrScreenActivity.class);
            intent.putExtra("URL", url);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, ImageViewActivity.class);
            intent.putExtra("url", url);
            context.startActivity(intent);
        }
    }
}
