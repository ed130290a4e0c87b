// Stand-in for Ably's Callback (in-process Ably stand-in; Ably's servers can't be reached).
package io.ably.lib.types;

public interface Callback<T> {
    void onSuccess(T result);

    void onError(ErrorInfo reason);
}
