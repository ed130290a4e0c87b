// Stand-in for Ably's AsyncPaginatedResult (in-process Ably stand-in; Ably's servers can't be reached): a channel's
// history handed to a callback, all in one page.
package io.ably.lib.types;

public class AsyncPaginatedResult<T> extends PaginatedResult<T> {
    public AsyncPaginatedResult(T[] items) {
        super(items);
    }

    /** The history is all in one page, so the next page is empty. */
    public void next(Callback<AsyncPaginatedResult<T>> callback) {
        callback.onSuccess(new AsyncPaginatedResult<>(java.util.Arrays.copyOf(items(), 0)));
    }
}
