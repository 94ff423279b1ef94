// Stand-in for the Singular SDK (not served by any registry here): only what the app calls.
package com.singular.sdk;

/** The keys the app starts Singular with. */
public class SingularConfig {
    public final String apiKey;
    public final String secret;

    public SingularConfig(String apiKey, String secret) {
        this.apiKey = apiKey;
        this.secret = secret;
    }
}
