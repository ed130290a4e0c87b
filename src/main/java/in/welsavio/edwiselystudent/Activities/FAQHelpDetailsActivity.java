/*
 * Shows the questions and answers of one help topic from JSON passed in the launching intent. It
 * mirrors the FAQ details screen but reads the help array and titles the header "Help". onCreate
 * stores the "data" JSON text and the "QuestionNumber" index from the extras. Every onResume
 * rebuilds the content through parseFAQDetails and swaps it into layRootDoc, tracking the current
 * column in layTopic. This class extends FragmentActivity directly, so back navigation and the
 * network check depend on the static Common_Functions set in onCreate, which onDestroy clears.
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

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import in.welsavio.edwiselystudent.MockProfileData.FaqItem;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Ui.TextViewBold;
import in.welsavio.edwiselystudent.Utils.Common_Functions;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FAQHelpDetailsActivity extends FragmentActivity {
    private static final String TAG = FAQHelpDetailsActivity.class.getSimpleName();
    /**
     * These are static, so they outlive the instance that set them; onDestroy resets them only
     * when this instance is still the one recorded.
     */
    static FAQHelpDetailsActivity thisFragment;
    static Context context;
    static Common_Functions com;
    private LinearLayout layRootDoc;
    private RecyclerView recyclerView;
    /**
     * It starts empty, so a launch without extras skips the lookup. A missing key gives null,
     * which parseFAQDetails also treats as no topic.
     */
    private String QuesNumber = "";
    private TextView mTextViewHeader;
    /**
     * JSON text of the whole help response, parsed again on every resume.
     */
    private String data;
    /**
     * The column last added to layRootDoc, or null before the first successful parse. It is used
     * to remove that column before the next one is added.
     */
    private LinearLayout layTopic;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This comes after super.onCreate but still before setContentView, which is the point
        // after which the window rejects feature requests.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.faq_details_activity);
        context = FAQHelpDetailsActivity.this;
        com = new Common_Functions(context);
        thisFragment = FAQHelpDetailsActivity.this;
        layRootDoc = findViewById(R.id.layRootDoc);
        mTextViewHeader = findViewById(R.id.txtHeader);
        mTextViewHeader.setText("Help");
        findViewById(R.id.imgHeaderLeftBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            QuesNumber = extras.getString("QuestionNumber");
            data = extras.getString("data");
        }
    }
    /**
     * Builds a new vertical column on each call. Every question of the chosen topic gets a bold
     * view with left margin 10 and right margin 80, followed by one view per answer with left
     * margin 120 and right margin 10, so answers appear indented beneath it. A topic with three
     * questions carrying two answers each yields 3 + 6 = 9 views.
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
            JSONArray jsonArray = jsonObjectData.getJSONArray("help");
            View view = LayoutInflater.from(FAQHelpDetailsActivity.this).inflate(R.layout.new_layout, layRootDoc, false);
            TextView txtChipName = view.findViewById(R.id.txtChipName);
            TextView txtChipName1 = view.findViewById(R.id.txtChipName1);
            Log.d(TAG, "parseSubjectsData: 1  lenghth= " + jsonArray.length());
            if (QuesNumber != null && !TextUtils.isEmpty(QuesNumber)) {
                // QuestionNumber is a zero-based index into data.help, so "0" selects the first
                // topic. An index out of range throws JSONException, handled below. A non-integer
                // value throws NumberFormatException, which that handler does not catch.
                JSONObject jsonObject1 = jsonArray.getJSONObject(Integer.parseInt(QuesNumber));
                String topic = jsonObject1.getString("topic");
                JSONArray jsonArrayQue = jsonObject1.getJSONArray("questions");
                Log.d(TAG, "parseSubjectsData: 2 " + topic);
                FaqItem subject = new FaqItem();
                subject.setTopic(topic);
                for (int j = 0; j < jsonArrayQue.length(); j++) {
                    Log.d(TAG, "parseSubjectsData: 3 ");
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
                    // Answers are read as strings in array order. An empty array leaves the
                    // question without answer views.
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
                // Dropping the earlier column first keeps repeated resumes from showing duplicate
                // content. A JSON error before this point leaves the previous column as it was.
                if (layTopic != null) {
                    layRootDoc.removeView(layTopic);
                }
                layTopic = linearLayout;
                layRootDoc.addView(linearLayout);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onBackPressed() {
        com.backtoPreviousActivity(true);
    }
    @Override
    protected void onDestroy() {
        // This check keeps an older instance that is destroyed late from clearing the static
        // references a newer instance has set.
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
        // When offline, the alert appears but the content is still rebuilt below.
        if (!com.isNetworkAvailable()) {
            com.showAlertDialogAlert(getString(R.string.no_internet_conn));
        }
        // Each resume parses the stored JSON again. No request is made here.
        parseFAQDetails();
    }
}
