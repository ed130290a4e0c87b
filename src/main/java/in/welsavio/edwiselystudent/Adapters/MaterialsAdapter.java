/*
 * Binds a searchable list of feed items to rows. Each row shows the sender and text, an optional
 * strip of attachments, a comment count and one action button. allItems keeps the list as it was
 * given, and shownItems is the copy that the RecyclerView draws. The list setters, clearFilter and
 * the filter's results each replace shownItems and then swap the empty view and the list view
 * through showEmptyViewIfEmpty. onBindViewHolder fills the fixed fields, then bindAttachments and
 * bindAction decide the parts that change with the item's kind, submission state and the current
 * time. setAction is the only place the action button is set up.
 */
package in.welsavio.edwiselystudent.Adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import in.welsavio.edwiselystudent.Activities.LiveAssessmentResultActivity;
import in.welsavio.edwiselystudent.Activities.QuestionsActivity;
import in.welsavio.edwiselystudent.Activities.Result.Evaluate.EvaluateResultActivity;
import in.welsavio.edwiselystudent.Activities.Result.ResultActivity;
import in.welsavio.edwiselystudent.Activities.SubjectiveTestStartActivity;
import in.welsavio.edwiselystudent.Activities.TakeTestActvtyWeb;
import in.welsavio.edwiselystudent.Interfaces.DataListners;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.AmplitudeUtils;
import in.welsavio.edwiselystudent.Utils.FuncUtils;
import in.welsavio.edwiselystudent.Utils.StaticKeyValues;
import in.welsavio.edwiselystudent.pojos.NotificationPOJO;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * The classroom feed. Each row shows who posted an item, when, its title and text, and what can be
 * done with it by kind (NotificationPOJO.ITEM_*): announcements and materials show their
 * attachments and comments; a feedback form opens QuestionsActivity; a test opens the web test
 * (TakeTestActvtyWeb, with post-test feedback) or, once submitted, shows its results; a video
 * conference opens its link between its start and end; a subjective test opens its details
 * (SubjectiveTestStartActivity), then its result or its peer evaluation; a coding test opens the web
 * test or its result; a live test or survey opens its result. An item past its due date, or not
 * started yet, can't be opened. Tapping the comment count hands the item to the DataListners (the
 * classroom tab), which opens its comments. The search filter matches title, text and sender
 * (FuncUtils.isHomeContentSearchTrue).
 */
public class MaterialsAdapter extends RecyclerView.Adapter<MaterialsAdapter.ItemViewHolder> implements Filterable {

    /**
     * Used by Picasso and by the startActivity call behind every action button.
     */
    private final Context context;
    /**
     * Receives comment taps with the item's content, title, numeric id, type string and the row's
     * current position.
     */
    private final DataListners listener;
    /**
     * allItems is what the list was given; shownItems is what the search filter leaves of it.
     */
    private ArrayList<NotificationPOJO> allItems;
    /**
     * Always a list separate from allItems, so filtering never shrinks or reorders the caller's
     * list.
     */
    private ArrayList<NotificationPOJO> shownItems;
    /**
     * Optional; while it is null, list changes do not switch any visibility.
     */
    private TextView emptyView;
    private RecyclerView itemsView;

    /**
     * Copies the list into shownItems and keeps the caller's list itself in allItems. The empty
     * and list views are attached later, so their visibility is first set on the next list change,
     * clear or filter result.
     */
    public MaterialsAdapter(Context context, ArrayList<NotificationPOJO> list, String type, DataListners listener) {
        this.context = context;
        this.listener = listener;
        this.allItems = list;
        this.shownItems = new ArrayList<>(list);
    }

    /**
     * Takes effect only on the next setNotificationPOJOList, clearFilter or filter result, not at
     * once.
     */
    public void setEmptyView(TextView emptyView) {
        this.emptyView = emptyView;
    }

    public void setItemsView(RecyclerView itemsView) {
        this.itemsView = itemsView;
    }

    /**
     * Replaces both lists and updates the empty view but does not notify the RecyclerView. Callers
     * notify afterwards, as createEmptyView does.
     */
    public void setNotificationPOJOList(ArrayList<NotificationPOJO> list) {
        allItems = list;
        shownItems = new ArrayList<>(list);
        showEmptyViewIfEmpty();
    }

    /**
     * Empties the list and shows the empty view instead.
     */
    public void createEmptyView() {
        setNotificationPOJOList(new ArrayList<>());
        notifyDataSetChanged();
    }

    /**
     * Copies allItems again, so any in-place change made to the caller's list since the last
     * filter shows up too.
     */
    public void clearFilter() {
        shownItems = new ArrayList<>(allItems);
        notifyDataSetChanged();
        showEmptyViewIfEmpty();
    }

    /**
     * Each view is optional, and the two always end up with opposite visibility: an empty
     * shownItems shows emptyView and hides itemsView.
     */
    private void showEmptyViewIfEmpty() {
        if (emptyView != null) {
            emptyView.setVisibility(shownItems.isEmpty() ? View.VISIBLE : View.GONE);
        }
        if (itemsView != null) {
            itemsView.setVisibility(shownItems.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public Filter getFilter() {
        // A new Filter on each call. Android runs performFiltering on a worker thread and
        // publishResults on the main thread, so allItems is read off the main thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence key) {
                // Always searches the full allItems, not the current shownItems. For example, a
                // key that matches 2 of 5 items yields a list and count of 2.
                ArrayList<NotificationPOJO> matches = new ArrayList<>();
                for (NotificationPOJO item : allItems) {
                    if (FuncUtils.isHomeContentSearchTrue(key, item)) {
                        matches.add(item);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = matches;
                results.count = matches.size();
                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence key, FilterResults results) {
                // The cast holds because performFiltering always stores an ArrayList.
                shownItems = (ArrayList<NotificationPOJO>) results.values;
                notifyDataSetChanged();
                showEmptyViewIfEmpty();
            }
        };
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_classroom_feed, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        NotificationPOJO item = shownItems.get(position);
        holder.tvSender.setText(item.getSenderName());
        holder.tvRole.setText(item.getSenderDept());
        holder.tvKind.setText(item.getType());
        holder.tvTime.setText(item.getTimestamp());
        holder.tvTitle.setText(item.getTitle());
        // An empty image link sets the default drawable directly and skips Picasso. The image is
        // set on both paths, so a recycled row never keeps the previous sender's picture.
        if (FuncUtils.isEmpty(item.getSenderImage())) {
            holder.ivSender.setImageResource(R.drawable.ic_default);
        } else {
            Picasso.with(context).load(item.getSenderImage()).placeholder(R.drawable.ic_default).error(R.drawable.ic_default).into(holder.ivSender);
        }

        // Feedback content goes through the survey formatter, the four test-like kinds through the
        // questionnaire formatter, and every other kind shows as plain text.
        int kind = item.getItemType();
        if (kind == NotificationPOJO.ITEM_FEEDBACK) {
            FuncUtils.setSurveyContentMessageNew(holder.tvContent, item, item.getContent());
        } else if (kind == NotificationPOJO.ITEM_TEST || kind == NotificationPOJO.ITEM_VIDEO
                || kind == NotificationPOJO.ITEM_SUBJECTIVE || kind == NotificationPOJO.ITEM_CODING) {
            FuncUtils.setQuestionnaireContentMessageNew(holder.tvContent, item, item.getContent());
        } else {
            holder.tvContent.setText(item.getContent());
        }

        bindAttachments(holder, item);
        // Only announcements, materials and feedback have comments; every other kind hides the
        // count.
        if (kind == NotificationPOJO.ITEM_NOTIFICATION || kind == NotificationPOJO.ITEM_MATERIAL || kind == NotificationPOJO.ITEM_FEEDBACK) {
            holder.tvComments.setVisibility(View.VISIBLE);
            // An empty count shows as "0 Comments".
            holder.tvComments.setText((FuncUtils.isEmpty(item.getCommentCount()) ? "0" : item.getCommentCount()) + " Comments");
            holder.tvComments.setOnClickListener(v -> {
                AmplitudeUtils.setCommentsClickEvent();
                // The position is read when the tap happens, not when the row is bound, so it
                // matches the row's place after the list was filtered. The id string is parsed to
                // an int here.
                listener.dataListners(item.getContent(), item.getTitle(), Integer.parseInt(item.getId()), item.getType(), holder.getAdapterPosition());
            });
        } else {
            holder.tvComments.setVisibility(View.GONE);
        }
        bindAction(holder, item);
    }

    /**
     * file_url and thumb_url hold a JSON array of links, or a single link.
     */
    private void bindAttachments(ItemViewHolder holder, NotificationPOJO item) {
        // Both values go through links(), so a single link and a JSON array are handled the same
        // way.
        ArrayList<String> files = links(item.getFile_url());
        ArrayList<String> thumbs = links(item.getThumb_url());
        // Only announcements and materials with at least one file show the strip.
        boolean shown = (item.getItemType() == NotificationPOJO.ITEM_NOTIFICATION || item.getItemType() == NotificationPOJO.ITEM_MATERIAL) && !files.isEmpty();
        holder.rvAttachments.setVisibility(shown ? View.VISIBLE : View.GONE);
        if (shown) {
            // Each missing thumbnail falls back to the file link at the same index. For example,
            // files [a, b, c] with thumbs [t] become thumbs [t, b, c].
            while (thumbs.size() < files.size()) {
                thumbs.add(files.get(thumbs.size()));
            }
            holder.rvAttachments.setAdapter(new AttachmentAdapter(context, files, thumbs));
        }
    }

    /**
     * Returns an empty list for an empty value. Text that parses as a JSON array gives its
     * non-empty entries, so '["x","","y"]' gives [x, y]. Any other text makes JSONArray throw, and
     * the whole value becomes one link, so "x" gives [x].
     */
    private static ArrayList<String> links(String value) {
        ArrayList<String> links = new ArrayList<>();
        if (FuncUtils.isEmpty(value)) {
            return links;
        }
        try {
            JSONArray array = new JSONArray(value);
            for (int i = 0; i < array.length(); i++) {
                if (!FuncUtils.isEmpty(array.optString(i))) {
                    links.add(array.optString(i));
                }
            }
        } catch (Exception notAnArray) {
            links.add(value);
        }
        return links;
    }

    /**
     * An empty date is never past, so an item without that date never expires.
     */
    private static boolean isPast(String date, long now) {
        return !FuncUtils.isEmpty(date) && FuncUtils.getMSfromDate(date) < now;
    }

    /**
     * An empty date is neither past nor ahead, so it sets no start limit. For example, a start of
     * 10:00 checked at 9:00 is ahead.
     */
    private static boolean isAhead(String date, long now) {
        return !FuncUtils.isEmpty(date) && !isPast(date, now);
    }

    private void bindAction(ItemViewHolder holder, NotificationPOJO item) {
        // The result panel is hidden first because rows are recycled. Only a submitted objective
        // test shows it again.
        holder.layResults.setVisibility(View.GONE);
        // Read once per bind, so every check on this row compares against the same instant.
        long now = System.currentTimeMillis();
        // A submission counts only when the value is exactly "1".
        boolean submitted = "1".equals(item.getSubmitted());
        String id = item.getId();
        switch (item.getItemType()) {
            // A submitted form shows Submitted even after its poll end has passed.
            case NotificationPOJO.ITEM_FEEDBACK:
                if (submitted) {
                    setAction(holder, "Submitted", null);
                } else if (isPast(item.getDisablePoll(), now)) {
                    setAction(holder, "Expired", null);
                } else {
                    // doe carries the poll end as milliseconds for QuestionsActivity.
                    setAction(holder, "Give feedback", new Intent(context, QuestionsActivity.class)
                            .putExtra("question_id", id).putExtra("name", item.getTitle())
                            .putExtra("doe", FuncUtils.getMSfromDate(item.getDisablePoll())));
                }
                break;
            case NotificationPOJO.ITEM_TEST:
                // A submitted test hides the action button and shows the results panel in its
                // place.
                if (submitted) {
                    setAction(holder, null, null);
                    FuncUtils.setQuestionnaireResultsView(context, holder.layResults, item);
                    holder.layResults.setVisibility(View.VISIBLE);
                } else {
                    // Only this objective test path asks the web test for post-test feedback; the
                    // coding path does not.
                    setTestAction(holder, item, now, webTest(item, "Test").putExtra("open_test_feedback", true));
                }
                break;
            case NotificationPOJO.ITEM_VIDEO:
                // A video conference keeps its start in submitted, its end in disablePoll and its
                // link in thumb_url.
                if (isPast(item.getDisablePoll(), now)) {
                    setAction(holder, "Ended", null);
                } else if (isAhead(item.getSubmitted(), now)) {
                    setAction(holder, "Starts at " + item.getSubmitted(), null);
                } else {
                    // The whole thumb_url value is parsed as the link to open.
                    setAction(holder, "Join", new Intent(Intent.ACTION_VIEW, Uri.parse(item.getThumb_url())));
                }
                break;
            case NotificationPOJO.ITEM_SUBJECTIVE:
                // An open evaluation window wins over a submission. The flag must equal 1, and an
                // empty end time counts as never past.
                if (item.getEvaluation_started() == 1 && !isPast(item.getEvaluation_end_time(), now)) {
                    setAction(holder, "Evaluate answers", new Intent(context, EvaluateResultActivity.class).putExtra("test_id", id));
                } else if (submitted) {
                    // Results count as released when there is no release time or when it has
                    // passed. A release at 18:00 checked at 17:00 shows an inactive "Submitted".
                    boolean released = FuncUtils.isEmpty(item.getResults_release_time()) || isPast(item.getResults_release_time(), now);
                    setAction(holder, released ? "View result" : "Submitted", released ? new Intent(context, ResultActivity.class).putExtra("test_id", id) : null);
                } else {
                    setTestAction(holder, item, now, new Intent(context, SubjectiveTestStartActivity.class).putExtra("test_id", id));
                }
                break;
            case NotificationPOJO.ITEM_CODING:
                if (submitted) {
                    // The result opens in the same web activity, with "Result" in place of "Test".
                    setAction(holder, "View result", webTest(item, "Result"));
                } else {
                    setTestAction(holder, item, now, webTest(item, "Test"));
                }
                break;
            // Live tests and surveys share one branch, differ only in screen type and have no time
            // checks.
            case NotificationPOJO.ITEM_ASSESSMENTS:
            case NotificationPOJO.ITEM_SURVEY:
                int screenType = item.getItemType() == NotificationPOJO.ITEM_SURVEY ? StaticKeyValues.SCREEN_TYPE_SURVEY : StaticKeyValues.SCREEN_TYPE_TEST;
                setAction(holder, "View result", new Intent(context, LiveAssessmentResultActivity.class)
                        .putExtra("test_id", id).putExtra(StaticKeyValues.KEY_SCREEN_TYPE, screenType));
                break;
            // Announcements, materials and any other kind get no action button.
            default:
                setAction(holder, null, null);
        }
    }

    /**
     * The id must parse as a long. testORresult tells the web activity whether to run the test or
     * show its result.
     */
    private Intent webTest(NotificationPOJO item, String testOrResult) {
        return new Intent(context, TakeTestActvtyWeb.class).putExtra("id", Long.parseLong(item.getId()))
                .putExtra("type", item.getType()).putExtra("testORresult", testOrResult);
    }

    /**
     * A test that is due can't be started any more, and one whose start time is ahead can't be
     * started yet.
     */
    private void setTestAction(ItemViewHolder holder, NotificationPOJO item, long now, Intent start) {
        // The due date is checked before the start time, so an item that is both past due and not
        // yet started shows Expired.
        if (isPast(item.getDisablePoll(), now)) {
            setAction(holder, "Expired", null);
        } else if (isAhead(item.getStartTime(), now)) {
            setAction(holder, "Starts at " + item.getStartTime(), null);
        } else {
            setAction(holder, "Start test", start);
        }
    }

    /**
     * No label hides the action; a label without an intent shows it greyed out and inactive.
     */
    private void setAction(ItemViewHolder holder, String label, Intent intent) {
        // The visibility, text, enabled state, alpha and listener are all set on every call, so a
        // recycled row keeps nothing of its earlier action.
        holder.tvAction.setVisibility(label == null ? View.GONE : View.VISIBLE);
        holder.tvAction.setText(label);
        holder.tvAction.setEnabled(intent != null);
        holder.tvAction.setAlpha(intent != null ? 1f : 0.5f);
        // A null intent also clears any old listener, so a greyed-out button starts nothing.
        holder.tvAction.setOnClickListener(intent == null ? null : v -> context.startActivity(intent));
    }

    @Override
    public int getItemCount() {
        return shownItems.size();
    }

    /**
     * Looks up the row's views once when the row is inflated; they are reused for every item bound
     * to it.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivSender;
        final TextView tvSender, tvRole, tvKind, tvTime, tvTitle, tvContent, tvComments, tvAction;
        final RecyclerView rvAttachments;
        final View layResults;

        ItemViewHolder(View view) {
            super(view);
            ivSender = view.findViewById(R.id.ivClassroomSender);
            tvSender = view.findViewById(R.id.tvClassroomSender);
            tvRole = view.findViewById(R.id.tvClassroomRole);
            tvKind = view.findViewById(R.id.tvClassroomKind);
            tvTime = view.findViewById(R.id.tvClassroomTime);
            tvTitle = view.findViewById(R.id.tvClassroomTitle);
            tvContent = view.findViewById(R.id.tvClassroomContent);
            tvComments = view.findViewById(R.id.tvClassroomComments);
            tvAction = view.findViewById(R.id.tvClassroomAction);
            rvAttachments = view.findViewById(R.id.rvClassroomAttachments);
            // The strip scrolls sideways. Its layout manager is set once per holder, while
            // bindAttachments sets a new adapter on each bind.
            rvAttachments.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false));
            // The panel that FuncUtils.setQuestionnaireResultsView fills for a submitted test.
            layResults = view.findViewById(R.id.layQuestionnaireResultRoot);
        }
    }
}
