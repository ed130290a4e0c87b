// Stand-in for Ably's AblyException (in-process Ably stand-in; Ably's servers can't be reached).
package io.ably.lib.types;

public class AblyException extends Exception {
    public AblyException(ErrorInfo errorInfo) {
        super(errorInfo.message);
    }
}
