// Stand-in for PdfViewPager's FileUtil (the library is not served here).
package es.voghdev.pdfviewpager.library.util;

public class FileUtil {
    /** The last path segment of url, without query or fragment: "https://h/a/b.pdf?x=1" gives "b.pdf". */
    public static String extractFileNameFromURL(String url) {
        String path = url;
        int end = path.length();
        for (char c : new char[]{'?', '#'}) {
            int i = path.indexOf(c);
            if (i >= 0 && i < end) {
                end = i;
            }
        }
        path = path.substring(0, end);
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
