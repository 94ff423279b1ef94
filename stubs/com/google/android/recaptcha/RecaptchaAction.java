package com.google.android.recaptcha;

/**
 * Stand-in for the reCAPTCHA action type (the sign-in SDK is not served here): the action name a
 * token is requested for.
 */
public final class RecaptchaAction {
    private final String action;

    private RecaptchaAction(String action) {
        this.action = action;
    }

    public static RecaptchaAction custom(String action) {
        return new RecaptchaAction(action);
    }

    public String getAction() {
        return action;
    }

    @Override
    public String toString() {
        return action;
    }
}
