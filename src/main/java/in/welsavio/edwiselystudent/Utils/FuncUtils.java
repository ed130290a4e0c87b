/*
 * Static helpers for a notification feed: a case-insensitive text search, HTML expiry messages for
 * surveys and tests, and a questionnaire result panel. The panel is driven by
 * setQuestionnaireResultsView, which shows a countdown until the results time and then calls
 * fetchQuestionnaireAnalyticsData. That method takes the summary JSON from the preference store,
 * or from a network call that stores successful replies, and passes it to
 * setQuestionnaireAnalyticsView, which draws a bar chart and rank. Smaller helpers parse dates,
 * pick a maximum, add ordinal suffixes, pick the first usable string from a JSON array and treat
 * "null" as empty. Most methods catch their own exceptions and fall back to a default text, value
 * or hidden view instead of throwing.
 */
package in.welsavio.edwiselystudent.Utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.google.gson.Gson;

import in.welsavio.edwiselystudent.Activities.TakeTestActvtyWeb;
import in.welsavio.edwiselystudent.Network.ApiClient;
import in.welsavio.edwiselystudent.Network.ApiInterface;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.chart_uitls.EmptyBarChartUtils;
import in.welsavio.edwiselystudent.Utils.chart_uitls.EmptyPieChartUtils;
import in.welsavio.edwiselystudent.pojos.GraphReportModel;
import in.welsavio.edwiselystudent.pojos.NotificationPOJO;
import in.welsavio.edwiselystudent.pojos.gson.NewObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Response;

public class FuncUtils {
    /**
     * Distinct int codes from 0 to 9, one per kind of feed item; no method in this class reads
     * them.
     */
    public static final int FILTER_ALL = 0;
    public static final int FILTER_NOTIFICATION = 1;
    public static final int FILTER_FEEDBACK = 2;
    public static final int FILTER_MATERIAL = 3;
    public static final int FILTER_TEST = 4;
    public static final int FILTER_VIDEO = 5;
    public static final int FILTER_SUBJECTIVE = 6;
    public static final int FILTER_CODING = 7;
    public static final int FILTER_ASSESSMENT = 8;
    public static final int FILTER_SURVEY = 9;

    /**
     * Returns true when the trimmed, lower-cased key occurs inside the trimmed, lower-cased title,
     * content or sender name, checked in that order.
     */
    public static boolean isHomeContentSearchTrue(CharSequence key, NotificationPOJO notification) {
        try {
            // The checks short-circuit, so once the title matches, a null content or sender name
            // is never touched; an empty key matches any non-null title. A null key, or a null
            // field that does get checked, throws and ends in false.
            return notification.getTitle().trim().toLowerCase().contains(key.toString().trim().toLowerCase()) ||
                    notification.getContent().trim().toLowerCase().contains(key.toString().trim().toLowerCase()) ||
                    notification.getSenderName().trim().toLowerCase().contains(key.toString().trim().toLowerCase());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Writes an HTML message into tv saying when the feedback item closes, based on its
     * disable-poll time in yyyy-MM-dd HH:mm:ss form; a missing or unparsable time shows defaultMsg
     * instead.
     */
    public static void setSurveyContentMessageNew(TextView tv, NotificationPOJO notificationPOJO, String defaultMsg) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String msg = "A Feedback named " + notificationPOJO.getTitle() + " is created and set to be expired ";
            Date endDate = simpleDateFormat.parse(notificationPOJO.getDisablePoll());
            Date currentDate = new Date(System.currentTimeMillis());
            // Positive while the end time is still ahead, zero or negative once it has passed.
            long difference = endDate.getTime() - currentDate.getTime();
            // Only the largest non-zero unit is shown later.
            long seconds = (difference / 1000) % 60,
                    minutes = (difference / (1000 * 60)) % 60,
                    hours = (difference / (1000 * 60 * 60)) % 24,
                    days = (difference / (1000 * 60 * 60 * 24));

            // Example: 2 days 5 hours ahead gives "in 2 Days", with no singular form. A positive
            // gap under one second leaves every unit at zero, so no time is appended.
            if (difference > 0) {
                if (days > 0) {
                    msg = msg + " in <font color=#21699c>" + days + " Days</font>";
                } else if (hours > 0) {
                    msg = msg + " in <font color=#21699c>" + hours + " Hours</font>";
                } else if (minutes > 0) {
                    msg = msg + " in <font color=#21699c>" + minutes + " Minutes</font>";
                } else if (seconds > 0) {
                    msg = msg + " in <font color=#21699c>" + seconds + " Seconds</font>";
                }
            } else {
                // After expiry the raw date string from the notification is shown instead of a
                // relative time.
                msg = msg + " on <font color=#21699c>" + notificationPOJO.getDisablePoll() + "</font>";
            }
            tv.setText(Html.fromHtml(msg));
        } catch (Exception e) {
            e.printStackTrace();
            // Reached when getDisablePoll() is null or does not match the pattern, or when the
            // title lookup throws.
            tv.setText(defaultMsg);
        }
    }


    /**
     * Shows either a countdown to the results time or, once that time has passed, the analytics
     * panel. The countdown group is made visible first, so the analytics group stays hidden until
     * a later call swaps them.
     */
    public static void setQuestionnaireResultsView(Context context, View layQuestionnaireResultRoot, NotificationPOJO notificationPOJO) {
        try {
            layQuestionnaireResultRoot.findViewById(R.id.layQuestionnaireResultCountDown).setVisibility(View.VISIBLE);
            layQuestionnaireResultRoot.findViewById(R.id.layQuestionnaireResultAnalytics).setVisibility(View.GONE);
            TextView tvExpTime = layQuestionnaireResultRoot.findViewById(R.id.tvExpTime);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            Date endDate = null;
            try {
                // The results release time takes priority; the disable-poll time is used only when
                // the release time is null, empty or the literal text "null".
                if (notificationPOJO.getResults_release_time() != null && !notificationPOJO.getResults_release_time().isEmpty() && !notificationPOJO.getResults_release_time().equalsIgnoreCase("null")) {
                    endDate = simpleDateFormat.parse(notificationPOJO.getResults_release_time());
                } else if (notificationPOJO.getDisablePoll() != null && !notificationPOJO.getDisablePoll().isEmpty() && !notificationPOJO.getDisablePoll().equalsIgnoreCase("null")) {
                    endDate = simpleDateFormat.parse(notificationPOJO.getDisablePoll());
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // With no usable date the end is set to now, which normally makes the difference zero
            // or just below, so analytics load at once.
            if (endDate == null) endDate = new Date();
            Date currentDate = new Date(System.currentTimeMillis());
            long difference = endDate.getTime() - currentDate.getTime();
            long seconds = (difference / 1000) % 60,
                    minutes = (difference / (1000 * 60)) % 60,
                    hours = (difference / (1000 * 60 * 60)) % 24,
                    days = (difference / (1000 * 60 * 60 * 24));

            // Once the time has passed, control moves to the fetch and this view shows no
            // countdown text.
            if (difference <= 0) {
                fetchQuestionnaireAnalyticsData(context, layQuestionnaireResultRoot, notificationPOJO);
                return;
            }

            // Example: 90,061,000 ms ahead gives days 1, hours 1, minutes 1, seconds 1, so only "1
            // Day" is shown. Only the largest non-zero unit is written, and each branch returns,
            // so no timer starts.
            if (days > 0) {
                tvExpTime.setText(days + ((days > 1) ? " Days" : " Day"));
                return;
            } else if (hours > 0) {
                tvExpTime.setText(hours + ((hours > 1) ? " Hours" : " Hour"));
                return;
            } else if (minutes > 0 && minutes <= 59) {
                tvExpTime.setText(minutes + " Minutes");
                return;
            } else if (seconds >= 60) {
                return;
            }

            // Whole seconds remaining, e.g. 42,700 ms shows "42 Seconds"; a gap under one second
            // shows "0 Seconds".
            tvExpTime.setText((difference / 1000) + " Seconds");

            // Less than a minute left: count down and load the analytics when it ends
            try {
                // Ticks every second for the remaining milliseconds; the timer is not kept
                // anywhere, so nothing here cancels it if the view goes away.
                new CountDownTimer(difference, 1000) {
                    public void onTick(long millisUntilFinished) {
                        // Subtracting the whole minutes leaves the seconds within the current
                        // minute, zero-padded, e.g. 45,300 ms gives "45 Seconds".
                        String hms = String.format("%02d Seconds", TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                        tvExpTime.setText(hms);
                    }

                    public void onFinish() {
                        tvExpTime.setText("Analytics View will be shown here!");
                        // When the countdown reaches zero the same fetch runs as in the
                        // already-expired case.
                        fetchQuestionnaireAnalyticsData(context, layQuestionnaireResultRoot, notificationPOJO);
                    }
                }.start();
            } catch (Exception ignored) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Supplies the summary JSON to setQuestionnaireAnalyticsView: from the preference store when
     * present, otherwise from the stats endpoint. Every failure path still calls the view method
     * with null so the empty state is drawn.
     */
    private static void fetchQuestionnaireAnalyticsData(Context context, View layQuestionnaireResultRoot, NotificationPOJO notificationPOJO) {
        // The preference store is initialised with this context before any read or token lookup
        // below.
        Common_SharedPreferences.init(context);
        try {

            // A non-empty stored value under questionnaire_summary_ plus the id skips the network
            // entirely.
            String summaryElementString = Common_SharedPreferences.readString("questionnaire_summary_" + notificationPOJO.getId(), "");
            if (!TextUtils.isEmpty(summaryElementString)) {
                setQuestionnaireAnalyticsView(context, layQuestionnaireResultRoot, notificationPOJO, summaryElementString);
            } else {

                // The questionnaire id is sent as a multipart form field named questionnaire_id,
                // together with the stored token.
                MultipartBody.Part questionnaireIdMP = MultipartBody.Part.createFormData("questionnaire_id", notificationPOJO.getId());

                retrofit2.Call<ResponseBody> call = ApiClient
                        .getClient1(context, context.getString(R.string.api_base_url_python))
                        .create(ApiInterface.class)
                        .getQuestionnaireStats(Common_SharedPreferences.getToken(), questionnaireIdMP);


                // enqueue runs the request off the calling thread; Retrofit on Android delivers
                // the callbacks on the main thread, where the views are changed.
                call.enqueue(new retrofit2.Callback<ResponseBody>() {
                    @Override
                    public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {

                            // For a non-2xx reply Retrofit gives a null body, so this line throws
                            // and the catch below draws the empty state.
                            JSONObject jObjResult = new JSONObject(response.body().string());
                            // A summary with status 200 is cached before rendering, so later views
                            // can use the stored copy.
                            if (jObjResult.optString("status").equalsIgnoreCase("200")) {
                                Common_SharedPreferences.addQuestionnaireSummary(notificationPOJO.getId(), jObjResult.toString());
                            }

                            // Non-200 replies are still passed on uncached; the view method then
                            // shows "No Questions Answered".
                            setQuestionnaireAnalyticsView(context, layQuestionnaireResultRoot, notificationPOJO, jObjResult.toString());

                        } catch (Exception ex) {
                            ex.printStackTrace();
                            setQuestionnaireAnalyticsView(context, layQuestionnaireResultRoot, notificationPOJO, null);
                        }

                    }

                    @Override
                    public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                        // Network or conversion failures draw the empty state, and nothing is
                        // cached, so the next call tries the network again.
                        setQuestionnaireAnalyticsView(context, layQuestionnaireResultRoot, notificationPOJO, null);
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
            // Covers failures while building the request, such as a null id.
            setQuestionnaireAnalyticsView(context, layQuestionnaireResultRoot, notificationPOJO, null);
        }
    }

    /**
     * Same expiry message as the survey version but worded by item type and in a different colour.
     * Type values other than the three named ones keep the generic "A Test" wording; a null type
     * throws and shows defaultMsg.
     */
    public static void setQuestionnaireContentMessageNew(TextView tv, NotificationPOJO notificationPOJO, String defaultMsg) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String msg = "A Test named " + notificationPOJO.getTitle() + " is created and set to be expired ";

            if (notificationPOJO.getType().equalsIgnoreCase("Subjective")) {
                msg = "A Subjective Test named " + notificationPOJO.getTitle() + " is created and set to be expired ";
            }
            if (notificationPOJO.getType().equalsIgnoreCase("Coding test")) {
                msg = "A Coding Test named " + notificationPOJO.getTitle() + " is created and set to be expired ";
            }
            if (notificationPOJO.getType().equalsIgnoreCase("VideoConference")) {
                msg = "A Video Conference named " + notificationPOJO.getTitle() + " is created and set to be expired ";
            }

            // The remaining time is split and chosen exactly as in setSurveyContentMessageNew.
            Date endDate = simpleDateFormat.parse(notificationPOJO.getDisablePoll());
            Date currentDate = new Date(System.currentTimeMillis());
            long difference = endDate.getTime() - currentDate.getTime();
            long seconds = (difference / 1000) % 60,
                    minutes = (difference / (1000 * 60)) % 60,
                    hours = (difference / (1000 * 60 * 60)) % 24,
                    days = (difference / (1000 * 60 * 60 * 24));

            if (difference > 0) {
                if (days > 0) {
                    msg = msg + " in <font color=#4e54c8>" + days + " Days</font>";
                } else if (hours > 0) {
                    msg = msg + " in <font color=#4e54c8>" + hours + " Hours</font>";
                } else if (minutes > 0) {
                    msg = msg + " in <font color=#4e54c8>" + minutes + " Minutes</font>";
                } else if (seconds > 0) {
                    msg = msg + " in <font color=#4e54c8>" + seconds + " Seconds</font>";
                }
            } else {
                msg = msg + " on <font color=#4e54c8>" + notificationPOJO.getDisablePoll() + "</font>";
            }
            tv.setText(Html.fromHtml(msg));
        } catch (Exception e) {
            e.printStackTrace();
            tv.setText(defaultMsg);
        }
    }

    /**
     * Turns summary JSON into the visible analytics panel. It swaps the countdown group for the
     * analytics group, then either fills rank, score and a bar chart, or hides those sections and
     * shows "No Questions Answered" when the status is not 200, every band is zero, or any step
     * throws.
     */
    private static void setQuestionnaireAnalyticsView(Context context, View layQuestionnaireResultRoot, NotificationPOJO notificationPOJO, String jsonData) {
        layQuestionnaireResultRoot.findViewById(R.id.layQuestionnaireResultCountDown).setVisibility(View.GONE);
        layQuestionnaireResultRoot.findViewById(R.id.layQuestionnaireResultAnalytics).setVisibility(View.VISIBLE);
        layQuestionnaireResultRoot.setVisibility(View.VISIBLE);

        TextView tvViewResult = layQuestionnaireResultRoot.findViewById(R.id.tvQuestionnaireAnalytics);
        tvViewResult.setText("View Your Result");
        TextView tv_overAll = layQuestionnaireResultRoot.findViewById(R.id.tv_overAll);
        // Adds the underline flag to whatever paint flags the label already has.
        tv_overAll.setPaintFlags(tv_overAll.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        LinearLayout llayout_rank = layQuestionnaireResultRoot.findViewById(R.id.llayout_rank);
        TextView tvRank = layQuestionnaireResultRoot.findViewById(R.id.tvRank);
        TextView tvPercentage = layQuestionnaireResultRoot.findViewById(R.id.tvPercentage);

        TextView tvExcellent = layQuestionnaireResultRoot.findViewById(R.id.tvExcellent);
        TextView tvVeryGood = layQuestionnaireResultRoot.findViewById(R.id.tvVeryGood);
        TextView tvGood = layQuestionnaireResultRoot.findViewById(R.id.tvGood);
        TextView tvAverage = layQuestionnaireResultRoot.findViewById(R.id.tvAverage);
        TextView tvInfoQResults = layQuestionnaireResultRoot.findViewById(R.id.tvInfoQResults);

        BarChart barChartContent = layQuestionnaireResultRoot.findViewById(R.id.barchartContent);
        PieChart pieChart = layQuestionnaireResultRoot.findViewById(R.id.chartContent);
        View layChartInfo = layQuestionnaireResultRoot.findViewById(R.id.layChartInfo);
        View layRankInfo = layQuestionnaireResultRoot.findViewById(R.id.layRankInfo);
        View layChartContent = layQuestionnaireResultRoot.findViewById(R.id.layChartContent);

        try {
            // A null jsonData cannot be parsed as a JSON object, so the failure paths from the
            // fetch all land in the catch at the end.
            JSONObject jObjResult = new JSONObject(jsonData);
            String status = jObjResult.getString("status");
            // The status is compared as text, so both 200 and "200" in the JSON pass.
            if (!status.equalsIgnoreCase("200")) {
                Log.d("FSSDSD", "setQuestionnaireAnalyticsView: 3");
                tvInfoQResults.setText("No Questions Answered");
                tvViewResult.setVisibility(View.GONE);

                layChartContent.setVisibility(View.GONE);
                llayout_rank.setVisibility(View.GONE);
                layChartInfo.setVisibility(View.GONE);
                layRankInfo.setVisibility(View.GONE);
            } else {
                Log.d("PPPLLOOKKK", "onResponse: inn  " + notificationPOJO.getTitle() + " " + notificationPOJO.getDisablePoll());

                tvInfoQResults.setText("You can check your results now");

                Gson gson = new Gson();
                Log.d("PPPLLOOKKK", "onResponse: inn 11 " + jObjResult.toString());
                // Gson maps the same JSON into NewObject, which supplies the band strings, rank
                // and per-band percentages below.
                NewObject newObject = gson.fromJson(jObjResult.toString(), NewObject.class);
                Log.d("PPPLLOOKKK", "onResponse: inn 10 ");

                Common_Functions.UpdateSingleRecord(context, newObject);
                Log.d("PPPLLOOKKK", "onResponse: inn 9 ");

                // getString throws when score_percentage is absent, which sends the whole panel to
                // the empty state.
                tvViewResult.setTag(jObjResult.getString("score_percentage"));
                Log.d("PPPLLOOKKK", "onResponse: inn 8 ");
                // The four labels are filled in order with the very good, good, average and
                // below-average band strings.
                tvExcellent.setText(newObject.getScorePercentage().getVeryGood());
                Log.d("PPPLLOOKKK", "onResponse: inn 7 ");
                tvVeryGood.setText(newObject.getScorePercentage().getGood());
                Log.d("PPPLLOOKKK", "onResponse: inn 6 ");
                tvGood.setText(newObject.getScorePercentage().getAverage());
                Log.d("PPPLLOOKKK", "onResponse: inn 5 ");
                tvAverage.setText(newObject.getScorePercentage().getBelowAverage());

                Log.d("PPPLLOOKKK", "onResponse: inn 1 ");

                String moreRank = "";
                String rank = "";
                // Rank text is read only when there is exactly one analytics entry; with any other
                // count the rank label is cleared.
                if (newObject.getQuestionnaireAnalytics().size() == 1) {
                    Log.d("PPPLLOOKKK", "onResponse: inn a ");
                    String rankText = newObject.getQuestionnaireAnalytics().get(0).getRank();
                    if (rankText.contains("/")) {
                        // Example: "3/40" gives rank "3/40" and moreRank "40", which is only
                        // logged. A part before the slash that is not an integer makes parseInt
                        // throw, and the panel falls to the empty state.
                        String[] split = rankText.split("/");
                        rank = split[0] + "/" + split[1];
                        moreRank = split[1].trim();
                        String ordinalRank = ordinal(Integer.parseInt(split[0].trim())) + "/" + split[1];
                        String trimmedRank = split[0].trim() + "/" + split[1].trim();
                    }
                }

                tvRank.setText(rank);
                // get(0) on an empty analytics list throws, which also ends in the empty state;
                // the label reads like "7 / 10".
                tvPercentage.setText(newObject.getQuestionnaireAnalytics().get(0).getRightAnsweredCount() + " / " + newObject.getQuestionnaireAnalytics().get(0).getTotalQuestionsCount());

                Log.d("PPPLLOOKKK", "onResponse: inn 2 " + moreRank);
                ArrayList<GraphReportModel> graphReportModelArrayList = new ArrayList<>();

                // These floats decide whether a chart is drawn; the strings read below are only
                // passed along as chart labels.
                float percentVeryGood = newObject.getQuestionnaireAnalytics().get(0).getPercentageVeryGood();
                float percentGood = newObject.getQuestionnaireAnalytics().get(0).getPercentageGood();
                float percentAverage = newObject.getQuestionnaireAnalytics().get(0).getPercentageAverage();
                float percentBelowAverage = newObject.getQuestionnaireAnalytics().get(0).getPercentageBelowAverage();

                String percentagVeryGood = newObject.getScorePercentage().getVeryGood();
                String percentageGood = newObject.getScorePercentage().getGood();
                String percentageAverage = newObject.getScorePercentage().getAverage();
                String percentageBelowAverage = newObject.getScorePercentage().getBelowAverage();

                // The bar chart receives the largest rounded band plus 2 as a string.
                int max = getMAX(new Integer[]{Math.round(percentVeryGood), Math.round(percentGood), Math.round(percentAverage), Math.round(percentBelowAverage)});

                // Example: bands 40.4, 30.6, 20 and 9 round to 40, 31, 20 and 9, so the max is 40
                // and "42" is passed to the chart.
                String value = String.valueOf(max + 2);
                Log.d("PPPLLOOKKK", "onResponse: inn floattt  " + percentVeryGood + " " + percentGood + " " + percentAverage + " " + percentBelowAverage);
                Log.d("PPPLLOOKKK", "onResponse: inn String  " + percentagVeryGood + " " + percentageGood + " " + percentageAverage + " " + percentageBelowAverage);

                // A chart is drawn only if at least one band is above zero; all zeros take the "No
                // Questions Answered" branch.
                if (percentVeryGood > 0 || percentGood > 0 || percentAverage > 0 || percentBelowAverage > 0) {
                    // Each model carries the current time, the band's float value and its band
                    // string, added in very-good to below-average order.
                    GraphReportModel grpVeryGood = new GraphReportModel(System.currentTimeMillis(), percentVeryGood, percentagVeryGood);
                    GraphReportModel grpGood = new GraphReportModel(System.currentTimeMillis(), percentGood, percentageGood);
                    GraphReportModel grpAverage = new GraphReportModel(System.currentTimeMillis(), percentAverage, percentageAverage);
                    GraphReportModel grpBelowAverage = new GraphReportModel(System.currentTimeMillis(), percentBelowAverage, percentageBelowAverage);

                    graphReportModelArrayList.add(grpVeryGood);
                    graphReportModelArrayList.add(grpGood);
                    graphReportModelArrayList.add(grpAverage);
                    graphReportModelArrayList.add(grpBelowAverage);

                    // createFromAsset throws if the font asset is missing, which would also send
                    // the panel to the empty state.
                    Typeface customTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto_Regular.ttf");
                    new EmptyBarChartUtils().setupGraphView(graphReportModelArrayList, barChartContent, value, customTypeface);

                    // The click handler is set only when a chart is shown, because the button is
                    // hidden in every other branch.
                    tvViewResult.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            new Common_Functions(context).setAmplitude(false, "College_View_Result");

                            try {

                                Intent i = new Intent(context, TakeTestActvtyWeb.class);
                                // A non-numeric id makes parseLong throw; the catch swallows it
                                // and no screen opens.
                                i.putExtra("id", Long.parseLong(notificationPOJO.getId()));
                                i.putExtra("type", notificationPOJO.getType());
                                i.putExtra("testORresult", "Result");
                                context.startActivity(i);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });

                    // The info line is hidden while the chart is shown, so the text set just after
                    // it is not visible.
                    tvInfoQResults.setVisibility(View.GONE);
                    Log.d("FSSDSD", "setQuestionnaireAnalyticsView: 1");
                    tvInfoQResults.setText("You can check your results now");
                    tvViewResult.setVisibility(View.VISIBLE);

                    layChartContent.setVisibility(View.VISIBLE);
                    llayout_rank.setVisibility(View.VISIBLE);
                    // In this version the chart info section stays hidden even when the chart is
                    // drawn.
                    layChartInfo.setVisibility(View.GONE);
                    layRankInfo.setVisibility(View.VISIBLE);
                } else {

                    Log.d("FSSDSD", "setQuestionnaireAnalyticsView: 2");
                    tvInfoQResults.setText("No Questions Answered");
                    layChartContent.setVisibility(View.GONE);
                    tvViewResult.setVisibility(View.GONE);
                    layChartInfo.setVisibility(View.GONE);
                    llayout_rank.setVisibility(View.GONE);
                    layRankInfo.setVisibility(View.GONE);
                }

            }
        } catch (Exception ex) {
            // Any exception above, including a null or non-200 JSON shape, ends here and hides
            // every result section.
            Log.d("PPPLLOOKKK", "onResponse: inn catch  " + ex.getMessage());
            Log.d("FSSDSD", "setQuestionnaireAnalyticsView: 4 " + ex.getMessage());
            ex.printStackTrace();
            tvInfoQResults.setText("No Questions Answered");
            tvViewResult.setVisibility(View.GONE);
            layChartContent.setVisibility(View.GONE);
            layChartInfo.setVisibility(View.GONE);
            llayout_rank.setVisibility(View.GONE);
            layRankInfo.setVisibility(View.GONE);
        }


    }

    /**
     * Parses the yyyy-MM-dd HH:mm:ss pattern into epoch milliseconds; both branches of the ternary
     * use the same parse.
     */
    public static long getMSfromDate(String inputDate) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {

            return (inputDate.contains(" ") ? simpleDateFormat.parse(inputDate) : simpleDateFormat.parse(inputDate)).getTime();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // On null or unparsable input the current time is returned, so callers cannot tell a
        // failure from "now".
        return System.currentTimeMillis();
    }

    /**
     * Returns the largest value and prints both the minimum and the maximum to standard output.
     */
    public static int getMAX(Integer[] numArray) {
        try {
            List<Integer> list = Arrays.asList(numArray);
            int max = Collections.max(list);
            int min = Collections.min(list);
            System.out.println("Minimum number of array is : " + min);
            System.out.println("Maximum number of array is : " + max);
            return max;

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // An empty array (NoSuchElementException) or a null element (NullPointerException) gives
        // 0.
        return 0;
    }

    /**
     * Public variant of the analytics view that takes band values, rank and score from the
     * notification instead of the JSON and draws a pie chart. The JSON is still parsed, and its
     * score_percentage is stored as the button tag.
     */
    public static void setQuestionnaireAnalyticsView1(Context context, View layQuestionnaireResultRoot, NotificationPOJO notificationPOJO, String jsonData) {
        layQuestionnaireResultRoot.findViewById(R.id.layQuestionnaireResultCountDown).setVisibility(View.GONE);
        layQuestionnaireResultRoot.findViewById(R.id.layQuestionnaireResultAnalytics).setVisibility(View.VISIBLE);
        layQuestionnaireResultRoot.setVisibility(View.VISIBLE);

        View tvViewResult = layQuestionnaireResultRoot.findViewById(R.id.tvQuestionnaireAnalytics);
        TextView tvRank = layQuestionnaireResultRoot.findViewById(R.id.tvRank);
        TextView tvPercentage = layQuestionnaireResultRoot.findViewById(R.id.tvPercentage);

        TextView tvExcellent = layQuestionnaireResultRoot.findViewById(R.id.tvExcellent);
        TextView tvVeryGood = layQuestionnaireResultRoot.findViewById(R.id.tvVeryGood);
        TextView tvGood = layQuestionnaireResultRoot.findViewById(R.id.tvGood);
        TextView tvAverage = layQuestionnaireResultRoot.findViewById(R.id.tvAverage);
        TextView tvInfoQResults = layQuestionnaireResultRoot.findViewById(R.id.tvInfoQResults);

        PieChart pieChart = layQuestionnaireResultRoot.findViewById(R.id.chartContent);
        View layChartInfo = layQuestionnaireResultRoot.findViewById(R.id.layChartInfo);
        View layRankInfo = layQuestionnaireResultRoot.findViewById(R.id.layRankInfo);
        View layChartContent = layQuestionnaireResultRoot.findViewById(R.id.layChartContent);

        try {
            JSONObject jObjResult = new JSONObject(jsonData);
            tvInfoQResults.setText("You can check your results now");

            Gson gson = new Gson();
            NewObject newObject = gson.fromJson(jObjResult.toString(), NewObject.class);

            // A missing score_percentage key throws here and hides every result section.
            tvViewResult.setTag(jObjResult.getString("score_percentage"));
            tvExcellent.setText(notificationPOJO.getPercentagVeryGood());
            tvVeryGood.setText(notificationPOJO.getPercentageGood());
            tvGood.setText(notificationPOJO.getPercentageAverage());
            tvAverage.setText(notificationPOJO.getPercentageBelowAverage());

            String rank = "";

            if (notificationPOJO.getRank().length() == 1) {
                rank = notificationPOJO.getRank();
                if (rank.contains("/")) {
                    String[] split = rank.split("/");
                    rank = ordinal(Integer.valueOf(split[0])) + " out of " + split[1];
                }
            }

            tvRank.setText(rank);
            // Shows the notification's scored percentage with a percent sign, e.g. "72.5%".
            tvPercentage.setText(notificationPOJO.getPercentageScored() + "%");

            ArrayList<GraphReportModel> graphReportModelArrayList = new ArrayList<>();

            // Float.parseFloat throws on a null or non-numeric band string, which leads to the
            // empty state in the catch.
            float percentVeryGood = Float.parseFloat(notificationPOJO.getPercentagVeryGood());
            float percentGood = Float.parseFloat(notificationPOJO.getPercentageGood());
            float percentAverage = Float.parseFloat(notificationPOJO.getPercentageAverage());
            float percentBelowAverage = Float.parseFloat(notificationPOJO.getPercentageBelowAverage());

            String percentagVeryGood = notificationPOJO.getPercentagVeryGood();
            String percentageGood = notificationPOJO.getPercentageGood();
            String percentageAverage = notificationPOJO.getPercentageAverage();
            String percentageBelowAverage = notificationPOJO.getPercentageBelowAverage();

            // As in the bar-chart version, at least one band above zero is needed to draw the
            // chart.
            if (percentVeryGood > 0 || percentGood > 0 || percentAverage > 0 || percentBelowAverage > 0) {
                GraphReportModel grpVeryGood = new GraphReportModel(System.currentTimeMillis(), percentVeryGood, percentagVeryGood);
                GraphReportModel grpGood = new GraphReportModel(System.currentTimeMillis(), percentGood, percentageGood);
                GraphReportModel grpAverage = new GraphReportModel(System.currentTimeMillis(), percentAverage, percentageAverage);
                GraphReportModel grpBelowAverage = new GraphReportModel(System.currentTimeMillis(), percentBelowAverage, percentageBelowAverage);

                graphReportModelArrayList.add(grpVeryGood);
                graphReportModelArrayList.add(grpGood);
                graphReportModelArrayList.add(grpAverage);
                graphReportModelArrayList.add(grpBelowAverage);

                // The pie chart gets the same four models in the same order as the bar chart in
                // the other version.
                new EmptyPieChartUtils().setupGraphView(graphReportModelArrayList, pieChart);

                tvViewResult.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {

                            Intent i = new Intent(context, TakeTestActvtyWeb.class);
                            i.putExtra("id", Long.parseLong(notificationPOJO.getId()));
                            i.putExtra("type", notificationPOJO.getType());
                            i.putExtra("testORresult", "Result");
                            context.startActivity(i);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

                Log.d("FSSDSD", "setQuestionnaireAnalyticsView: 1");
                tvInfoQResults.setText("You can check your results now");
                tvViewResult.setVisibility(View.VISIBLE);

                layChartContent.setVisibility(View.VISIBLE);
                // Unlike setQuestionnaireAnalyticsView, this version also shows the chart info
                // section.
                layChartInfo.setVisibility(View.VISIBLE);
                layRankInfo.setVisibility(View.VISIBLE);
            } else {

                Log.d("FSSDSD", "setQuestionnaireAnalyticsView: 2");
                tvInfoQResults.setText("No Questions Answered");
                layChartContent.setVisibility(View.GONE);
                tvViewResult.setVisibility(View.GONE);
                layChartInfo.setVisibility(View.GONE);
                layRankInfo.setVisibility(View.GONE);
            }

        } catch (Exception ex) {
            Log.d("FSSDSD", "setQuestionnaireAnalyticsView: 4");
            ex.printStackTrace();
            tvInfoQResults.setText("No Questions Answered");
            tvViewResult.setVisibility(View.GONE);
            layChartContent.setVisibility(View.GONE);
            layChartInfo.setVisibility(View.GONE);
            layRankInfo.setVisibility(View.GONE);
        }


    }


    /**
     * Appends an English ordinal suffix, e.g. 1 gives "1st", 23 gives "23rd", 101 gives "101st".
     * The input must be non-negative, because a negative i makes i % 10 negative and the array
     * lookup throws.
     */
    public static String ordinal(int i) {
        String[] sufixes = new String[]{"th", "st", "nd", "rd", "th", "th", "th", "th", "th", "th"};
        // Numbers whose last two digits are 11, 12 or 13 always take "th", e.g. 112 gives "112th"
        // rather than "112nd".
        switch (i % 100) {
            case 11:
            case 12:
            case 13:
                return i + "th";
            default:
                // The last digit indexes the suffix table: 0 and 4 to 9 give "th", and 1, 2 and 3
                // give "st", "nd" and "rd".
                return i + sufixes[i % 10];

        }
    }

    /**
     * Treats s as a JSON array of strings and returns the first entry that isEmpty accepts as
     * present, e.g. ["", "null", "a.jpg"] gives "a.jpg".
     */
    public static String getFileOrThumbURL(String s) {
        try {
            JSONArray jsonArray = new JSONArray(s);
            for (int i = 0; i < jsonArray.length(); i++) {
                if (!isEmpty(jsonArray.getString(i))) {
                    return jsonArray.getString(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When s is not a JSON array, or every entry is blank or "null", s itself is returned
        // unchanged.
        return s;
    }

    /**
     * True for null, for blank text, and for the exact string "null"; false for anything else.
     */
    public static boolean isEmpty(String s) {
        try {
            if (s != null && s.trim().length() > 0) {
                // The comparison is case-sensitive and uses the untrimmed string, so "NULL" and "
                // null " both count as present.
                if (s.equals("null")) {
                    return true;
                }
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
