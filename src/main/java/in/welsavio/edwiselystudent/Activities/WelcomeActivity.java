/*
 * Greets the student by the name stored in shared preferences and opens HomeActivity when the
 * start button is tapped. It also implements WelcomeContract.View. parseData takes a profile
 * response, stores the first-login flag and the raw profile JSON, then walks the nested student,
 * course, section and department objects to save their ids as preferences. The presenter is
 * created and bound to this activity in onCreate.
 */
package in.welsavio.edwiselystudent.Activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.Contracts.WelcomeContract;
import in.welsavio.edwiselystudent.Presenter.WelComePresenter;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.Common_Functions;
import in.welsavio.edwiselystudent.Utils.Common_SharedPreferences;

import org.json.JSONObject;

public class WelcomeActivity extends BaseActivity implements WelcomeContract.View {
    private Context context;
    private TextView name;
    private RelativeLayout res_layout;
    private ImageButton getStarted;
    private Common_SharedPreferences sharedPreferences;
    private String first_login = "";
    private Common_Functions com;
    private WelcomeContract.Preseneter preseneter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before setContentView, which Android enforces
        // by throwing.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        context = WelcomeActivity.this;
        com = new Common_Functions(context);
        // init is called through the never-assigned sharedPreferences field. Because init is
        // static (ViewAllDocumentsActivity calls it on the class), the call resolves on the class.
        sharedPreferences.init(context);
        preseneter = new WelComePresenter();
        preseneter.init(WelcomeActivity.this, WelcomeActivity.this);
        // The flag is read once here. parseData may later overwrite first_login in memory, and the
        // click handler reads whichever value is current.
        first_login = sharedPreferences.getFirstTime();
        name = (TextView) findViewById(R.id.welcome_username);
        getStarted = (ImageButton) findViewById(R.id.welcome_get_started);
        res_layout = (RelativeLayout) findViewById(R.id.layout);
        name.setText(sharedPreferences.readUserName());

        getStarted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The values 0 and 1 both open HomeActivity. Any other stored value makes the tap
                // do nothing.
                if (first_login.equalsIgnoreCase("0")) {
                    com.gotoNextActivity(new Intent(context, HomeActivity.class), true);
                } else if (first_login.equalsIgnoreCase("1")) {
                    com.gotoNextActivity(new Intent(context, HomeActivity.class), true);
                }
            }
        });
    }

    @Override
    public void initView() {

    }

    @Override
    public void onRootTokenExpired() {

    }

    @Override
    public void parseData(String strJsonData) {
        try {
            JSONObject objJsonData = new JSONObject(strJsonData);
            String success = objJsonData.getString("success");
            String message = "";
            if (objJsonData.has("message")) {
                message = objJsonData.getString("message");
            }
            if (success.equals("true")) {
                first_login = objJsonData.getString("first_login");
                sharedPreferences.setPreferences_string("first_login", objJsonData.getString("first_login"));
                sharedPreferences.writeUserProfileJson(objJsonData.toString());

                JSONObject objStudent = objJsonData.getJSONObject("student");
                JSONObject objCourse = objStudent.getJSONObject("course");
                // The college object is fetched without being kept, so a missing college key makes
                // the parse fail here.
                objCourse.getJSONObject("college");

                JSONObject objCollegeDepartmentSection = objCourse.getJSONObject("college_department_section");
                JSONObject objCollegeUniversDegreeDepartment = objCollegeDepartmentSection.getJSONObject("college_university_degree_department");
                JSONObject objUniverDegreeDepartment = objCollegeUniversDegreeDepartment.getJSONObject("university_degree_department");

                sharedPreferences.setPreferences_string("college_department_section_id", objCourse.getString("college_department_section_id"));
                // semester_id, college_university_degree_department_id and department_id are read
                // with getInt, so a value that is not numeric throws.
                // university_degree_department_id is read as a string.
                sharedPreferences.setPreferences_string("semester_id", String.valueOf(objStudent.getInt("semester_id")));
                sharedPreferences.setPreferences_string("university_degree_department_id", String.valueOf(objCollegeUniversDegreeDepartment.getString("university_degree_department_id")));
                sharedPreferences.setPreferences_string("college_university_degree_department_id", String.valueOf(objCollegeDepartmentSection.getInt("college_university_degree_department_id")));
                sharedPreferences.setPreferences_string("department_id_splash", String.valueOf(objUniverDegreeDepartment.getInt("department_id")));


            }
        } catch (Exception e) {
            e.printStackTrace();
            com.showAlertDialogOK(com.getString(R.string.strErrorMessage));
        }
    }

    @Override
    public void CollegeProcessError(String errormessage) {

        com.showAlertDialogOK(errormessage);
    }

    @Override
    public void gotoNextActivity() {
        com.gotoNextActivity(new Intent(context, HomeActivity.class), false);
    }

    public void LoginExpired(String errormessage) {
        com.LoginExpired(errormessage);
    }


}
