package welsarel;

import android.content.Context;

import java.util.LinkedHashMap;

/** The billing library's response codes and the name each one is logged under. */
public final class BillingCodes {
    public static final LinkedHashMap<Integer, String> codeMessages = new LinkedHashMap<>();

    static {
        codeMessages.put(-3, "SERVICE_TIMEOUT");
        codeMessages.put(-2, "FEATURE_NOT_SUPPORTED");
        codeMessages.put(-1, "SERVICE_DISCONNECTED");
        codeMessages.put(0, "OK");
        codeMessages.put(1, "USER_CANCELED");
        codeMessages.put(2, "SERVICE_UNAVAILABLE");
        codeMessages.put(3, "BILLING_UNAVAILABLE");
        codeMessages.put(4, "ITEM_UNAVAILABLE");
        codeMessages.put(5, "DEVELOPER_ERROR");
        codeMessages.put(6, "ERROR");
        codeMessages.put(7, "ITEM_ALREADY_OWNED");
        codeMessages.put(8, "ITEM_NOT_OWNED");
        codeMessages.put(12, "NETWORK_ERROR");
    }

    private BillingCodes() {
    }

    /** The code's name, or "unknown code n" for a code the library does not define. */
    public static String describe(Context context, int code) {
        String name = codeMessages.get(code);
        return name != null ? name : "unknown code " + code;
    }
}
