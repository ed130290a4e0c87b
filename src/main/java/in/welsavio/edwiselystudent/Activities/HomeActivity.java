package in.welsavio.edwiselystudent.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import in.welsavio.edwiselystudent.Adapters.CommentsAdapter;
import in.welsavio.edwiselystudent.Adapters.MaterialsAdapter;
import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.Fragments.CollegeFragment;
import in.welsavio.edwiselystudent.Fragments.DashBoardFragment;
import in.welsavio.edwiselystudent.Fragments.HomeFragmentNew;
import in.welsavio.edwiselystudent.Network.ApiClient;
import in.welsavio.edwiselystudent.Network.ApiInterface;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.AmplitudeUtils;
import in.welsavio.edwiselystudent.Utils.Common_SharedPreferences;
import in.welsavio.edwiselystudent.pojos.CommentsPOJO;
import in.welsavio.edwiselystudent.pojos.QuestionOfTheDay;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The tab host after login: dashboard (DashBoardFragment), study (HomeFragmentNew) and classroom
 * (CollegeFragment). It opens on the tab its caller names: "College_tab_selected" or
 * "tab_selected" (2 classroom, 1 study, 0 dashboard), and the classroom for a push ("College").
 * The tabs read the rest of the caller's extras themselves ("data" the subject for the study tab;
 * ShowAll, ANNOUNCEMENT, ASSIGNMENTS and DISCUSSION the classroom filter). It keeps the question of
 * the day that the dashboard loads for the question fragments, and shows a classroom item's
 * comments in a bottom sheet where new ones can be posted.
 */
public class HomeActivity extends BaseActivity {

    static final int TAB_DASHBOARD = 0;
    static final int TAB_STUDY = 1;
    static final int TAB_CLASSROOM = 2;

    public QuestionOfTheDay questionOfTheDayRoot;
    private TabLayout tabLayout;
    private final Fragment[] tabs = new Fragment[3];
    /**
     * What the classroom tab records as the way it was opened.
     */
    private String classroomOpenedFrom = "Classroom Tab";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_tabs);
        Common_SharedPreferences.init(context);
        initView();
    }

    @Override
    public void initView() {
        tabLayout = findViewById(R.id.home_tabs);
        Intent intent = getIntent();
        int tab = intent.getIntExtra("College_tab_selected", intent.getIntExtra("tab_selected", TAB_DASHBOARD));
        if (intent.hasExtra("College")) {
            // Opened from a classroom push: the classroom fetches what is new since its last load.
            tab = TAB_CLASSROOM;
            Common_SharedPreferences.writeNotificationDate(true);
            classroomOpenedFrom = "Notification";
        }
        if (tab < TAB_DASHBOARD || tab > TAB_CLASSROOM) {
            tab = TAB_DASHBOARD;
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab selected) {
                if (selected.getPosition() == TAB_CLASSROOM) {
                    Common_SharedPreferences.writeClassRoomTabClickFrom(classroomOpenedFrom);
                    classroomOpenedFrom = "Classroom Tab";
                }
                showTab(selected.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab unselected) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab reselected) {
            }
        });
        if (tab == tabLayout.getSelectedTabPosition()) {
            showTab(tab);
        } else {
            tabLayout.selectTab(tabLayout.getTabAt(tab));
        }
    }

    /**
     * Each tab's fragment is made once and then only hidden and shown, so it keeps its state.
     */
    private void showTab(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == null) {
                tabs[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
            }
            if (i != position && tabs[i] != null) {
                transaction.hide(tabs[i]);
            }
        }
        if (tabs[position] == null) {
            tabs[position] = position == TAB_DASHBOARD ? new DashBoardFragment()
                    : position == TAB_STUDY ? new HomeFragmentNew() : CollegeFragment.newInstance();
            transaction.add(R.id.home_tab_container, tabs[position], "tab" + position);
        } else {
            transaction.show(tabs[position]);
        }
        transaction.commitNow();
    }

    /**
     * Shows the comments of a classroom item (id, with its type Notification, Material or
     * Feedback) under its title and text. After a comment was posted and the sheet is closed, the
     * classroom refreshes its comment counts.
     */
    public void bottomSheetOpen(String title, String s, MaterialsAdapter adapter, int itemId, String notificationType, int adapterPosition) {
        BottomSheetDialog sheet = new BottomSheetDialog(this);
        View view = getLayoutInflater().inflate(R.layout.sheet_classroom_comments, null);
        sheet.setContentView(view);
        ((TextView) view.findViewById(R.id.tvCommentsTitle)).setText(title);
        ((TextView) view.findViewById(R.id.tvCommentsContent)).setText(s);
        List<CommentsPOJO> comments = new ArrayList<>();
        CommentsAdapter commentsAdapter = new CommentsAdapter(this, comments);
        RecyclerView rvComments = view.findViewById(R.id.rvComments);
        rvComments.setLayoutManager(new LinearLayoutManager(this));
        rvComments.setAdapter(commentsAdapter);
        String id = String.valueOf(itemId);
        boolean[] posted = {false};
        Runnable reload = () -> loadComments(id, notificationType, comments, commentsAdapter);
        reload.run();

        EditText etComment = view.findViewById(R.id.etComment);
        view.findViewById(R.id.tvSendComment).setOnClickListener(v -> {
            String comment = etComment.getText().toString().trim();
            if (comment.isEmpty()) {
                return;
            }
            postComment(id, notificationType, comment, () -> {
                posted[0] = true;
                etComment.setText("");
                AmplitudeUtils.setCommentSubmitEvent(notificationType, comment);
                reload.run();
            });
        });
        sheet.setOnDismissListener(dialog -> {
            AmplitudeUtils.setCommentsCloseEvent();
            if (posted[0] && tabs[TAB_CLASSROOM] instanceof CollegeFragment) {
                ((CollegeFragment) tabs[TAB_CLASSROOM]).UpdateComments();
            }
        });
        sheet.show();
    }

    private ApiInterface api() {
        return ApiClient.getClient1(context, getString(R.string.api_base_url_python)).create(ApiInterface.class);
    }

    private void loadComments(String id, String type, List<CommentsPOJO> comments, CommentsAdapter commentsAdapter) {
        String token = Common_SharedPreferences.getToken();
        Call<ResponseBody> call = "Material".equalsIgnoreCase(type) ? api().getMaterialComments(token, id)
                : "Feedback".equalsIgnoreCase(type) ? api().getSurveysComments(token, id)
                : api().getNotificationComments(token, id);
        enqueue(call, data -> {
            comments.clear();
            comments.addAll(new Gson().fromJson(data.getJSONArray("data").toString(), new TypeToken<List<CommentsPOJO>>() {
            }.getType()));
            commentsAdapter.notifyDataSetChanged();
        });
    }

    private void postComment(String id, String type, String comment, Runnable done) {
        String token = Common_SharedPreferences.getToken();
        Call<ResponseBody> call = "Material".equalsIgnoreCase(type) ? api().addMaterialComments(token, id, comment)
                : "Feedback".equalsIgnoreCase(type) ? api().addSurveyComments(token, id, comment)
                : api().addNotificationComments(token, id, comment);
        enqueue(call, data -> done.run());
    }

    private interface Reply {
        void onSuccess(JSONObject data) throws Exception;
    }

    /**
     * A reply whose status is 200 goes to onSuccess; a 401 ends the session; anything else, or no
     * reply, shows the error alert.
     */
    private void enqueue(Call<ResponseBody> call, Reply reply) {
        if (!com.isNetworkAvailable()) {
            com.showAlertDialogOK(getString(R.string.internetConn));
            return;
        }
        mProgressDialog.show();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                mProgressDialog.dismiss();
                try {
                    JSONObject json = new JSONObject(response.body().string());
                    String status = json.getString(getString(R.string.status));
                    if (status.equals("200")) {
                        reply.onSuccess(json);
                    } else if (status.equals("401")) {
                        com.LoginExpired(json.getString(getString(R.string.message)));
                    } else {
                        com.showAlertDialogOK(json.optString(getString(R.string.message), getString(R.string.strErrorMessage)));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    com.showAlertDialogOK(getString(R.string.strErrorMessage));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mProgressDialog.dismiss();
                com.showAlertDialogOK(getString(R.string.strErrorMessage));
            }
        });
    }

    @Override
    public void onRootTokenExpired() {
    }
}
