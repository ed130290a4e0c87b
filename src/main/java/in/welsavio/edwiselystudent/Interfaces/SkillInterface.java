/*
 * Groups skill callbacks: one adds a skill by name and id; the profile side handles cancel,
 * selection maps with a list number, view refresh and deletion.
 */
package in.welsavio.edwiselystudent.Interfaces;

import java.util.HashMap;

public interface SkillInterface {
    interface Skill {
        void addSkills(String skill_name, String skill_id);
    }

    interface Profile {
        void Cancel();

        void ClickSelect(HashMap<String, String> selectedSkill, HashMap<String, String> selectskill, int listNum);

        void UpdateView();

        void DeleteSkill(String skillId, String skillName, String skillLevel);
    }
}
