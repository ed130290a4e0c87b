package in.welsavio.edwiselystudent.Interfaces;

import org.json.JSONArray;

/**
 * mskillsjson is a String when deleting but a JSONArray when submitting.
 */
public interface Communicator {

    void DeleteSkill(String skillDeleted, String all_skill_temp, String mskillsjson);

    void SubmitAllSkillApi(String all_skill_temp, JSONArray mskillsjson, int user_id );
}
