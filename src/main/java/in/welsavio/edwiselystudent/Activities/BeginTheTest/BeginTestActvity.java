/*
 * Runs a timed written-answer test: the presenter fetches the test's questions, refreshData stores
 * them, starts a countdown from the time limit and shows the question at position, and the student
 * attaches answer photos from the camera or a photo picker. Question images, the question-number
 * strip and the attached photos each have their own RecyclerView adapter. Submitting, from the
 * submit button or a confirmed back press, sends the newly attached photo paths for the current
 * question to the presenter, records a row under DB_id through Common_Functions, clears the
 * attachments and moves on, finishing after the last question. setData reads resultresp, so it
 * needs a response with questions stored first.
 */
package in.welsavio.edwiselystudent.Activities.BeginTheTest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import droidninja.filepicker.FilePickerBuilder;

import in.welsavio.edwiselystudent.Activities.BeginTheTest.Pojo.QuestionsItem;
import in.welsavio.edwiselystudent.Activities.BeginTheTest.Pojo.TestQuestionsResp;
import in.welsavio.edwiselystudent.Adapters.HighlightQuesAdapter;
import in.welsavio.edwiselystudent.Adapters.ResultImagesAdapter;
import in.welsavio.edwiselystudent.Adapters.UploadImageAdapter;
import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.Contracts.TestScannerContract;
import in.welsavio.edwiselystudent.Interfaces.ParentRequestInterface;
import in.welsavio.edwiselystudent.Interfaces.UnitSelectionListner;
import in.welsavio.edwiselystudent.MockProfileData.ImageAdapterPojo;
import in.welsavio.edwiselystudent.Presenter.TestScannerPresenter;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.Common_Functions;
import in.welsavio.edwiselystudent.Utils.Common_SharedPreferences;
import in.welsavio.edwiselystudent.pojos.UrlFIleThumb;
import in.welsavio.edwiselystudent.pojos.subjecttreeResponse.IsParentOfItem;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the view for the presenter's callbacks and as the listener passed to the three
 * adapters, so selections and photo removals come back here.
 */
public class BeginTestActvity extends BaseActivity implements ParentRequestInterface, UnitSelectionListner, View.OnClickListener, TestScannerContract.View, UploadImageAdapter.UploadImageAdapterListener {
    private Context context;
    private static final String TAG = BeginTestActvity.class.getSimpleName();
    private BaseActivity baseActivity;
    private TextView txtNumber;
    private TextView tv_full_marks;
    private TextView tv_submit, tv_upload;
    private Common_Functions com;
    private ImageView back;
    private CountDownTimer countDownTimer;
    private RecyclerView rcvQNos, rcvQImages, rcvUploadImages;
    LinearLayoutManager unitLayoutManager;
    private HighlightQuesAdapter highlightQuesAdapter;
    private ResultImagesAdapter resultImagesAdapter;
    private UploadImageAdapter img_adapter;
    private TestScannerContract.Preseneter preseneter;
    /**
     * Holds the last response whose questions list was non-null; it stays null until such a
     * response arrives, and setData and SubmitResponse index into it.
     */
    private TestQuestionsResp resultresp;
    private ImageView imageView;

    /**
     * Question indices as strings, e.g. three questions give "0", "1", "2"; these feed the
     * highlight strip and are rebuilt on each loaded response.
     */
    ArrayList<String> itemm = new ArrayList<>();
    private String test_id = "3";
    /**
     * Rebuilt by setData with one entry per image URL of the current question.
     */
    private ArrayList<UrlFIleThumb> urlFIleThumbArrayList = new ArrayList<>();
    /**
     * Photos attached since the last submit; an id of "0" marks a local file that still has to be
     * uploaded.
     */
    private ArrayList<ImageAdapterPojo> adapterPojoArrayList = new ArrayList<>();

    /**
     * Paths of the attached photos, handed to UploadImageAdapter; notifyDataSetChanged is called
     * after the changes made here.
     */
    private ArrayList<String> img_paths = new ArrayList<>();
    /**
     * The list the upload adapter last reported after a removal. While it is empty, SubmitResponse
     * uses adapterPojoArrayList instead.
     */
    private ArrayList<ImageAdapterPojo> FinaladapterPojoArrayList = new ArrayList<>();

    /**
     * Index of the question on screen, shared by onDeckSelected, setData, refreshData and
     * SubmitResponse.
     */
    private int position = 0;
    private String subject_id = "0";
    private String clickFrom = "";
    private String quesId = "";

    /**
     * Request codes for startActivityForResult; only CAMERA_REQUEST is checked in
     * onActivityResult.
     */
    final int CAMERA_REQUEST = 119;
    final int REQUEST_CROP = 120;


    /**
     * Set by createImageFile; this path is what onActivityResult adds when the camera returns
     * RESULT_OK, since the photo is written to the file rather than returned in the intent.
     */
    String currentPhotoPath;
    Bitmap bitmap;
    Uri imageUri;
    /**
     * Key under which Common_Functions reads and writes the image-URL row for the current
     * question; setData rebuilds it.
     */
    String DB_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_scanner);
        context = this;
        baseActivity = this;
        com = new Common_Functions(context);
        Common_SharedPreferences.init(context);
        // The presenter is given this activity as its view before any request, so its callbacks
        // have somewhere to go.
        preseneter = new TestScannerPresenter();
        preseneter.init(this, baseActivity);
        txtNumber = (TextView) findViewById(R.id.tv_number);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        rcvQNos = (RecyclerView) findViewById(R.id.rcvQNos);

        rcvQImages = (RecyclerView) findViewById(R.id.rcvQImages);
        rcvUploadImages = (RecyclerView) findViewById(R.id.rcvUploadImages);

        tv_upload = (TextView) findViewById(R.id.tv_upload);
        tv_full_marks = (TextView) findViewById(R.id.tv_full_marks);
        back = (ImageView) findViewById(R.id.imgHeaderLeftBack);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // getStringExtra gives null for a missing extra, so test_id, clickFrom and quesId can be
        // null here until a response overwrites test_id and quesId.
        Intent intent = getIntent();
        test_id = intent.getStringExtra("test_id");
        clickFrom = intent.getStringExtra("clickFrom");

        quesId = intent.getStringExtra("QuesId");
        tv_upload.setOnClickListener(this);
        tv_submit.setOnClickListener(this);


        // The adapters must exist before the questions request, because showResultsData refreshes
        // them.
        intializeadapters();

        preseneter.getQuestiionsData(Common_SharedPreferences.getToken(), test_id);


        try {
            JSONObject jsonObjectct = new JSONObject();
            jsonObjectct.put("EventName", "Subjective Assessment");
            jsonObjectct.put("EventFrom", clickFrom);
            jsonObjectct.put("TestId", test_id);
            com.setAmplitudeEvent(jsonObjectct);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        img_adapter = new UploadImageAdapter(this, img_paths, adapterPojoArrayList, this);
        rcvUploadImages.setAdapter(img_adapter);
    }

    /**
     * Sets up the three lists: a horizontal question-number strip, a vertical list of question
     * images and a horizontal row of attached photos. The first two adapters start with null data
     * and are filled by refreshData and setData.
     */
    private void intializeadapters() {

        unitLayoutManager = new LinearLayoutManager(this);
        unitLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcvQNos.setLayoutManager(unitLayoutManager);
        highlightQuesAdapter = new HighlightQuesAdapter(context, null, this);
        rcvQNos.setAdapter(highlightQuesAdapter);
        rcvQNos.setVisibility(View.VISIBLE);

        LinearLayoutManager layoutManagerImage = new LinearLayoutManager(this);
        layoutManagerImage.setOrientation(LinearLayoutManager.VERTICAL);
        rcvQImages.setLayoutManager(layoutManagerImage);

        resultImagesAdapter = new ResultImagesAdapter(context, null, this);
        rcvQImages.setAdapter(resultImagesAdapter);

        LinearLayoutManager layoutManagerImage2 = new LinearLayoutManager(this);
        layoutManagerImage2.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcvUploadImages.setLayoutManager(layoutManagerImage2);

        img_adapter = new UploadImageAdapter(this, img_paths, adapterPojoArrayList, this);
        rcvUploadImages.setAdapter(img_adapter);

    }




    @Override
    public void onBackPressed() {
        // Back is intercepted so leaving the screen goes through the submit confirmation instead
        // of closing directly.
        ShowExitDialog();
    }

    /**
     * A Yes answer submits the current question's photos, which may advance or finish the
     * activity; No only closes the dialog.
     */
    private void ShowExitDialog() {
        com.showAlertDialogExpiry(context, context.getString(R.string.app_name_override) + " " + context.getString(R.string.strAlertTitle), "Are you sure you want to submit the Test?", new Common_Functions.FuncUtilsCommunicator() {
            @Override
            public void onYesClicked(int request) {
                SubmitResponse();
            }

            @Override
            public void onNoClicked(int request) {
            }
        }, -1);
    }

    @Override
    public void initView() {


    }

    @Override
    public void onDeckSelected(Object obj) {
        // The selection object's string form is parsed as the question index, e.g. "2" shows the
        // third question; a non-numeric value throws NumberFormatException.
        position = Integer.parseInt(String.valueOf(obj));
        setData(position);

    }

    @Override
    public void setViewPagerStatus(Boolean selected) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_upload:
                dispatchTakePictureIntent();
                break;
            case R.id.tv_submit:
                SubmitResponse();
                break;
        }
    }


    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without an app for the capture intent, the photo picker is started instead.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File

            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The file is shared through FileProvider as a content URI so the camera app can
                // write into this app's external pictures directory. If createImageFile threw,
                // photoFile stays null and nothing is started.
                Uri photoURI = FileProvider.getUriForFile(this,
                        "vail.collegestudent.edwisely.com.provider",
                        photoFile);

                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);

                startActivityForResult(takePictureIntent, CAMERA_REQUEST);
            }
        } else {
            // No camera app: the answer sheet is picked as an image file instead.
            FilePickerBuilder.getInstance().pickPhoto(this);
        }
    }

    /**
     * Creates an empty file named from the current time, e.g. "JPEG_<yyyyMMdd_HHmmss>_" plus a
     * random suffix and ".jpg", in the app's external Pictures directory, and remembers its path
     * and Uri for the camera result.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);
        imageUri = Uri.fromFile(image);

        currentPhotoPath = image.getAbsolutePath();
        return image;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Set<String> idList = new HashSet<String>();

        // 233 is the photo picker's request code; its result carries the chosen file paths under
        // "SELECTED_PHOTOS". The camera's result is the photo it wrote to currentPhotoPath.
        ArrayList<String> selectionResult = new ArrayList<String>();
        if (requestCode == 233 && resultCode == Activity.RESULT_OK && null != data) {
            selectionResult.addAll(data.getStringArrayListExtra("SELECTED_PHOTOS"));
        } else if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK) {
            selectionResult.add(currentPhotoPath);
        }
        // Each returned path becomes an attachment with id "0", so SubmitResponse treats it as a
        // new file to upload; the list is then redrawn once for the whole batch.
        if (!selectionResult.isEmpty()) {
            for (String imageurl : selectionResult) {
                Uri picUri = Uri.fromFile(new File(imageurl));
                String name = com.getFileName(context, picUri);
                img_paths.add(imageurl);
                idList.add(name);
                ImageAdapterPojo adapterPojo = new ImageAdapterPojo();
                adapterPojo.setId("0");
                adapterPojo.setUrl(imageurl);
                adapterPojoArrayList.add(adapterPojo);
            }
            img_adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void ErrorLoadingData(String message) {
        com.showAlertDialogOK(message);
    }

    @Override
    public void SessionExpired(String message) {
        com.LoginExpired(message);

    }

    @Override
    public void UpdateError() {
        com.showAlertDialogOK(baseActivity.getString(R.string.err_msg));
    }


    @Override
    public void showResultsData(JSONObject data) {
        refreshData(data);
    }

    /**
     * Reads the raw resource in 1024-char chunks into a StringWriter and returns the text; on an
     * encoding or IO error it returns whatever was read before the failure.
     */
    public String loadJSONFromAsset() {
        InputStream is = context.getResources().openRawResource(R.raw.test_ques_data);
        Writer writer = new StringWriter();
        char[] buffer = new char[1024];
        try {
            Reader reader = new BufferedReader(
                    new InputStreamReader(is, "UTF-8"));
            int n;
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
            is.close();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return writer.toString();
    }

    private void refreshData(JSONObject data) {
        String json = loadJSONFromAsset();
        // The JSONObject is turned back into a string so Gson can map it onto TestQuestionsResp.
        TestQuestionsResp resp = new Gson().fromJson(data.toString(), TestQuestionsResp.class);
        // A null response or a null questions list (an upload's reply) leaves the current screen,
        // its questions and the timer untouched.
        if (resp == null)
            return;

        if (resp.getQuestions() == null)
            return;
        resultresp = resp;
        // itemm is cleared before refilling, and the strip is refreshed with selection 0 only when
        // there is at least one question.
        itemm.clear();
        if (resultresp.getQuestions().size() != 0) {
            for (int i = 0; i < resultresp.getQuestions().size(); i++)
                itemm.add(String.valueOf(i));

            highlightQuesAdapter.refreshData(0, itemm);

        }
        // setData runs before test_id and subject_id are taken from the response, so the DB_id it
        // builds uses the values held before this response. The timer restarts on every response
        // that has questions.
        setData(position);
        StartTimer(String.valueOf(resultresp.getTimelimit()));
        test_id = String.valueOf(resultresp.getTestId());
        subject_id = String.valueOf(resultresp.getSubjectId());
    }

    /**
     * Shows one question: it copies the question's image URLs into urlFIleThumbArrayList,
     * refreshes the image list, shows its marks, takes its id as quesId and reads the stored
     * image-URL row for it. position must be a valid index into the loaded questions.
     */
    private void setData(int position) {
        urlFIleThumbArrayList.clear();
        for (int ind = 0; ind < resultresp.getQuestions().get(position).getImage().size(); ind++) {
            UrlFIleThumb thumb = new UrlFIleThumb();
            thumb.setFileUrl(resultresp.getQuestions().get(position).getImage().get(ind));
            urlFIleThumbArrayList.add(thumb);
        }

        Log.d(TAG, "setData: position= " + String.valueOf(position) + "  " + resultresp.getQuestions().get(position).getId());
        resultImagesAdapter.refreshData(0, urlFIleThumbArrayList);

        String fullMarks = String.valueOf(resultresp.getQuestions().get(position).getMarks());
        quesId = String.valueOf(resultresp.getQuestions().get(position).getId());
        tv_full_marks.setText(fullMarks);


        // DB_id joins subject_id, test_id and the field position, not the parameter, as plain
        // strings; e.g. subject "5", test "12" and position 0 give "5120".
        DB_id = subject_id + test_id + String.valueOf(this.position);

        if (!DB_id.equalsIgnoreCase(""))
            com.readTESTImageUrls(DB_id);


    }

    /**
     * The upload adapter reports the photos left after a removal; img_paths is rebuilt from their
     * URLs and the list itself becomes the one SubmitResponse reads.
     */
    @Override
    public void onImgCloseSelected(ArrayList<ImageAdapterPojo> imgurls) {
        img_paths.clear();
        for (int ln = 0; ln < imgurls.size(); ln++) {
            img_paths.add(imgurls.get(ln).getUrl());
        }
        FinaladapterPojoArrayList = imgurls;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled so its ticks stop writing to txtNumber once the activity is gone.
        if (countDownTimer != null)
            countDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * Splits the attached photos by id: entries with an id other than "0" go to response, and "0"
     * entries, which are local files, go to newArry. Only newArry is passed to the presenter. Any
     * exception, including JSONException from building jj, is caught at the bottom and only
     * printed, leaving position unchanged.
     */
    private void SubmitResponse() {
        try {
            ArrayList<String> response = new ArrayList<>();
            ArrayList<String> newArry = new ArrayList<>();
            // An empty final list means the adapter never reported a removal, so everything
            // attached since the last submit is used.
            if(FinaladapterPojoArrayList.size()==0){
                FinaladapterPojoArrayList = adapterPojoArrayList;
            }
            for (int ln = 0; ln < FinaladapterPojoArrayList.size(); ln++) {
                if (!FinaladapterPojoArrayList.get(ln).getId().equalsIgnoreCase("0")) {
                    response.add(FinaladapterPojoArrayList.get(ln).getId());
                } else {
                    newArry.add(FinaladapterPojoArrayList.get(ln).getUrl());

                }
            }

            Log.d("mcmcmcmcm", "edit  mcmcmcmcm " + response.size() + " " + newArry.size());
            Log.d("mcmcmcmcm", " mcmcmcmcm " + adapterPojoArrayList.size());
            // Without a network connection nothing is sent or cleared; the student only sees an
            // alert and stays on the same question.
            if (com.isNetworkAvailable()) {
                preseneter.SubmitTestScanning(Common_SharedPreferences.getToken(), subject_id, test_id, quesId, newArry);

                try {
                    JSONObject jsonObjectct = new JSONObject();
                    jsonObjectct.put("EventName", "Subjective Answer Submission");
                    jsonObjectct.put("TestId", test_id);
                    jsonObjectct.put("QuestionId", quesId);
                    com.setAmplitudeEvent(jsonObjectct);
                } catch (JSONException e) {
                    e.printStackTrace();
                }



                final ArrayList<String> thumbUrl = new ArrayList<>();

                thumbUrl.add("https://assets.example/images/app/default.png");
                thumbUrl.add("https://assets.example/images/app/default.png");

                // jj holds a single "urlString" key whose value is the two thumbUrl entries joined
                // by a comma; it is updated if a row for DB_id exists, otherwise inserted.
                JSONObject jj = new JSONObject();
                jj.put("urlString", thumbUrl.get(0) + "," + thumbUrl.get(1));

                if (com.CheckForSimilarRecordsTESTImagesUrl(DB_id)) {
                    com.UpdateTableTESTImagesUrl(DB_id, jj.toString());
                } else {
                    com.insertDataIntoDbImageUrls(DB_id, jj.toString());
                }

                // The attachment lists are emptied so the next question starts with no photos;
                // FinaladapterPojoArrayList gets a new list, so the empty-list fallback applies
                // again.
                img_paths.clear();
                adapterPojoArrayList.clear();
                FinaladapterPojoArrayList = new ArrayList<>();
                img_adapter.notifyDataSetChanged();

                // Advancing comes after the save so the row above is written under the current
                // question's DB_id; setData then rebuilds DB_id for the next question. The last
                // question's answer ends the test.
                position = position + 1;
                // E.g. with three questions, submitting at position 2 makes position 3, which
                // equals the size, so the activity finishes.
                if (position == resultresp.getQuestions().size()) {
                    finish();
                    return;
                }
                // The strip is scrolled and its highlight moved to the new index after setData has
                // shown that question.
                unitLayoutManager.scrollToPosition(position);
                setData(position);
                highlightQuesAdapter.refreshData(position, itemm);
                Log.d(TAG, "SubmitResponse: " + position);
            } else {
                com.showAlertDialogOK(getResources().getString(R.string.internetConn));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Countdown length in milliseconds and tick interval; StartTimer replaces maxCounter before
     * the timer is built, and millis holds the latest remaining time.
     */
    private long maxCounter = 90000;
    private long diff = 1000, millis = 0;


    /**
     * The limit is in minutes, e.g. "30" gives 30 × 60000 = 1,800,000 ms. A non-numeric string
     * throws NumberFormatException. Any running timer is cancelled first so reloads never leave
     * two timers updating the same text.
     */
    private void StartTimer(String timeLmtInMin) {
        maxCounter = 60000 * Integer.parseInt(timeLmtInMin);
        if (countDownTimer != null)
            countDownTimer.cancel();
        countDownTimer = (new CountDownTimer(maxCounter, diff) {
            @Override
            public void onTick(long millisUntilFinished) {
                millis = millisUntilFinished;
                // Minutes plus the seconds left over within the minute, e.g. 125000 ms gives 2
                // minutes and 125 − 120 = 5 seconds, shown as "2 min 5 sec".
                String hms = String.format("%d min %d sec", TimeUnit.MILLISECONDS.toMinutes(millis),
                        TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
                txtNumber.setText(hms);
            }

            @Override
            public void onFinish() {
                // Time running out only changes the label; nothing is submitted or closed here.
                txtNumber.setText("00min , 00 sec");
            }
        }).start();
    }

    @Override
    public void onRootTokenExpired() {

    }

    @Override
    public void onUnitSelected(IsParentOfItem childResponse) {

    }

    @Override
    public void onClassWiseDeckSelected(Object obj) {

    }
}
