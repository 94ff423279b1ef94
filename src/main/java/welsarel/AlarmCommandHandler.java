package welsarel;

/**
 * The command actions that work-runtime's SystemAlarmService handles (its CommandHandler keeps them
 * package-private); ConstraintProxyReceiver reads the constraints-changed one.
 */
public final class AlarmCommandHandler {
    public static final String commandAction = "ACTION_CONSTRAINTS_CHANGED";

    private AlarmCommandHandler() {
    }
}
