/*
 * Shows one bookmarked question as a card inside a pager, filling it from a Parceler-wrapped
 * PojoBookmark passed as the "deckItem" argument. Type 5 cards read the correct option and the
 * solution from the JSON array passed as "deckResponse", at index "position". Type 4 cards show a
 * read-more link instead. Depending on the bookmark's code, that link either fetches a deck over
 * the network, opening FlashCardsActvity when the returned data array is non-empty, or opens a
 * player or viewer chosen from the URL. Failures and session expiry end in Common_Functions
 * dialogs, so those helpers need onCreateView to have run first.
 */
package in.welsavio.edwiselystudent.Fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import in.welsavio.edwiselystudent.Activities.DocumentsActivity;
import in.welsavio.edwiselystudent.Activities.FlashCardsActvity;
import in.welsavio.edwiselystudent.Activities.PDFViewrScreenActivity;
import in.welsavio.edwiselystudent.Activities.QuesOfTodayActvity;
import in.welsavio.edwiselystudent.Activities.VideoPlayerActivity;
import in.welsavio.edwiselystudent.Activities.YoutubeVideoPlayerActivity;
import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.Network.ApiClient;
import in.welsavio.edwiselystudent.Network.ApiInterface;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.Common_Functions;
import in.welsavio.edwiselystudent.Utils.Common_SharedPreferences;
import in.welsavio.edwiselystudent.Utils.MyProgressDialog;
import in.welsavio.edwiselystudent.dummy.demo.Response;
import in.welsavio.edwiselystudent.pojos.bookmark.PojoBookmark;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcels;

import retrofit2.Call;
import retrofit2.Callback;

public class QuesOfTodayFragment extends Fragment {


    private View view;
    private Parcelable deckItemParcel;
    private PojoBookmark pojoBookmark;
    private QuesOfTodayActvity flashCardsActvity;
    private ViewPager viewpager;
    private Context context;
    private BaseActivity baseActivity;
    private View layBrainyQuestion;
    private TextView tv_question, tv_header;
    private TextView tv_answer;
    private TextView tv_readMore;
    private RelativeLayout layExistingAnswer;
    private TextView tvBrainyAnswer;
    private TextView tvBrainySolution;
    private Common_Functions com;
    private Response deckResponse;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_q_cards, container, false);

        com=new Common_Functions(getActivity());
        // The host activity is cast to both QuesOfTodayActvity and BaseActivity, so it must be
        // both types or these casts throw ClassCastException; this assignment also replaces
        // anything passed earlier through setActivity.
        flashCardsActvity = (QuesOfTodayActvity) getActivity();
        baseActivity = (BaseActivity) getActivity();
        context = getActivity();
        // getArguments() is dereferenced without a check, so the fragment must be created with
        // arguments holding "deckItem", and Parcels.unwrap turns that parcel back into the
        // PojoBookmark used everywhere below.
        deckItemParcel=getArguments().getParcelable("deckItem");
        pojoBookmark= Parcels.unwrap(deckItemParcel);

        layExistingAnswer = view.findViewById(R.id.layRel);
        layBrainyQuestion = view.findViewById(R.id.layBrainyQuestion);
        tv_question = (TextView) view.findViewById(R.id.tv_question);
        tv_answer = (TextView) view.findViewById(R.id.tv_answer);
        tv_readMore = (TextView) view.findViewById(R.id.tv_readMore);

        tvBrainyAnswer = view.findViewById(R.id.tvAnswer);
        tvBrainySolution = view.findViewById(R.id.tvSolution);

        // The question text comes from getQuestype and the plain answer from getSolution, for
        // every type; the branches below only decide which of the views is visible.
        tv_question.setText(pojoBookmark.getQuestype());
        tv_answer.setText(pojoBookmark.getSolution());
        Log.d("SERGTFDF", "onCreateView: "+pojoBookmark.getType());

        // Only types 5 and 4 change visibility; any other type keeps the visibility set in the
        // layout.
        if (pojoBookmark.getType()==5){//brainy questions
            layExistingAnswer.setVisibility(View.GONE);
            layBrainyQuestion.setVisibility(View.VISIBLE);
            tv_readMore.setVisibility(View.INVISIBLE);

            try {
                String str = getArguments().getString("deckResponse");
                int pos = getArguments().getInt("position");
                JSONArray array = new JSONArray(str);
                JSONObject deckObj = array.getJSONObject(pos);

                // The stored answer is 1-based: answer 2 selects options[1]. An index of 0 or past
                // the end throws a JSONException, which the catch below absorbs.
                tvBrainyAnswer.setText(deckObj.getJSONArray("options")
                        .getString(deckObj.getInt("answer")-1));

                // getString throws when "solution" is missing, so that case lands in the catch and
                // leaves visibility untouched; only an empty string hides the solution view.
                if (!TextUtils.isEmpty(deckObj.getString("solution"))){
                    tvBrainySolution.setText(deckObj.getString("solution").trim());
                    tvBrainySolution.setVisibility(View.VISIBLE);

                }else {
                    tvBrainySolution.setVisibility(View.GONE);
                }
            }catch (Exception e){
                // Any failure here (unparseable or absent "deckResponse", position out of range,
                // missing key) is only printed, so the card still shows with whatever the brainy
                // views already held.
                e.printStackTrace();
            }

        } else if (pojoBookmark.getType()==4){
            // INVISIBLE rather than GONE keeps the answer block's space in the layout while the
            // read-more link takes over.
            layExistingAnswer.setVisibility(View.INVISIBLE);
            layBrainyQuestion.setVisibility(View.GONE);
            tv_readMore.setVisibility(View.VISIBLE);
        }

        tv_readMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Codes are matched case-insensitively, and a null code throws here. "weburl"
                // matches but does nothing, and other codes are ignored.
                if (pojoBookmark.getCode().equalsIgnoreCase("deck")){
                    OpenDecksActivity(pojoBookmark.getUrl());

                }else if (pojoBookmark.getCode().equalsIgnoreCase("video")){
                    loadDocument(pojoBookmark.getUrl(),pojoBookmark.getTitle());

                }else if (pojoBookmark.getCode().equalsIgnoreCase("weburl")){


                }

            }
        });


        return view;
    }
    private void loadDocument(String filteredUrl,String filteredTitle) {


        // The extension is the text after the last dot, e.g. "files/notes.pdf" gives "pdf". A URL
        // with no dot gives lastIndexOf -1, so the whole URL becomes the extension and no file
        // type matches.
        String extension = filteredUrl.substring(filteredUrl.lastIndexOf(".") + 1, filteredUrl.length());

        Intent intent;
        // A URL containing "youtube" goes to the YouTube player whatever its extension; "title"
        // put here is written again with the same value below.
        if(filteredUrl.contains("youtube")) {
            Common_Functions com = new Common_Functions(context);
            com.setAmplitude(false,"Unit_Video_Content");
            intent = new Intent(context, YoutubeVideoPlayerActivity.class);
            intent.putExtra("title", filteredTitle);
            intent.putExtra("FROM","");
        }
        else
        intent = new Intent(context, extension.equalsIgnoreCase("mp4") ? VideoPlayerActivity.class : (extension.equalsIgnoreCase("pdf") ? PDFViewrScreenActivity.class : DocumentsActivity.class));
        // These extras apply to every branch. Otherwise "mp4" opens VideoPlayerActivity, "pdf"
        // opens PDFViewrScreenActivity, and anything else falls back to DocumentsActivity.
        intent.putExtra("title",filteredTitle);
        intent.putExtra("URL",filteredUrl);

        // Starts from the context captured in onCreateView rather than the fragment itself.
        context.startActivity(intent);
    }

    public QuesOfTodayFragment() {
        // Required empty public constructor
    }


    /**
     * Stores the host reference, but onCreateView overwrites it with getActivity().
     */
    public void setActivity(QuesOfTodayActvity flashCardsActvity) {
        this.flashCardsActvity = flashCardsActvity;
    }

    public void setPager(ViewPager vpPager) {
        this.viewpager = vpPager;
    }

    /**
     * Shows a progress dialog, then requests the deck with the stored token against the base URL
     * from api_base_url_python. Both callbacks dismiss the dialog before doing anything else.
     */
    private void OpenDecksActivity(String deck) {
        final MyProgressDialog  progressDialog = new MyProgressDialog(getContext());
        progressDialog.show();

        Log.d("HBNBFGCV", "getRecommendedData: "+deck);

        Call<ResponseBody> studentDecks
                = ApiClient.getClient1(baseActivity,baseActivity.getString(R.string.api_base_url_python)).create(ApiInterface.class).getDataDeck(Common_SharedPreferences.getToken(), deck);

        studentDecks.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                try {
                    progressDialog.dismiss();
                    // Status codes 500 and 400 are handled first; any other null body is reported
                    // with the generic error text.
                    if (response.body() != null || response.code() == 500 || response.code() == 400) {

                        if (response.code() == 500) {
                            ErrorLoadingData(baseActivity.getResources().getString(R.string.failure));
                        } else if (response.code() == 400) {
                            JSONObject errorJObj = new JSONObject(response.errorBody().string());
                            if(errorJObj.getString("success").equals("false")) {
                            }

                        } else {
                            // Success is signalled inside the body: status and message are string
                            // fields whose key names come from string resources, so the HTTP 200
                            // itself is not taken as success.
                            JSONObject jsonResponse = new JSONObject(response.body().string());
                            String status = jsonResponse.getString(baseActivity.getString(R.string.status));
                            String message = jsonResponse.getString(baseActivity.getString(R.string.message));
                            // A body status of "401" means the session expired, and its message is
                            // handed to LoginExpired.
                            if (status.equalsIgnoreCase("401")|| status.equalsIgnoreCase("401"))
                            {
                                SessionExpired(jsonResponse.getString(baseActivity.getString(R.string.message)));

                            }else {
                                Log.d("HBNBFGCV", "getRecommendedData: response "+jsonResponse.toString());
                                // Only status "200" passes the whole JSON on to OpenDecks. Any
                                // other status whose message equals the signature_expired resource
                                // also ends the session, and the rest show their message in an
                                // alert.
                                if (status.equals("200")) {

                                    OpenDecks(jsonResponse.toString());
                                    Log.d("HBNBFGCV", "getRecommendedData: response "+jsonResponse.toString());

                                }  else
                                    if (message.equalsIgnoreCase(baseActivity.getString(R.string.signature_expired)))
                                        SessionExpired(message);
                                else
                                ErrorLoadingData(message);
                            }

                        }
                    } else {
                        Log.d("VVFFRR", "onResponse: nulll body ");
                        ErrorLoadingData(baseActivity.getResources().getString(R.string.error_updating_profile));
                    }
                } catch (JSONException e) {
                    // Malformed JSON or an unreadable body both fall back to the generic
                    // error_updating_profile text.
                    Log.d("VVFFRR", "onResponse: exception 1 " + e.getMessage());
                    e.printStackTrace();
                    ErrorLoadingData(baseActivity.getResources().getString(R.string.error_updating_profile));
                } catch (IOException e) {
                    Log.d("VVFFRR", "onResponse: exception exception 2 " + e.getMessage());
                    e.printStackTrace();
                    ErrorLoadingData(baseActivity.getResources().getString(R.string.error_updating_profile));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Dismissal sits inside the try, so if it throws, the catch still shows the same
                // error dialog.
                try {
                    progressDialog.dismiss();
                    ErrorLoadingData(baseActivity.getResources().getString(R.string.error_updating_profile));
                } catch (Exception e) {
                    ErrorLoadingData(baseActivity.getResources().getString(R.string.error_updating_profile));
                }
            }
        });
    }

    private void OpenDecks(String resp) {
        Log.d("HBNBFGCV", "OpenDecks: 1 ");
        try {
            // The response is parsed again here because OpenDecksActivity passes it on as a
            // string.
            JSONObject jsonObject = new JSONObject(String.valueOf(resp));
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            // The length of the "data" array becomes DeckSize. The raw response travels to
            // FlashCardsActvity along with fixed zero ids and positions and request code 1.
            if (jsonArray.length() > 0) {
                startActivityForResult(new Intent(baseActivity, FlashCardsActvity.class)
                        .putExtra("DeckSize", jsonArray.length())
                        .putExtra("deckResponse", resp.toString())
                        .putExtra("deck_id", 0)
                        .putExtra("hashCode","")
                        .putExtra("deck_pos", 0)
                        .putExtra("type", "decks"),1);
            } else {
                //empty decks
                com.showAlertDialogOK(baseActivity.getResources().getString(R.string.best_content));
            }
        } catch (JSONException e) {
            // A missing or malformed "data" array shows the alert with an empty message.
            ErrorLoadingData("");
        }
    }

    public void UpdateError() {

    }

    /**
     * Relies on com, which onCreateView creates, so calling this before the view exists throws
     * NullPointerException.
     */
    public void ErrorLoadingData(String message) {

        com.showAlertDialogOK(message);
    }

    /**
     * Delegates to Common_Functions.LoginExpired, which has the same dependency on onCreateView
     * having run.
     */
    public void SessionExpired(String message) {
        com.LoginExpired(message);
    }
}
