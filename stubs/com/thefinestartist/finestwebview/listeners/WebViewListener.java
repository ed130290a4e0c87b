// Stand-in for FinestWebView's WebViewListener, in the customised form the project calls (the library is not
// served here): the page events of a FinestWebView screen. Every method does nothing unless overridden.
package com.thefinestartist.finestwebview.listeners;

public abstract class WebViewListener {
    public void onProgressChanged(int progress) {
    }

    public void onReceivedTitle(String title) {
    }

    public void onPageStarted(String url) {
    }

    public void onPageFinished(String url) {
    }

    public void onLoadResource(String url) {
    }

    public void onPageCommitVisible(String url) {
    }

    public void onReceivedTouchIconUrl(String url, boolean precomposed) {
    }

    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
    }

    /** The page posted "submit" or "done" through appInterface.postMessage. */
    public void onSubmitAction(String data) {
    }

    /** The page wrote to its JavaScript console. */
    public void onConsoleMessageReceived(String message) {
    }
}
