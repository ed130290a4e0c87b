// Stand-in for Ably's AsyncPaginatedResult (in-process Ably stand-in; Ably's servers can't be reached): a channel's
// history handed to a callback, all in one page.
package io.ably.lib.types;

public class AsyncPaginatedResult<T> extends PaginatedResult<T> {
    public AsyncPaginatedResult(T[] items) {
        super(items);
    }
}
