/*
 * Callback with one method that receives the sign-in response object.
 */
package api;

import com.google.android.gms.signin.internal.zak;

/**
 * Receives the response of a sign-in.
 */
public interface SignInCoordinator {
    void onSignInResponse(zak response);
}
