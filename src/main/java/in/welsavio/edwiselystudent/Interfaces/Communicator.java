package in.welsavio.edwiselystudent.Interfaces;

import org.json.JSONArray;

/**
 * Deleting passes one skill's id, name and level; submitting passes the chosen skills.
 */
public interface Communicator {

    void DeleteSkill(String skillId, String skillName, String skillLevel);

    void SubmitAllSkillApi(String all_skill_temp, JSONArray mskillsjson, int submitType );
}
