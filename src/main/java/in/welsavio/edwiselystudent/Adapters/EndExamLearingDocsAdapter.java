/*
 * Shows learning-content items (documents, slides, videos, links) as rows inflated from layout_lp,
 * one per ContentItem in lsData. Binding takes a display name and extension from the item's file
 * URL, or from its title when the URL is empty, then picks a difficulty label, an icon, and
 * bookmark/report visibility. A row tap first stores the item's material id and type in
 * Common_SharedPreferences. It then either passes the item to the TopicSelectionListner, if one is
 * set, or opens a viewer activity through loadDocument. Click handlers read lsData at tap time, so
 * a list swapped in by refreshData drives both display and clicks.
 */
package in.welsavio.edwiselystudent.Adapters;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import in.welsavio.edwiselystudent.Activities.DocumentsActivity;
import in.welsavio.edwiselystudent.Activities.PDFViewrScreenActivity;
import in.welsavio.edwiselystudent.Activities.VideoPlayerActivity;
import in.welsavio.edwiselystudent.Activities.YoutubeVideoPlayerActivity;
import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.Fragments.ShowVideoFragment;
import in.welsavio.edwiselystudent.Interfaces.TextSelectionListner;
import in.welsavio.edwiselystudent.Interfaces.TopicSelectionListner;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.Common_Functions;
import in.welsavio.edwiselystudent.Utils.Common_SharedPreferences;
import in.welsavio.edwiselystudent.pojos.unitResponse.ContentItem;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class EndExamLearingDocsAdapter extends RecyclerView.Adapter<EndExamLearingDocsAdapter.MenuSubmenuViewHolder> {
    private static final String TAG = EndExamLearingDocsAdapter.class.getSimpleName();
    private Context context;
    private List<ContentItem> lsData;
    private Object data;
    private int from;
    private TopicSelectionListner listner;
    private TextSelectionListner textlistner;
    final String youTubeUrlRegEx = "^(https?)?(://)?(www.)?(m.)?((youtube.com)|(youtu.be))/";
    /**
     * Tried in this order, and each pattern captures the video id in group 1. For
     * "watch?v=XYZ&t=1" the first pattern finds "?v=XYZ" and yields "XYZ". For "abc" (left after
     * stripping "youtu.be/") only the last pattern matches, giving "abc".
     */
    final String[] videoIdRegex = {"\\?vi?=([^&]*)", "watch\\?.*v=([^&]*)", "(?:embed|vi?)/([^/?]*)", "^([A-Za-z0-9\\-]*)"};
    /**
     * When true, getItemCount shows the whole list; when false, it caps the list at five rows.
     */
    boolean fromViewAll = true;
    /**
     * Gates the bookmark and report icons in onBindViewHolder; when false, the bookmark icons are
     * hidden and the report icon is made invisible.
     */
    boolean enableBookmarkAndReport = false;

    public EndExamLearingDocsAdapter(Context context, List<ContentItem> lsData, Object data, int from) {
        this.context = context;
        this.lsData = lsData;
        this.data = data;
        this.from = from;
    }

    /**
     * Same as the four-argument constructor, but it also keeps a TextSelectionListner.
     */
    public EndExamLearingDocsAdapter(Context context, List<ContentItem> lsData, Object data, int from, TextSelectionListner listner) {
        this.context = context;
        this.lsData = lsData;
        this.data = data;
        this.from = from;
        this.textlistner = listner;
    }

    /**
     * Keeps the given list reference and redraws every row. Because click handlers index lsData
     * when tapped, they use the new list straight away.
     */
    public void refreshData(List<ContentItem> lsData) {
        this.lsData = lsData;
        notifyDataSetChanged();
    }

    @Override
    public MenuSubmenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // inflate the desired layout
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // create a new view
        View v = inflater.inflate(R.layout.layout_lp, parent, false);
        return new MenuSubmenuViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MenuSubmenuViewHolder holder, int position) {
        String extension = "";
        String url = "";
        ContentItem contentItem = lsData.get(position);
        url = TextUtils.isEmpty(contentItem.getFileUrl()) ? contentItem.getTitle() : contentItem.getFileUrl();
        String filename = url.substring(url.lastIndexOf("/") + 1, url.length());

        // The text after the last dot, so "notes.pdf" gives "pdf". With no dot, the extension is
        // the whole URL.
        extension = url.substring(url.lastIndexOf(".") + 1, url.length());
        String faculty_content=contentItem.getFaculty_content();
        String level=String.valueOf(contentItem.getLevel());
        String readingTime=String.valueOf(contentItem.getReadtime());
        int bookMarked = contentItem.getBookmarked();

        // A faculty_content of "1" shows the verified badge; any other value hides it.
        if(faculty_content.equalsIgnoreCase("1")){
            holder.viewVerified.setVisibility(View.VISIBLE);
        }else{
            holder.viewVerified.setVisibility(View.GONE);
        }
        // These three views are hidden on every bind, so a recycled row never keeps them visible.
        holder.tv_reading_Time.setVisibility(View.GONE);
        holder.readingTimeTv.setVisibility(View.GONE);
        holder.lay_verified1.setVisibility(View.GONE);

        // A level of "-1" hides the level label. The next block still sets its text and colour, so
        // they are ready if the label is shown again.
        if(contentItem.getLevel().equals("-1")){
            holder.tv_level.setVisibility(View.GONE);

        }else{
            holder.tv_level.setVisibility(View.VISIBLE);
        }
        if(level.equalsIgnoreCase("-1")){
            holder.tv_level.setText("Easy");
            holder.tv_level.setTextColor(context.getResources().getColor(R.color.color_easy));
        }

       else {
            // Levels 1, 2 and 3 map to Easy, Medium and Hard, each with its own colour. Any other
            // level leaves the label's text and colour as they were.
            if (level.equalsIgnoreCase("1")) {
                holder.tv_level.setText("Easy");
                holder.tv_level.setTextColor(context.getResources().getColor(R.color.color_easy));
            } else if (level.equalsIgnoreCase("2")) {
                holder.tv_level.setText("Medium");
                holder.tv_level.setTextColor(context.getResources().getColor(R.color.color_medium));
            } else if (level.equalsIgnoreCase("3")) {
                holder.tv_level.setText("Hard");
                holder.tv_level.setTextColor(context.getResources().getColor(R.color.color_hard));
            }
        }
        // An empty or null title falls back to the filename from the URL. A null source shows a
        // single space, so the subtitle line keeps its place.
        holder.tv_tittle.setText(!TextUtils.isEmpty(contentItem.getTitle()) ? contentItem.getTitle() : filename);
        holder.tv_subtittle.setText(contentItem.getSource() == null ? " " : contentItem.getSource());
        holder.tv_subtittle.setVisibility(View.VISIBLE);

        if ("doc".equalsIgnoreCase(extension) || "docs".equalsIgnoreCase(extension)) {
            holder.iv_image.setImageResource(R.drawable.ic_lp_doc_1);
        } else if ("ppt".equalsIgnoreCase(extension) || "pptx".equalsIgnoreCase(extension)) {
            holder.iv_image.setImageResource(R.drawable.ic_lp_ppt_1);
        } else if ("mp4".equalsIgnoreCase(extension) || "video".equalsIgnoreCase(extension) || url.contains("youtube")) {
            holder.iv_image.setImageResource(R.drawable.ic_lp_video_1);
        } else if ("url".equalsIgnoreCase(contentItem.getType())) {
            holder.iv_image.setImageResource(R.drawable.ic_lp_url_1);
        } else {
            holder.iv_image.setImageResource(R.drawable.ic_lp_doc_1);
        }
        if (enableBookmarkAndReport) {
            if (bookMarked == 1) {
                holder.iv_bookmark.setVisibility(View.VISIBLE);
                holder.iv_unbookmark.setVisibility(View.GONE);
            } else {
                holder.iv_bookmark.setVisibility(View.GONE);
                holder.iv_unbookmark.setVisibility(View.VISIBLE);
            }
            holder.iv_report.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the report icon's space in the row, while the bookmark icons are set
            // to GONE.
            holder.iv_report.setVisibility(View.INVISIBLE);
            holder.iv_bookmark.setVisibility(View.GONE);
            holder.iv_unbookmark.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // A null list gives 0 and fromViewAll gives the full size; otherwise the count is the
        // smaller of the size and 5. Eight items with fromViewAll false show 5 rows.
        return lsData == null ? 0 : fromViewAll ? lsData.size() : lsData.size() < 5 ? lsData.size() : 5;
    }

    /**
     * The cast needs context to be a BaseActivity; the ShowVideoFragment for the URL is shown as a
     * dialog tagged "Dialog".
     */
    public void showDialogToChoose(String url) {
        FragmentManager fm = ((BaseActivity) context).getSupportFragmentManager();
        ShowVideoFragment dialogFragment = ShowVideoFragment.newInstance(url);
        dialogFragment.show(fm, "Dialog");
    }

    /**
     * Picks the viewer from the URL. Links containing "youtube" go to YoutubeVideoPlayerActivity,
     * after an analytics call, with FROM set to "1". Extensions containing "pdf" go to the PDF
     * viewer. Otherwise "mp4" goes to VideoPlayerActivity and anything else goes to
     * DocumentsActivity. Every intent carries "title" and "URL".
     */
    private void loadDocument(String url, String title, String id) {
        String extension = "";
        Log.d(TAG, "loadDocument: url= "+url+" "+title);
        extension = url.substring(url.lastIndexOf(".") + 1, url.length());
        Intent intent=null;
        // The YouTube test runs on the whole URL before the extension is checked, because a
        // YouTube link has no file extension.
        if (url.contains("youtube")) {
            Log.d(TAG, "loadDocument: url=  1 " );
            Common_Functions obj=new Common_Functions(context);
            obj.setAmplitude(false, "Unit_Video_Content");
            intent=new Intent(context, YoutubeVideoPlayerActivity.class);
            intent.putExtra("title",title);
            intent.putExtra("FROM", "1");
        } else if (extension.contains("pdf")) {
            Log.d(TAG, "loadDocument: url= 11 " );
            intent=new Intent(context, PDFViewrScreenActivity.class);
        } else {
            Log.d(TAG, "loadDocument: url= 2 " );
            intent=new Intent(context, extension.contains("mp4") ? VideoPlayerActivity.class : extension.contains(".pdf") ? PDFViewrScreenActivity.class : DocumentsActivity.class);
        }
        intent.putExtra("title", title);
        intent.putExtra("URL", url);
        context.startActivity(intent);
        JSONObject observation = new JSONObject();
        try {
            observation.put("EventName", "learning_content");
            observation.put("EventFrom", "BookmarkSection");
            observation.put("unit_id", "");
            observation.put("subject_id", "");
            observation.put("unit_id", "");
            observation.put("learningContent_id", id);
            observation.put("learningContent_type", title);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the row's views, found once per holder, and the row click handler.
     */
    public class MenuSubmenuViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_unbookmark,iv_bookmark,iv_report,iv_image;
        TextView tv_tittle, tv_subtittle,tv_reading_Time,readingTimeTv,tv_level,tv_report,tv_bookmark;
        LinearLayout llLayout;
        RelativeLayout rel_report,rel_bookmark;
        public RelativeLayout viewForeground,viewVerified;
        public RelativeLayout viewBackground;
        View cardView,lay_verified1;

        public MenuSubmenuViewHolder(View itemView) {
            super(itemView);

            cardView = itemView.findViewById(R.id.cardView);
            iv_unbookmark = itemView.findViewById(R.id.iv_unbookmark);
            iv_bookmark = itemView.findViewById(R.id.iv_bookmark);
            iv_report = itemView.findViewById(R.id.iv_report);
            tv_report = itemView.findViewById(R.id.tv_report);
            tv_bookmark = itemView.findViewById(R.id.tv_bookmark);
            iv_image = itemView.findViewById(R.id.iv_image);
            tv_tittle = itemView.findViewById(R.id.tv_tittle);
            readingTimeTv = itemView.findViewById(R.id.readingTimeTv);
            tv_reading_Time = itemView.findViewById(R.id.reading_Time);
            tv_level = itemView.findViewById(R.id.levelTv);
            tv_subtittle = itemView.findViewById(R.id.tv_subtittle);
            llLayout = itemView.findViewById(R.id.llLayout);
            viewForeground = itemView.findViewById(R.id.view_foreground);
            viewVerified = itemView.findViewById(R.id.lay_verified);
            rel_report = itemView.findViewById(R.id.rel_report);
            rel_bookmark = itemView.findViewById(R.id.rel_bookmark);
            lay_verified1 = itemView.findViewById(R.id.lay_verified1);

            // The position is read at click time so it follows rebinding. While the row is being
            // removed, getAdapterPosition returns -1 and the tap is ignored.
            llLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // init runs before the writes. Both values are stored before either branch, so
                    // they are saved whether the listener or loadDocument handles the tap.
                    Common_SharedPreferences.init(context);
                    Common_SharedPreferences.writeLearningContentLCID(String.valueOf(lsData.get(getAdapterPosition()).getMaterialId()));
                    Common_SharedPreferences.writeLearningContentTypeOFLC(lsData.get(getAdapterPosition()).getType());
                    if(textlistner!=null){
                        Log.d(TAG, "onBindViewHolder: llLayout not nujll ");
                    }
                    Log.d(TAG, "onBindViewHolder: llLayout 1");
                    if (listner != null) {
                        Log.d(TAG, "onBindViewHolder: llLayout 2");
                        listner.onTopicSelected(lsData.get(getAdapterPosition()));
                    } else {
                        Log.d(TAG, "onBindViewHolder: llLayout 3");
                        Common_Functions com = new Common_Functions(context);
                        // Uses the same file-URL-or-title fallback as onBindViewHolder, so the
                        // opened URL matches the one that chose the row's icon.
                        String LC_URI = TextUtils.isEmpty(lsData.get(getAdapterPosition()).getFileUrl()) ? lsData.get(getAdapterPosition()).getTitle() : lsData.get(getAdapterPosition()).getFileUrl();
                        loadDocument(LC_URI, lsData.get(getAdapterPosition()).getTitle(), lsData.get(getAdapterPosition()).getMaterialId() + "");

                    }

                }
            });
        }
    }

    /**
     * Returning the position makes each position its own view type. RecyclerView only reuses a
     * holder for a matching type, so holders are not reused across different positions.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
    /**
     * The URL is stripped of its YouTube prefix, and each pattern is tried in order; the first
     * match's group 1 is returned. The last pattern can match an empty run, so it succeeds on any
     * input and returns "" when nothing else matched.
     */
    public String extractVideoIdFromUrl(String url) {
        String youTubeLinkWithoutProtocolAndDomain = youTubeLinkWithoutProtocolAndDomain(url);

        for (String regex : videoIdRegex) {
            Pattern compiledPattern = Pattern.compile(regex);
            Matcher matcher = compiledPattern.matcher(youTubeLinkWithoutProtocolAndDomain);

            if (matcher.find()) {
                return matcher.group(1);
            }
        }

        return null;
    }

    private String youTubeLinkWithoutProtocolAndDomain(String url) {
        Pattern compiledPattern = Pattern.compile(youTubeUrlRegEx);
        Matcher matcher = compiledPattern.matcher(url);

        if (matcher.find()) {
            return url.replace(matcher.group(), "");
        }
        return url;
    }
}
