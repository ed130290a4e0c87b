package in.welsavio.edwiselystudent.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.pojos.CommentsPOJO;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommentsAdapter extends RecyclerView.Adapter<CommentsAdapter.CommentViewHolder> {


    private Context context;
    private List<CommentsPOJO> commentsPOJOList;
    /**
     * Date (yyyy-MM-dd) taken when an adapter is built, shared by all instances. It does not change if
     * the day rolls over while the list is shown.
     */
    private static String today;


    public class CommentViewHolder extends RecyclerView.ViewHolder {
        private TextView comment, date, name;
        private ImageView profile;

        public CommentViewHolder(View view) {
            super(view);
            comment = (TextView) view.findViewById(R.id.comment_comment);
            date = (TextView) view.findViewById(R.id.comment_date);
            name = (TextView) view.findViewById(R.id.comment_name);
            profile = (ImageView) view.findViewById(R.id.comments_profile);
        }
    }



    /**
     * Matches a backslash, a u and exactly four hex digits; the next pattern matches a backslash
     * followed by exactly three octal digits.
     */
    private static final Pattern UNICODE_HEX_PATTERN = Pattern.compile("\\\\u([0-9A-Fa-f]{4})");
    private static final Pattern UNICODE_OCT_PATTERN = Pattern.compile("\\\\([0-7]{3})");

    public static String decodeFromNonLossyAscii(String asciiString) {
        Matcher m = UNICODE_HEX_PATTERN.matcher(asciiString);
        StringBuffer sb = new StringBuffer(asciiString.length());
        while (m.find()) {
            String group = m.group(1);
            m.appendReplacement(sb, Character.toString((char) Integer.parseInt(group, 16)));
        }
        m.appendTail(sb);
        asciiString = sb.toString();

        m = UNICODE_OCT_PATTERN.matcher(asciiString);
        sb = new StringBuffer(asciiString.length());
        while (m.find()) {
            String group = m.group(1);
            m.appendReplacement(sb, Character.toString((char) Integer.parseInt(group, 8)));
        }
        m.appendTail(sb);
        asciiString = sb.toString();

        return asciiString;
    }

    public CommentsAdapter(Context context, List<CommentsPOJO> commentsPOJOList) {
        this.context = context;
        this.commentsPOJOList = commentsPOJOList;
        // Formatted as yyyy-MM-dd so it can be compared directly with the same format applied to
        // each comment's date.
        today = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());

    }


    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_comments, parent, false);

        return new CommentViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CommentViewHolder holder, int position) {
        CommentsPOJO commentsPOJO = commentsPOJOList.get(position);
        holder.date.setText(getTimeStamp(commentsPOJO.getCreated_at()));
        // A missing student or name throws and lands here, hiding the name view instead of failing
        // the bind.
        try {
            holder.name.setText(commentsPOJO.getStudent().getUser_name());
            holder.name.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            holder.name.setVisibility(View.GONE);
        }
        try {
            // An empty picture URL hides the image. A non-empty one loads resized to 100×100 and
            // center-cropped, with ic_default as placeholder and error image. Any exception, such
            // as a missing student or a null URL, also hides it.
            if (!commentsPOJO.getStudent().getProfile_pic().equals("")) {
                Picasso.with(context)
                        .load(commentsPOJO.getStudent().getProfile_pic())
                        .placeholder(R.drawable.ic_default)
                        .error(R.drawable.ic_default)
                        .resize(100, 100)
                        .centerCrop()
                        .into(holder.profile);
                holder.profile.setVisibility(View.VISIBLE);
            }else {
                holder.profile.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            holder.profile.setVisibility(View.GONE);
        }
        String comment = decodeFromNonLossyAscii(commentsPOJO.getComment());
        holder.comment.setText(comment);

    }

    @Override
    public int getItemCount() {
        return commentsPOJOList.size();
    }

    /**
     * Expects yyyy-MM-dd HH:mm:ss input. A comment from today's date shows its time and date, and
     * any other shows the month, day and year only. Input that cannot be parsed returns an empty
     * string.
     */
    public static String getTimeStamp(String date) {

        SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Pads a one-digit value; the full date held in today is already longer.
        today = today.length() < 2 ? "0" + today : today;

        String r = "";
        try {
            Date date1 = input.parse(date);     // parse input

            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            // The full date is compared. A comment from the same date shows time and
            // date ("hh:mm a | LLL dd yyyy"), and any other shows just "LLL dd yyyy".
            if (format.format(date1).equals(today)) {
                format = new SimpleDateFormat("hh:mm a | LLL dd yyyy");
            } else {
                format = new SimpleDateFormat("LLL dd yyyy");
            }
            r = format.format(date1).toString();       // format output

        } catch (ParseException e) {
            // On a parse failure, the stack trace is printed and r stays empty, so the date view
            // shows nothing.
            e.printStackTrace();
        }
        return r;
    }
}
