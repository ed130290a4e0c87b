// Stand-in for Ably's Auth (in-process Ably stand-in; Ably's servers can't be reached): the token-request callback
// a client asks for its credentials when it connects. A token request's clientId, when it has one, is the id the
// client then acts as.
package io.ably.lib.rest;

import io.ably.lib.types.AblyException;

public class Auth {
    public interface TokenCallback {
        Object getTokenRequest(TokenParams params) throws AblyException;
    }

    public static class TokenParams {
        public String clientId;
    }

    /** Filled from the JSON the project's server signs. */
    public static class TokenRequest {
        public String clientId;
    }
}
