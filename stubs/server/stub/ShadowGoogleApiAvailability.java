/*
 * Always answers SUCCESS and ignores the context and minApkVersion, unlike the real
 * GoogleApiAvailability, which checks the installed Play services.
 */
package stub;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the Google Play services app, which this machine does not have: with this shadow
 * (and com.google.android.gms.common among Robolectric's instrumented packages) Play services
 * answer that they are available. Without it the app sees them missing, as on a device without
 * them.
 */
@Implements(GoogleApiAvailability.class)
public class ShadowGoogleApiAvailability {

    @Implementation
    protected int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
        return ConnectionResult.SUCCESS;
    }
}
