// Stand-in for Ably's ClientOptions (in-process Ably stand-in; Ably's servers can't be reached): how a client
// authenticates, with an API key or a token-request callback, and the client id it acts as.
package io.ably.lib.types;

import io.ably.lib.rest.Auth;

public class ClientOptions {
    public Auth.TokenCallback authCallback;
    public String clientId;
    public final String key;

    public ClientOptions() {
        key = null;
    }

    /** An Ably API key has the form "app.keyId:secret". */
    public ClientOptions(String key) throws AblyException {
        if (key == null || !key.matches("[^.:]+\\.[^.:]+:.+")) {
            throw new AblyException(new ErrorInfo("Invalid key"));
        }
        this.key = key;
    }
}
