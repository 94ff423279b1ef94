/*
 * Builds Play Billing logging payloads: a result event wrapped in a typed log payload, a bare
 * typed event payload, and a short text summary of an exception. Each builder runs inside a try
 * block, so a failure is logged under the BillingLogger tag and the method returns null instead of
 * throwing; callers must accept a null payload.
 */
package welsarel;

import com.google.android.gms.internal.play_billing.zzbj;
import com.google.android.gms.internal.play_billing.zzc;
import com.google.android.gms.internal.play_billing.zzhv;
import com.google.android.gms.internal.play_billing.zzhx;
import com.google.android.gms.internal.play_billing.zzhz;
import com.google.android.gms.internal.play_billing.zzib;
import com.google.android.gms.internal.play_billing.zzic;
import com.google.android.gms.internal.play_billing.zzie;
import com.google.android.gms.internal.play_billing.zzig;
import com.google.android.gms.internal.play_billing.zzil;

public abstract class BillingPayloads {
    public static final int UNSET = 0;

    static {
        int value = BillingConfig.INIT_VALUE;
    }

    /**
     * Copies the response code and debug message from result into an event builder and adds the
     * optional parts. It then nests that event in an outer builder with the given type. A null
     * result or action throws inside the try and yields null.
     */
    public static zzhx createLogPayload(zzie details, int type, SettingItemData result, String extra, zzil action) {
        try {
            zzic eventBuilder = zzig.zzc();
            eventBuilder.zzo(result.responseCode);
            eventBuilder.zzl(result.debugMessage);
            int subResponseCode = result.subResponseCode;
            // A sub-response code of 0 counts as absent and is left unset.
            if (subResponseCode != 0) {
                eventBuilder.zzm(subResponseCode);
            }
            if (details != null) {
                eventBuilder.zzn(details);
            }
            if (extra != null) {
                eventBuilder.zza(extra);
            }
            zzhv payloadBuilder = zzhx.zzc();
            payloadBuilder.zzl(eventBuilder);
            payloadBuilder.zzp(type);
            // BROADCAST_ACTION_UNSPECIFIED means no action, so the field stays unset.
            if (!action.equals(zzil.BROADCAST_ACTION_UNSPECIFIED)) {
                payloadBuilder.zza(action);
            }
            return (zzhx) payloadBuilder.zze();
        } catch (Throwable th) {
            zzc.zzo("BillingLogger", "Unable to create logging payload", th);
            return null;
        }
    }

    /**
     * Unlike createLogPayload, this catches only Exception, so an Error thrown while building
     * still propagates.
     */
    public static zzib createEventPayload(int type, zzil action) {
        try {
            zzhz builder = zzib.zzc();
            builder.zzo(type);
            if (!action.equals(zzil.BROADCAST_ACTION_UNSPECIFIED)) {
                builder.zza(action);
            }
            return (zzib) builder.zze();
        } catch (Exception e) {
            zzc.zzo("BillingLogger", "Unable to create logging payload", e);
            return null;
        }
    }

    /**
     * Joins the exception's simple class name and its message, passed through zzbj.zzb, with a
     * colon, and keeps at most 40 characters. A 55-character string is cut to its first 40, and a
     * 30-character one is returned whole.
     */
    public static String truncatedExceptionInfo(Exception exc) {
        if (exc == null) {
            return null;
        }
        try {
            String info = exc.getClass().getSimpleName() + ":" + zzbj.zzb(exc.getMessage());
            int marker = zzc.zza_4;
            return info.length() > 40 ? info.substring(0, 40) : info;
        } catch (Throwable th) {
            zzc.zzo("BillingLogger", "Unable to get truncated exception info", th);
            return null;
        }
    }
}
