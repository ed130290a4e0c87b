/*
 * Shows a form for adding or editing one profile project: title, start and end month, company,
 * location, description and team members. onCreate fills the fields from a "~"-separated "edit"
 * extra and, when a "Project_Item" parcel is present, loads the matching project's team into
 * shared preferences and the members label. A classmates request to the presenter fills the lists
 * that the member picker receives. The picker's result, or the stored ids as a fallback, becomes
 * listIDS. Save validates the fields and the month order, then calls the presenter's edit or save
 * method, whose callbacks show dialogs.
 */
package in.welsavio.edwiselystudent.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.Contracts.ProfileProjectsContract;
import in.welsavio.edwiselystudent.MockProfileData.ProfilePojo1;
import in.welsavio.edwiselystudent.MockProfileData.ProjectItem;
import in.welsavio.edwiselystudent.MockProfileData.TeamItem;
import in.welsavio.edwiselystudent.Presenter.ProfileProjectsPresenter;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.Common_Functions;
import in.welsavio.edwiselystudent.Utils.Common_SharedPreferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.parceler.Parcels;

public class ProfileProjects extends BaseActivity implements View.OnClickListener, ProfileProjectsContract.View {

    EditText et_title, et_from, et_to, et_company, et_location, et_description;
    /**
     * Request code for the member picker; onActivityResult reads a picker result only when the
     * returned code equals this value.
     */
    public static final int REQUEST_CODE = 1;
    private Common_Functions com;
    MultiAutoCompleteTextView et_roll_number;
    ProfileProjectsContract.Preseneter preseneter;
    /**
     * team_name_roll is the only one of these three fields read anywhere: it feeds the suggestion
     * adapter built in setData. The same-named locals inside the team block in onCreate hide
     * team_data and team_selected.
     */
    ArrayList<TeamItem> team_data = new ArrayList<>();
    ArrayList<String> team_name_roll = new ArrayList<>();
    ArrayList<String> team_selected = new ArrayList<>();

    /**
     * str_type starts as "" so that the equalsIgnoreCase("edit") check on save can run without an
     * edit bundle, and then takes the create path.
     */
    String str_type = "", str_title, str_from_when, str_to_when, str_com, str_loca, str_desc, str_owner;
    TextView tv_save_details;
    Toolbar toolbar;
    TextView toolbar_title, teamMembers, et_roll_number1;
    /**
     * Uses the device's default locale, so month abbreviations such as "Jan" parse only in locales
     * that use those names.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM yyyy");
    /**
     * The first three lists are replaced by the presenter's classmates result and handed to the
     * picker as extras. listIDS holds the chosen member ids that are sent on save.
     */
    ArrayList<String> rollNolist = new ArrayList<>();
    ArrayList<String> namelist = new ArrayList<>();
    ArrayList<String> idlist = new ArrayList<>();
    ArrayList<String> listIDS = new ArrayList<>();
    String str_pro_id;
    Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_projects);
        preseneter = new ProfileProjectsPresenter();
        preseneter.init(this, this);
        // Defaults to "2" so the member picker opens for a new project; an edit string with a
        // seventh field overwrites it from that field.
        str_owner = "2";
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar.setNavigationIcon(R.drawable.ic_move_back_black);
        teamMembers = findViewById(R.id.team_members);
        et_roll_number1 = findViewById(R.id.et_roll_number1);
        toolbar_title.setText("Project");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        com = new Common_Functions(ProfileProjects.this);
        Common_SharedPreferences.init(context);
        bundle = getIntent().getExtras();
        if (bundle != null) {
            // The edit string is title~from~to~company~location~description, with an optional
            // seventh owner field. For example "T~Jan 2020~Mar 2020~C~L~D" splits into 6 parts and
            // loads every field except the owner. String.split drops trailing empty parts, so an
            // empty description leaves 5 parts and nothing is loaded.
            int lastingDetail = bundle.getString("edit").split("~").length;
            if (lastingDetail > 5) {
                str_title = bundle.getString("edit").split("~")[0];
                str_from_when = bundle.getString("edit").split("~")[1];
                str_to_when = bundle.getString("edit").split("~")[2];
                str_com = bundle.getString("edit").split("~")[3];
                str_loca = bundle.getString("edit").split("~")[4];
                str_desc = bundle.getString("edit").split("~")[5];
                if (lastingDetail > 6) {
                    str_owner = bundle.getString("edit").split("~")[6];
                }
                str_type = bundle.getString("type");
                // String.valueOf turns a missing "id" extra into the text "null".
                str_pro_id = String.valueOf(bundle.getString("id"));
            }

            // Each of these early exits skips only the team loading; the classmates request, the
            // field binding and the click listeners further down still run.
            projectTeam: {
            Parcelable parcelable = bundle.getParcelable("Project_Item");
            if (parcelable == null) {
                break projectTeam;
            }
            ProfilePojo1 pojo1 = Parcels.unwrap(parcelable);
            if (pojo1 == null) {
                break projectTeam;
            }

            ArrayList<String> team_data = new ArrayList<>();
            ArrayList<String> team_selected = new ArrayList<>();
            ArrayList<String> team_selectedID = new ArrayList<>();

            if (pojo1.getProjectItemArrayList() == null) {
                break projectTeam;
            }

            ArrayList<ProjectItem> getProjectItemArrayList = pojo1.getProjectItemArrayList();
            // The previous member lists are wiped before the loop, so only the matching project's
            // team stays stored. This wipe happens only when the parcel carries a project list.
            Common_SharedPreferences.clearSelectedMembersList();
            Common_SharedPreferences.clearSelectedMembersIdList();
            for (int i = 0; i < getProjectItemArrayList.size(); i++) {
                ProjectItem itemClass = getProjectItemArrayList.get(i);
                String str_id = String.valueOf(itemClass.getId());
                // A project matches when its id equals the edited project's id and its getTeam1
                // text is not "[]".
                if (str_pro_id.equals(str_id) && !itemClass.getTeam1().equalsIgnoreCase("[]")) {
                    // Only the per-project roll list is reset here. team_selected keeps growing,
                    // so if several projects matched, the label would show all of their members
                    // while preferences would hold only the last match.
                    team_data.clear();
                    for (int j = 0; j < itemClass.getTeam().size(); j++) {
                        TeamItem team = itemClass.getTeam().get(j);
                        team_selected.add(String.valueOf(team.getRollNumber()));
                        team_data.add(String.valueOf(team.getRollNumber()));
                        team_selectedID.add(String.valueOf(team.getId()));
                    }
                    // The roll numbers mark the team in the picker; the ids are the fallback for
                    // listIDS when an edit is saved without a picker result.
                    Common_SharedPreferences.SaveSelectedMembers(team_data);
                    Common_SharedPreferences.SaveSelectedMembersIds(team_selectedID);
                }
            }
            // Joins roll numbers with " , ". For example ["101", "102"] becomes "101 , 102", which
            // becomes the members label.
            String teamRollNos = new String();
            for (int i = 0; i < team_selected.size(); i++) {
                teamRollNos = teamRollNos.concat(team_selected.get(i));
                if (i < team_selected.size() - 1) {
                    teamRollNos = teamRollNos.concat(" , ");
                }
            }
            et_roll_number1.setText(teamRollNos);
            }

        }
        // Without a network the classmate lists stay empty, and the picker opens with empty
        // extras.
        if (com.isNetworkAvailable()) {
            preseneter.getClassMates(Common_SharedPreferences.getToken());
        }
        tv_save_details = (TextView) findViewById(R.id.bt_save_details);
        et_title = (EditText) findViewById(R.id.et_title);
        et_from = (EditText) findViewById(R.id.et_start_yr);
        et_to = (EditText) findViewById(R.id.et_end_yr);
        et_company = (EditText) findViewById(R.id.et_company_name);
        et_location = (EditText) findViewById(R.id.et_location);
        et_roll_number = (MultiAutoCompleteTextView) findViewById(R.id.et_roll_number);
        et_description = (EditText) findViewById(R.id.et_description);
        et_title.setText(str_title);
        et_from.setText(str_from_when);
        et_to.setText(str_to_when);
        et_company.setText(str_com);
        et_location.setText(str_loca);
        et_description.setText(str_desc);

        tv_save_details.setOnClickListener(this);
        et_from.setOnClickListener(this);
        et_to.setOnClickListener(this);
        // Suggestions appear after two typed characters, and each entry is split at commas. The
        // adapter comes from setData.
        et_roll_number.setThreshold(2);
        et_roll_number.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());
        // Hides the keyboard first so that it does not cover the picker or the dialog.
        et_roll_number1.setOnClickListener(v -> {

            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);

            // Owner values "1" and "2" open the picker with the same extras. Any other value shows
            // the alert instead.
            if (str_owner.equalsIgnoreCase("1")) {
                Intent intent = new Intent(ProfileProjects.this, ClassMatesListActivity.class);
                intent.putStringArrayListExtra("TeamMembersIds", idlist);
                intent.putStringArrayListExtra("TeamMembersName", namelist);
                intent.putStringArrayListExtra("TeamMembersRollNos", rollNolist);
                startActivityForResult(intent, REQUEST_CODE);
            } else if (str_owner.equalsIgnoreCase("2")) {
                Intent intent = new Intent(ProfileProjects.this, ClassMatesListActivity.class);
                intent.putStringArrayListExtra("TeamMembersIds", idlist);
                intent.putStringArrayListExtra("TeamMembersName", namelist);
                intent.putStringArrayListExtra("TeamMembersRollNos", rollNolist);
                startActivityForResult(intent, REQUEST_CODE);
            } else {
                com.showAlertDialogOK("Only Team Leader can edit the Group members");
            }
        });
    }

    /**
     * Builds a one-line suggestion adapter over team_name_roll and attaches it to the roll-number
     * field.
     */
    private void setData() {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, team_name_roll);
        Log.d("FDVC", "setData: " + team_name_roll.size());
        et_roll_number.setAdapter(adapter);
    }

    /**
     * Checks the fields in a fixed order: title, description, start, end, company, location. The
     * first field that is empty after trimming gets an alert and focus, and no further fields are
     * checked. So text made only of spaces counts as empty.
     */
    boolean isValidData() {
        boolean flag = true;
        View mView = null;
        if (TextUtils.isEmpty(et_title.getText().toString().trim())) {
            flag = false;
            mView = et_title;
            com.showAlertDialogAlert("please enter tile");
        } else if (TextUtils.isEmpty(et_description.getText().toString().trim())) {
            flag = false;
            mView = et_description;
            com.showAlertDialogAlert("please enter description");
        } else if (TextUtils.isEmpty(et_from.getText().toString().trim())) {
            flag = false;
            mView = et_from;
            com.showAlertDialogAlert("please enter start time");
        } else if (TextUtils.isEmpty(et_to.getText().toString().trim())) {
            flag = false;
            mView = et_to;
            com.showAlertDialogAlert("please enter end time");
        } else if (TextUtils.isEmpty(et_company.getText().toString().trim())) {
            flag = false;
            mView = et_company;
            com.showAlertDialogAlert("please enter company name");
        } else if (TextUtils.isEmpty(et_location.getText().toString().trim())) {
            flag = false;
            mView = et_location;
            com.showAlertDialogAlert("please enter location");
        } else if (TextUtils.isEmpty(et_description.getText().toString().trim())) {
            flag = false;
            mView = et_description;
            com.showAlertDialogAlert("please enter Description ");
        }

        // mView is set on every branch that clears the flag, so it is non-null whenever this runs.
        if (!flag) {
            mView.requestFocus();
        }
        return flag;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_start_yr:
                // The start field gets a month-year chooser, and the end field uses the helper
                // that is named for future months.
                Common_Functions.getYearMonth(this, et_from);
                break;

            case R.id.et_end_yr:
                Common_Functions.getFutureYearMonth(this, et_to);
                break;

            case R.id.bt_save_details:
                if (isValidData()) {
                    if (str_type.equalsIgnoreCase("edit")) {
                        try {
                            // Both dates must parse as "MMM yyyy", for example "Jan 2020". The
                            // start must not be after the end, so equal months are allowed.
                            // Unparseable text is only logged and nothing is sent.
                            Date date1 = simpleDateFormat.parse(et_from.getText().toString());
                            Date dat2 = simpleDateFormat.parse(et_to.getText().toString());
                            if (!date1.after(dat2)) {
                                // If no picker result has given ids, the ids stored from the
                                // opened project are sent instead. A null listIDS, which a picker
                                // result with no id extra can cause, skips this fallback.
                                if (listIDS != null && listIDS.isEmpty()) {
                                    listIDS = Common_SharedPreferences.getSelectedMembersIds();
                                }
                                // The project id comes from the edit extras. The field texts are
                                // sent untrimmed, exactly as entered.
                                preseneter.Edit_Details(Common_SharedPreferences.getToken(), str_pro_id, et_title.getText().toString(), et_description.getText().toString(), et_from.getText().toString(), et_to.getText().toString(), et_company.getText().toString(), et_location.getText().toString(), listIDS);
                            } else {
                                com.showAlertDialogAlert("Invalid FROM Date And TO Date");
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Creating a project uses the same month check but sends listIDS as it
                        // stands, with no fallback to stored ids.
                        try {
                            Date date1 = simpleDateFormat.parse(et_from.getText().toString());
                            Date dat2 = simpleDateFormat.parse(et_to.getText().toString());
                            if (!date1.after(dat2)) {
                                preseneter.Save_details(Common_SharedPreferences.getToken(), et_title.getText().toString(), et_description.getText().toString(), et_from.getText().toString(), et_to.getText().toString(), et_company.getText().toString(), et_location.getText().toString(), listIDS);
                            } else {
                                com.showAlertDialogAlert("Invalid FROM Date And TO Date");
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;

        }
    }

    @Override
    public void initView() {

    }

    @Override
    public void onRootTokenExpired() {

    }

    /**
     * Returning with no data intent, as on a cancel without a result, reloads the stored ids and
     * leaves the label as it was. Any exception in this method is swallowed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (data == null) {
                listIDS = Common_SharedPreferences.getSelectedMembersIds();
                return;
            }
            if (requestCode == REQUEST_CODE) {
                ArrayList<String> teamNames = new ArrayList<>();
                // Clearing first means a result that is not OK leaves listIDS empty and the label
                // unchanged. An edit save then falls back to the stored ids.
                listIDS.clear();
                String teamnames = "";
                if (resultCode == Activity.RESULT_OK) {
                    teamNames = data.getStringArrayListExtra("SelectedMembers");
                    listIDS = data.getStringArrayListExtra("SelectedMembersIds");
                    if (teamNames != null) {
                        for (int i = 0; i < teamNames.size(); i++) {
                            if (TextUtils.isEmpty(teamnames)) {
                                teamnames = teamNames.get(i);
                            } else {
                                // Names are joined with ", ". For example ["Ann", "Raj"] becomes
                                // "Ann, Raj".
                                teamnames = teamnames + ", " + teamNames.get(i);
                            }

                        }
                    }
                    et_roll_number1.setText(teamnames);
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void UpdatedEducationDetails(String message, JSONArray projectss) {
        // Writes the returned project array into the stored profile JSON under "project" before
        // showing the message. Pressing OK closes the form.
        com.UpdateProfileJsonObject(projectss, "project");
        com.showAlertDialogOKWithListener(message, new Common_Functions.FuncUtilsCommunicator() {
            @Override
            public void onYesClicked(int position) {
                finish();
            }

            @Override
            public void onNoClicked(int position) {

            }
        });
    }

    @Override
    public void UpdatedEducationError(String message) {
        com.showAlertDialogOK(message);
    }

    @Override
    public void UpdatedEducationFail(String message) {
        com.showAlertDialogOK(message);
    }

    @Override
    public void ClassMatesListIsReady(ArrayList<String> name, ArrayList<String> rollNO, ArrayList<String> Id) {
        // The old lists are emptied and then replaced by the presenter's lists, so later picker
        // launches pass the new lists. idlist is replaced without being cleared.
        rollNolist.clear();
        namelist.clear();
        rollNolist = rollNO;
        namelist = name;
        idlist = Id;
    }

    @Override
    public void LoginExpired(String message) {
        com.LoginExpired(message);
    }
}
