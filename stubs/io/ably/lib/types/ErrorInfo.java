// Stand-in for Ably's ErrorInfo (ably-java is served, but Ably's servers can't be reached, so an in-process stand-in
// replaces the client): why an operation failed.
package io.ably.lib.types;

public class ErrorInfo {
    public final String message;

    public ErrorInfo(String message) {
        this.message = message;
    }
}
