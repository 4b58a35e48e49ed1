package signin;

import com.google.android.gms.common.Feature;

public final class SignInFeatures {
    public static final Feature clientTelemetryFeature = new Feature("CLIENT_TELEMETRY", 1L);
    /**
     * The array holds the same instance as clientTelemetryFeature.
     */
    public static final Feature[] clientTelemetryFeatures = {clientTelemetryFeature};
}
