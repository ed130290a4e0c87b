/*
 * Builds one view-pager page per ExperienceItem, filling its text fields, a section header chosen
 * by type, and a horizontal strip of its attached files backed by an ImageAdapter. The edit,
 * delete and add buttons on each page forward to the Experience_AdapterListener given at
 * construction, together with the adapter's type. ImageAdapter gets this adapter as its listener,
 * and onImgSelected opens a PDF URL through an ACTION_VIEW intent and any other URL in
 * ImageViewActivity. stringList and strings1 are fields shared by all pages and are rebuilt
 * whenever a page with files is instantiated.
 */
package in.welsavio.edwiselystudent.Adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import in.welsavio.edwiselystudent.Activities.ImageViewActivity;
import in.welsavio.edwiselystudent.MockProfileData.ExperienceItem;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.pojos.UrlFIleThumb;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ExperienceSlidingAdapter extends PagerAdapter implements ImageAdapter.ImageAdapterListener {
    /**
     * Rebuilt for each page with files, with one null entry per file, and passed to ImageAdapter
     * as its second list.
     */
    ArrayList<String> strings1;
    /**
     * Rebuilt for each page with files from the file URLs of that item, and passed to ImageAdapter
     * as its first list.
     */
    ArrayList<String> stringList;
    /**
     * Selects the section: 1 experience, 2 certificates, 3 projects; it is also handed back in
     * every listener call.
     */
    int type;
    private LayoutInflater inflater;
    private Context mCtx;
    private List<ExperienceItem> listData;
    private Experience_AdapterListener listener;

    public ExperienceSlidingAdapter(Context context, List<ExperienceItem> listData, int type, Experience_AdapterListener experience_adapterListener) {
        mCtx = context;
        this.listener = experience_adapterListener;
        this.type = type;
        this.listData = listData;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page's key object is the view itself, as returned by instantiateItem, so a page
        // matches only its own inflated view.
        return view.equals(object);
    }

    /**
     * No pager state is kept: saveState returns null and restoreState ignores its input, so pages
     * are always rebuilt from listData.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Each call inflates a fresh page with nothing recycled, so every view lookup and listener
        // below is set up again for each page.
        View itemView = inflater.inflate(R.layout.porfile_ed_exp_listitem, container, false);
        TextView titleText = (TextView) itemView.findViewById(R.id.name1);
        TextView profileText = (TextView) itemView.findViewById(R.id.name2);
        TextView fromadd = (TextView) itemView.findViewById(R.id.name3);
        TextView toadd = (TextView) itemView.findViewById(R.id.name4);
        TextView descext = (TextView) itemView.findViewById(R.id.name5);
        TextView title = (TextView) itemView.findViewById(R.id.title);
        ImageView imgIcon = (ImageView) itemView.findViewById(R.id.img_icon);
        ImageView imgAdd = (ImageView) itemView.findViewById(R.id.img_add);
        ImageView imgedit = (ImageView) itemView.findViewById(R.id.img_edit);
        ImageView imgDelete = (ImageView) itemView.findViewById(R.id.img_delete);
        RecyclerView image_list_data = (RecyclerView) itemView.findViewById(R.id.image_list_data);
        image_list_data.setHasFixedSize(true);
        image_list_data.setLayoutManager(new LinearLayoutManager(mCtx, LinearLayoutManager.HORIZONTAL, false));
        final ExperienceItem item = listData.get(position);
        titleText.setText(item.getTitle());
        profileText.setText(item.getCompany());
        toadd.setText(item.getLocation());
        fromadd.setText(item.getFromYear() + " - " + item.getToYear());
        descext.setText(item.getDescription());
        // Any type other than 1, 2 or 3 keeps the title and icon from the layout; type 2 also
        // hides the edit button, leaving only delete and add.
        if (type == 1) {
            title.setText("Experience and Volunteering");
            imgIcon.setImageResource(R.drawable.ic_exp);
        } else if (type == 2) {
            title.setText("Certificates and Training");
            imgedit.setVisibility(View.GONE);
            imgIcon.setImageResource(R.drawable.ic_certificate);
        } else if (type == 3) {
            title.setText("Projects");
            imgIcon.setImageResource(R.drawable.ic_achievement);
        }

        String url = null;
        // Files are handled only when the text form of getFiles1() is not "[]"; an item without
        // files gets no adapter on its strip.
        if (!item.getFiles1().toString().equalsIgnoreCase("[]")) {

            String test1 = item.getFiles().toString();
            test1 = test1.substring(1, test1.length() - 1);
            String[] split = test1.split(",");

            for (int i = 0; i < item.getFiles().size(); i++) {
                url = item.getFiles().get(i).getFileUrl();
            }

            ArrayList<String> imgUrlData = new ArrayList<>();

            imgUrlData.add(url);
            stringList = new ArrayList<>();
            stringList.addAll(imgUrlData);

        }

        ArrayList<UrlFIleThumb> listdataList = new ArrayList<>();
        // Builds one UrlFIleThumb per file, copying its file and thumbnail URLs, while strings1
        // grows in step so both lists keep the same length. Example: an item with three files
        // yields three UrlFIleThumb entries and three nulls.
        if (!item.getFiles1().toString().equalsIgnoreCase("[]")) {
            strings1 = new ArrayList<>();
            for (int i = 0; i < item.getFiles().size(); i++) {
                UrlFIleThumb urlFIleThumb = new UrlFIleThumb();
                urlFIleThumb.setFileUrl(item.getFiles().get(i).getFileUrl());
                urlFIleThumb.setThumbUrl(item.getFiles().get(i).getThumbUrl());
                strings1.add(null);
                listdataList.add(urlFIleThumb);

            }
        }
        // Uses the same emptiness test as above, so the strip gets an adapter only when stringList
        // and strings1 were just rebuilt for this item.
        if (!listData.get(position).getFiles1().toString().equalsIgnoreCase("[]")) {
            image_list_data.setAdapter(new ImageAdapter(mCtx,stringList,strings1,this,listdataList));
        }



        // item and type are captured per page, so each page's buttons report that page's own
        // entry.
        imgedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                listener.onEditExperience(item, type);
            }
        });
        imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                listener.onDeleteExperience(item, type);
            }
        });
        imgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onAddExperience(type);
            }
        });

        // The view must be added to the container before it is returned; that same view is the key
        // later given to isViewFromObject and destroyItem.
        container.addView(itemView, 0);

        return itemView;
    }

    @Override
    public void onImgSelected(String url) {
        System.out.println("djdhfjsdfjsdfjgsdf" + url);

        // surrounding quotes are stripped only for the file type check
        String cleanUrl = url.replaceAll("^\"|\"$", "");

        // Example: a URL wrapped in quotes such as "docs/Cert.PDF" becomes docs/Cert.PDF, whose
        // lowercase ends in .pdf, so this branch runs; the URI itself is built from url with every
        // backslash and double quote removed.
        if (cleanUrl.toLowerCase(Locale.ROOT).endsWith(".pdf")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.replaceAll("\\\\", "").replace("\"", "")));
            mCtx.startActivity(intent);

        } else {
            // Non-PDF files go to ImageViewActivity under the "url" extra, passed exactly as
            // received, surrounding quotes included.
            Intent intent = new Intent(mCtx, ImageViewActivity.class);
            intent.putExtra("url", url);
            mCtx.startActivity(intent);
        }


    }

    /**
     * Implemented by the host screen: edit and delete receive the tapped page's item and type,
     * while add receives only the section type.
     */
    public interface Experience_AdapterListener {
        void onEditExperience(ExperienceItem item, int type);

        void onDeleteExperience(ExperienceItem item, int type);

        void onAddExperience(int type);
    }
}
