/*
 * Holds a token that is read through its getter and is null until set.
 */
package cz.evritra.cbflib.model.token;

public class TokenResponse {

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(final String token) {
        this.token = token;
    }

}
