package welsarel;

import android.net.Uri;

/**
 * The host's privacy-protection store as PrivacyProtectionStats reads and updates it: one row per
 * clone ("package_user_id" = package + "_" + space user) with an on flag and an access count for each
 * protected kind of data. No screen of the app turns protection on, so no provider is declared for
 * it; with none, a query finds no row and every kind reads as unprotected.
 */
public final class PrivacyProviderContract {
    private PrivacyProviderContract() {
    }

    public static final class ProtectionPrivacyTable {
        public static final Uri CONTENT_URI = Uri.parse("content://com.mitevex.attribution.welsarel.privacy/protection_privacy");

        private ProtectionPrivacyTable() {
        }
    }
}
