/*
 * Binds a list of ContentItem learning materials into RecyclerView rows with a title, source,
 * difficulty, reading time, a file-type icon and bookmark and report icons, and turns taps into
 * actions. Binding and opening both use the file URL as the path, falling back to the title. Icon
 * taps go to a TextSelectionListner with an action code. A tap on the row body stores the item in
 * Common_SharedPreferences, then either hands it to a TopicSelectionListner or opens it through
 * loadDocument, which picks a viewer activity from the path. The subject, unit and user ids from
 * refreshData are read only on those click paths.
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

import androidx.annotation.NonNull;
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
import in.welsavio.edwiselystudent.Utils.AmplitudeUtils;
import in.welsavio.edwiselystudent.Utils.Common_Functions;
import in.welsavio.edwiselystudent.Utils.Common_SharedPreferences;
import in.welsavio.edwiselystudent.Utils.Constants;
import in.welsavio.edwiselystudent.pojos.unitResponse.ContentItem;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class LearingDocsAdapterHome extends RecyclerView.Adapter<LearingDocsAdapterHome.MenuSubmenuViewHolder> {

  private static final String TAG = LearingDocsAdapterHome.class.getSimpleName();

  private Context context;
  private List<ContentItem> lsData;
  private Object data;
  private int from;
  private TextSelectionListner textlistner;

  private TopicSelectionListner listner;
  /**
   * False by default, which caps getItemCount at five rows; setFromViewAll(true) shows the whole
   * list.
   */
  boolean fromViewAll;
  final String youTubeUrlRegEx = "^(https?)?(://)?(www.)?(m.)?((youtube.com)|(youtu.be))/";
  /**
   * Tried in this order by extractVideoIdFromUrl, and group 1 of the first match is the id. The
   * patterns cover a "?v=" or "?vi=" query, "watch?...v=", the path forms "embed/", "v/" and
   * "vi/", and finally a bare leading id.
   */
  final String[] videoIdRegex =
      {"\\?vi?=([^&]*)", "watch\\?.*v=([^&]*)", "(?:embed|vi?)/([^/?]*)", "^([A-Za-z0-9\\-]*)"};

  /**
   * Read only for the analytics events sent when a row is opened; they stay null until a
   * refreshData overload that takes them is called.
   */
  private String sub_id;
  private String unit_id;
  private String userId;
  /**
   * When false, onBindViewHolder hides both bookmark icons and makes the report icon invisible.
   */
  boolean enableBookmarkAndReport = true;

  public LearingDocsAdapterHome(Context context, List<ContentItem> lsData, Object data, int from) {
    this.context = context;
    this.lsData = lsData;
    this.data = data;
    this.from = from;
  }

  public LearingDocsAdapterHome(Context context, List<ContentItem> lsData, Object data, int from,
      TextSelectionListner textlistner) {
    this.context = context;
    this.lsData = lsData;
    this.data = data;
    this.from = from;
    this.textlistner = textlistner;
  }

  public void setEnableBookmarkAndReport(boolean enableBookmarkAndReport) {
    this.enableBookmarkAndReport = enableBookmarkAndReport;
  }

  public void setFromViewAll(boolean fromViewAll) {
    this.fromViewAll = fromViewAll;
  }

  /**
   * Keeps the given list reference rather than a copy, so later edits to that same list show up on
   * the next bind.
   */
  public void refreshData(List<ContentItem> data) {
    this.lsData = data;
    notifyDataSetChanged();
  }

  /**
   * Binding never reads the three ids, only the row click handler does, so storing them after the
   * notify call does not change what is drawn.
   */
  public void refreshData(List<ContentItem> data, String sub_id, String unit_id, String userId) {
    this.lsData = data;
    notifyDataSetChanged();
    this.sub_id = sub_id;
    this.unit_id = unit_id;
    this.userId = userId;
  }

  /**
   * Updates only the analytics ids and does not notify, which is enough because no bound view
   * depends on them.
   */
  public void refreshData(String sub_id, String unit_id, String userId) {
    this.sub_id = sub_id;
    this.unit_id = unit_id;
    this.userId = userId;
  }

  @NonNull @Override
  public MenuSubmenuViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

    return new MenuSubmenuViewHolder(
        LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_lp, viewGroup, false));
  }

  @Override public void onBindViewHolder(@NonNull MenuSubmenuViewHolder menuSubmenuViewHolder,
      int pos) {

    ContentItem learningContentData = lsData.get(pos);

    // Path used for the icon and for the fallback title: the file URL, or the title when the URL
    // is null or empty.
    String filePath = null;
    if (TextUtils.isEmpty(lsData.get(pos).getFileUrl())) {
      filePath = lsData.get(pos).getTitle();
    } else {
      filePath = lsData.get(pos).getFileUrl();
    }

    String filename = filePath.substring(filePath.lastIndexOf("/") + 1, filePath.length());
    String fileExtension = filePath.substring(filePath.lastIndexOf(".") + 1, filePath.length());

    String fac_added = lsData.get(pos).getFaculty_content();
    String tv_level = String.valueOf(lsData.get(pos).getLevel());
    String tv_reading_Time = String.valueOf(lsData.get(pos).getReadtime());
    int bookmarked = lsData.get(pos).getBookmarked();

    if (fac_added.equalsIgnoreCase("1")) {
      menuSubmenuViewHolder.viewVerified.setVisibility(View.VISIBLE);
    } else {
      menuSubmenuViewHolder.viewVerified.setVisibility(View.GONE);
    }
    menuSubmenuViewHolder.tv_reading_Time.setVisibility(View.VISIBLE);
    menuSubmenuViewHolder.readingTimeTv.setVisibility(View.VISIBLE);
    // A read time of 0, or one that converts to the string "null", shows "N/A"; a value of 12
    // shows "12 min".
    if (!(tv_reading_Time.equals("0")) && !(tv_reading_Time.equalsIgnoreCase("null"))) {
      menuSubmenuViewHolder.tv_reading_Time.setText(tv_reading_Time + " min");
    } else {
      menuSubmenuViewHolder.tv_reading_Time.setText("N/A");
    }
    // Level "-1" hides the label, although the chain below still sets its text to Easy.
    if (lsData.get(pos).getLevel().equals("-1")) {
      menuSubmenuViewHolder.tv_level.setVisibility(View.GONE);
    } else {
      menuSubmenuViewHolder.tv_level.setVisibility(View.VISIBLE);
    }
    if (tv_level.equalsIgnoreCase("-1")) {
      menuSubmenuViewHolder.tv_level.setText("Easy");
      menuSubmenuViewHolder.tv_level.setTextColor(context.getResources().getColor(R.color.color_easy));
    } else if (tv_level.equalsIgnoreCase("1")) {
      menuSubmenuViewHolder.tv_level.setText("Easy");
      menuSubmenuViewHolder.tv_level.setTextColor(context.getResources().getColor(R.color.color_easy));
    } else if (tv_level.equalsIgnoreCase("2")) {
      menuSubmenuViewHolder.tv_level.setText("Medium");
      menuSubmenuViewHolder.tv_level.setTextColor(context.getResources().getColor(R.color.color_medium));
    } else if (tv_level.equalsIgnoreCase("3")) {
      menuSubmenuViewHolder.tv_level.setText("Hard");
      menuSubmenuViewHolder.tv_level.setTextColor(context.getResources().getColor(R.color.color_hard));
    }

    menuSubmenuViewHolder.tv_tittle.setText(
        (!TextUtils.isEmpty(lsData.get(pos).getTitle())) ? lsData.get(pos).getTitle() : filename);
    menuSubmenuViewHolder.tv_subtittle.setText(
        lsData.get(pos).getSource() == null ? " " : lsData.get(pos).getSource());
    menuSubmenuViewHolder.tv_subtittle.setVisibility(View.VISIBLE);

    // The icon is chosen by extension first. A path containing "youtube" also counts as video
    // without an mp4 extension. Anything unmatched gets the url icon only when the item type is
    // "url", and the doc icon otherwise.
    if ("doc".equalsIgnoreCase(fileExtension) || "docs".equalsIgnoreCase(fileExtension)) {
      menuSubmenuViewHolder.iv_image.setImageResource(R.drawable.ic_lp_doc_1);
    } else if ("ppt".equalsIgnoreCase(fileExtension) || "pptx".equalsIgnoreCase(fileExtension)) {
      menuSubmenuViewHolder.iv_image.setImageResource(R.drawable.ic_lp_ppt_1);
    } else if ("mp4".equalsIgnoreCase(fileExtension) || "video".equalsIgnoreCase(fileExtension) || filePath.contains("youtube")) {
      menuSubmenuViewHolder.iv_image.setImageResource(R.drawable.ic_lp_video_1);
    } else {
      if ("url".equalsIgnoreCase(lsData.get(pos).getType())) {
        menuSubmenuViewHolder.iv_image.setImageResource(R.drawable.ic_lp_url_1);
      } else {
        menuSubmenuViewHolder.iv_image.setImageResource(R.drawable.ic_lp_doc_1);
      }
    }

    if (enableBookmarkAndReport) {
      int getfaculty_content = 0;

      // A faculty_content value that does not parse leaves this at 0, so the row falls through to
      // the bookmark state below.
      try {
        getfaculty_content = Integer.parseInt(learningContentData.getFaculty_content());
      } catch (Exception ex) {
        ex.printStackTrace();
      }
      // Faculty content shows neither bookmark icon. Otherwise exactly one is visible: iv_bookmark
      // when bookmarked is 1, and iv_unbookmark for any other value.
      if (getfaculty_content == 1) {
        menuSubmenuViewHolder.iv_bookmark.setVisibility(View.GONE);
        menuSubmenuViewHolder.iv_unbookmark.setVisibility(View.GONE);
      } else if (bookmarked == 1) {
        menuSubmenuViewHolder.iv_bookmark.setVisibility(View.VISIBLE);
        menuSubmenuViewHolder.iv_unbookmark.setVisibility(View.GONE);
      } else {
        menuSubmenuViewHolder.iv_bookmark.setVisibility(View.GONE);
        menuSubmenuViewHolder.iv_unbookmark.setVisibility(View.VISIBLE);
      }
      menuSubmenuViewHolder.iv_report.setVisibility(View.VISIBLE);
    } else {
      // INVISIBLE keeps the report icon's space in the row, while the GONE bookmark icons take
      // none.
      menuSubmenuViewHolder.iv_report.setVisibility(View.INVISIBLE);
      menuSubmenuViewHolder.iv_bookmark.setVisibility(View.GONE);
      menuSubmenuViewHolder.iv_unbookmark.setVisibility(View.GONE);
    }
  }

  @Override public int getItemCount() {
    // With fromViewAll false the count is capped at five, so a list of 8 shows 5 rows and a list
    // of 3 shows 3; a null list shows none.
    return lsData == null ? 0 : ((!fromViewAll) ? (lsData.size() >= 5 ? 5 : lsData.size()) : lsData.size());
  }

  @Override public int getItemViewType(int position) {
    // Each position is its own view type, so RecyclerView pools holders per position and a holder
    // is reused only for the same position.
    return position;
  }

  /**
   * Listeners are attached once, when the holder is created, and each reads the adapter position
   * at tap time. Each returns early on NO_POSITION, which RecyclerView reports while a row is
   * being removed or before layout has caught up with data changes.
   */
  public class MenuSubmenuViewHolder extends RecyclerView.ViewHolder {
    View cardView;
    ImageView iv_unbookmark, iv_bookmark, iv_report, iv_image;
    RelativeLayout rel_report, rel_bookmark;
    TextView tv_report, tv_bookmark, tv_tittle, tv_level, tv_subtittle;
    TextView readingTimeTv, tv_reading_Time;
    LinearLayout llLayout;

    public RelativeLayout viewForeground, viewBackground, viewVerified;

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

      // Action codes passed to onTextSelected with the tapped item and its position: 1 from
      // iv_unbookmark, 2 from iv_bookmark, 3 from iv_report. Without a text listener the tap does
      // nothing.
      iv_unbookmark.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
          if (textlistner != null) {
            textlistner.onTextSelected(lsData.get(getAdapterPosition()), 1, getAdapterPosition());
          }
        }
      });

      iv_bookmark.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
          if (textlistner != null) {
            Log.d(TAG, "onBindViewHolder: onTextSelected 1 bkmk=" + 2);
            textlistner.onTextSelected(lsData.get(getAdapterPosition()), 2, getAdapterPosition());
          } else {
            Log.d(TAG, "onBindViewHolder: onTextSelected listener null");
          }
        }
      });

      iv_report.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
          if (textlistner != null) {
            Log.d(TAG, "onBindViewHolder: onTextSelected 3 ");
            textlistner.onTextSelected(lsData.get(getAdapterPosition()), 3, getAdapterPosition());
          } else {
            Log.d(TAG, "onBindViewHolder: onTextSelected listener null");
          }
        }
      });

      llLayout.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
          // The material id and type are written before either branch below, so they are stored
          // whether or not a topic listener takes the tap.
          Common_SharedPreferences.init(context);
          Common_SharedPreferences.writeLearningContentLCID(
              String.valueOf(lsData.get(getAdapterPosition()).getMaterialId()));
          Common_SharedPreferences.writeLearningContentTypeOFLC(lsData.get(getAdapterPosition()).getType());
          if (textlistner != null) {
            Log.d(TAG, "onBindViewHolder: llLayout not nujll ");
          }
          Log.d(TAG, "onBindViewHolder: llLayout 1");
          // When a topic listener is set it takes the tap entirely, and neither the analytics
          // event nor loadDocument runs.
          if (listner != null) {
            Log.d(TAG, "onBindViewHolder: llLayout 2");
            listner.onTopicSelected(lsData.get(getAdapterPosition()));
          } else {
            Log.d(TAG, "onBindViewHolder: llLayout 3");
            Common_Functions common_functions = new Common_Functions(context);
            // Adding amplitude event
            if (Constants.aTopicORUnit == 0) {
              JSONObject object = new JSONObject();
              try {
                final ContentItem data = lsData.get(getAdapterPosition());
                object.put("EventName", "learning_content");
                object.put("EventFrom", Common_SharedPreferences.readLearningContentClickFrom());
                object.put("unit_id", unit_id);
                object.put("subject_id", sub_id);
                object.put("topic_id", Common_SharedPreferences.readLearningContentTopicId());
                object.put("learningContent_id", data.getMaterialId());
                object.put("learningContent_type", data.getType());
                object.put("user_id", userId);
                common_functions.setAmplitudeEvent(object);
              } catch (JSONException e) {
                e.printStackTrace();
              }
            }
            // Same URL-or-title fallback as in onBindViewHolder, so the opened path matches the
            // one that chose the row's icon.
            String path = TextUtils.isEmpty(lsData.get(getAdapterPosition()).getFileUrl()) ? lsData.get(
                getAdapterPosition()).getTitle() : lsData.get(getAdapterPosition()).getFileUrl();

            loadDocument(path, lsData.get(getAdapterPosition()).getTitle(),
                lsData.get(getAdapterPosition()).getMaterialId() + "",
                lsData.get(getAdapterPosition()).getTopicId());
          }
        }
      });
    }
  }

  /**
   * The context is cast to BaseActivity to get its fragment manager, so this works only when the
   * adapter was built with such an activity; the dialog is shown under the tag "Dialog".
   */
  public void showDialogToChoose(String url) {
    FragmentManager fm = ((BaseActivity) context).getSupportFragmentManager();
    ShowVideoFragment dialogFragment = ShowVideoFragment.newInstance(url);
    dialogFragment.show(fm, "Dialog");
  }

  private void loadDocument(String url, String title, String lc_id, String topic_id) {
    Log.d(TAG, "loadDocument: url= " + url + " " + title);

    // With no dot in the path, the whole path becomes the extension, so the contains checks below
    // test the full string.
    String fileExtension = url.substring(url.lastIndexOf(".") + 1, url.length());

    Intent intent;
    if (url.contains("youtube")) {
      Log.d(TAG, "loadDocument: url=  1 ");
      Common_Functions commonFunctions = new Common_Functions(context);
      commonFunctions.setAmplitude(false, "Unit_Video_Content");
      intent = new Intent(context, YoutubeVideoPlayerActivity.class);
      intent.putExtra("title", title);
      intent.putExtra("FROM", "1");
    } else if (fileExtension.contains("pdf")) {
      Log.d(TAG, "loadDocument: url= 11 ");

      intent = new Intent(context, PDFViewrScreenActivity.class);
    } else {
      Log.d(TAG, "loadDocument: url= 2 ");

      intent = new Intent(context,
          (fileExtension.contains("mp4"))
              ? VideoPlayerActivity.class
              : (fileExtension.contains(".pdf")) ? PDFViewrScreenActivity.class
                  : DocumentsActivity.class);
    }
    intent.putExtra("title", title);
    intent.putExtra("URL", url);
    context.startActivity(intent);
    JSONObject object = new JSONObject();
    try {
      object.put("EventName", "learning_content");
      object.put("EventFrom", "BookmarkSection");
      object.put("unit_id", "");
      object.put("subject_id", "");
      object.put("unit_id", "");
      object.put("learningContent_id", lc_id);
      object.put("learningContent_type", title);
      AmplitudeUtils.setLearningContentOpenEvent(topic_id, unit_id, title, lc_id, sub_id);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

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

  /**
   * String.replace removes every literal occurrence of the matched prefix, and a URL that does not
   * start with the pattern comes back unchanged.
   */
  private String youTubeLinkWithoutProtocolAndDomain(String url) {
    Pattern compiledPattern = Pattern.compile(youTubeUrlRegEx);
    Matcher matcher = compiledPattern.matcher(url);
    if (matcher.find()) {
      String urlWithoutDomain = url.replace(matcher.group(), "");
      return urlWithoutDomain;
    }
    return url;
  }
}
