// Stand-in for LottieAlertDialog's ClickListener (the library is not served here): a button of the dialog was
// pressed.
package com.labters.lottiealertdialoglibrary;

public interface ClickListener {
    void onClick(LottieAlertDialog dialog);
}
