package welsarel;

import android.content.Intent;

/**
 * Told of each activity start of a clone: the intent, the clone's package and space user, and the
 * user id argument of the call (-1 when none). 1 answers the start as done without starting it, 2
 * sends it on unchanged; any other value lets the engine handle it.
 */
public interface StartActivityHandler {
    int onStartActivity(Intent intent, String packageName, int userId, int userIdArg);
}
