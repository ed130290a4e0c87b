/*
 * Shows a list of language entries in a RecyclerView and, in one display mode, lets the user
 * re-rate or delete an entry through a dialog. onBindViewHolder fills each row from a
 * LanguagesItem and wires the row's icon to showLangDialog. That dialog loads the item's four
 * ratings into the adapter's Rate fields, shows them on rating bars and keeps the title's level
 * label in step as bars change. Submit and delete hand the item back through the
 * LanguagesInterface.ProfileActvty listener, and the adapter itself never changes listData. The
 * rating fields and dialog views live on the adapter, so they belong to whichever dialog was
 * opened last.
 */
package in.welsavio.edwiselystudent.Adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import in.welsavio.edwiselystudent.Activities.ProfileActivity;
import in.welsavio.edwiselystudent.Interfaces.LanguagesInterface;
import in.welsavio.edwiselystudent.MockProfileData.LanguagesItem;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.Common_SharedPreferences;

import java.util.List;

public class Languages_SkillAdapter extends RecyclerView.Adapter<Languages_SkillAdapter.LanguagesViewHolder> {
    private Context context;
    private List<LanguagesItem> listData;
    /**
     * Selects how onBindViewHolder fills a row: 0 shows the icon and a level label, 1 hides the
     * icon and shows the write rating as the level text. Any other value leaves the views
     * untouched, so a recycled row keeps its previous text.
     */
    private int type;
    private LanguagesInterface.ProfileActvty listener;
    String languageName;
    String language_id;
    private Common_SharedPreferences share;

    TextView mTextViewTitle;
    TextView mSubmit;
    TextView mCancel;
    SimpleRatingBar mRateReading;
    SimpleRatingBar mRateWriting;
    SimpleRatingBar mRateListening;
    SimpleRatingBar mRateSpeaking;

    /**
     * Working copies of the four ratings for the open dialog. showLangDialog seeds them from the
     * item, each rating bar listener overwrites one, Submit reads all four and Cancel zeroes them.
     */
    int RateReading = 0;
    int RateWriting = 0;
    int RateListening = 0;
    int RateSpeaking = 0;
    private ProfileActivity profileNewActivity;
    ImageView mDeleteLang;


    /**
     * listData is held by reference, not copied, so later changes the caller makes to that list
     * appear after a notify call. Edits and deletions leave through listener.
     */
    public Languages_SkillAdapter(Context context, List<LanguagesItem> listData, int type, @NonNull LanguagesInterface.ProfileActvty listener, ProfileActivity profileNewActivity) {
        this.context = context;
        this.listData = listData;
        this.listener = listener;
        this.type = type;
        this.profileNewActivity = profileNewActivity;
        share.init(context);
    }

    @NonNull
    @Override
    public LanguagesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.lang_skill_listitem, parent, false);
        return new LanguagesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LanguagesViewHolder holder, int position) {
        LanguagesItem dataa = listData.get(position);

        // The level label comes from the sum of all four ratings. For example, read 2, write 3,
        // speaking 4 and listening 1 give 10, which GetLevel turns into "Intermediate".
        if (this.type == 0){
            holder.img_icon.setVisibility(View.VISIBLE);
            String s = GetLevel(dataa.getRead() + dataa.getWrite() + dataa.getSpeaking() + dataa.getListening());
            languageName = dataa.getName();

            holder.tv_level1.setText(s);
            holder.tv_name1.setText(dataa.getName());
        }
        else if (this.type == 1){
            holder.img_icon.setVisibility(View.GONE);
            holder.tv_name1.setText(dataa.getName());
            holder.tv_level1.setText(String.valueOf(dataa.getWrite()));
        }

        // this Click listener is to show only dialog
        holder.img_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLangDialog(dataa.getName(), dataa);
            }
        });

    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    /**
     * The Rate fields must be seeded from the item first, because every rating listener recomputes
     * the title from all four fields, not only from the bar that changed.
     */
    private void showLangDialog(String mName, LanguagesItem Binderdataa) {
        RateReading = Binderdataa.getRead();
        RateWriting = Binderdataa.getWrite();
        RateListening = Binderdataa.getListening();
        RateSpeaking = Binderdataa.getSpeaking();


        LayoutInflater inflater = LayoutInflater.from(context);

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CustomAlertDialogWithMargin);
        final View view = inflater.inflate(R.layout.language_selected_dialog, null);
        builder.setView(view);
        // Back presses and outside taps do not close the dialog, so it closes only through Submit,
        // Cancel or delete.
        builder.setCancelable(false);

        mTextViewTitle = view.findViewById(R.id.textViewTitle);
        mSubmit = view.findViewById(R.id.textSubmit);
        mCancel = view.findViewById(R.id.textCancel);
        mRateReading = view.findViewById(R.id.ratingReading);
        mRateWriting = view.findViewById(R.id.ratingWriting);
        mRateSpeaking = view.findViewById(R.id.ratingSpeaking);
        mRateListening = view.findViewById(R.id.ratingListening);
        mDeleteLang =view.findViewById(R.id.delete_lang);
        mDeleteLang.setVisibility(View.VISIBLE);

        mRateReading.setRating(RateReading);
        mRateWriting.setRating(RateWriting);
        mRateListening.setRating(RateListening);
        mRateSpeaking.setRating(RateSpeaking);

        mTextViewTitle.setText("");
        // The title starts with the item's stored level. For example, ratings 5, 5, 4 and 4 sum to
        // 18, giving "Fluent".
        String s = mName + " " + GetLevel(RateReading + RateListening + RateSpeaking + RateWriting);
        mTextViewTitle.setText(s);


        final android.app.AlertDialog alertDialog = builder.create();


        alertDialog.show();


        language_id = String.valueOf(Binderdataa.getId());


        // Each bar's listener replaces only its own field. The (int) cast truncates a fractional
        // rating, so 3.5 becomes 3 before it is summed.
        mRateReading.setOnRatingBarChangeListener(new SimpleRatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser) {

                mTextViewTitle.setText("");
                RateReading = (int) simpleRatingBar.getRating();
                int currentRating = RateReading + RateListening + RateSpeaking + RateWriting;
                String s = mName + " " + GetLevel(currentRating);
                mTextViewTitle.setText(s);
            }
        });

        mRateWriting.setOnRatingBarChangeListener(new SimpleRatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser) {

                mTextViewTitle.setText("");
                RateWriting = (int) simpleRatingBar.getRating();
                int currentRating = RateReading + RateListening + RateSpeaking + RateWriting;
                String s = mName + " " + GetLevel(currentRating);
                mTextViewTitle.setText(s);
            }
        });

        mRateSpeaking.setOnRatingBarChangeListener(new SimpleRatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser) {

                mTextViewTitle.setText("");
                RateSpeaking = (int) simpleRatingBar.getRating();
                int currentRating = RateReading + RateListening + RateSpeaking + RateWriting;
                String s = mName + " " + GetLevel(currentRating);
                mTextViewTitle.setText(s);
            }
        });

        mRateListening.setOnRatingBarChangeListener(new SimpleRatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser) {

                mTextViewTitle.setText("");
                RateListening = (int) simpleRatingBar.getRating();
                int currentRating = RateReading + RateListening + RateSpeaking + RateWriting;
                String s = mName + " " + GetLevel(currentRating);
                mTextViewTitle.setText(s);
            }
        });

        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit is refused while any rating is 0, so every submitted rating is at least 1
                // and the total is at least 4. The values sent are the adapter fields, while the
                // item's own fields stay unchanged here.
                if (RateReading == 0 || RateWriting == 0 || RateSpeaking == 0 || RateListening == 0) {
                    Toast.makeText(context, "Please select Rating according to your expertise "
                            , Toast.LENGTH_SHORT).show();
                } else {
                    alertDialog.dismiss();
                 listener.updateLanguage(1,Binderdataa, RateReading, RateWriting,RateSpeaking,RateListening);
                }
            }
        });


        // Zeroing the working ratings leaves the item with its original values, and the next
        // dialog reseeds the fields from its item.
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                RateListening =0;
                RateSpeaking =0;
                RateWriting = 0;
                RateReading=0;
            }
        });

         // to delete the selected language
        mDeleteLang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                listener.Languagedeleted( 1,Binderdataa);

            }
        });

     }


    /**
     * Maps the sum of the four ratings to a label. Up to 8 is Basic, 9 to 15 is Intermediate and
     * 16 or more is Fluent.
     */
    private String GetLevel(int totalRating) {
        if (totalRating <= 8) {
            return "Basic";
        } else if (totalRating > 8 && totalRating <= 15) {
            return "Intermediate";
        } else if (totalRating > 15) {
            return "Fluent";
        }
        return "empty";
    }


    /**
     * Caches the three views of lang_skill_listitem once, so onBindViewHolder does not look them
     * up on every bind.
     */
    class LanguagesViewHolder extends RecyclerView.ViewHolder {


        TextView tv_level1, tv_name1;
        ImageView img_icon;

        LanguagesViewHolder(View view) {
            super(view);

            tv_level1 = view.findViewById(R.id.tv_level);
            tv_name1= view.findViewById(R.id.tv_name);
            img_icon = view.findViewById(R.id.img_icon);
        }


    }



}
