/*
 * A ViewPager adapter that builds one page per CertificateItem, showing title, company, location,
 * a year range and a description, with a section heading and icon chosen by type (1 experience, 2
 * certificates, 3 projects). Each page hosts a horizontal RecyclerView of attached files through
 * ImageAdapter, and this class is that adapter's listener, so a tapped file comes back to
 * onImgSelected. onImgSelected opens PDFs with an external ACTION_VIEW intent and other files in
 * ImageViewActivity. The edit, delete and add buttons forward to Certificate_AdapterListener along
 * with the adapter's type. The fields stringList and stringList1 are reassigned while each page is
 * built, so they hold whatever the most recently built page set.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import in.welsavio.edwiselystudent.Activities.ImageViewActivity;
import in.welsavio.edwiselystudent.MockProfileData.CertificateItem;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.pojos.UrlFIleThumb;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class CertificateSlidingAdapter extends PagerAdapter implements ImageAdapter.ImageAdapterListener {

    /**
     * Each callback receives the adapter's type, so one listener can serve pagers for several
     * sections and tell them apart.
     */
    public interface Certificate_AdapterListener {
        void onEditCertificate(CertificateItem item, int type);

        void onAddCertificate(int type);

        void onDeleteCertificate(CertificateItem certificateItem, int type);

    }

    private LayoutInflater inflater;
    private Context mCtx;
    private List<CertificateItem> listData;
    private Certificate_AdapterListener listener;
    int type;
 /**
  * These lists are shared by all pages rather than kept per page; instantiateItem overwrites them
  * before handing them to ImageAdapter.
  */
 ArrayList<String> stringList ,stringList1;

    public CertificateSlidingAdapter(Context mCtx, List<CertificateItem> listData, int type, Certificate_AdapterListener listener) {
        this.mCtx = mCtx;
        this.listener = listener;
        this.type = type;
        this.listData = listData;

        inflater = LayoutInflater.from(mCtx);
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

        // The object passed here is the page View that instantiateItem returned as its key, which
        // is why it can be removed from the container directly.
        container.removeView((View)object);

    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The view is inflated without attaching it to the container; it is added at the end of
        // this method.
        final View view = inflater.inflate(R.layout.porfile_ed_cert_listitem, container, false);
        TextView heading = (TextView) view.findViewById(R.id.name1);
        TextView tvCompany = (TextView) view.findViewById(R.id.name2);
        TextView tvDNoFAtt = (TextView) view.findViewById(R.id.name3);
        TextView tvAddress = (TextView) view.findViewById(R.id.name4);
        TextView tvDescript = (TextView) view.findViewById(R.id.name5);
        TextView title = (TextView) view.findViewById(R.id.title);
        ImageView imgIcon = (ImageView) view.findViewById(R.id.img_icon);
        ImageView imgAdd = (ImageView) view.findViewById(R.id.img_add);
        ImageView imgEdit = (ImageView) view.findViewById(R.id.img_edit);
        ImageView imgDelete = (ImageView) view.findViewById(R.id.img_delete);

        RecyclerView rvImageLIst = (RecyclerView) view.findViewById(R.id.image_list_data);
        rvImageLIst.setHasFixedSize(true);
        // The file list scrolls horizontally, in normal (not reversed) order.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mCtx,LinearLayoutManager.HORIZONTAL,false);
        rvImageLIst.setLayoutManager(layoutManager);

        RecyclerView.Adapter mAdapter;


        final CertificateItem item = listData.get(position);

        tvCompany.setText(item.getCompany());
        heading.setText(item.getTitle());
        tvAddress.setText(item.getLocation());

        // Joins the two years with a dash, so 2018 and 2020 show as "2018 - 2020".
        tvDNoFAtt.setText(item.getFromYear() + " - " + item.getToYear());

        tvDescript.setText(item.getDescription());

        // 1 = experience, 2 = certificates, 3 = projects
        if (type == 2) {
            title.setText("Certificates and Training");
            imgIcon.setImageResource(R.drawable.ic_certificate);
        } else if (type == 1) {
            title.setText("Experience and Volunteering");
            imgIcon.setImageResource(R.drawable.ic_exp);
        } else if (type == 3) {
            title.setText("Projects");
            imgIcon.setImageResource(R.drawable.ic_achievement);
        }
            // The empty test compares the file list's string form with "[]", which is what an
            // empty java.util list prints. When files exist, the loop keeps only the last file's
            // URL, and stringList ends as a one-element list holding that URL; the comma-split
            // array assigned just before it is replaced at once.
            if (!item.getFiles().toString().equalsIgnoreCase("[]")){

                String[] itemArray=item.getFiles().toString().substring(1,item.getFiles().toString().length()-1).split(",");
                String url = null;
                for (int i = 0; i < item.getFiles().size(); i++) {
                    url = item.getFiles().get(i).getFileUrl();
                }
                ArrayList<String> urls = new ArrayList<>();
                urls.add(url);
                stringList=new ArrayList<String>(Arrays.asList(itemArray));
                stringList=urls;

            }


        // Builds one UrlFIleThumb per attached file, carrying its file URL and thumbnail URL. Each
        // file also adds one null to stringList1, so that list's size matches the file count.
        ArrayList<UrlFIleThumb > urlFIleThumbs=new ArrayList<>();
            if (!item.getFiles().toString().equalsIgnoreCase("[]")){
                stringList1 = new ArrayList<>();
                for (int i = 0; i < item.getFiles().size(); i++) {
                    UrlFIleThumb thumb=new UrlFIleThumb();
                    thumb.setFileUrl(item.getFiles().get(i).getFileUrl());
                    thumb.setThumbUrl(item.getFiles().get(i).getThumbUrl());

                    stringList1.add(null);
                    urlFIleThumbs.add(thumb);
                }
            }



            // This check reads getFiles1() as a string, not the file list used above. When it is
            // "[]", no adapter is set and the strip stays empty.
            if (!listData.get(position).getFiles1().equalsIgnoreCase("[]")){
                mAdapter = new ImageAdapter(mCtx,stringList,stringList1,CertificateSlidingAdapter.this,urlFIleThumbs);
                rvImageLIst.setAdapter(mAdapter);
            }

        imgEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item and type are captured when the page is built, so each button acts on
                // the page it sits on.
                listener.onEditCertificate(item, type);
            }
        });

        imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDeleteCertificate(item, type);
            }
        });

        imgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onAddCertificate(type);
            }
        });



        // Adds the page at child index 0, then returns the view itself as the key object that
        // destroyItem and isViewFromObject receive.
        container.addView(view, 0);

        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // A page matches its key only when the two are the same view, since instantiateItem uses
        // the view as its own key.
        return view.equals((View)o);
    }


    /**
     * The URL may arrive wrapped in double quotes. s strips one leading and one trailing quote for
     * the extension test, which ignores case: a quoted value such as "\"a/b.PDF\"" becomes a/b.PDF
     * and takes the PDF branch.
     */
    @Override
    public void onImgSelected(String url) {


        System.out.println("djdhfjsdfjsdfjgsdf"+url);

        String s=url.replaceAll("^\"|\"$","");

        if (s.toLowerCase(Locale.ROOT).endsWith(".pdf")){
            // For PDFs, every backslash and every double quote is removed from the original url
            // before it is parsed into a Uri for an external viewer.
            Intent browser = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(url.replaceAll("\\\\", "").replace("\"", "")));
            mCtx.startActivity(browser);
        }else {
            Intent intent = new Intent(mCtx, ImageViewActivity.class);
            // Other files pass the url unchanged (any quotes included) to ImageViewActivity under
            // the extra key "url".
            intent.putExtra("url", url);
            mCtx.startActivity(intent);
        }


    }

    /**
     * Restoring does nothing and saveState returns null, so the pager keeps no adapter state
     * across recreation.
     */
    @Override
    public void restoreState(@Nullable Parcelable parcelable, @Nullable ClassLoader classLoader) {

    }

    @Nullable
    @Override
    public Parcelable saveState() {
        return null;
    }

}
