// Stand-in for PdfViewPager's DownloadFile (the library is not served here): only its listener, which the
// project's PDF screens implement.
package es.voghdev.pdfviewpager.library.remote;

public interface DownloadFile {
    interface Listener {
        void onSuccess(String url, String destinationPath);

        void onFailure(Exception e);

        void onProgressUpdate(int progress, int total);
    }
}
