/*
 * Groups two language callbacks: one profile side gets updates or deletions of a LanguagesItem at
 * a position, the other side adds a language with four skill ratings.
 */
package in.welsavio.edwiselystudent.Interfaces;

import in.welsavio.edwiselystudent.MockProfileData.LanguagesItem;

public interface LanguagesInterface {
    interface ProfileActvty {
        void updateLanguage(int pos, LanguagesItem languageitem, int rateReading, int rateWriting, int rateSpeaking, int rateListening);

        void Languagedeleted(int pos, LanguagesItem languageitem);

    }
    interface LanguageActvty {
        void addLanguages(String language_id, String language_name, int reading, int writing, int speaking, int listening);

    }
}
