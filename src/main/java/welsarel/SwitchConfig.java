package welsarel;

/** Host components the engine sends clone intents and jobs through. */
public final class SwitchConfig {
    /** The host activity a clone's shortcut goes through: it unwraps the shortcut and launches the clone's target. */
    public static final String SHORTCUT_ACTIVITY = "welsarel.ForwardActivity";

    /** The host job service a clone's scheduled jobs run under. */
    public static final String jobServiceName = JobProxyService.class.getName();

    /*
     * The host activities a selector-wrapped intent (IntentUtils.createSelectorIntent) is sent to,
     * by mode. No component of the program takes such an intent yet, so none is named here.
     */
    public static final String REDIRECT_ACTIVITY_MODE_2 = null;
    public static final String REDIRECT_ACTIVITY_MODE_4 = null;
    public static final String REDIRECT_ACTIVITY_DEFAULT = null;

    private SwitchConfig() {
    }
}
