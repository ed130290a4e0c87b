/*
 * Shows up to three recommended decks as cards: a large first card, and a right column that holds
 * the second and third. Each entry of the "data" argument is a JSON string. initView parses each
 * entry into a RecommendedDeck for its card title. Each click handler parses the same string again
 * as a DataItem and sends it to the static listener as a selection, bookmark or info request. Card
 * visibility follows the number of entries, and swapData reorders the parsed decks and rewrites
 * the titles.
 */
package in.welsavio.edwiselystudent.Fragments;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import in.welsavio.edwiselystudent.Interfaces.TrendingTopicSelectionListener;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.pojos.RecommendedDeck;
import in.welsavio.edwiselystudent.pojos.RecommendedDecks.DataItem;

import java.util.ArrayList;

public class TrendingTopicsFragment extends Fragment {

    private Context context;
    private Bundle bundle;
    private View view;
    /**
     * JSON strings in card order, replaced in onCreateView by the list from the arguments;
     * tvTopics has three slots, so at most three entries have a card.
     */
    private ArrayList<String> data = new ArrayList<>();
    private RelativeLayout rlTopic1, rlTopic2, rlTopic3;
    private LinearLayout llRight;

    private TextView tvTitle1, tvTitle2, tvTitle3;
    private TextView tvUsers1, tvUsers2, tvUsers3;
    private TextView tvTime1, tvTime2, tvTime3;
    private ImageView ivBookmark1, ivBookmark2, ivBookmark3;
    private ImageView ivShare1, ivShare2, ivShare3;
    private ImageView ivInfo1, ivInfo2, ivInfo3;

    /**
     * Title views by card position. initView fills them from data, and swapData rewrites them
     * after reordering.
     */
    private TextView[] tvTopics = new TextView[3];

    /**
     * Static, so it is shared by every instance. The latest getInstance call, or the latest view
     * made under a listening parent, decides which listener all cards report to.
     */
    static TrendingTopicSelectionListener listner;

    /**
     * Replaces the shared listener as soon as it is called, before this fragment shows anything,
     * and stores the JSON list under "data".
     */
    public static TrendingTopicsFragment getInstance(ArrayList<String> data, TrendingTopicSelectionListener listener) {
        TrendingTopicsFragment fragment = new TrendingTopicsFragment();
        listner = listener;
        Bundle args = new Bundle();
        args.putStringArrayList("data", data);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Parsed decks in card order. They are appended only in initView, which runs once per instance
     * because of the view cache, and swapData reorders them.
     */
    private ArrayList<RecommendedDeck> recommendedDecks = new ArrayList<>();

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        context = getActivity();
        bundle = getArguments();
        // A fragment that the system restores is made without getInstance; it reports to the
        // parent that holds it now.
        if (getParentFragment() instanceof TrendingTopicSelectionListener) {
            listner = (TrendingTopicSelectionListener) getParentFragment();
        }
        // The layout is inflated, and the arguments are read and wired, only on the first call;
        // later calls return the cached view.
        if (view == null) {
            view = inflater.inflate(R.layout.trending_topics_fragment, container, false);
            // Without a "data" list the inflated layout is returned with no titles and no click
            // handlers.
            if (bundle.getStringArrayList("data") != null) {
                data = bundle.getStringArrayList("data");
                initView();
            }
        }
        return view;
    }

    /**
     * Percent of the full display height from the system resources, not this window. Multiplying
     * before dividing keeps precision: 75 * 1999 / 100 = 1499, whereas 1999 / 100 * 75 would give
     * 1425.
     */
    int getFirstCardHeight() {

        return 75 * Resources.getSystem().getDisplayMetrics().heightPixels / 100;
    }

    int getCardWidth() {
        // Half the display width in pixels, for example 540 on a screen 1080 pixels wide.
        return 50 * Resources.getSystem().getDisplayMetrics().widthPixels / 100;
    }

    int getRightCardsHeight() {
        // Half the display height in pixels, truncated, for example 1000 for 2001.
        return 50 * Resources.getSystem().getDisplayMetrics().heightPixels / 100;
    }

    private void initView() {
        llRight = view.findViewById(R.id.llTopicRight);

        rlTopic1 = view.findViewById(R.id.rlTopic1);
        rlTopic2 = view.findViewById(R.id.rlTopic2);
        rlTopic3 = view.findViewById(R.id.rlTopic3);

        tvTitle1 = view.findViewById(R.id.tvTopicTitle1);
        tvTitle2 = view.findViewById(R.id.tvTopicTitle2);
        tvTitle3 = view.findViewById(R.id.tvTopicTitle3);

        tvUsers1 = view.findViewById(R.id.tvTopicUsers1);
        tvUsers2 = view.findViewById(R.id.tvTopicUsers2);
        tvUsers3 = view.findViewById(R.id.tvTopicUsers3);

        tvTime1 = view.findViewById(R.id.tvTopicTime1);
        tvTime2 = view.findViewById(R.id.tvTopicTime2);
        tvTime3 = view.findViewById(R.id.tvTopicTime3);

        ivBookmark1 = view.findViewById(R.id.ivTopicBookmark1);
        ivBookmark2 = view.findViewById(R.id.ivTopicBookmark2);
        ivBookmark3 = view.findViewById(R.id.ivTopicBookmark3);

        ivShare1 = view.findViewById(R.id.ivTopicShare1);
        ivShare2 = view.findViewById(R.id.ivTopicShare2);
        ivShare3 = view.findViewById(R.id.ivTopicShare3);

        ivInfo1 = view.findViewById(R.id.ivTopicInfo1);
        ivInfo2 = view.findViewById(R.id.ivTopicInfo2);
        ivInfo3 = view.findViewById(R.id.ivTopicInfo3);

        // The three top sections are hidden for every card, whatever the data.
        view.findViewById(R.id.layoutTop).setVisibility(View.GONE);
        view.findViewById(R.id.layoutTop2).setVisibility(View.GONE);
        view.findViewById(R.id.layoutTop3).setVisibility(View.GONE);

        tvTopics[0] = tvTitle1;
        tvTopics[1] = tvTitle2;
        tvTopics[2] = tvTitle3;


        // With one entry, the whole right column is hidden. With two, only the third card is
        // hidden. With three, all cards show. INVISIBLE keeps the space they take in the layout.
        if (data.size() == 1) {
            llRight.setVisibility(View.INVISIBLE);
        } else {
            llRight.setVisibility(View.VISIBLE);
        }
        if (data.size() == 2) {
            rlTopic3.setVisibility(View.INVISIBLE);
        } else {
            rlTopic3.setVisibility(View.VISIBLE);
        }
        // Entry i sets the title of card i. With no entries the loop does nothing and the titles
        // keep the layout's text.
        for (int i = 0; i < data.size(); i++) {
            Gson gson = new Gson();
            RecommendedDeck responce = gson.fromJson(data.get(i), RecommendedDeck.class);
            recommendedDecks.add(responce);
            tvTopics[i].setText(responce.getName());
        }

        // Handlers parse the card's JSON again at click time, as a DataItem. Any exception is
        // caught and printed, so the click does nothing. For example, bookmarking card 3 with two
        // entries throws on data.get(2).
        ivBookmark1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    Gson gson = new Gson();
                    DataItem responce = gson.fromJson(data.get(0), DataItem.class);
                    listner.onBookmarkTrendingTopic(responce);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        ivInfo1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Gson gson = new Gson();
                    DataItem responce = gson.fromJson(data.get(0), DataItem.class);
                    listner.onInfoTrendingTopicSelected(responce);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        ivBookmark2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Gson gson = new Gson();
                    DataItem responce = gson.fromJson(data.get(1), DataItem.class);
                    listner.onBookmarkTrendingTopic(responce);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        ivInfo2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    Gson gson = new Gson();
                    DataItem responce = gson.fromJson(data.get(1), DataItem.class);
                    listner.onInfoTrendingTopicSelected(responce);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        ivBookmark3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Gson gson = new Gson();
                    DataItem responce = gson.fromJson(data.get(2), DataItem.class);
                    listner.onBookmarkTrendingTopic(responce);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        ivInfo3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Gson gson = new Gson();
                    DataItem responce = gson.fromJson(data.get(2), DataItem.class);
                    listner.onInfoTrendingTopicSelected(responce);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        // Card handlers read data by a fixed index, not recommendedDecks, so after swapData
        // reorders the titles, the first card still reports entry 0.
        rlTopic1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Gson gson = new Gson();
                    DataItem responce = gson.fromJson(data.get(0), DataItem.class);
                    listner.onSelectTrendingTopic(responce);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        rlTopic2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Gson gson = new Gson();
                    DataItem responce = gson.fromJson(data.get(1), DataItem.class);
                    listner.onSelectTrendingTopic(responce);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        rlTopic3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Gson gson = new Gson();
                    DataItem responce = gson.fromJson(data.get(2), DataItem.class);
                    listner.onSelectTrendingTopic(responce);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Moves the deck at 1-based card position to the front. Trace with [A, B, C]: position 2 gives
     * [B, A, C], and position 3 gives [C, B, A]. With two decks [A, B], position 2 gives [B, A].
     */
    private void swapData(int position){
        ArrayList<RecommendedDeck> tempList = new ArrayList<>();
        tempList.add(recommendedDecks.get(position-1));
        if(position-1 == 1){
            tempList.add(recommendedDecks.get(0));
            if(recommendedDecks.size() > 2){
                tempList.add(recommendedDecks.get(2));
            }
        }
        else {
            tempList.add(recommendedDecks.get(1));
            tempList.add(recommendedDecks.get(0));
        }
        // tempList is filled entirely from the old list before it is cleared, so clearing cannot
        // lose a deck that the new order still needs.
        recommendedDecks.clear();
        recommendedDecks.addAll(tempList);
        // Only as many titles as tempList holds are rewritten; with two decks, the third title
        // view is left unchanged.
        for (int i = 0; i < tempList.size(); i++) {
            tvTopics[i].setText(tempList.get(i).getName());
        }
    }
}
