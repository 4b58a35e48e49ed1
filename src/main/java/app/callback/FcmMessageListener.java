/*
 * Single callback that names the finished request and carries its token response.
 */
package app.callback;

import cz.evritra.cbflib.model.token.TokenResponse;

/**
 * Told the outcome of a token upload; the response is null when the request failed.
 */
public interface FcmMessageListener {

    void onTokenResponse(String requestName, TokenResponse response);
}
