/*
 * Declares the measurement service operations as an IInterface: sessions, event logging, user and
 * conditional properties, consent, data reset and per-app cleanup. MeasurementBinder implements
 * it, and its transaction switch invokes handler methods with these same names.
 */
package consent;

import android.os.Bundle;
import android.os.IInterface;

import com.google.android.gms.measurement.internal.zzac;
import com.google.android.gms.measurement.internal.zzaw;
import com.google.android.gms.measurement.internal.zzlc;
import com.google.android.gms.measurement.internal.zzq;

import java.util.List;

public interface MeasurementService extends IInterface {
    /**
     * Methods that return a value correspond to transactions that write a result after the
     * no-exception header; void methods get only the header.
     */
    void beginSession(zzq app);

    void cleanupApp(zzq app);

    void createConditionalUserProperty(zzac conditional, zzq app);

    void endSession(zzq app);

    List getConditionalProperties(String first, String second, String third);

    List getConditionalUserProperties(String first, String second, zzq app);

    String getAppInstanceId(zzq app);

    byte[] getEventBytes(zzaw event, String str);

    List getUserProperties(String first, String second, String third, boolean flag);

    List getUserPropertiesByApp(String first, String second, boolean flag, zzq app);

    void logEvent(zzaw event, zzq app);

    void logSessionTime(long time, String first, String second, String third);

    void resetAnalyticsData(zzq app);

    void setConsent(Bundle bundle, zzq app);

    void setUserProperty(zzlc property, zzq app);
}
