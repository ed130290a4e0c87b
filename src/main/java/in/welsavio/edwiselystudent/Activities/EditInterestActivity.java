/*
 * Lets a student view and change their interest area (a category) and the specific interest within
 * it, starting from a profile passed in the launching intent under the "Splash" extra. onCreate
 * asks for the category list. SetInterestData turns a category reply into the first spinner and
 * restores the profile's category. Selecting a category asks for its interest names, which
 * AddSplashDetails turns into the second spinner, with a placeholder first and a custom-interest
 * entry last. The shared counter countCheck gates both spinner listeners so the automatic restore
 * on load is not treated as a user edit, and isFirstTimeSpinnerLoading keeps that restore out of
 * analytics. Saving sends the chosen ids, or a custom name typed into a dialog, through the submit
 * presenter, after which ResultSubmitSplash asks for fresh details and GetSplashDetails stores
 * them and closes the screen.
 */
package in.welsavio.edwiselystudent.Activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import in.welsavio.edwiselystudent.Adapters.SpinnerAdapter;
import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.Contracts.InterestedContract;
import in.welsavio.edwiselystudent.Contracts.InterestedDetailsContract;
import in.welsavio.edwiselystudent.Contracts.SubmitInterestedContract;
import in.welsavio.edwiselystudent.Interfaces.SkillInterface;
import in.welsavio.edwiselystudent.MockProfileData.ProfilePojo1;
import in.welsavio.edwiselystudent.MockProfileData.Splash;
import in.welsavio.edwiselystudent.MockProfileData.SplashNames;
import in.welsavio.edwiselystudent.MockProfileData.SplashPOJO;
import in.welsavio.edwiselystudent.Presenter.InterestedDetailsPresenter;
import in.welsavio.edwiselystudent.Presenter.InterestedPresenter;
import in.welsavio.edwiselystudent.Presenter.SubmitInterestedPresenter;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.AmplitudeUtils;
import in.welsavio.edwiselystudent.Utils.Common_Functions;
import in.welsavio.edwiselystudent.Utils.Common_SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.parceler.Parcels;

/**
 * Acts as the view for three presenters (categories, interest names, submission) and as the click
 * listener for the Save button.
 */
public class EditInterestActivity extends BaseActivity implements InterestedDetailsContract.View, InterestedContract.View, SkillInterface.Skill, SubmitInterestedContract.View, View.OnClickListener {

    private Context context;
    private Toolbar toolbar;
    private TextView toolbar_title;
    private Common_Functions com;
    private InterestedDetailsContract.Preseneter preseneterDetails;
    private InterestedContract.Preseneter presenter;
    private Spinner spinner, spinner1;
    private SubmitInterestedContract.Preseneter presenterSubmit;
    private TextView tv_header, tv_headerSplash, tv_desc;
    /**
     * Id sent with the interest-name request: the profile's department id for Core Engineering,
     * otherwise the chosen category's id.
     */
    private String cat_id = "";
    /**
     * Name of the request parameter that cat_id goes under, either department_id or category_id;
     * it is always set together with cat_id.
     */
    private String paramKey = "";
    /**
     * Department id copied from the profile in onCreate as text; used as cat_id only when the Core
     * Engineering category is chosen.
     */
    private String dept_id = "";
    /**
     * Profile splash read from the intent; stays null when no extra is passed, and its id is what
     * submissions and updates refer to.
     */
    private Splash splash = null;
    private String category_name = "";
    private String splash_name = "";
    boolean Selectedtext = false;
    /**
     * Id of the chosen non-core interest as text; cleared when a Core Engineering interest is
     * chosen.
     */
    String splash_name_id = "";
    /**
     * Id of the chosen Core Engineering interest as text; cleared when an interest from another
     * category is chosen.
     */
    String corename_id = "";
    /**
     * True while the interest spinner shows its Select Interest placeholder; Save refuses to
     * submit in that state.
     */
    boolean SelectInterest = false;
    /**
     * True once a real category, not the placeholder, has been handled by the category listener;
     * Save requires it.
     */
    boolean SelectCategory = false;
    /**
     * Counts category spinner selections, and both spinners ignore events until it exceeds 1. It
     * starts at 1 when the profile has no custom name, so the first automatic selection makes it 2
     * and is handled. Otherwise it starts at 0 and the first selection is skipped.
     */
    private int countCheck = 0;
    private RelativeLayout relativeLayDesc;
    private TextView Save;
    /**
     * Set when the profile's category name is the word category, meaning nothing was chosen yet;
     * it switches the header to the prompt and the button text to Save, so onClick submits instead
     * of updating.
     */
    private boolean firstUser = false;
    private Common_SharedPreferences sharedPreferences;
    /**
     * Reused by both spinners; it holds whichever adapter SetInterestData or AddSplashDetails
     * built last.
     */
    SpinnerAdapter adapter;
    TextView mTextCancelDialog;
    TextView mTextSelectDialog;
    EditText mEditTextCustomInterest;
    /**
     * Trimmed custom interest text from the dialog; cleared when a listed interest is resolved,
     * and passed as the last argument of every submit or update.
     */
    private String mCustomName;
    private BaseActivity baseActivity;
    /**
     * Stays true through the restore of the saved selection on load, so those automatic selections
     * send no analytics events. It turns false at the first skipped category event or after the
     * first updateSplash.
     */
    boolean isFirstTimeSpinnerLoading = true;
    /**
     * Last chosen category id; reported together with selectedInterestId when an update succeeds.
     */
    String selectedCategoryId = "";
    /**
     * Last chosen interest id, or the typed name for a custom interest.
     */
    String selectedInterestId = "";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_interest);
        relativeLayDesc = (RelativeLayout) findViewById(R.id.relativeLayoutDesc);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar.setNavigationIcon(R.drawable.ic_move_back_black);
        toolbar_title.setText("Your Interest");
        Save = (TextView) findViewById(R.id.bt_save_details);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        context = this;
        baseActivity=this;
        com = new Common_Functions(this.context);
        sharedPreferences.init(this.context);
        // Each presenter is bound to this activity as its view before any request is made.
        presenter = new InterestedPresenter();
        presenter.init(this, this);
        preseneterDetails = new InterestedDetailsPresenter();
        presenterSubmit = new SubmitInterestedPresenter();
        presenterSubmit.init(this, this);
        preseneterDetails.init(this, this);

        tv_header = (TextView) findViewById(R.id.header);
        tv_headerSplash = (TextView) findViewById(R.id.headersplash);
        tv_desc = (TextView) findViewById(R.id.desc);

        Save.setOnClickListener(this);
        this.spinner = (Spinner) findViewById(R.id.spinnerCategory);
        this.spinner1 = (Spinner) findViewById(R.id.spinnerSplash);
        final Intent intent = this.getIntent();

        // Without a network only an alert is shown, and the category spinner is never filled.
        if (com.isNetworkAvailable()) {
            presenter.getInterestsData(sharedPreferences.getToken());
        } else {
            com.showAlertDialogOK(getResources().getString(R.string.internetConn));
        }

        if (intent != null) {
            final Parcelable Splash = intent.getParcelableExtra("Splash");
            // Returning early here, when no profile is passed, also skips attaching both spinner
            // listeners and the first-user prompt below.
            if (Splash == null)
                return;
            final ProfilePojo1 profileData = (ProfilePojo1) Parcels.unwrap(Splash);
            if (profileData == null)
                return;
            splash = profileData.getSplash();
            tv_header.setVisibility(View.INVISIBLE);
            tv_headerSplash.setVisibility(View.VISIBLE);
            // A profile without a custom name gets countCheck 1 so the restoring selection is
            // handled. Core Engineering profiles show the core name, other categories the splash
            // name.
            if (splash.getCustomName().equals("")) {
                countCheck = 1;
                if (splash.getCategoryName().equalsIgnoreCase("category"))
                    firstUser = true;
                else if(splash.getCategoryName().equalsIgnoreCase("Core Engineering")){
                    setInterestView(1, splash.getCategoryName(), splash.getCoreName());
                }
                else {
                    setInterestView(1, splash.getCategoryName(), splash.getSplashName());
                }
            } else {
                // A custom interest is shown alone with mode 2, and countCheck stays 0, so the
                // first category event is ignored.
                setInterestView(2, splash.getCustomName(), "");
            }

            tv_desc.setText(splash.getDescription());
            dept_id = String.valueOf(splash.getDept_id());
        }
        this.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {

                // Every callback moves the counter, including the one caused by the restoring
                // setSelection.
                EditInterestActivity.this.countCheck = EditInterestActivity.this.countCheck + 1;
                if ((EditInterestActivity.this.countCheck) > 1) {
                    relativeLayDesc.setVisibility(View.VISIBLE);
                    tv_header.setVisibility(View.VISIBLE);
                    tv_headerSplash.setVisibility(View.INVISIBLE);
                    final String corename = String.valueOf(parent.getItemAtPosition(position));
                    // The placeholder resets everything: an empty reply fails to parse, so the
                    // interest list keeps only its placeholder. The header returns to the prompt,
                    // and Save is blocked.
                    if (corename.equalsIgnoreCase("Select Category")) {
                        AddSplashDetails("");
                        setInterestView(-1, "Category", "Interest");
                        SelectCategory = false;
                        return;
                    } else {
                        SelectCategory = true;
                        // Looks up the selected name among the loaded categories; the first
                        // case-insensitive match wins and ends the loop.
                        for (int i = 0; i < splashPOJOS.size(); i++) {
                            final SplashPOJO spl = splashPOJOS.get(i);

                            if (corename.equalsIgnoreCase(spl.getName())) {

                                selectedCategoryId = spl.getId() + "";

                                // Analytics only for selections made after the initial restore.
                                if(!isFirstTimeSpinnerLoading) {
                                    Log.w("Checking_CAV_", "Area_Id_" + selectedCategoryId);
                                    AmplitudeUtils.setInterestAreaSelectEvent(selectedCategoryId);
                                }

                                // Core Engineering interests are fetched by the student's
                                // department rather than by the category id.
                                if (spl.getName().equalsIgnoreCase("Core Engineering")) {
                                    paramKey = "department_id";

                                    cat_id = dept_id;
                                    tv_desc.setText(spl.getDescription());
                                    setInterestView(3, spl.getName(), "");
                                    category_name = spl.getName();
                                    // An empty parameter map is passed; the key and the id go as
                                    // separate arguments.
                                    HashMap<String, String> params = new HashMap<>();
                                    if (com.isNetworkAvailable())
                                        preseneterDetails.getSplashCoreNames(sharedPreferences.getToken(), params, cat_id, paramKey);
                                    else
                                        com.showAlertDialogOK(getResources().getString(R.string.internetConn));
                                } else {
                                    paramKey = "category_id";
                                    cat_id = String.valueOf(spl.getId());
                                    tv_desc.setText(spl.getDescription());
                                    setInterestView(3, spl.getName(), "");
                                    category_name = spl.getName();
                                    HashMap<String, String> params = new HashMap<>();
                                    if (com.isNetworkAvailable())
                                        preseneterDetails.getSplashCoreNames(sharedPreferences.getToken(), params, cat_id, paramKey);
                                    else
                                        com.showAlertDialogOK(getResources().getString(R.string.internetConn));
                                }
                                break;

                            }
                        }
                    }
                }else{
                    // Reached for the skipped first selection; from then on later selections are
                    // logged.
                    isFirstTimeSpinnerLoading=false;
                }
            }

            @Override
            public void onNothingSelected(final AdapterView<?> parent) {
            }
        });

        this.spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
                // Uses the same counter as the category spinner, so interest events are ignored
                // until a category event has been handled.
                if ((EditInterestActivity.this.countCheck) > 1) {
                    splash_name = (String) parent.getItemAtPosition(position);
                    tv_header.setVisibility(View.VISIBLE);
                    tv_headerSplash.setVisibility(View.INVISIBLE);
                    if (splash_name.equalsIgnoreCase("Select Interest")) {
                        SelectInterest = true;
                    } else if (splash_name.equalsIgnoreCase("Custom Interest")) {

                        SelectInterest=false;

                        // Choosing Custom Interest opens the dialog, which submits by itself; Save
                        // is not used for this path.
                        showCustomInterestDialog();

                    } else {
                        SelectInterest = false;

                        setInterestView(1, category_name, splash_name);

                        // Resolves the chosen name to an id and records it for analytics.
                        updateSplash();
                    }
                }
            }

            @Override
            public void onNothingSelected(final AdapterView<?> parent) {
            }
        });

        if (firstUser) {
            setInterestView(-1, "Category", "Interest");
            Save.setText("Save");
        }
    }

    private void updateSplash(){
        // Matching uses the category name kept from the last category selection. Example: list
        // [{4,A},{7,B}] and splash_name b set splash_name_id to 7 and clear corename_id. If no
        // name matches, the id keeps its previous value; with duplicate names the last match wins.
        if (this.category_name.equalsIgnoreCase("Core Engineering")) {
            splash_name_id = "";
            mCustomName = "";
            for (int i = 0; i < this.splashNamesArrayList.size(); i++) {
                if (splashNamesArrayList.get(i).getName().equalsIgnoreCase(splash_name)) {
                    corename_id = String.valueOf(splashNamesArrayList.get(i).getId());
                }
            }
        } else {
            mCustomName = "";
            corename_id = "";
            for (int i = 0; i < this.splashNamesArrayList.size(); i++) {
                if (splashNamesArrayList.get(i).getName().equalsIgnoreCase(splash_name)) {
                    splash_name_id = String.valueOf(splashNamesArrayList.get(i).getId());
                }
            }
        }

        // The core id takes priority; the splash id is reported only when the core id is empty.
        if(corename_id.isEmpty()){
            selectedInterestId=splash_name_id;
        }else{
            selectedInterestId=corename_id;
        }

        // The first call comes from the restoring selection on load and is not logged; it flips
        // the flag so that later calls are logged.
        if(isFirstTimeSpinnerLoading){
            isFirstTimeSpinnerLoading = false;
        }else {
            Log.w("Checking_CAV_", "Profession_Id_" + selectedInterestId);
            AmplitudeUtils.setInterestProfessionSelectEvent(selectedInterestId);
        }
    }

    ArrayList<SplashNames> splashNamesArrayList = new ArrayList<>();
    ArrayList<SplashPOJO> splashPOJOS = new ArrayList<>();

    /**
     * Builds the gray header shown in both header views, with the names in bold. Mode -1 prompts
     * to pick both and clears the description, mode 1 states category and interest, and modes 2
     * and 3 show only the category or custom name. Any other mode changes nothing.
     */
    private void setInterestView(final int mode, final String category, final String interest) {

        if (mode == -1) {        //-1: You haven't registered - Please speciy your category and preference.
            tv_desc.setText("");
            SpannableStringBuilder str = null;
            SpannableString string1 = null;
            SpannableString category_s = null;
            SpannableString interest_s = null;
            SpannableString and = null;

            str = new SpannableStringBuilder();

            // Example: category Category and interest Interest give Please Select a Category And
            // Interest.
            string1 = new SpannableString("Please Select a ");
            string1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray)), 0, "Please Select a ".length(), 0);

            str.append(string1);

            category_s = new SpannableString(category);
            category_s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray)), 0, category.length(), 0);
            category_s.setSpan(new StyleSpan(Typeface.BOLD), 0, category.length(), 0);
            str.append(category_s);

            and = new SpannableString(" And ");
            and.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray)), 0, " And ".length(), 0);
            str.append(and);

            interest_s = new SpannableString(interest);
            interest_s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray)), 0, interest.length(), 0);
            interest_s.setSpan(new StyleSpan(Typeface.BOLD), 0, interest.length(), 0);
            str.append(interest_s);

            // Both headers get the same text; callers decide which of them is visible.
            tv_header.setText(str, TextView.BufferType.SPANNABLE);
            tv_headerSplash.setText(str, TextView.BufferType.SPANNABLE);

        } else if (mode == 1) {
            //field
            String firstTextForAreaNotCore = baseActivity.getString(R.string.you_are_interested_in);
            // Mode 1 text is intro, category, second phrase, interest; only the two names come
            // from the arguments.
            String secondText = baseActivity.getString(R.string.would_like_to_become_a);
            SpannableStringBuilder str = null;
            SpannableString string1 = null;
            SpannableString category_s = null;
            SpannableString interest_s = null;
            SpannableString second_text_Span = null;

            str = new SpannableStringBuilder();
            /*************First Text**********************/
            string1 = new SpannableString(firstTextForAreaNotCore);
            string1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray)), 0, firstTextForAreaNotCore.length(), 0);
            str.append(string1);

            /***************Category************************/
            category_s = new SpannableString(category);
            category_s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray)), 0, category.length(), 0);
            category_s.setSpan(new StyleSpan(Typeface.BOLD), 0, category.length(), 0);
            str.append(category_s);

            /**************************Second Text*********/
            second_text_Span = new SpannableString(secondText);
            second_text_Span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray)), 0, secondText.length(), 0);
            str.append(second_text_Span);

            /*****************Interest*******************************/
            interest_s = new SpannableString(interest);
            interest_s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray)), 0, interest.length(), 0);
            interest_s.setSpan(new StyleSpan(Typeface.BOLD), 0, interest.length(), 0);
            str.append(interest_s);


            tv_header.setText(str, TextView.BufferType.SPANNABLE);
            tv_headerSplash.setText(str, TextView.BufferType.SPANNABLE);

        } else if (mode == 2) {

            // Mode 2 is used for a custom interest, whose name is passed as the category argument.
            String firstTextForCustom = baseActivity.getString(R.string.you_are_interested_in);
            SpannableStringBuilder str = null;
            SpannableString firsString = null;
            SpannableString category_s = null;


            str = new SpannableStringBuilder();
            /*************First Text**********************/
            firsString = new SpannableString(firstTextForCustom);
            firsString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray)), 0, firstTextForCustom.length(), 0);
            str.append(firsString);
            /***************Category Name************************/
            category_s = new SpannableString(category);
            category_s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray)), 0, category.length(), 0);
            category_s.setSpan(new StyleSpan(Typeface.BOLD), 0, category.length(), 0);
            str.append(category_s);

            tv_header.setText(str, TextView.BufferType.SPANNABLE);
            tv_headerSplash.setText(str, TextView.BufferType.SPANNABLE);

        } else if (mode == 3) {
            // Mode 3 builds the same text as mode 2; it is used right after a category pick,
            // before an interest is known.
            String firstTextForCustom = baseActivity.getString(R.string.you_are_interested_in);
            SpannableStringBuilder str = null;
            SpannableString firsString = null;
            SpannableString category_s = null;


            str = new SpannableStringBuilder();
            /*************First Text**********************/
            firsString = new SpannableString(firstTextForCustom);
            firsString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray)), 0, firstTextForCustom.length(), 0);
            str.append(firsString);
            /***************Category Name************************/
            category_s = new SpannableString(category);
            category_s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray)), 0, category.length(), 0);
            category_s.setSpan(new StyleSpan(Typeface.BOLD), 0, category.length(), 0);
            str.append(category_s);

            tv_header.setText(str, TextView.BufferType.SPANNABLE);
            tv_headerSplash.setText(str, TextView.BufferType.SPANNABLE);
        }
    }

    @Override
    public void AddSplashDetails(final String result) {
        // Cleared first so names from an earlier category cannot be matched in updateSplash.
        splashNamesArrayList.clear();
        final ArrayList<String> cats = new ArrayList<>();
        // The placeholder always sits at position 0.
        cats.add(baseActivity.getString(R.string.select_interest));
        try {
            final JSONObject obj = new JSONObject(result);
            final String statu = obj.getString("message");
            // Only this exact message, in any case, is accepted; any other message leaves just the
            // placeholder, without the custom entry.
            if (statu.equalsIgnoreCase("Successfully fetched the data")) {

                final JSONArray splash_names = obj.getJSONArray("splash_name");
                // If an entry lacks id or name, parsing stops there; earlier entries stay and the
                // custom entry is not added.
                for (int i = 0; i < splash_names.length(); i++) {
                    final JSONObject col = splash_names.getJSONObject(i);
                    final SplashNames splshn = new SplashNames();
                    splshn.setId(col.getInt("id"));
                    splshn.setName(col.getString("name"));
                    splashNamesArrayList.add(splshn);
                    cats.add(splshn.getName());
                }
                cats.add(baseActivity.getString(R.string.custom_interest));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
            // Example: names A (4) and B (7) give placeholder, A, B, custom at positions 0 to 3.
            adapter = new SpinnerAdapter(this, R.layout.spinner_list_item, cats);
            spinner1.setAdapter(adapter);
        // Each time interests load after the gate has passed, the profile's saved interest is
        // selected again by name: the core name for Core Engineering, the splash name otherwise.
        if ((countCheck) > 1) {
            if(splash.getCategoryName().equalsIgnoreCase(baseActivity.getString(R.string.core_engg))){
                int interestPosition = adapter.getPosition(splash.getCoreName());
                spinner1.setSelection(interestPosition);
            }else{
                int interestPosition = adapter.getPosition(splash.getSplashName());
                spinner1.setSelection(interestPosition);
            }
        }
    }

    @Override
    public void SetInterestData(final String response) {
        // Cleared first so the category listener only matches names from this reply.
        this.splashPOJOS.clear();
        final ArrayList<String> cats = new ArrayList<>();
        cats.add(baseActivity.getString(R.string.select_category));
        try {
            final JSONObject obj = new JSONObject(response);
            final String statu = obj.getString("message");
            if (statu.equalsIgnoreCase("Successfully fetched the data")) {
                final JSONArray categories = obj.getJSONArray("categories");
                for (int i = 0; i < categories.length(); i++) {
                    final JSONObject col = categories.getJSONObject(i);
                    final SplashPOJO splashPOJO = new SplashPOJO();
                    splashPOJO.setId(col.getInt("id"));
                    splashPOJO.setName(col.getString("name"));
                    // quote and description are required fields; description later fills tv_desc
                    // when this category is picked.
                    splashPOJO.setQuote(col.getString("quote"));
                    splashPOJO.setDescription(col.getString("description"));
                    splashPOJOS.add(splashPOJO);
                    cats.add(splashPOJO.getName());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Selects the profile's category by name, which drives the category listener and the
        // interest load. Any exception here is printed and the selection is skipped.
        try {

            adapter = new SpinnerAdapter(this, R.layout.spinner_list_item, cats);
            spinner.setAdapter(adapter);
            int categoryPosition =   adapter.getPosition(splash.getCategoryName());
            spinner.setSelection(categoryPosition);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void initView() {

    }

    @Override
    public void addSkills(final String name, final String rid) {

    }

    @Override
    public void onRootTokenExpired() {

    }

    @Override
    public void ResultSubmitSplash() {

        // After a successful submit or update, asks for the student's current splash details.
        presenter.getStudentSplashDetails(sharedPreferences.getToken());
        com.setAmplitude(false,"Update_Your_Intrest");

        // Reports the update with the last category id and interest id or custom name.
        AmplitudeUtils.setInterestUpdateEvent(selectedCategoryId, selectedInterestId);
    }

    @Override
    public void ErrorLoadingData(final String txt) {
        // The passed text is ignored; a fixed error message is shown.
        com.showAlertDialogOK(getResources().getString(R.string.error_loading_data));
    }

    @Override
    public void Logout(final String txt) {
        com.LogOut();
    }

    @Override
    public void GetSplashDetails(final String name, final JSONObject obj) {
        // Stores the returned object under the splash key, then closes the screen through
        // onBackPressed.
        Common_Functions commonFunctions = new Common_Functions(context);
        commonFunctions.UpdateSingleObject(obj, "splash");

        onBackPressed();
    }

    @Override
    public void LoginExpired(final String txt) {
        com.LoginExpired(txt);
    }

    private void showCustomInterestDialog() {
        LayoutInflater factory = LayoutInflater.from(context);
        final View view = factory.inflate(R.layout.custom_interest_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CustomAlertDialog);
        builder.setView(view);
        // Not cancelable by back or outside tap; only the two buttons close it.
        builder.setCancelable(false);
        mTextSelectDialog = (TextView) view.findViewById(R.id.textSelectDialog);
        mTextCancelDialog = (TextView) view.findViewById(R.id.textCancelDialog);
        mEditTextCustomInterest = (EditText) view.findViewById(R.id.custom_skill_edit);
        AlertDialog alertDialog=builder.create();
        alertDialog.show();

        // Keeps mCustomName equal to the trimmed field text after each edit.
        mEditTextCustomInterest.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                mCustomName = "";
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mCustomName = mEditTextCustomInterest.getText().toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {
                mCustomName = mEditTextCustomInterest.getText().toString().trim();
            }
        });

        mTextSelectDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input trims to empty and is rejected with a toast while the
                // dialog stays open.
                if (TextUtils.isEmpty(mCustomName)) {
                    Toast.makeText(context, baseActivity.getString(R.string.please_fil_a_name), Toast.LENGTH_SHORT).show();
                } else {
                    mCustomName = mEditTextCustomInterest.getText().toString().trim();
                    alertDialog.dismiss();
                    // The custom name is sent with empty splash and core ids, always as an update,
                    // even for a first-time user.
                    if (com.isNetworkAvailable()) {
                        // selectedInterestId holds the typed name here, not a numeric id.
                        selectedInterestId=mCustomName;
                        Log.w("Checking_CAV_", "Profession_Id_Custome" + mCustomName);
                        AmplitudeUtils.setInterestProfessionSelectEvent(selectedInterestId);
                        presenterSubmit.UpdateSplash(sharedPreferences.getToken(), String.valueOf(splash.getId()), "", "",mCustomName);
                    }
                    else
                        com.showAlertDialogOK(getResources().getString(R.string.internetConn));
                }
            }
        });

        mTextCancelDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog; the interest spinner keeps Custom Interest
                // selected.
                alertDialog.dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        // Save handler: it needs a network, a handled category and a non-placeholder interest.
        if (com.isNetworkAvailable()) {
            if (!SelectCategory) {
                Toast.makeText(context,
                        baseActivity.getString(R.string.please_select_a_category)
                        , Toast.LENGTH_SHORT).show();
            } else if (!SelectInterest) {
                // Button text Save, set for first-time users, means create with SubmitSplash; any
                // other text updates the existing record. Both calls pass both ids and the custom
                // name.
                if (Save.getText().toString().trim().equalsIgnoreCase("Save"))
                    presenterSubmit.SubmitSplash(sharedPreferences.getToken(), String.valueOf(splash.getId()), splash_name_id, corename_id,mCustomName);
                else
                    presenterSubmit.UpdateSplash(sharedPreferences.getToken(), String.valueOf(splash.getId()), splash_name_id, corename_id,mCustomName);
            } else if (SelectInterest) {
                Toast.makeText(context,
                        baseActivity.getString(R.string.please_select_a_interest)
                        , Toast.LENGTH_SHORT).show();
            }
        } else
            com.showAlertDialogOK(getResources().getString(R.string.internetConn));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sends the close analytics event whenever the screen is destroyed, including after a
        // successful save.
        AmplitudeUtils.setInterestCloseEvent();
    }

}
