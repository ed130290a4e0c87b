/*
 * Shows the questions and answers of one FAQ topic, built at runtime from JSON passed in the
 * launching intent. onCreate reads two extras: the JSON text under "data" and the topic index
 * under "QuestionNumber". Every onResume calls parseFAQDetails, which finds that topic in data.faq
 * and adds one vertical column of text views to layRootDoc. The column is kept in faqColumn so the
 * next resume swaps it out and does not stack a second copy. The static fields point at the live
 * instance, and onDestroy clears them only from the instance that set them.
 */
package in.welsavio.edwiselystudent.Activities;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.MockProfileData.FaqItem;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Ui.TextViewBold;
import in.welsavio.edwiselystudent.Utils.Common_Functions;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FAQDetailsActivity extends BaseActivity {
    private static final String TAG = FAQDetailsActivity.class.getSimpleName();
    private BaseActivity baseActivity;
    /**
     * These are static, so they outlive the instance that set them; onDestroy resets them.
     */
    static FAQDetailsActivity thisFragment;
    static Context context;
    static Common_Functions com;
    private LinearLayout layRootDoc;
    private LinearLayout faqColumn;
    private RecyclerView recyclerView;
    /**
     * It starts empty, so a launch without extras skips the topic lookup. getString returns null
     * when the key is missing, and the check in parseFAQDetails treats that as no topic too.
     */
    private String QuesNumber = "";
    /**
     * Raw JSON text of the whole FAQ response, parsed again on every resume.
     */
    private String data;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, after which the window no longer accepts feature
        // requests.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.faq_details_activity);
        context = FAQDetailsActivity.this;
        baseActivity= FAQDetailsActivity.this;
        com = new Common_Functions(context);
        thisFragment = FAQDetailsActivity.this;
        layRootDoc = findViewById(R.id.layRootDoc);
        findViewById(R.id.imgHeaderLeftBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        Log.d(TAG, "onCreate: ");
        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            QuesNumber = extras.getString("QuestionNumber");
            data = extras.getString("data");
        }

    }

    /**
     * Builds a fresh column on every call. For each question of the chosen topic it adds one bold
     * text view with the question, then one text view per answer string. Questions get margins of
     * 10 left and 80 right, answers 120 left and 10 right, so answers sit indented under their
     * question. For a topic with two questions holding one and three answers, the column gets 2 +
     * 4 = 6 views in that order.
     */
    private void parseFAQDetails() {
        LinearLayout linearLayout = new LinearLayout(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        ArrayList<FaqItem> subjects = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONObject jsonObjectData = jsonObject.getJSONObject("data");
            JSONArray jsonArray = jsonObjectData.getJSONArray("faq");

            View view = LayoutInflater.from(FAQDetailsActivity.this).inflate(R.layout.new_layout, layRootDoc, false);
            TextView txtChipName = view.findViewById(R.id.txtChipName);
            TextView txtChipName1 = view.findViewById(R.id.txtChipName1);

            // A null or empty index skips the lookup and leaves any column already shown in place.
            if (QuesNumber != null && !TextUtils.isEmpty(QuesNumber)) {
                // The extra is read as a zero-based index into data.faq, so "2" picks the third
                // topic. An index past the end of the array throws JSONException, which is handled
                // below. Text that is not an integer throws NumberFormatException, which that
                // handler does not catch.
                JSONObject jsonObject1 = jsonArray.getJSONObject(Integer.parseInt(QuesNumber));

                String topic = jsonObject1.getString("topic");
                JSONArray jsonArrayQue = jsonObject1.getJSONArray("questions");

                FaqItem subject = new FaqItem();
                subject.setTopic(topic);

                // Questions are added in array order, each followed at once by its own answers, so
                // the column reads question, answers, next question.
                for (int j = 0; j < jsonArrayQue.length(); j++) {
                    JSONObject jsonObject3 = jsonArrayQue.getJSONObject(j);
                    String question = jsonObject3.getString("question");
                    txtChipName1.setText(question);
                    JSONArray jsonArrayAns = jsonObject3.getJSONArray("answers");

                    RelativeLayout view0 = new RelativeLayout(this);
                    LinearLayout.LayoutParams layoutParams0 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    view0.setLayoutParams(layoutParams0);
                    view0.setBackgroundColor(Color.parseColor("#FF99CCFF"));
                    view0.setGravity(RelativeLayout.ALIGN_PARENT_LEFT);

                    TextViewBold textView0 = new TextViewBold(this);
                    LinearLayout.LayoutParams layoutParams01 = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams01.setMargins(10, 10, 80, 10);
                    textView0.setLayoutParams(layoutParams01);
                    textView0.setGravity(2);
                    textView0.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                    textView0.setText(question);
                    textView0.setTextColor(getResources().getColor(R.color.black_pure));
                    textView0.setPadding(40, 20, 120, 20);
                    textView0.setBackgroundResource(R.drawable.curved_theme_border_white);
                    linearLayout.addView(textView0);

                    // An empty answers array leaves the question with no answer views after it.
                    for (int k = 0; k < jsonArrayAns.length(); k++) {
                        String categories = jsonArrayAns.getString(k);
                        txtChipName.setText(categories);

                        new RelativeLayout(this);
                        LinearLayout.LayoutParams layoutParam1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        view0.setLayoutParams(layoutParam1);
                        view0.setBackgroundColor(Color.parseColor("#FF99CCFF"));
                        view0.setGravity(RelativeLayout.ALIGN_PARENT_RIGHT);

                        TextViewBold textView2 = new TextViewBold(this);
                        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams2.setMargins(120, 10, 10, 10);
                        textView2.setLayoutParams(layoutParams2);
                        textView2.setGravity(Gravity.LEFT);
                        textView2.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
                        textView2.setText(categories);
                        textView2.setTextColor(getResources().getColor(R.color.gray_dark));
                        textView2.setPadding(40, 20, 80, 20);
                        textView2.setBackgroundResource(R.drawable.curved_theme_border_white);
                        linearLayout.addView(textView2);
                    }
                }
                subjects.add(subject);
                // Removing the previous column first keeps repeated resumes from stacking copies.
                // If parsing throws before this point, the old column stays on screen unchanged.
                if (faqColumn != null) {
                    layRootDoc.removeView(faqColumn);
                }
                faqColumn = linearLayout;
                layRootDoc.addView(linearLayout);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public void onRootTokenExpired() {

    }

    @Override
    public void onBackPressed() {
        com.backtoPreviousActivity(true);
    }
    @Override
    protected void onDestroy() {
        // Without the identity check, an older instance destroyed after a newer one started would
        // wipe the newer instance's static references. With it, those references are left alone.
        if (thisFragment == this) {
            thisFragment = null;
            context = null;
            com = null;
        }
        super.onDestroy();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // When offline, the alert is shown but the parse below still runs.
        if (!com.isNetworkAvailable()) {
            com.showAlertDialogAlert(getString(R.string.no_internet_conn));
        }
        // Each resume runs the parse again from the stored JSON. No request is
        // made here.
        parseFAQDetails();
    }

}
