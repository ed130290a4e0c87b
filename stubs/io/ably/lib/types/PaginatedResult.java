// Stand-in for Ably's PaginatedResult (in-process Ably stand-in; Ably's servers can't be reached): a channel's
// history, all in one page.
package io.ably.lib.types;

public class PaginatedResult<T> {
    private final T[] items;

    public PaginatedResult(T[] items) {
        this.items = items;
    }

    public T[] items() {
        return items;
    }

    public boolean hasNext() {
        return false;
    }
}
