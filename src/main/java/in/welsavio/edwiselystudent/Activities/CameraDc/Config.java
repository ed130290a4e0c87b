/*
 * Groups string constants in nested holder classes: the intent extra key for a file path, and
 * short tags that name the kinds of message content, such as image, audio or text.
 */
package in.welsavio.edwiselystudent.Activities.CameraDc;

public class Config {
    public class KeyName {
        public static final String FILEPATH = "filepath";
    }

    /**
     * The documents tag is "doc", not the constant's name in lowercase.
     */
    public class MessageType {
        public static final String IMAGE = "image";
        public static final String GIF = "gif";
        public static final String AUDIO = "audio";
        public static final String DOCUMENTS = "doc";
        public static final String VIDEO = "video";
        public static final String TEXT = "text";
        public static final String RECORDING = "recording";
        public static final String DETAIL_INFO = "info";
    }
}
