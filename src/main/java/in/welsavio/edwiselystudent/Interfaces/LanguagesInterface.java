package in.welsavio.edwiselystudent.Interfaces;

import in.welsavio.edwiselystudent.MockProfileData.LanguagesItem;

/**
 * The profile screen updates or removes languages; the language screen adds them.
 */
public interface LanguagesInterface {
    interface ProfileActvty {
        void updateLanguage(int pos, LanguagesItem languageitem, int user_id, int proficiency_id, int reading_id, int writing_id);

        void Languagedeleted(int pos, LanguagesItem languageitem);

    }
    interface LanguageActvty {
        void addLanguages(String language_id, String jsonArray, int user_id, int proficiency_id, int reading, int writing);

    }
}
