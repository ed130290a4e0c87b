/*
 * Shows profile project entries as swipeable pages, one inflated porfile_ed_proj_listitem view per
 * ProjectItem. instantiateItem fills the texts and wires the edit, delete and add icons to the
 * Project_AdapterListener passed in. It returns the view itself as the page key that
 * isViewFromObject and destroyItem rely on. The type set at construction goes back with every
 * callback and, when it is 3, retitles the page. onImgSelected, the ImageAdapter callback, opens a
 * tapped url in an external viewer for PDFs and in ImageViewActivity otherwise.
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

import androidx.viewpager.widget.PagerAdapter;

import in.welsavio.edwiselystudent.Activities.ImageViewActivity;
import in.welsavio.edwiselystudent.MockProfileData.ProjectItem;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.pojos.UrlFIleThumb;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class ProjectSlidingAdapter extends PagerAdapter implements ImageAdapter.ImageAdapterListener {

    private List<ProjectItem> listData;
    private LayoutInflater inflater;
    private Project_AdapterListener listener;
    private Context mCtx;
    /**
     * Section code handed back in every listener call; 3 switches the page title to "Projects" and
     * the icon to ic_achievement.
     */
    int type;
    ArrayList<String> stringList1,stringList;
    public ProjectSlidingAdapter(Context mCtx, List<ProjectItem> listData, int type,
                                 Project_AdapterListener listener) {

        this.mCtx = mCtx;
        this.listener = listener;
        this.type = type;
        this.listData = listData;

        // Inflater built once from the given context and reused for every page.
        inflater = LayoutInflater.from(mCtx);
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view.equals(o);
    }

    /**
     * No pager state is saved or restored; after recreation the pages are rebuilt from listData.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = inflater.inflate(R.layout.porfile_ed_proj_listitem,container,false);
        TextView name1 = (TextView) v.findViewById(R.id.name1);
        TextView name2 = (TextView) v.findViewById(R.id.name2);
        TextView name3 = (TextView) v.findViewById(R.id.name3);
        TextView name4 = (TextView) v.findViewById(R.id.name4);
        TextView name5 = (TextView) v.findViewById(R.id.name5);
        TextView title = (TextView) v.findViewById(R.id.title);
        ImageView img_icon = (ImageView) v.findViewById(R.id.img_icon);
        ImageView img_add = (ImageView) v.findViewById(R.id.img_add);
        ImageView img_edit = (ImageView) v.findViewById(R.id.img_edit);
        ImageView img_delete = (ImageView) v.findViewById(R.id.img_delete);
        // Declared final so the click listeners below capture this page's own item.
        final ProjectItem dataa = listData.get(position);


        name2.setText(dataa.getCompany());
        name1.setText(dataa.getTitle());
        name4.setText(dataa.getLocation());
        // Both years share one field, separated by " - ".
        name3.setText(dataa.getFromYear()+" - "+dataa.getToYear());
        name5.setText(dataa.getDescription());


        if(type==3){
            title.setText("Projects");
            img_icon.setImageResource(R.drawable.ic_achievement);

        }
        // A standard Java list prints as "[]" when empty, so the team blocks below run only when
        // the project has members.
        if (!dataa.getTeam().toString().equalsIgnoreCase("[]")){

            String str=dataa.getTeam().toString();
            String str1=str.substring(1,str.length()-1);
            String[] split = str1.split(",");

            String url1 = null;
            for(int k=0;k<dataa.getTeam().size();k++){
                String profilePic = dataa.getTeam().get(k).getProfilePic();
                url1=profilePic;

            }
            ArrayList<String> urlList=new ArrayList<>();
            urlList.add(url1);

            List<String> list1 = Arrays.asList(split);

            stringList = new ArrayList<String>(list1);
            stringList=urlList;
        }


        if (!dataa.getTeam().toString().equalsIgnoreCase("[]")){

            stringList1=new ArrayList<>();
            for(int k=0;k<dataa.getTeam().size();k++){
                String profilePic = dataa.getTeam().get(k).getProfilePic();

                stringList1.add(profilePic);

            }
        }




        ArrayList<UrlFIleThumb> myArrayList = new ArrayList<>();

        if (!dataa.getTeam().toString().equalsIgnoreCase("[]")) {

            stringList1 = new ArrayList<>();


                for (int k = 0; k < dataa.getTeam().size(); k++) {
                    UrlFIleThumb urlFIleThumb = new UrlFIleThumb();


                    String url = dataa.getTeam().get(k).getProfilePic();
                    urlFIleThumb.setFileUrl(url);
                    String thumbUrl = dataa.getTeam().get(k).getProfilePic();
                    urlFIleThumb.setThumbUrl(thumbUrl);

                    stringList1.add(null);


                    myArrayList.add(urlFIleThumb);


                }

        }
        // Each listener call gets the item bound to this page and the adapter's type, so the host
        // knows which entry and which section to change.
        img_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onEditProject(dataa,type);
            }
        });
        img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDeleteProject(dataa,type);
            }
        });
        // Adding needs no item, only the section type.
        img_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAddProject(type);
            }
        });

        // The view is both added to the container and returned, so the pager's key object is the
        // page view itself.
        container.addView(v, 0);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key from instantiateItem is the view, so it is removed directly.
        container.removeView((View) object);
    }

    @Override
    public void onImgSelected(String url) {

        // Strips one double quote at the start and one at the end; only this trimmed copy is used
        // for the suffix test.
        String s1 = url.replaceAll("^\"|\"$", "");

        // A ".pdf" suffix in any letter case, such as "x.Pdf", goes to an external viewer.
        if (s1.toLowerCase(Locale.ROOT).endsWith(".pdf")){
            System.out.println("djdhfjsdfjsdfjgsdf"+url);
            Intent viewIntent =
                    new Intent("android.intent.action.VIEW",
                            Uri.parse(url.replaceAll("\\\\","").replace("\"","")));

            mCtx.startActivity(viewIntent);
        }else
        {
            Intent intent = new Intent(mCtx, ImageViewActivity.class);
            // ImageViewActivity receives the url unchanged, quotes included.
            intent.putExtra("url",url);
            mCtx.startActivity(intent);

        }

    }

    /**
     * Callbacks the host implements to edit, delete or add a project entry for the given section
     * type.
     */
    public interface Project_AdapterListener{
        void onDeleteProject(ProjectItem projectItem, int type);
        void onEditProject(ProjectItem projectItem, int type);
        void onAddProject(int type);
    }

}
