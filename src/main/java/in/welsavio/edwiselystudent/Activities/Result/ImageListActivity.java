/*
 * Displays a sideways-scrolling list of images whose URLs arrive in the "imagesList" extra. The
 * "object" extra picks the header: "1" gives "My Answers", "2" gives "Evaluation", and any other
 * value keeps the layout's text. onCreate wraps each URL in a UrlFIleThumb and hands the list to a
 * ResultImagesAdapter, with this activity as its UnitSelectionListner. The header arrow and the
 * system back button both finish the screen, but only system back sets RESULT_OK; the arrow leaves
 * the default RESULT_CANCELED.
 */
package in.welsavio.edwiselystudent.Activities.Result;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.welsavio.edwiselystudent.Adapters.ResultImagesAdapter;
import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.Interfaces.UnitSelectionListner;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.pojos.UrlFIleThumb;
import in.welsavio.edwiselystudent.pojos.subjecttreeResponse.IsParentOfItem;

import java.util.ArrayList;

public class ImageListActivity extends BaseActivity implements UnitSelectionListner, View.OnClickListener {
    private Context context;
    private ResultImagesAdapter resultImagesAdapter;
    private RecyclerView rcvQNos;
    private TextView txtHeader;
    private ImageView back;
    ArrayList<String> itemm = new ArrayList<>();
    ArrayList<UrlFIleThumb> urlFIleThumbArrayList = new ArrayList<>();
    private static final String TAG = ImageListActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_list);
        context = ImageListActivity.this;
        txtHeader = findViewById(R.id.txtHeader);
        rcvQNos = findViewById(R.id.rcvQNos);
        back = findViewById(R.id.imgHeaderLeftBack);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        itemm.clear();

        Intent i = getIntent();
        String what = i.getStringExtra("object");
        // The field now holds the caller's list. The extra must be present, because size() is
        // called on it next.
        itemm = i.getStringArrayListExtra("imagesList");

        // One thumb per URL, in the same order, so three URLs become adapter positions 0, 1 and 2.
        for (int m = 0; m < itemm.size(); m++) {
            UrlFIleThumb urlFIleThumb = new UrlFIleThumb();
            urlFIleThumb.setFileUrl(itemm.get(m));
            urlFIleThumbArrayList.add(urlFIleThumb);
        }

        // The "object" extra must also be present, because equalsIgnoreCase is called on it.
        if (what.equalsIgnoreCase("1")) {
            txtHeader.setText("My Answers");
        } else if (what.equalsIgnoreCase("2")) {
            txtHeader.setText("Evaluation");
        }

        intializeadapters();
    }

    /**
     * Must run after the loop in onCreate, since the adapter takes urlFIleThumbArrayList as
     * already filled.
     */
    private void intializeadapters() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcvQNos.setLayoutManager(layoutManager);
        resultImagesAdapter = new ResultImagesAdapter(context, urlFIleThumbArrayList, this);
        rcvQNos.setAdapter(resultImagesAdapter);
    }

    @Override
    public void onBackPressed() {
        // Reports RESULT_OK to the caller; ResultActivity acts only on request code 5432, so this
        // result goes unused there.
        setResult(RESULT_OK);
        finish();

    }

    @Override
    public void initView() {

    }

    @Override
    public void onRootTokenExpired() {

    }

    @Override
    public void onUnitSelected(IsParentOfItem pojoStudySubjectResponses) {

    }

    @Override
    public void onDeckSelected(Object positionItem) {
        int position = Integer.parseInt((String.valueOf(positionItem)));
    }

    @Override
    public void onClassWiseDeckSelected(Object value) {

    }

    @Override
    public void onClick(View v) {

    }

}
