/*
 * Adapts the Google UMP consent-form dismissal callback to a static handler method. It passes the
 * config, callback and handler captured at construction, together with the form error, which the
 * UMP API gives as null when there was none.
 */
package welsarel;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

public final class ConsentDismissListener implements ConsentForm.OnConsentFormDismissedListener {
    public final com.applovin.impl.privacy.cmp.a_2.a_3 callback;
    public final com.applovin.impl.m0 config;
    public final com.applovin.impl.privacy.cmp.a_2 handler;

    public ConsentDismissListener(com.applovin.impl.privacy.cmp.a_2 handler, com.applovin.impl.m0 config, com.applovin.impl.privacy.cmp.a_2.a_3 callback) {
        this.handler = handler;
        this.config = config;
        this.callback = callback;
    }

    @Override // com.google.android.ump.ConsentForm.OnConsentFormDismissedListener
    public final void onConsentFormDismissed(FormError formError) {
        com.applovin.impl.privacy.cmp.a_2.g(this.config, this.callback, this.handler, formError);
    }
}
