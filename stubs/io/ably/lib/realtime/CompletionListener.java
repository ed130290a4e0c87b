// Stand-in for Ably's CompletionListener (in-process Ably stand-in; Ably's servers can't be reached).
package io.ably.lib.realtime;

import io.ably.lib.types.ErrorInfo;

public interface CompletionListener {
    void onSuccess();

    void onError(ErrorInfo reason);
}
