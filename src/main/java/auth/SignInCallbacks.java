package auth;

import android.os.IInterface;

/**
 * The sign-in callbacks interface that signin.SignInCallbacksStub serves.
 */
public interface SignInCallbacks extends IInterface {
}
