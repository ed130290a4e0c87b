/*
 * Builds a selectable list of project team members from three parallel string lists passed in the
 * launching intent, then returns the roll numbers and ids of the members that are ticked. onCreate
 * pairs the lists by index, leaves out the logged-in student's roll number, and pre-ticks members
 * whose roll numbers are in the selection saved in shared preferences. If no member remains, an
 * alert is shown and the list is never attached. ClickSelectSkill reads the selected flags from
 * the same pojo list handed to the adapter, saves or clears the stored selection, and finishes
 * with RESULT_OK.
 */
package in.welsavio.edwiselystudent.Activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.welsavio.edwiselystudent.Adapters.ClassMatesListAdapter;
import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.MockProfileData.ClassMatesPojo;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.Common_Functions;
import in.welsavio.edwiselystudent.Utils.Common_SharedPreferences;

import java.util.ArrayList;

public class ClassMatesListActivity extends BaseActivity {
    private SearchView searchView;
    private RecyclerView recyclerView;
    private TextView mTextSubmit;
    private Context context;
    private BaseActivity baseActivity;
    private ClassMatesListAdapter mFilter_Adapter;
    private Bundle bundle;
    private ArrayList<ClassMatesPojo> mClassmatesListPjo;
    private Common_Functions com;

    /**
     * Parallel lists: entry i of each one describes the same member. When the intent has extras,
     * these lists are replaced by the lists from the bundle, not appended to.
     */
    private ArrayList<String> teamMembersName = new ArrayList<>();
    private ArrayList<String> teamMembersRollNos = new ArrayList<>();
    private ArrayList<String> teamMembersIds = new ArrayList<>();

    @Override
    public void initView() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_class_mates);

        context = ClassMatesListActivity.this;
        baseActivity = ClassMatesListActivity.this;
        com = new Common_Functions(context);

        // Runs before the readUserRollNo and getSelectedMembers calls further down, which read
        // from the preferences store.
        Common_SharedPreferences.init(context);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The default up arrow is turned off; the navigation icon and its click listener below
        // close the screen instead.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setTitle(R.string.project_Members);
        toolbar.setNavigationIcon(R.drawable.ic_move_back_black);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClassMatesListActivity.this.finish();
            }
        });

        mTextSubmit = (TextView) findViewById(R.id.textSubmit);
        bundle = getIntent().getExtras();
        mClassmatesListPjo = new ArrayList<>();
        if (null != bundle) {
            teamMembersRollNos.clear();
            teamMembersName.clear();
            teamMembersIds.clear();
            teamMembersRollNos = bundle.getStringArrayList("TeamMembersRollNos");

            teamMembersName = bundle.getStringArrayList("TeamMembersName");
            teamMembersIds = bundle.getStringArrayList("TeamMembersIds");

            // Roll numbers drive the loop, so the name and id lists must be at least as long. A
            // missing roll-number list becomes an empty list, so the loop runs zero times and the
            // empty-list alert follows.
            if (teamMembersRollNos == null || teamMembersRollNos.isEmpty()) {
                teamMembersRollNos = new ArrayList<>();
            }
            ArrayList<String> mSelectedMembers = Common_SharedPreferences.getSelectedMembers();
            for (int i = 0; i < teamMembersRollNos.size(); i++) {
                ClassMatesPojo classMatesPojo = new ClassMatesPojo();
                // The logged-in student is not listed among the classmates
                if (!Common_SharedPreferences.readUserRollNo().equalsIgnoreCase(teamMembersRollNos.get(i))) {
                    classMatesPojo.setName(teamMembersName.get(i));
                    classMatesPojo.setRollNo(teamMembersRollNos.get(i));
                    classMatesPojo.setId(teamMembersIds.get(i));
                    // Members are matched by roll number, so a choice saved on an earlier visit is
                    // ticked again. For example, with a saved selection of ["R2"] and rows R1 and
                    // R2, only R2 starts selected.
                    if (mSelectedMembers != null && !mSelectedMembers.isEmpty() && mSelectedMembers.contains(teamMembersRollNos.get(i))) {
                        classMatesPojo.setSelected(true);
                    }
                    mClassmatesListPjo.add(classMatesPojo);
                }
            }
        }

        // The list is empty when there are no extras, no roll numbers, or a team that holds only
        // the current student. The dialog's yes button closes the screen, and the early return
        // skips the RecyclerView setup.
        if (mClassmatesListPjo.size() == 0) {
            String strAlertMessage = baseActivity.getString(R.string.no_members_to_present_yet);
            com.showAlertDialogExpiry(context, context.getString(R.string.app_name_override) + " " + context.getString(R.string.strAlertTitle),
                    strAlertMessage,
                    new Common_Functions.FuncUtilsCommunicator() {
                        @Override
                        public void onYesClicked(int sessionTimeOut) {
                            finish();
                        }

                        @Override
                        public void onNoClicked(int sessionTimeOut) {

                        }
                    }, -1);
            return;
        }

        recyclerView = (RecyclerView) findViewById(R.id.listViewFilter);
        // The adapter shares this list instance, and ClickSelectSkill reads each row's selected
        // flag from it.
        mFilter_Adapter = new ClassMatesListAdapter(this, mClassmatesListPjo);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mFilter_Adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu resource is inflated here.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The search item is consumed without any further action.
        if (item.getItemId() == R.id.action_search) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Acts only when the clicked view is textSubmit. Roll numbers and ids are collected in the
     * same pass, so the two result lists stay index-aligned.
     */
    public void ClickSelectSkill(View view) {
        if (view.getId() == R.id.textSubmit) {
            ArrayList<String> selectRollNos = new ArrayList<>();
            ArrayList<String> selectIds = new ArrayList<>();
            for (int i = 0; i < mClassmatesListPjo.size(); i++) {
                if (mClassmatesListPjo.get(i).getSelected()) {
                    selectRollNos.add(mClassmatesListPjo.get(i).getRollNo());
                    selectIds.add(mClassmatesListPjo.get(i).getId());
                }
            }

            // Both branches return the lists under SelectedMembers and SelectedMembersIds. The
            // only difference is the stored selection: an empty choice clears it, and otherwise
            // the roll numbers are saved so the next visit pre-ticks them.
            if (selectRollNos.isEmpty()) {
                mClassmatesListPjo.clear();
                Common_SharedPreferences.clearSelectedMembersList();
                // The launching intent is reused as the result, so its original team-member extras
                // are sent back along with the selection.
                Intent returnIntent = getIntent();
                returnIntent.putStringArrayListExtra("SelectedMembers", selectRollNos);
                returnIntent.putStringArrayListExtra("SelectedMembersIds", selectIds);
                setResult(RESULT_OK, returnIntent);
                finish();
            } else {
                mClassmatesListPjo.clear();
                Common_SharedPreferences.SaveSelectedMembers(selectRollNos);
                Intent returnIntent = getIntent();
                returnIntent.putStringArrayListExtra("SelectedMembers", selectRollNos);
                returnIntent.putStringArrayListExtra("SelectedMembersIds", selectIds);
                setResult(RESULT_OK, returnIntent);
                finish();
            }


        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The list is cleared after the default back handling has finished the activity.
        mClassmatesListPjo.clear();
    }

    @Override
    public void onRootTokenExpired() {

    }
}
