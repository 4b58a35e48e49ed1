// Stand-in for the Play services measurement service (obfuscated there): a plain in-memory service
// behind consent.MeasurementBinder. It keeps the logged events, user properties, conditional user
// properties, consent and app instance id of each app and answers from them; it uploads nothing.
package com.google.android.gms.measurement.internal;

import android.os.Bundle;
import android.os.Parcel;

import consent.MeasurementBinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class u4_2 extends MeasurementBinder {
    private final Map<String, List<zzaw>> events = new HashMap<>();
    private final Map<String, Map<String, zzlc>> userProperties = new HashMap<>();
    private final Map<String, List<zzac>> conditionalProperties = new HashMap<>();
    private final Map<String, Bundle> consent = new HashMap<>();
    private final Map<String, String> appInstanceIds = new HashMap<>();

    @Override
    public synchronized void logEvent(zzaw event, zzq app) {
        R(event, app.packageName);
    }

    public synchronized void R(zzaw event, String appId) {
        listOf(events, appId).add(event);
    }

    @Override
    public synchronized byte[] getEventBytes(zzaw event, String appId) {
        R(event, appId);
        Parcel parcel = Parcel.obtain();
        try {
            event.writeToParcel(parcel, 0);
            return parcel.marshall();
        } finally {
            parcel.recycle();
        }
    }

    @Override
    public synchronized void setUserProperty(zzlc property, zzq app) {
        Map<String, zzlc> properties = userProperties.get(app.packageName);
        if (properties == null) {
            properties = new LinkedHashMap<>();
            userProperties.put(app.packageName, properties);
        }
        properties.put(property.name, property);
    }

    public synchronized List Q(zzq app, boolean includeInternal) {
        return getUserProperties(app.packageName, null, null, includeInternal);
    }

    @Override
    public synchronized List getUserPropertiesByApp(String origin, String prefix, boolean includeInternal, zzq app) {
        return getUserProperties(app.packageName, origin, prefix, includeInternal);
    }

    /**
     * Properties whose names start with an underscore are internal. A null origin or prefix
     * matches every property.
     */
    @Override
    public synchronized List getUserProperties(String appId, String origin, String prefix, boolean includeInternal) {
        List<zzlc> found = new ArrayList<>();
        Map<String, zzlc> properties = userProperties.get(appId);
        if (properties != null) {
            for (zzlc property : properties.values()) {
                if ((includeInternal || !property.name.startsWith("_")) && matches(property, origin, prefix)) {
                    found.add(property);
                }
            }
        }
        return found;
    }

    @Override
    public synchronized void createConditionalUserProperty(zzac conditional, zzq app) {
        listOf(conditionalProperties, app.packageName).add(conditional);
    }

    public synchronized void S(zzac conditional) {
        listOf(conditionalProperties, conditional.packageName).add(conditional);
    }

    @Override
    public synchronized List getConditionalUserProperties(String origin, String prefix, zzq app) {
        return getConditionalProperties(app.packageName, origin, prefix);
    }

    @Override
    public synchronized List getConditionalProperties(String appId, String origin, String prefix) {
        List<zzac> found = new ArrayList<>();
        for (zzac conditional : listOf(conditionalProperties, appId)) {
            if ((origin == null || origin.equals(conditional.origin)) && matches(conditional.property, null, prefix)) {
                found.add(conditional);
            }
        }
        return found;
    }

    /** Made once per app and kept until its analytics data is reset. */
    @Override
    public synchronized String getAppInstanceId(zzq app) {
        String id = appInstanceIds.get(app.packageName);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            appInstanceIds.put(app.packageName, id);
        }
        return id;
    }

    @Override
    public synchronized void resetAnalyticsData(zzq app) {
        events.remove(app.packageName);
        userProperties.remove(app.packageName);
        conditionalProperties.remove(app.packageName);
        appInstanceIds.remove(app.packageName);
    }

    @Override
    public synchronized void setConsent(Bundle bundle, zzq app) {
        consent.put(app.packageName, bundle);
    }

    // Sessions, screen times and app clean-up leave nothing this stand-in answers from.
    @Override
    public void beginSession(zzq app) {
    }

    @Override
    public void endSession(zzq app) {
    }

    @Override
    public void cleanupApp(zzq app) {
    }

    @Override
    public void logSessionTime(long time, String first, String second, String third) {
    }

    private static boolean matches(zzlc property, String origin, String prefix) {
        return (origin == null || origin.equals(property.origin)) && (prefix == null || property.name.startsWith(prefix));
    }

    private static <T> List<T> listOf(Map<String, List<T>> map, String appId) {
        List<T> list = map.get(appId);
        if (list == null) {
            list = new ArrayList<>();
            map.put(appId, list);
        }
        return list;
    }
}
