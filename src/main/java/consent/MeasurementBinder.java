/*
 * Decodes incoming binder transactions for the measurement service interface and forwards each one
 * to a handler method. The transaction code picks a case. That case reads its arguments from the
 * parcel, calls the handler on this object cast to u4_2, and writes the reply. Handlers with no
 * result fall through to a shared reply at the end, while handlers that return data write their
 * own reply and return early.
 */
package consent;

import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.internal.measurement.m0_2;
import com.google.android.gms.internal.measurement.n0;
import com.google.android.gms.measurement.internal.u4_2;
import com.google.android.gms.measurement.internal.zzac;
import com.google.android.gms.measurement.internal.zzaw;
import com.google.android.gms.measurement.internal.zzlc;
import com.google.android.gms.measurement.internal.zzq;

import java.util.List;

public abstract class MeasurementBinder extends m0_2 implements MeasurementService {
    /**
     * Passes the superclass constructor the descriptor string that names the remote interface this
     * binder serves.
     */
    public MeasurementBinder() {
        super("com.google.android.gms.measurement.internal.IMeasurementService");
    }

    @Override
    protected final boolean a(int code, Parcel parcel, Parcel reply) {
        // Reads in each case must match the sender's write order exactly, because parcel reads are
        // positional. Swapping two reads would misalign every value after them.
        switch (code) {
            case 1: {
                zzaw event = (zzaw) n0.a(parcel, zzaw.CREATOR);
                zzq app = (zzq) n0.a(parcel, zzq.CREATOR);
                n0.c(parcel);
                ((u4_2) this).logEvent(event, app);
                break;
            }
            case 2: {
                zzlc property = (zzlc) n0.a(parcel, zzlc.CREATOR);
                zzq app = (zzq) n0.a(parcel, zzq.CREATOR);
                n0.c(parcel);
                ((u4_2) this).setUserProperty(property, app);
                break;
            }
            case 4: {
                zzq app = (zzq) n0.a(parcel, zzq.CREATOR);
                n0.c(parcel);
                ((u4_2) this).beginSession(app);
                break;
            }
            case 5: {
                zzaw event = (zzaw) n0.a(parcel, zzaw.CREATOR);
                String str = parcel.readString();
                // The second string is read and discarded; reading it still advances the parcel
                // past that value.
                parcel.readString();
                n0.c(parcel);
                ((u4_2) this).R(event, str);
                break;
            }
            case 6: {
                zzq app = (zzq) n0.a(parcel, zzq.CREATOR);
                n0.c(parcel);
                ((u4_2) this).cleanupApp(app);
                break;
            }
            case 7: {
                zzq app = (zzq) n0.a(parcel, zzq.CREATOR);
                boolean flag;
                // A nonzero int stands for true and zero for false; the same encoding is used in
                // cases 14 and 15.
                if (parcel.readInt() != 0) {
                    flag = true;
                } else {
                    flag = false;
                }
                n0.c(parcel);
                List list = ((u4_2) this).Q(app, flag);
                // writeNoException goes before the payload because the caller reads the exception
                // header first, then the typed list.
                reply.writeNoException();
                reply.writeTypedList(list);
                return true;
            }
            case 9: {
                zzaw event = (zzaw) n0.a(parcel, zzaw.CREATOR);
                String str = parcel.readString();
                n0.c(parcel);
                byte[] eventBytes = ((u4_2) this).getEventBytes(event, str);
                reply.writeNoException();
                reply.writeByteArray(eventBytes);
                return true;
            }
            case 10: {
                // The arguments here are a long followed by three strings, with no app argument.
                long time = parcel.readLong();
                String first = parcel.readString();
                String second = parcel.readString();
                String third = parcel.readString();
                n0.c(parcel);
                ((u4_2) this).logSessionTime(time, first, second, third);
                break;
            }
            case 11: {
                zzq app = (zzq) n0.a(parcel, zzq.CREATOR);
                n0.c(parcel);
                String appInstanceId = ((u4_2) this).getAppInstanceId(app);
                reply.writeNoException();
                reply.writeString(appInstanceId);
                return true;
            }
            case 12: {
                zzac conditional = (zzac) n0.a(parcel, zzac.CREATOR);
                zzq app = (zzq) n0.a(parcel, zzq.CREATOR);
                n0.c(parcel);
                ((u4_2) this).createConditionalUserProperty(conditional, app);
                break;
            }
            case 13: {
                zzac conditional = (zzac) n0.a(parcel, zzac.CREATOR);
                n0.c(parcel);
                ((u4_2) this).S(conditional);
                break;
            }
            case 14: {
                String first = parcel.readString();
                String second = parcel.readString();
                boolean flag;
                if (parcel.readInt() != 0) {
                    flag = true;
                } else {
                    flag = false;
                }
                // In this case the app argument is read last, after the two strings and the flag.
                zzq app = (zzq) n0.a(parcel, zzq.CREATOR);
                n0.c(parcel);
                List userPropertiesByApp = ((u4_2) this).getUserPropertiesByApp(first, second, flag, app);
                reply.writeNoException();
                reply.writeTypedList(userPropertiesByApp);
                return true;
            }
            case 15: {
                String first = parcel.readString();
                String second = parcel.readString();
                String third = parcel.readString();
                boolean flag = parcel.readInt() != 0;
                n0.c(parcel);
                List userProperties = ((u4_2) this).getUserProperties(first, second, third, flag);
                reply.writeNoException();
                reply.writeTypedList(userProperties);
                return true;
            }
            case 16: {
                String first = parcel.readString();
                String second = parcel.readString();
                zzq app = (zzq) n0.a(parcel, zzq.CREATOR);
                n0.c(parcel);
                List conditionalUserProperties = ((u4_2) this).getConditionalUserProperties(first, second, app);
                reply.writeNoException();
                reply.writeTypedList(conditionalUserProperties);
                return true;
            }
            case 17: {
                String first = parcel.readString();
                String second = parcel.readString();
                String third = parcel.readString();
                n0.c(parcel);
                List conditionalProperties = ((u4_2) this).getConditionalProperties(first, second, third);
                reply.writeNoException();
                reply.writeTypedList(conditionalProperties);
                return true;
            }
            case 18: {
                zzq app = (zzq) n0.a(parcel, zzq.CREATOR);
                n0.c(parcel);
                ((u4_2) this).resetAnalyticsData(app);
                break;
            }
            case 19: {
                Bundle bundle = (Bundle) n0.a(parcel, Bundle.CREATOR);
                zzq app = (zzq) n0.a(parcel, zzq.CREATOR);
                n0.c(parcel);
                ((u4_2) this).setConsent(bundle, app);
                break;
            }
            case 20: {
                zzq app = (zzq) n0.a(parcel, zzq.CREATOR);
                n0.c(parcel);
                ((u4_2) this).endSession(app);
                break;
            }
            // Codes with no case, including 3 and 8, are not handled and return false.
            default:
                return false;
        }
        // Cases that end in break reach this shared reply, which carries only the no-exception
        // header.
        reply.writeNoException();
        return true;
    }
}
