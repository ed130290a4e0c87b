/*
 * Holds a list of subject records. Each record carries an id, a name, counts of docs, videos and
 * presentations, an icon string, a colour string, a faculty name and an understanding level. The
 * constructor starts the list empty, so the field is never null after construction.
 */
package in.welsavio.edwiselystudent.pojos.unitResponse;

import java.util.ArrayList;

public class HomeMockPOJO {

    /**
     * Holds instances of the inner Subjects type.
     */
    private ArrayList<Subjects> subjectList;

    public HomeMockPOJO() {
        subjectList = new ArrayList<>();
    }

    /**
     * Subjects is a non-static inner class, so each instance needs an enclosing HomeMockPOJO. It
     * is package-private, so it cannot be named from outside this package.
     */
    class Subjects {
        private int id;
        private String name;
        /**
         * The three count fields are primitives that start at 0, and their setters accept any int,
         * negatives included.
         */
        private int docs_count;
        private int videos_count;
        private int presentation_count;
        private String icon;
        private String color_dode;
        private String fac_name;
        /**
         * The setter checks no range, so any int is stored as given.
         */
        private int understanding_level;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getDocs_count() {
            return docs_count;
        }

        public void setDocs_count(int docs_count) {
            this.docs_count = docs_count;
        }

        public int getVideos_count() {
            return videos_count;
        }

        public void setVideos_count(int videos_count) {
            this.videos_count = videos_count;
        }

        public int getPresentation_count() {
            return presentation_count;
        }

        public void setPresentation_count(int presentation_count) {
            this.presentation_count = presentation_count;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getColor_dode() {
            return color_dode;
        }

        public void setColor_dode(String color_dode) {
            this.color_dode = color_dode;
        }

        public String getFac_name() {
            return fac_name;
        }

        public void setFac_name(String fac_name) {
            this.fac_name = fac_name;
        }

        public int getUnderstanding_level() {
            return understanding_level;
        }

        public void setUnderstanding_level(int understanding_level) {
            this.understanding_level = understanding_level;
        }
    }
}
