/*
 * Shows a dialog listing skills for the user to rate, then sends the ratings on as JSON. NUM picks
 * the mode: 0 lists new skills for SkillsActivity with SkillsDialogAdapter, and any other value
 * edits existing SkillsItem entries for ProfileActivity with EditSkillsDialogAdapter. A
 * newInstance factory must set the lists, and for the edit mode the static communicator, before
 * the view is built. The adapters report ratings through ClickSelect, which replaces the maps this
 * class holds. The Select button checks those maps, builds the arrays and submits them, through
 * SkillsActivity in mode 0 and through the communicator otherwise, while DeleteSkill forwards
 * removals to the communicator.
 */
package in.welsavio.edwiselystudent.Fragments;

import android.app.DialogFragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.welsavio.edwiselystudent.Activities.ProfileActivity;
import in.welsavio.edwiselystudent.Activities.SkillsActivity;
import in.welsavio.edwiselystudent.Adapters.EditSkillsDialogAdapter;
import in.welsavio.edwiselystudent.Adapters.SkillsDialogAdapter;
import in.welsavio.edwiselystudent.Interfaces.Communicator;
import in.welsavio.edwiselystudent.Interfaces.SkillInterface;
import in.welsavio.edwiselystudent.MockProfileData.SkillPojo;
import in.welsavio.edwiselystudent.MockProfileData.SkillsItem;
import in.welsavio.edwiselystudent.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowDialogFragment extends DialogFragment implements SkillInterface.Profile, View.OnClickListener {

    private static final int SELECTED_SKILLS = 1;
    /**
     * Static and shared by all instances. onCreate sets this from the "num" argument and onClick
     * reads it, so the latest created instance decides the mode.
     */
    private static int NUM;
    private RecyclerView ShowDialogRv;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Skill ids set by newInstance and handed to SkillsDialogAdapter in mode 0.
     */
    private ArrayList<String> selectedSkillIdsList = new ArrayList<>();
    /**
     * Names to list; when this is empty, onCreateView sets up no list and only the Select and
     * Cancel buttons act.
     */
    private ArrayList<String> SelectedSkillsList = new ArrayList<>();

    private TextView mTextSelect;
    private TextView mTextCancel;
    private SkillsDialogAdapter mSkillsDialogAdapter;
    private SkillsActivity skillsActivity;
    private ProfileActivity profileNewActivity;
    /**
     * Static, so each call to newInstance1 replaces it for every instance; DeleteSkill and the
     * non-zero Select path both call it.
     */
    public static Communicator communicator;
    private ArrayList<SkillsItem> skillsItemArrayList = new ArrayList<>();

    private EditSkillsDialogAdapter mEditSkillsDialogAdapter;


    public void setList(ArrayList<String> selectedSkillsList) {
        SelectedSkillsList = selectedSkillsList;
    }

    public void setListIds(ArrayList<String> selectedSkillsIdsList) {
        selectedSkillIdsList = selectedSkillsIdsList;
    }

    public void setListProfile(ArrayList<SkillsItem> skillItems) {
        skillsItemArrayList = skillItems;
    }


    /**
     * Mode-0 factory: only the type goes into the arguments, while the names and ids are held in
     * fields set through the setters.
     */
    public static ShowDialogFragment newInstance(int type, ArrayList<String> skills, ArrayList<String> skillIds) {
        ShowDialogFragment dialogFragment = new ShowDialogFragment();
        NUM = type;
        Bundle args = new Bundle();
        args.putInt("num", type);
        dialogFragment.setArguments(args);
        dialogFragment.setList(skills);
        dialogFragment.setListIds(skillIds);
        return dialogFragment;
    }

    /**
     * Edit-mode factory: besides the type and names it takes the SkillsItem list and sets the
     * static communicator used by DeleteSkill and by Select when NUM is not 0.
     */
    public static ShowDialogFragment newInstance1(int type, ArrayList<String> skills, ArrayList<SkillsItem> skillItems, Communicator commun) {
        ShowDialogFragment dialogFragment = new ShowDialogFragment();
        NUM = type;
        communicator = commun;
        Bundle args = new Bundle();
        args.putInt("num", type);
        dialogFragment.setArguments(args);
        dialogFragment.setList(skills);
        dialogFragment.setListProfile(skillItems);
        return dialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here, before the dialog is created, so the window has no title and uses the
        // CustomAlertDialogWithMargin theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CustomAlertDialogWithMargin);
        if (getArguments() != null) {
            // Falls back to the current static value when the argument is absent.
            NUM = getArguments().getInt("num", NUM);
        }
        // The host must match the mode: the cast throws ClassCastException when NUM is 0 and the
        // activity is not a SkillsActivity, or, for any other NUM, when it is not a
        // ProfileActivity.
        if (NUM == 0) {
            skillsActivity = (SkillsActivity) getActivity();
        } else {
            profileNewActivity = (ProfileActivity) getActivity();
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.skill_selected_dialog1, container, true);
        mTextSelect = view.findViewById(R.id.textSelect);
        mTextCancel = view.findViewById(R.id.textCancel);
        mTextSelect.setOnClickListener(this);
        mTextCancel.setOnClickListener(this);

        if(!SelectedSkillsList.isEmpty())
        {
            ShowDialogRv = view.findViewById(R.id.listViewFilterSelected);
            if (NUM == 0) {
                mSkillsDialogAdapter = new SkillsDialogAdapter(SelectedSkillsList, this, NUM, selectedSkillIdsList);
                mLayoutManager = new LinearLayoutManager(profileNewActivity);
                ShowDialogRv.setLayoutManager(mLayoutManager);
                ShowDialogRv.setAdapter(mSkillsDialogAdapter);
            } else {

                // Each SkillsItem becomes a SkillPojo in the same order, with category, level and
                // name copied and both numeric ids turned into strings for the edit adapter.
                ArrayList<SkillPojo> filterListCaptured = new ArrayList<>();
                for (int i = 0; i < skillsItemArrayList.size(); i++) {
                    SkillPojo filterPojo = new SkillPojo();
                    filterPojo.setSkill_categ(skillsItemArrayList.get(i).getCategory());
                    filterPojo.setSkill_level(skillsItemArrayList.get(i).getLevel());
                    filterPojo.setSkill_name(skillsItemArrayList.get(i).getName());
                    filterPojo.setSkill_id(String.valueOf(skillsItemArrayList.get(i).getId()));
                    filterPojo.setSkill_skill_id(String.valueOf(skillsItemArrayList.get(i).getMasterId()));
                    filterListCaptured.add(filterPojo);
                }
                // for edit skill
                mEditSkillsDialogAdapter = new EditSkillsDialogAdapter(profileNewActivity, SelectedSkillsList, this, NUM, filterListCaptured);
                mLayoutManager = new LinearLayoutManager(skillsActivity);
                ShowDialogRv.setLayoutManager(mLayoutManager);
                ShowDialogRv.setAdapter(mEditSkillsDialogAdapter);
            }

        }

        return view;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * Rating per key as reported by the adapter, with the value used as the level; ClickSelect
     * replaces it whole and a successful submit clears it.
     */
    HashMap<String, String> hashMap = new HashMap<>();
    /**
     * Skill name for each key in hashMap, looked up while building the JSON.
     */
    HashMap<String, String> hashMapSkillName = new HashMap<>();
    /**
     * Count the adapter reports along with its map; mode 0 requires it to equal the map size.
     */
    int listnum = 0;

    @Override
    public void ClickSelect(HashMap<String, String> hmap, HashMap<String, String> skillName, int listNum) {
        // Keeps the adapter's maps by reference, not as copies, so later changes on either side
        // are seen by both.
        hashMap = hmap;
        hashMapSkillName = skillName;
        listnum = listNum;
    }

    @Override
    public void UpdateView() {
        dismiss();
    }

    @Override
    public void Cancel() {

    }

    @Override
    public void DeleteSkill(String id,String skill,String level) {
        // Closes the dialog, then hands the skill's id, name and level to the static communicator.
        getDialog().dismiss();
        communicator. DeleteSkill(id,skill,level);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.textCancel://cancel click
                dismiss();
                break;

            case R.id.textSelect:
                JSONArray skillSetIDs = null;
                JSONArray skillSet = null;
                if (NUM == 0) {
                    // Mode 0 needs a rating for every listed skill: with 3 reported but only 2 in
                    // the map, 3 != 2 and the toast shows; break leaves the dialog open and the
                    // map untouched.
                    if (listnum != hashMap.size() || listnum == 0 || hashMap.isEmpty()) {
                        Toast.makeText(skillsActivity, getActivity().getResources().getString(R.string.kSKillSubmitWithoutStar), Toast.LENGTH_SHORT).show();
                        break;
                    }
                    skillSetIDs = new JSONArray();
                    skillSet = new JSONArray();
                    // HashMap iteration order is unspecified, so the JSON arrays need not follow
                    // the on-screen order.
                    for (Map.Entry<String, String> ssk : hashMap.entrySet()) {
                        String key = ssk.getKey();
                        String value = ssk.getValue();
                        String skillaname = hashMapSkillName.get(key);
                        Log.d("SKILLLSSSS", "onClick: " + key + value);
                        // The string "null" marks an unrated skill; return skips the clear and
                        // dismiss, so the dialog stays open and the entries built so far are
                        // dropped.
                        if (value.equals("null")) {
                            if (NUM == 0) {
                                Toast.makeText(skillsActivity, getActivity().getResources().getString(R.string.kSKillSubmitWithoutStar), Toast.LENGTH_SHORT).show();
                            }
                            return;
                        } else {

                            JSONObject skillSetID = new JSONObject();
                            try {

                                // Example: key "12", value "3" and name "Java" give
                                // {"12":"3","name":"Java"} here and {"name":"Java","level":"3"} in
                                // skillSet.
                                skillSetID.put(key, value);
                                skillSetID.put("name", skillaname);

                                skillSetIDs.put(skillSetID);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            JSONObject skillSetObj = new JSONObject();
                            try {

                                skillSetObj.put("name", skillaname);
                                skillSetObj.put("level", value);
                                skillSet.put(skillSetObj);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // The id array goes as a JSON string and the name-level array as a JSONArray;
                    // 1 is the flag for this mode.
                    skillsActivity.SubmitAllSkillApi(skillSetIDs.toString(), skillSet, 1);
                } else {
                    Log.d("SKILLLSSSS", "onClick: else ");
                    skillSetIDs = new JSONArray();
                    skillSet = new JSONArray();
                    for (Map.Entry<String, String> ssk : hashMap.entrySet()) {
                        String key = ssk.getKey();
                        String value = ssk.getValue();
                        String skillaname = hashMapSkillName.get(key);
                        Log.d("SKILLLSSSS", "onClick: " + key + " " + value);
                        // Edit mode does no count check, but it rejects the string "0" as well as
                        // "null" for any entry.
                        if (value.equals("null") || value.equals("0")) {
                            if (NUM == 1) {
                                Toast.makeText(profileNewActivity, getActivity().getResources().getString(R.string.kSKillSubmitWithoutStar), Toast.LENGTH_SHORT).show();
                            }
                            return;
                        } else {
                            JSONObject skillSetID = new JSONObject();
                            try {

                                // Unlike mode 0, the id objects here hold only the key-value pair,
                                // without the name.
                                skillSetID.put(key, value);
                                skillSetIDs.put(skillSetID);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            JSONObject skillSetObj = new JSONObject();
                            try {

                                skillSetObj.put("name", skillaname);
                                skillSetObj.put("level", value);
                                skillSet.put(skillSetObj);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Same pair of arrays, with flag 2, sent through the static communicator
                    // instead of the activity.
                    communicator.SubmitAllSkillApi(skillSetIDs.toString(), skillSet, 2);


                }
                // Since only a reference was kept, clearing here also empties the map the adapter
                // handed over; the name map is left as it is.
                hashMap.clear();
                dismiss();

                break;
        }
    }

}
