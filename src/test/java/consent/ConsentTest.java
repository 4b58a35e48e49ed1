/*
 * Tests ConsentSettings in four ways: parsing from policy strings and bundles, the intersect and
 * union operations, conflict detection, and a MeasurementBinder implemented by u4_2 that is driven
 * over raw Parcels. Each binder request is built the way a remote caller builds it. The interface
 * token comes first, then the app parcelable marked by a leading 1, then the call's own arguments.
 * The request, withApp and transact helpers keep that order, and transact checks that the binder
 * handled the code and wrote no exception before the payload is read.
 */
package consent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.measurement.internal.u4_2;
import com.google.android.gms.measurement.internal.zzlc;
import com.google.android.gms.measurement.internal.zzq;

import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConsentTest {
    /**
     * Written first into every request parcel by request(), so the binder's interface check sees
     * the descriptor it expects.
     */
    private static final String DESCRIPTOR = "com.google.android.gms.measurement.internal.IMeasurementService";

    @Test
    public void policyStringIsReadAndWrittenBack() {
        // In the written form, "G1" is followed by one character per type: 1 granted, 0 denied, a
        // dash unset. Here 0 denies ad storage, the unrecognised x leaves analytics storage unset,
        // and writing back gives "G10-".
        ConsentSettings settings = ConsentSettings.fromPolicyString("G10x");
        assertEquals(Boolean.FALSE, settings.getAdStorage());
        assertNull(settings.getAnalyticsStorage());
        assertEquals("G10-", settings.toPolicyString());
        // A string with only the prefix leaves both types unset, so each is written as a dash.
        assertEquals("G1--", ConsentSettings.fromPolicyString("G1").toPolicyString());
        // Read without values, it equals EMPTY and so hashes alike.
        assertTrue(new HashSet<>(List.of(ConsentSettings.EMPTY)).contains(ConsentSettings.fromPolicyString("G1")));
    }

    @Test
    public void bundleIsReadAndItsInvalidValueFound() {
        Bundle bundle = new Bundle();
        bundle.putString("ad_storage", "granted");
        // An unrecognised value leaves its type unset instead of failing the parse, and
        // findInvalidValue returns that value.
        bundle.putString("analytics_storage", "maybe");
        ConsentSettings settings = ConsentSettings.fromBundle(bundle);
        assertEquals(Boolean.TRUE, settings.getAdStorage());
        assertNull(settings.getAnalyticsStorage());
        assertEquals("maybe", ConsentSettings.findInvalidValue(bundle));
        // A null bundle yields the shared EMPTY instance itself, not an equal copy.
        assertSame(ConsentSettings.EMPTY, ConsentSettings.fromBundle(null));
    }

    @Test
    public void intersectGrantsOnlyWhatBothGrantAndUnionKeepsThisSide() {
        ConsentSettings own = new ConsentSettings(Boolean.TRUE, null);
        ConsentSettings other = new ConsentSettings(Boolean.FALSE, Boolean.TRUE);
        // Intersect gives "G101": ad storage granted here but denied there ends denied, and the
        // unset analytics side takes the other's grant. Union gives "G111": this side's ad grant
        // is kept over the other's denial, and the unset analytics slot is filled from the other
        // side.
        assertEquals("G101", own.intersect(other).toPolicyString());
        assertEquals("G111", own.union(other).toPolicyString());
    }

    @Test
    public void conflictIsADenialTheOtherSideDoesNotShare() {
        ConsentSettings denied = new ConsentSettings(Boolean.FALSE, null);
        // EMPTY does not deny ad storage, so this denial conflicts with it. A setting that also
        // denies ad storage shares the denial, so there is no conflict.
        assertTrue(denied.isDeniedIn(ConsentSettings.EMPTY));
        assertFalse(denied.isDeniedIn(new ConsentSettings(Boolean.FALSE, Boolean.TRUE)));
        // isAllowed treats an unset type as allowed: analytics storage is null here, yet it counts
        // as allowed.
        assertFalse(denied.isAllowed(ConsentType.AD_STORAGE));
        assertTrue(denied.isAllowed(ConsentType.ANALYTICS_STORAGE));
    }

    @Test
    public void binderAnswersTheAppInstanceIdForCode11() throws Exception {
        MeasurementBinder binder = new u4_2();
        // Code 11 replies with the app instance id for the package in the app parcel.
        String id = transact(binder, 11, withApp(request(), "app")).readString();
        assertEquals(32, id.length());
        // The same binder instance must return the same 32-character id on a second call, so the
        // id is kept between calls.
        assertEquals(id, transact(binder, 11, withApp(request(), "app")).readString());
    }

    @Test
    public void binderStoresAUserPropertyAndListsThePublicOnesForCode7() throws Exception {
        MeasurementBinder binder = new u4_2();
        for (String name : new String[] {"team", "_internal"}) {
            Parcel data = request();
            // A 1 flag marks the zzlc parcelable as present. withApp appends the app parcel after
            // it, so for code 2 the property precedes the app.
            data.writeInt(1);
            new zzlc(name, "Sparta", "app").writeToParcel(data, 0);
            transact(binder, 2, withApp(data, "app"));
        }
        Parcel data = withApp(request(), "app");
        // For code 7 the app parcel comes first, then an int argument of 0.
        data.writeInt(0);
        List<zzlc> properties = transact(binder, 7, data).createTypedArrayList(zzlc.CREATOR);
        // Only "team" comes back; the property whose name starts with an underscore is stored but
        // not listed.
        assertEquals(1, properties.size());
        assertEquals("team", properties.get(0).name);
        // A code the binder does not handle makes transact return false.
        assertFalse(binder.transact(3, request(), Parcel.obtain(), 0));
    }

    private static Parcel request() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        return data;
    }

    private static Parcel withApp(Parcel data, String packageName) {
        // The 1 is the presence flag that precedes the zzq parcelable.
        data.writeInt(1);
        new zzq(packageName).writeToParcel(data, 0);
        return data;
    }

    private static Parcel transact(MeasurementBinder binder, int code, Parcel data) throws Exception {
        Parcel reply = Parcel.obtain();
        // Binder.transact rewinds the reply after the call. readException then consumes the
        // exception header and rethrows any exception the binder wrote, leaving the reply
        // positioned at the payload.
        assertTrue(binder.transact(code, data, reply, 0));
        reply.readException();
        return reply;
    }
}
