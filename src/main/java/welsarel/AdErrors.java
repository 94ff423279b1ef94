package welsarel;

import com.brilano.sdk.core.api.AdError;

/**
 * Turns an error of the TopOn SDK into the adapter's load error: the SDK's code when it is a
 * number (else -1), the given message and the SDK error as the cause.
 */
public final class AdErrors {
    private AdErrors() {
    }

    public static AdLoadError fromTopOn(AdError error, String message) {
        int code = -1;
        if (error != null) {
            try {
                code = Integer.parseInt(error.getCode());
            } catch (NumberFormatException ignored) {
            }
        }
        return new AdLoadError(code, message, "topOn", error);
    }
}
