/*
 * Tests the sign-in binder pair. A stub side unpacks incoming transactions and hands sign-in
 * responses to onSignInResponse. SignInProxy writes the interface token and sends calls to a
 * remote binder. Parcels are built and read by hand here, so their layout must follow what the
 * stub and proxy expect.
 */
package signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Parcel;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.signin.internal.zak;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import api.SignInCoordinator;
import auth.SignInCallbacks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * The descriptor written at the head of every parcel sent to the stub.
     */
    private static final String CALLBACKS = "com.google.android.gms.signin.internal.ISignInCallbacks";

    private static class Callbacks extends SignInCallbacksStub implements SignInCallbacks, SignInCoordinator {
        /**
         * Collects every response delivered, so the test can check both the value and how many
         * arrived.
         */
        final List<zak> responses = new ArrayList<>();

        @Override
        public void onSignInResponse(zak response) {
            responses.add(response);
        }
    }

    @Test
    public void onlyCode8ReachesOnSignInResponse() throws Exception {
        Callbacks callbacks = new Callbacks();
        Parcel data = token();
        // After the token come an int 1 and then a safe-parcel object, whose field 2 carries the
        // ConnectionResult the response must expose.
        data.writeInt(1);
        int header = SafeParcelWriter.beginObjectHeader(data);
        SafeParcelWriter.writeInt(data, 1, 1);
        SafeParcelWriter.writeParcelable(data, 2, new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED), 0, false);
        SafeParcelWriter.finishObjectHeader(data, header);
        Parcel reply = Parcel.obtain();
        assertTrue(callbacks.transact(8, data, reply, 0));
        // readException throws if the stub wrote an exception into the reply, so passing it means
        // the call completed without one.
        reply.readException();
        assertEquals(ConnectionResult.SIGN_IN_REQUIRED, callbacks.responses.get(0).zaa().getErrorCode());

        Parcel status = token();
        status.writeInt(0);
        // Code 4 is accepted but must not reach onSignInResponse, so the count stays 1. Code 5 is
        // not handled, and transact returns false.
        assertTrue(callbacks.transact(4, status, Parcel.obtain(), 0));
        assertEquals(1, callbacks.responses.size());
        assertFalse(callbacks.transact(5, token(), Parcel.obtain(), 0));
    }

    private static Parcel token() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(CALLBACKS);
        return data;
    }

    @Test
    public void proxySendsItsThreeTransactionsWithTheInterfaceToken() throws Exception {
        List<Integer> calls = new ArrayList<>();
        Binder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // enforceInterface throws unless the parcel begins with this descriptor, so the
                // proxy must write the one it was built with.
                data.enforceInterface("test.IRemote");
                calls.add(code);
                calls.add(flags);
                // The reply is written only when a reply parcel is passed.
                if (reply != null) {
                    reply.writeNoException();
                    reply.writeString("answer");
                }
                return true;
            }
        };
        SignInProxy proxy = new SignInProxy(remote, "test.IRemote");
        Parcel reply = proxy.transactAndReply(proxy.obtainParcel());
        assertEquals("answer", reply.readString());
        proxy.transactVoid(proxy.obtainParcel());
        proxy.sendOneWay(proxy.obtainParcel());
        // Each call adds its code, then its flags. The reply and void calls send 2 and 12 without
        // flags, and the one-way send sends 1 with FLAG_ONEWAY.
        assertEquals(Arrays.asList(2, 0, 12, 0, 1, Binder.FLAG_ONEWAY), calls);
    }
}
