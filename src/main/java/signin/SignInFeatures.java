package signin;

import com.google.android.gms.common.Feature;

public final class SignInFeatures {
    public static final Feature signInFeature = new Feature("CLIENT_TELEMETRY", 1L);
    /**
     * The array holds the same instance as signInFeature.
     */
    public static final Feature[] signInFeatures = {signInFeature};
}
