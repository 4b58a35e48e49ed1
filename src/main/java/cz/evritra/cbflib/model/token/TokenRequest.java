/*
 * Request body that adds a token to the base user ID and salt; the token is set only by the
 * constructor and has no setter.
 */
package cz.evritra.cbflib.model.token;

import cz.evritra.cbflib.model.notification.NotificationApiRequestBase;

public class TokenRequest extends NotificationApiRequestBase {

    private String token;

    public TokenRequest(String userId, String token) {
        super(userId);
        this.token = token;
    }

    public String getToken() {
        return token;
    }

}
