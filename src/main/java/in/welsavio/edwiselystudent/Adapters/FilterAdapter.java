/*
 * Shows a searchable list of languages; tapping an unselected one marks it and opens a dialog with
 * four rating bars for reading, writing, speaking and listening. The dialog title shows the
 * language plus a level worked out from the sum of the four ratings, and Submit hands the id, name
 * and ratings to the LanguageActvty callback. The dialog views, the chosen language and the four
 * ratings are adapter fields shared by whichever dialog is open, and the ratings are reset to zero
 * after Submit or Cancel. getFilter narrows the displayed list by name, and every row lookup goes
 * through that filtered list.
 */
package in.welsavio.edwiselystudent.Adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import in.welsavio.edwiselystudent.Activities.LanguagesActivity;
import in.welsavio.edwiselystudent.Interfaces.LanguagesInterface;
import in.welsavio.edwiselystudent.MockProfileData.Filter_Object;
import in.welsavio.edwiselystudent.R;

import java.util.ArrayList;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.MyViewHolder> implements Filterable {
    /**
     * Views of the currently open dialog, reassigned each time showLangDialog runs.
     */
    TextView mTextViewTitle;
    TextView mSubmit;
    TextView mCancel;
    SimpleRatingBar mRateReading, mRateWriting, mRateSpeaking, mRateListening;
    private ArrayList<Filter_Object> contactList;
    private Context context;
    private ArrayList<Filter_Object> contactListFiltered;
    private LanguagesInterface.LanguageActvty languagesInterface;
    /**
     * Id and name of the language whose dialog is open, read when Submit is pressed.
     */
    String language_id;
    String language_name = "";
    /**
     * Whole-star ratings from the four bars, kept across listener calls so that a change on any
     * bar can total all four.
     */
    int RateReading = 0, RateWriting = 0, RateListening = 0, RateSpeaking = 0;

    private LanguagesActivity languagesActivity;

    public FilterAdapter(Context context, ArrayList<Filter_Object> contactList, LanguagesInterface.LanguageActvty languageActvty) {
        this.context = context;
        this.contactList = contactList;
        // Both fields start as the same list; publishResults later replaces only
        // contactListFiltered, while contactList stays the full source for filtering.
        this.contactListFiltered = contactList;
        // The cast requires the context to be a LanguagesActivity; any other context throws
        // ClassCastException here.
        this.languagesActivity = (LanguagesActivity) context;
        this.languagesInterface = languageActvty;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final Filter_Object mService_Object = contactListFiltered.get(position);
        holder.mTtvName.setText(mService_Object.mName);
        // INVISIBLE rather than GONE keeps the row's layout the same whether or not the marker
        // shows.
        if (mService_Object.mIsSelected) {
            holder.mTvSelected.setVisibility(View.VISIBLE);

        } else {
            holder.mTvSelected.setVisibility(View.INVISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps on an already marked row do nothing; marking the row and refreshing first
                // shows the marker before the dialog opens, and Cancel undoes it.
                if (!mService_Object.mIsSelected) {
                    mService_Object.mIsSelected = true;
                    notifyDataSetChanged();
                    showLangDialog(mService_Object.mName, mService_Object);

                }
            }
        });
    }

    private void showLangDialog(final String mName, final Filter_Object mService_Object) {
        LayoutInflater inflater = LayoutInflater.from(context);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CustomAlertDialogWithMargin);
        View view = inflater.inflate(R.layout.language_selected_dialog, null);
        builder.setView(view);
        // The dialog is not cancelable, so it only closes through Submit or Cancel, which are the
        // paths that reset the ratings and, on Cancel, the selection.
        builder.setCancelable(false);
        mTextViewTitle = view.findViewById(R.id.textViewTitle);
        mSubmit = view.findViewById(R.id.textSubmit);
        mCancel = view.findViewById(R.id.textCancel);
        mRateReading = view.findViewById(R.id.ratingReading);
        mRateWriting = view.findViewById(R.id.ratingWriting);
        mRateSpeaking = view.findViewById(R.id.ratingSpeaking);
        mRateListening = view.findViewById(R.id.ratingListening);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

        language_id = mService_Object.id;

        language_name = mService_Object.mName;

        mTextViewTitle.setText(mName);


        mRateReading.setOnRatingBarChangeListener(new SimpleRatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(SimpleRatingBar simpleRatingBar, float v, boolean b) {

                mTextViewTitle.setText("");

                // Each bar stores its own whole-star value, and the title shows the level of the
                // four-bar total.
                RateReading = (int) simpleRatingBar.getRating();

                // The int cast truncates, so a bar at 2.5 stars counts as 2. Example: reading 3,
                // writing 4, speaking 2 and listening 5 total 14, shown as the name followed by
                // Intermediate.
                int total_Rating = RateReading + RateListening + RateSpeaking + RateWriting;

                String name = mName + " " + GetLevel(total_Rating);

                mTextViewTitle.setText(name);

            }
        });


        mRateWriting.setOnRatingBarChangeListener(new SimpleRatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(SimpleRatingBar simpleRatingBar, float v, boolean b) {

                mTextViewTitle.setText("");

                // Same update as the reading bar: store this bar's value, total all four again and
                // rewrite the title.
                RateWriting = (int) simpleRatingBar.getRating();

                int total_Rating = RateReading + RateListening + RateSpeaking + RateWriting;

                String name = mName + " " + GetLevel(total_Rating);

                mTextViewTitle.setText(name);


            }
        });


        mRateSpeaking.setOnRatingBarChangeListener(new SimpleRatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(SimpleRatingBar simpleRatingBar, float v, boolean b) {

                mTextViewTitle.setText("");

                RateSpeaking = (int) simpleRatingBar.getRating();

                int total_Rating = RateReading + RateListening + RateSpeaking + RateWriting;

                String name = mName + " " + GetLevel(total_Rating);

                mTextViewTitle.setText(name);
            }
        });


        mRateListening.setOnRatingBarChangeListener(new SimpleRatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(SimpleRatingBar simpleRatingBar, float v, boolean b) {

                mTextViewTitle.setText("");

                RateListening = (int) simpleRatingBar.getRating();

                int total_Rating = RateReading + RateListening + RateSpeaking + RateWriting;

                String name = mName + " " + GetLevel(total_Rating);

                mTextViewTitle.setText(name);
            }
        });

        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // One non-zero bar is enough; only a dialog with all four at zero is refused, with
                // a toast while the dialog stays open.
                if (RateReading == 0 && RateWriting == 0 && RateSpeaking == 0 && RateListening == 0) {

                    Toast.makeText(context, "Please select Rating according to your expertise ", Toast.LENGTH_SHORT).show();

                } else {
                    alertDialog.dismiss();

                    // The row stays marked after a successful submit, so later taps on it are
                    // ignored and no second dialog opens for that language.
                    languagesInterface.addLanguages(language_id, language_name, RateReading, RateWriting, RateSpeaking, RateListening);

                    // the next language dialog starts without ratings
                    RateReading = 0;
                    RateListening = 0;
                    RateSpeaking = 0;
                    RateWriting = 0;
                }

            }
        });

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                // Cancel clears the ratings and unmarks the row, so the same language can be
                // picked again.
                RateReading = 0;
                RateListening = 0;
                RateSpeaking = 0;
                RateWriting = 0;


                if (mService_Object.mIsSelected) {
                    mService_Object.mIsSelected = false;
                    notifyDataSetChanged();
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return contactListFiltered.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                // performFiltering runs on a worker thread, and an empty query brings back the
                // full contactList. Example: the query "EN" keeps "English" because both sides are
                // lowercased before the substring test.
                String charString = charSequence.toString();
                ArrayList<Filter_Object> resultList;

                if (charString.isEmpty()) {
                    resultList = contactList;
                } else {
                    ArrayList<Filter_Object> filteredList = new ArrayList<>();
                    for (Filter_Object mException_object : contactList) {

                        // case-insensitive match on the language name
                        if (mException_object.mName.toLowerCase().contains(
                                charString.toLowerCase())) {

                            filteredList.add(mException_object);

                        }


                    }

                    resultList = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the main thread; swapping in the filtered list and refreshing shifts row
                // positions, so later binds and taps index into the new list.
                contactListFiltered = (ArrayList<Filter_Object>) filterResults.values;

                notifyDataSetChanged();
            }
        };
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mTtvName, mTvSelected;

        public MyViewHolder(View view) {
            super(view);
            mTtvName = view.findViewById(R.id.tvName);
            mTvSelected = view.findViewById(R.id.tvSelected);
        }
    }

    /**
     * Maps the four-bar total to a level: up to 8 is Basic, 9 to 15 is Intermediate, and 16 or
     * more is Fluent. Example: totals of 8, 9 and 16 give Basic, Intermediate and Fluent.
     */
    private String GetLevel(int total_rating) {

        if (total_rating <= 8) {
            return "Basic";

        } else if (total_rating > 8 && total_rating <= 15) {
            return "Intermediate";

        } else if (total_rating > 15) {

            return "Fluent";

        }
        return "empty";
    }
}
