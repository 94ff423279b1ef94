package welsarel;

import android.content.Context;
import android.os.UserManager;

public abstract class UserManagerUtils {
  /** Returns {@code true} if the user has been unlocked after boot. */
  public static boolean isUserUnlocked2(Context context) {
    // Needs API 24 or higher, where isUserUnlocked exists.
    return context.getSystemService(UserManager.class).isUserUnlocked();
  }
}
