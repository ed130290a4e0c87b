// Stand-in for Ably's Param (in-process Ably stand-in; Ably's servers can't be reached): a query parameter of a
// history request; "limit" caps the messages returned.
package io.ably.lib.types;

public class Param {
    public final String key;
    public final String value;

    public Param(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
