package welsarel;

import android.content.Intent;
import android.text.TextUtils;

import java.util.HashMap;

/**
 * Maps launcher badge broadcast actions to parsers that read the package, class and count extras
 * each launcher uses.
 */
public class BadgeIntentRegistry {
    /**
     * Keyed by intent action; filled once in the static block and only read afterwards.
     */
    private static final HashMap<String, BadgeIntentParser> badgeProviders = new HashMap<>();

    /**
     * A parser names its three extra keys; a null or empty key means that field is not read from
     * the intent.
     */
    public abstract static class BadgeIntentParser {
        public abstract String getClassNameKey();

        public abstract String getCountKey();

        public abstract String getPackageKey();

        /**
         * When true the count extra is read as a string and parsed, otherwise as an int extra
         * defaulting to 0.
         */
        public boolean isCountAsString() {
            return false;
        }

        /**
         * Reads package, count and class from the intent, then normalises the class into a fully
         * qualified name.
         */
        public BadgeComponent buildComponentName(Intent intent) {
            BadgeComponent component = new BadgeComponent();
            if (!TextUtils.isEmpty(getPackageKey())) {
                component.setPackageName(intent.getStringExtra(getPackageKey()));
            }
            if (!TextUtils.isEmpty(getCountKey())) {
                if (isCountAsString()) {
                    String countStr = intent.getStringExtra(getCountKey());
                    // A missing string count sets the class early, but the class is set again
                    // below whenever a class key exists.
                    if (countStr == null && !TextUtils.isEmpty(getClassNameKey())) {
                        component.setClassName(intent.getStringExtra(getClassNameKey()));
                    }
                    // A missing or non-numeric count string throws here and is swallowed, so the
                    // count keeps its default.
                    try {
                        component.setCount(Integer.parseInt(countStr));
                    } catch (Exception ex) {
                    }
                } else {
                    component.setCount(intent.getIntExtra(getCountKey(), 0));
                }
            }
            if (!TextUtils.isEmpty(getClassNameKey())) {
                component.setClassName(intent.getStringExtra(getClassNameKey()));
            }
            String packageName = component.getPackageName();
            String className = component.getClassName();
            // A class starting with "." is relative to the package, e.g. "com.a" and ".Main" give
            // "com.a.Main"; an empty class name would throw here.
            if (packageName != null && className != null
                    && className.charAt(0) == '.') {
                component.setClassName(packageName + className);
            } else if (packageName == null
                    || packageName.length() <= 0) {
                // With no package, the class may be a flattened "package/class", e.g.
                // "com.a/.Main" becomes package "com.a" and class "com.a.Main".
                if (className != null) {
                    // "package/class" form
                    int slashIndex = className.indexOf('/');
                    // A trailing slash such as "com.a/" leaves no class part, so the value is kept
                    // unsplit.
                    if (slashIndex >= 0 && slashIndex + 1 < className.length()) {
                        String parsedPkg = className.substring(0, slashIndex);
                        String parsedClass = className.substring(slashIndex + 1);
                        if (parsedClass.length() > 0 && parsedClass.charAt(0) == '.') {
                            parsedClass = ExceptionFormatter.concat(parsedPkg, parsedClass);
                        }
                        component.setPackageName(parsedPkg);
                        component.setClassName(parsedClass);
                    }
                }
            }
            return component;
        }
    }

    /**
     * Reads the count as text and the package only from a "package/class" component string.
     */
    public static class ApplicationMessageBadge extends BadgeIntentParser {
        @Override
        public String getPackageKey() {
            return null;
        }

        @Override
        public String getClassNameKey() {
            return "android.intent.extra.update_application_component_name";
        }

        @Override
        public String getCountKey() {
            return "android.intent.extra.update_application_message_text";
        }

        @Override
        public boolean isCountAsString() {
            return true;
        }
    }

    public static class NotificationNumBadge extends BadgeIntentParser {
        @Override
        public String getPackageKey() {
            return "packageName";
        }

        @Override
        public String getClassNameKey() {
            return "className";
        }

        @Override
        public String getCountKey() {
            return "notificationNum";
        }
    }

    public static class SonyBadge extends BadgeIntentParser {
        @Override
        public String getPackageKey() {
            return "com.sonyericsson.home.intent.extra.badge.PACKAGE_NAME";
        }

        @Override
        public String getClassNameKey() {
            return "com.sonyericsson.home.intent.extra.badge.ACTIVITY_NAME";
        }

        @Override
        public String getCountKey() {
            return "com.sonyericsson.home.intent.extra.badge.MESSAGE";
        }

        @Override
        public boolean isCountAsString() {
            return true;
        }
    }

    public static class MajeurBadge extends BadgeIntentParser {
        @Override
        public String getPackageKey() {
            return "com.majeur.launcher.intent.extra.BADGE_PACKAGE";
        }

        @Override
        public String getClassNameKey() {
            return "com.majeur.launcher.intent.extra.BADGE_CLASS";
        }

        @Override
        public String getCountKey() {
            return "com.majeur.launcher.intent.extra.BADGE_COUNT";
        }
    }

    /**
     * No package key, so the package comes from a "package/class" component extra.
     */
    public static class HtcNotificationBadge extends BadgeIntentParser {
        @Override
        public String getPackageKey() {
            return null;
        }

        @Override
        public String getClassNameKey() {
            return "com.htc.launcher.extra.COMPONENT";
        }

        @Override
        public String getCountKey() {
            return "com.htc.launcher.extra.COUNT";
        }
    }

    /**
     * No class key, so only the package and count are filled.
     */
    public static class HtcShortcutBadge extends BadgeIntentParser {
        @Override
        public String getPackageKey() {
            return "packagename";
        }

        @Override
        public String getClassNameKey() {
            return null;
        }

        @Override
        public String getCountKey() {
            return "count";
        }
    }

    public static class MediatekBadge extends BadgeIntentParser {
        @Override
        public String getPackageKey() {
            return null;
        }

        @Override
        public String getClassNameKey() {
            return "com.mediatek.intent.extra.UNREAD_COMPONENT";
        }

        @Override
        public String getCountKey() {
            return "com.mediatek.intent.extra.UNREAD_NUMBER";
        }
    }

    public static class BadgeCountBadge extends BadgeIntentParser {
        @Override
        public String getPackageKey() {
            return "badge_count_package_name";
        }

        @Override
        public String getClassNameKey() {
            return "badge_count_class_name";
        }

        @Override
        public String getCountKey() {
            return "badge_count";
        }
    }

    public static class CounterChangedBadge extends BadgeIntentParser {
        @Override
        public String getPackageKey() {
            return "package";
        }

        @Override
        public String getClassNameKey() {
            return "class";
        }

        @Override
        public String getCountKey() {
            return "count";
        }
    }

    /**
     * No class key, so only the package and count are filled.
     */
    public static class SendCounterBadge extends BadgeIntentParser {
        @Override
        public String getPackageKey() {
            return "PNAME";
        }

        @Override
        public String getClassNameKey() {
            return null;
        }

        @Override
        public String getCountKey() {
            return "COUNT";
        }
    }

    /**
     * Returns true only when the action has a registered parser; the parsed component is not kept.
     */
    public static boolean dispatchIntent(Intent intent) {
        if (intent != null && intent.getAction() != null) {
            BadgeIntentParser provider = badgeProviders.get(intent.getAction());
            if (provider != null) {
                provider.buildComponentName(intent);
                return true;
            }
        }
        return false;
    }

    static {
        badgeProviders.put("org.adw.launcher.counter.SEND", new SendCounterBadge());
        badgeProviders.put("com.anddoes.launcher.COUNTER_CHANGED", new CounterChangedBadge());
        badgeProviders.put("android.intent.action.BADGE_COUNT_UPDATE", new BadgeCountBadge());
        badgeProviders.put("com.htc.launcher.action.SET_NOTIFICATION", new HtcNotificationBadge());
        badgeProviders.put("com.htc.launcher.action.UPDATE_SHORTCUT", new HtcShortcutBadge());
        badgeProviders.put("com.majeur.launcher.intent.action.UPDATE_BADGE", new MajeurBadge());
        badgeProviders.put("com.sonyericsson.home.action.UPDATE_BADGE", new SonyBadge());
        badgeProviders.put("android.intent.action.APPLICATION_MESSAGE_UPDATE", new ApplicationMessageBadge());
        badgeProviders.put("launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM", new NotificationNumBadge());
        badgeProviders.put("com.mediatek.action.UNREAD_CHANGED", new MediatekBadge());
    }
}
