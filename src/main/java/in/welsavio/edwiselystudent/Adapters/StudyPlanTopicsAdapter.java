/*
 * Binds a list of study-plan topics into expandable RecyclerView rows and forwards taps on each
 * row's controls to a StudyPlanSelectionListener, keyed by row position. onBindViewHolder reads
 * one SPTopic per row to pick a colour palette, a progress state (not started, partial or
 * complete), a star rating, reminder text, other users' avatars and which content sections appear.
 * Expanded state lives in the adapter's expandViews list, one Boolean per position. The
 * constructor and refreshData reset that list, onBindViewHolder pads it, and the holder's onClick
 * flips an entry and rebinds every row. Every clickable view carries its row position as a tag set
 * during binding, and onClick parses it back before calling the listener.
 */
package in.welsavio.edwiselystudent.Adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.liulishuo.magicprogresswidget.MagicProgressCircle;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.pojos.studyplan.SPTopic;
import in.welsavio.edwiselystudent.pojos.studyplan.SPUserItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Keeps the list reference it is given rather than a copy, so the caller and the adapter read the
 * same topics.
 */
public class StudyPlanTopicsAdapter extends RecyclerView.Adapter<StudyPlanTopicsAdapter.MViewHolder> {

    /**
     * Called from MViewHolder.onClick with no null check, so it must be non-null once checkboxes
     * or action labels can be tapped.
     */
    StudyPlanSelectionListener listener;
    private List<SPTopic> topics;
    private Context context;
    /**
     * Index i holds whether row i is expanded, meaning lspContent_1 shows and the two collapsed
     * views are hidden. It is created here, so the field starts non-null.
     */
    private ArrayList<Boolean> expandViews = new ArrayList<>();


    /**
     * Returns the same list the rows are bound from, so edits made through it appear only after
     * the next notify or refreshData.
     */
    public List<SPTopic> getTopics() {
        return topics;
    }

    /**
     * Stores the references, then sizes expandViews to the topic count with every row collapsed.
     */
    public StudyPlanTopicsAdapter(Context context, List<SPTopic> topics, StudyPlanSelectionListener listener) {
        this.context = context;
        this.topics = topics;
        this.listener = listener;
        refreshExpandViews();
    }

    /**
     * Swaps in a new list, collapses every row and rebinds them all, because positions in the old
     * expanded state would not match the new list.
     */
    public void refreshData(List<SPTopic> topics){
        this.topics = topics;
        refreshExpandViews();
        notifyDataSetChanged();
    }

    /**
     * Rebuilds expandViews only when topics is non-null and non-empty. For a null or empty list
     * the earlier entries stay as they were.
     */
    private void refreshExpandViews() {
        if (topics != null && topics.size() > 0) {
            if (expandViews == null) {
                expandViews = new ArrayList<>();
            }

            // Clearing before the loop keeps the size equal to topics.size() instead of growing on
            // each refresh.
            expandViews.clear();

            for (int i = 0; i < topics.size(); i++) {
                expandViews.add(false);
            }
        }
    }


    @Override
    public MViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the same layout for every view type and passes attachToRoot false so the
        // RecyclerView attaches the row itself.
        return new MViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_study_plan_topic, parent, false));
    }

    @Override
    public void onBindViewHolder(MViewHolder holder, int position) {

        // topics is non-null here, because getItemCount reports zero rows for a null list and then
        // no bind happens.
        SPTopic spTopic = topics.get(position);

        // Rows cycle through three colour palettes by position.
        int colorPos = position % 3;
        // For example, position 4 gives 4 % 3 = 1 and takes the second palette, and position 6
        // gives 0 and takes the first.
        if (colorPos == 0) {
            holder.viewSPZero.setImageResource(R.drawable.sp_zero_1);
            holder.viewLeftLine.setBackgroundResource(R.drawable.sp_1);
            holder.spProgress.setStartColor(context.getResources().getColor(R.color.sp_1_color_start));
            holder.spProgress.setEndColor(context.getResources().getColor(R.color.sp_1_color_end));

            // The percent label uses the palette's start colour, so it matches the start of the
            // progress circle's gradient.
            holder.tvSPProgressPercent.setTextColor(context.getResources().getColor(R.color.sp_1_color_start));

        } else if (colorPos == 1) {
            holder.viewSPZero.setImageResource(R.drawable.sp_zero_2);
            holder.viewLeftLine.setBackgroundResource(R.drawable.sp_2);
            holder.spProgress.setStartColor(context.getResources().getColor(R.color.sp_2_color_start));
            holder.spProgress.setEndColor(context.getResources().getColor(R.color.sp_2_color_end));

            holder.tvSPProgressPercent.setTextColor(context.getResources().getColor(R.color.sp_2_color_start));
        } else {
            holder.viewSPZero.setImageResource(R.drawable.sp_zero_3);
            holder.viewLeftLine.setBackgroundResource(R.drawable.sp_3);
            holder.spProgress.setStartColor(context.getResources().getColor(R.color.sp_3_color_start));
            holder.spProgress.setEndColor(context.getResources().getColor(R.color.sp_3_color_end));

            holder.tvSPProgressPercent.setTextColor(context.getResources().getColor(R.color.sp_3_color_start));
        }


        // 0 and 100 each get their own state. Every other value, including one below 0 or above
        // 100, falls to the partial branch.
        int progress = spTopic.getPercentageCompleted();

        if (progress == 0) {

            // Not started: only the palette's zero image shows, and the main action reads "Start".
            holder.viewSPZero.setVisibility(View.VISIBLE);
            holder.viewSPCompleted.setVisibility(View.GONE);
            holder.spProgress.setVisibility(View.GONE);
            holder.tvSPProgressPercent.setVisibility(View.GONE);
            holder.tvSPAction.setText("Start");

        } else if (progress == 100) {

            // Complete: the completed view replaces the circle and the percent label, and the
            // action reads "Revise".
            holder.viewSPZero.setVisibility(View.GONE);
            holder.viewSPCompleted.setVisibility(View.VISIBLE);
            holder.spProgress.setVisibility(View.GONE);
            holder.tvSPProgressPercent.setVisibility(View.GONE);
            holder.tvSPAction.setText("Revise");

        } else {

            // Partial: the circle and the exact percent show, and the action reads "Resume".
            float decimalVal = 0;
            holder.viewSPZero.setVisibility(View.GONE);
            holder.viewSPCompleted.setVisibility(View.GONE);
            holder.spProgress.setVisibility(View.VISIBLE);
            holder.tvSPProgressPercent.setVisibility(View.VISIBLE);
            holder.tvSPAction.setText("Resume");

            // Round the progress up to the next tenth for the circle
            if (progress <= 10) {
                // A negative progress also lands here, because any value up to 10 matches this
                // first test.
                decimalVal = 0.1f;
            } else if (progress <= 20) {
                decimalVal = 0.2f;
            } else if (progress <= 30) {
                decimalVal = 0.3f;
            } else if (progress <= 40) {
                decimalVal = 0.4f;
            } else if (progress <= 50) {
                decimalVal = 0.5f;
            } else if (progress <= 60) {
                decimalVal = 0.6f;
            } else if (progress <= 70) {
                decimalVal = 0.7f;
            } else if (progress <= 80) {
                decimalVal = 0.8f;
            } else if (progress <= 90) {
                decimalVal = 0.9f;
            } else {
                // Values 91 to 99, and anything above 100, fill the circle completely.
                decimalVal = 1.0f;
            }

            // With progress 45, the tests up to 40 fail and "<= 50" matches, so the circle
            // animates to 0.5 while the label reads "45 %". The 1000 is the animation duration
            // argument.
            holder.spProgress.setSmoothPercent(decimalVal, 1000);
            holder.tvSPProgressPercent.setText(progress + " %");

        }

        holder.tvSPTopicTitle.setText(spTopic.getName());

        // A weight of 1 to 5 fills that many stars from the left. Any other value, such as 0 or 7,
        // leaves all five empty.
        int weight = spTopic.getWeighatge();

        // Resetting every star first means each case only sets filled stars, and a rebind after
        // the weight drops leaves no stale filled stars.
        holder.viewSPRating1.setImageResource(R.drawable.star_0);
        holder.viewSPRating2.setImageResource(R.drawable.star_0);
        holder.viewSPRating3.setImageResource(R.drawable.star_0);
        holder.viewSPRating4.setImageResource(R.drawable.star_0);
        holder.viewSPRating5.setImageResource(R.drawable.star_0);

        switch (weight) {
            case 1:
                holder.viewSPRating1.setImageResource(R.drawable.star_1);
                break;

            case 2:
                holder.viewSPRating1.setImageResource(R.drawable.star_1);
                holder.viewSPRating2.setImageResource(R.drawable.star_1);
                break;

            case 3:
                holder.viewSPRating1.setImageResource(R.drawable.star_1);
                holder.viewSPRating2.setImageResource(R.drawable.star_1);
                holder.viewSPRating3.setImageResource(R.drawable.star_1);
                break;

            case 4:
                holder.viewSPRating1.setImageResource(R.drawable.star_1);
                holder.viewSPRating2.setImageResource(R.drawable.star_1);
                holder.viewSPRating3.setImageResource(R.drawable.star_1);
                holder.viewSPRating4.setImageResource(R.drawable.star_1);
                break;

            case 5:
                holder.viewSPRating1.setImageResource(R.drawable.star_1);
                holder.viewSPRating2.setImageResource(R.drawable.star_1);
                holder.viewSPRating3.setImageResource(R.drawable.star_1);
                holder.viewSPRating4.setImageResource(R.drawable.star_1);
                holder.viewSPRating5.setImageResource(R.drawable.star_1);
                break;

            default:
                break;
        }

        // A null or empty reminder shows the "Remind me" prompt. Otherwise the formatted time
        // shows under "Scheduled for".
        String studyPlanReminderDate = spTopic.getScheduledReminder();
        if (TextUtils.isEmpty(studyPlanReminderDate)) {
            holder.tvSPRemindMeDateInfo.setVisibility(View.GONE);
            holder.tvSPRemindMe.setText("Remind me");
        } else {
            holder.tvSPRemindMeDateInfo.setVisibility(View.VISIBLE);
            // If the stored string doesn't match the input pattern, this is null, and the TextView
            // shows empty text under "Scheduled for".
            String dateStr = parseDateToDayMonthTime(studyPlanReminderDate);
            holder.tvSPRemindMeDateInfo.setText(dateStr);
            holder.tvSPRemindMe.setText("Scheduled for");
        }

        // Hides every avatar and both user labels first, so a rebind with fewer users leaves no
        // extra avatars showing.
        holder.tvSPUserInfo.setVisibility(View.GONE);
        holder.tvSPUserInfo1.setVisibility(View.GONE);
        holder.viewSPUser1.setVisibility(View.GONE);
        holder.viewSPUser2.setVisibility(View.GONE);
        holder.viewSPUser3.setVisibility(View.GONE);
        holder.viewSPUser4.setVisibility(View.GONE);

        // Shows one avatar per user up to four, loading each profile picture through Picasso with
        // the face drawable as a placeholder.
        List<SPUserItem> spUserItems = spTopic.getUserItems();
        if (spUserItems != null && spUserItems.size() > 0) {

            if (spUserItems.size() == 1) {
                Picasso.with(context).load(spUserItems.get(0).getProfilePic()).placeholder(R.drawable.face).into(holder.viewSPUser1);
                holder.viewSPUser1.setVisibility(View.VISIBLE);

            } else if (spUserItems.size() == 2) {
                Picasso.with(context).load(spUserItems.get(0).getProfilePic()).placeholder(R.drawable.face).into(holder.viewSPUser1);
                Picasso.with(context).load(spUserItems.get(1).getProfilePic()).placeholder(R.drawable.face).into(holder.viewSPUser2);
                holder.viewSPUser1.setVisibility(View.VISIBLE);
                holder.viewSPUser2.setVisibility(View.VISIBLE);

            } else if (spUserItems.size() == 3) {
                Picasso.with(context).load(spUserItems.get(0).getProfilePic()).placeholder(R.drawable.face).into(holder.viewSPUser1);
                Picasso.with(context).load(spUserItems.get(1).getProfilePic()).placeholder(R.drawable.face).into(holder.viewSPUser2);
                Picasso.with(context).load(spUserItems.get(2).getProfilePic()).placeholder(R.drawable.face).into(holder.viewSPUser3);
                holder.viewSPUser1.setVisibility(View.VISIBLE);
                holder.viewSPUser2.setVisibility(View.VISIBLE);
                holder.viewSPUser3.setVisibility(View.VISIBLE);
            } else {
                Picasso.with(context).load(spUserItems.get(0).getProfilePic()).placeholder(R.drawable.face).into(holder.viewSPUser1);
                Picasso.with(context).load(spUserItems.get(1).getProfilePic()).placeholder(R.drawable.face).into(holder.viewSPUser2);
                Picasso.with(context).load(spUserItems.get(2).getProfilePic()).placeholder(R.drawable.face).into(holder.viewSPUser3);
                Picasso.with(context).load(spUserItems.get(3).getProfilePic()).placeholder(R.drawable.face).into(holder.viewSPUser4);
                holder.viewSPUser1.setVisibility(View.VISIBLE);
                holder.viewSPUser2.setVisibility(View.VISIBLE);
                holder.viewSPUser3.setVisibility(View.VISIBLE);
                holder.viewSPUser4.setVisibility(View.VISIBLE);
            }

            // Up to four users, the short label only has padded text beside the avatars, and the
            // long label gives the count, e.g. "3 user(s) are already preparing".
            if (spUserItems.size() <= 4) {
                holder.tvSPUserInfo.setText("     are already preparing");
                holder.tvSPUserInfo1.setText(spUserItems.size() + " user(s) are already preparing");

            } else {

                // Exactly five users gives the singular "+1 other" in the short label.
                if (spUserItems.size() == 5) {
                    holder.tvSPUserInfo.setText("+1" + " other are already preparing");
                    holder.tvSPUserInfo1.setText("5" + " others are already preparing");
                } else {
                    // With 7 users the short label reads "+3 others are already preparing" (7 - 4
                    // shown avatars) and the long one "7 others are already preparing".
                    holder.tvSPUserInfo.setText("+" + (spUserItems.size() - 4) + " others are already preparing");
                    holder.tvSPUserInfo1.setText(spUserItems.size() + " others are already preparing");
                }
            }

            holder.tvSPUserInfo.setVisibility(View.VISIBLE);
            holder.tvSPUserInfo1.setVisibility(View.VISIBLE);
        }


        // Each content section shows only when its flag equals 1. Any other value, including 0,
        // hides it.
        if (spTopic.getHasLearning() == 1) {
            holder.laySPLearning.setVisibility(View.VISIBLE);
        } else {
            holder.laySPLearning.setVisibility(View.GONE);
        }

        if (spTopic.getHasTest() == 1) {
            holder.laySPTest.setVisibility(View.VISIBLE);
        } else {
            holder.laySPTest.setVisibility(View.GONE);
        }

        if (spTopic.getHasPqp() == 1) {
            holder.laySPPQP.setVisibility(View.VISIBLE);
        } else {
            holder.laySPPQP.setVisibility(View.GONE);
        }

        if (spTopic.getHasTips() == 1) {
            holder.laySPTips.setVisibility(View.VISIBLE);
        } else {
            holder.laySPTips.setVisibility(View.GONE);
        }


        // Checkbox state and action labels both come from the topic's marked-completed flags, so a
        // rebind overwrites any checkbox state the model doesn't hold. The tips label uses
        // "Reveal"/"Show" where the others use "Revise"/"Start".
        holder.checkSP1.setChecked(spTopic.getLearningMarkedCompleted() == 1);
        holder.checkSP2.setChecked(spTopic.getTestMarkedCompleted() == 1);
        holder.checkSP3.setChecked(spTopic.getPqpMarkedCompleted() == 1);
        holder.checkSP4.setChecked(spTopic.getTipsMarkedCompleted() == 1);

        holder.tvActionSP1.setText(spTopic.getLearningMarkedCompleted() == 1 ? "Revise" : "Start");
        holder.tvActionSP2.setText(spTopic.getTestMarkedCompleted() == 1 ? "Revise" : "Start");
        holder.tvActionSP3.setText(spTopic.getPqpMarkedCompleted() == 1 ? "Revise" : "Start");
        holder.tvActionSP4.setText(spTopic.getTipsMarkedCompleted() == 1 ? "Reveal" : "Show");


        // Stores the bound position on every view the holder listens to. onClick reads it back
        // with Integer.parseInt(tag.toString()), so any listened view without a tag would fail
        // there.
        holder.layContent_0_image.setTag(position);
        holder.tvSPTopicTitle.setTag(position);
        holder.viewSPRating.setTag(position);
        holder.tvSPAction.setTag(position);
        holder.checkSP1.setTag(position);
        holder.checkSP2.setTag(position);
        holder.checkSP3.setTag(position);
        holder.checkSP4.setTag(position);
        holder.tvActionSP1.setTag(position);
        holder.tvActionSP2.setTag(position);
        holder.tvActionSP3.setTag(position);
        holder.tvActionSP4.setTag(position);
        holder.viewSpReminder.setTag(position);


        // Pads with collapsed entries when a bind reaches a position past the list, e.g. when
        // topics grew and notifyDataSetChanged ran without refreshData.
        while (expandViews.size() <= position) {
            expandViews.add(false);
        }
        // Expanded rows hide the collapsed image and bottom section and show lspContent_1.
        // Collapsed rows do the reverse.
        if (expandViews.get(position)) {
            holder.layContent_0_image.setVisibility(View.GONE);
            holder.layContent_0_bottom.setVisibility(View.GONE);
            holder.lspContent_1.setVisibility(View.VISIBLE);
        } else {
            holder.layContent_0_image.setVisibility(View.VISIBLE);
            holder.layContent_0_bottom.setVisibility(View.VISIBLE);
            holder.lspContent_1.setVisibility(View.GONE);
        }


    }

    /**
     * Builds new formatters on each call rather than sharing them, since SimpleDateFormat is not
     * thread-safe. The output is day, short month and 12-hour time.
     */
    public String parseDateToDayMonthTime(String time) {
        // Both formats use the default locale and time zone, since none is passed. Hour 14 in the
        // input prints as 2 with the locale's PM marker.
        String inputPattern = "yyyy-MM-dd HH:mm:ss";
        String outputPattern = "dd MMM h:mm a";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        Date date = null;
        String str = null;

        // On a ParseException the trace is printed and null is returned. The only caller shown
        // passes a non-empty string.
        try {
            date = inputFormat.parse(time);
            str = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never asked to bind from null.
        return topics == null ? 0 : topics.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView puts a recycled holder back only
        // into the position it was created for. onCreateViewHolder ignores the type and inflates
        // the same layout.
        return position;
    }

    /**
     * Every position passed here is the adapter position recorded in a view's tag at its last
     * bind.
     */
    public interface StudyPlanSelectionListener {
        void onLearningContentAction(int position);

        /**
         * contentCategory is one of "learning", "test", "pqp" or "tips", and status is 1 when the
         * box is now checked and 0 otherwise.
         */
        void onContentMarkChanged(String contentCategory, int position, int status);

        void onTestAction(int position);

        void onPQPAction(int position);

        void onTipsAction(int position);

        void onReminder(int pos);
    }


    /**
     * A non-static inner class, so its onClick can change the adapter's expandViews and reach its
     * listener. It looks up its views once and acts as the click listener for thirteen of them.
     */
    public class MViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        MagicProgressCircle spProgress;
        View viewSPCompleted, viewLeftLine, laySPLearning, laySPTest, laySPPQP, laySPTips, lspContent_1, layContent_0_image, layContent_0_bottom, viewSpReminder, viewSPRating;
        TextView tvSPProgressPercent, tvSPAction, tvSPTopicTitle, tvSPRemindMe, tvSPRemindMeDateInfo, tvSPUserInfo, tvSPUserInfo1, tvActionSP1, tvActionSP2, tvActionSP3, tvActionSP4;
        ImageView viewSPZero, viewSPRating1, viewSPRating2, viewSPRating3, viewSPRating4, viewSPRating5;
        CircleImageView viewSPUser1, viewSPUser2, viewSPUser3, viewSPUser4;
        CheckBox checkSP1, checkSP2, checkSP3, checkSP4;

        public MViewHolder(View itemView) {
            super(itemView);


            viewSpReminder = itemView.findViewById(R.id.viewSpReminder);
            viewSPRating = itemView.findViewById(R.id.viewSPRating);
            layContent_0_image = itemView.findViewById(R.id.layContent_0_image);
            layContent_0_bottom = itemView.findViewById(R.id.layContent_0_bottom);
            lspContent_1 = itemView.findViewById(R.id.lspContent_1);
            tvSPTopicTitle = itemView.findViewById(R.id.tvSPTopicTitle);
            viewSPZero = itemView.findViewById(R.id.viewSPZero);
            viewSPCompleted = itemView.findViewById(R.id.viewSPCompleted);
            viewLeftLine = itemView.findViewById(R.id.viewLeftLine);
            spProgress = itemView.findViewById(R.id.demo_mpc);
            tvSPProgressPercent = itemView.findViewById(R.id.tvSPProgressPercent);
            viewSPRating1 = itemView.findViewById(R.id.viewSPRating1);
            viewSPRating2 = itemView.findViewById(R.id.viewSPRating2);
            viewSPRating3 = itemView.findViewById(R.id.viewSPRating3);
            viewSPRating4 = itemView.findViewById(R.id.viewSPRating4);
            viewSPRating5 = itemView.findViewById(R.id.viewSPRating5);
            tvSPRemindMe = itemView.findViewById(R.id.tvSPRemindMe);
            tvSPRemindMeDateInfo = itemView.findViewById(R.id.tvSPRemindMeDateInfo);
            viewSPUser1 = itemView.findViewById(R.id.viewSPUser1);
            viewSPUser2 = itemView.findViewById(R.id.viewSPUser2);
            viewSPUser3 = itemView.findViewById(R.id.viewSPUser3);
            viewSPUser4 = itemView.findViewById(R.id.viewSPUser4);
            tvSPUserInfo = itemView.findViewById(R.id.tvSPUserInfo);
            tvSPUserInfo1 = itemView.findViewById(R.id.tvSPUserInfo1);
            tvSPAction = itemView.findViewById(R.id.tvSPAction);
            checkSP1 = itemView.findViewById(R.id.checkSP1);
            checkSP2 = itemView.findViewById(R.id.checkSP2);
            checkSP3 = itemView.findViewById(R.id.checkSP3);
            checkSP4 = itemView.findViewById(R.id.checkSP4);
            tvActionSP1 = itemView.findViewById(R.id.tvActionSP1);
            tvActionSP2 = itemView.findViewById(R.id.tvActionSP2);
            tvActionSP3 = itemView.findViewById(R.id.tvActionSP3);
            tvActionSP4 = itemView.findViewById(R.id.tvActionSP4);
            laySPLearning = itemView.findViewById(R.id.laySPLearning);
            laySPTest = itemView.findViewById(R.id.laySPTest);
            laySPPQP = itemView.findViewById(R.id.laySPPQP);
            laySPTips = itemView.findViewById(R.id.laySPTips);


            // Each view registered here also gets a position tag in onBindViewHolder, which
            // onClick depends on.
            layContent_0_image.setOnClickListener(this);
            tvSPTopicTitle.setOnClickListener(this);
            viewSPRating.setOnClickListener(this);
            tvSPAction.setOnClickListener(this);
            checkSP1.setOnClickListener(this);
            checkSP2.setOnClickListener(this);
            checkSP3.setOnClickListener(this);
            checkSP4.setOnClickListener(this);
            tvActionSP1.setOnClickListener(this);
            tvActionSP2.setOnClickListener(this);
            tvActionSP3.setOnClickListener(this);
            tvActionSP4.setOnClickListener(this);
            viewSpReminder.setOnClickListener(this);


        }

        @Override
        public void onClick(View v) {

            // Dispatches on the view id, so a listened view's id must match one of these cases to
            // do anything.
            switch (v.getId()) {

                // Tapping the image area, title, rating or main action all toggle the same row's
                // expansion.
                case R.id.layContent_0_image:
                case R.id.tvSPTopicTitle:
                case R.id.viewSPRating:
                case R.id.tvSPAction:

                    // The tag is the Integer position set during binding, e.g. a tag of 2 means
                    // the third topic.
                    int position = Integer.parseInt(v.getTag().toString());

                    // Toggle the tapped topic and collapse all others
                    for (int i = 0; i < expandViews.size(); i++) {
                        if (i == position) {
                            // With expandViews [false, true, false], tapping row 1 collapses it to
                            // all false, and tapping row 2 instead gives [false, false, true].
                            expandViews.set(i, !expandViews.get(i));
                        } else {
                            expandViews.set(i, false);
                        }
                    }
                    // Rebinds every row, so the row that just collapsed updates along with the
                    // tapped one.
                    notifyDataSetChanged();
                    break;


                // A CompoundButton toggles its checked state before running its click listener, so
                // isChecked here gives the new state. checkSP1 is this holder's own box, the same
                // view as v.
                case R.id.checkSP1:
                    int checkSP1Tag = Integer.parseInt(v.getTag().toString());
                    // The adapter doesn't write the new state into the SPTopic itself, so the next
                    // bind shows the model's flag unless the listener updates it.
                    listener.onContentMarkChanged("learning", checkSP1Tag, checkSP1.isChecked() ? 1 : 0);
                    break;

                case R.id.checkSP2:
                    int checkSP2Tag = Integer.parseInt(v.getTag().toString());
                    listener.onContentMarkChanged("test", checkSP2Tag, checkSP2.isChecked() ? 1 : 0);
                    break;

                case R.id.checkSP3:
                    int checkSP3Tag = Integer.parseInt(v.getTag().toString());
                    listener.onContentMarkChanged("pqp", checkSP3Tag, checkSP3.isChecked() ? 1 : 0);
                    break;

                case R.id.checkSP4:
                    int checkSP4Tag = Integer.parseInt(v.getTag().toString());
                    listener.onContentMarkChanged("tips", checkSP4Tag, checkSP4.isChecked() ? 1 : 0);
                    break;

                // The four action labels pass only the position, leaving the caller to look up the
                // topic through getTopics.
                case R.id.tvActionSP1:

                    int tvActionSP1Tag = Integer.parseInt(v.getTag().toString());
                    listener.onLearningContentAction(tvActionSP1Tag);

                    break;

                case R.id.tvActionSP2:

                    int tvActionSP2Tag = Integer.parseInt(v.getTag().toString());
                    listener.onTestAction(tvActionSP2Tag);

                    break;

                case R.id.tvActionSP3:
                    int tvActionSP3Tag = Integer.parseInt(v.getTag().toString());
                    listener.onPQPAction(tvActionSP3Tag);
                    break;

                case R.id.tvActionSP4:
                    int tvActionSP4Tag = Integer.parseInt(v.getTag().toString());
                    listener.onTipsAction(tvActionSP4Tag);
                    break;

                // The reminder view reports its position. The listener decides whether to create
                // or change the reminder.
                case R.id.viewSpReminder:
                    int reminderTag = Integer.parseInt(v.getTag().toString());
                    listener.onReminder(reminderTag);
                    break;

                // Views with other ids are ignored.
                default:
                    break;
            }
        }


    }
}
