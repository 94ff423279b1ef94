package welsarel;

import android.content.IntentFilter;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.content.pm.Signature;

import java.util.List;

/**
 * Reflection handles into the hidden android.content.pm.PackageParser records that the plugin
 * loaders read: the parsed package (before Android 9 it also carries mSignatures), its components
 * with their intent filters, and its permissions.
 */
public final class FilterMetaCache {
    private static final String PACKAGE_PARSER = "android.content.pm.PackageParser";

    private FilterMetaCache() {
    }

    public static class ModernPackage {
        public static Class Class = ReflectUtil.init(ModernPackage.class, PACKAGE_PARSER + "$Package");
        public static FieldAccessor<List> activities;
        public static FieldAccessor<List> services;
        public static FieldAccessor<List> providers;
        public static FieldAccessor<List> receivers;
        public static FieldAccessor<List> permissions;
        public static FieldAccessor<List> permissionGroups;
        public static FieldAccessor<List<String>> requestedPermissions;
        public static FieldAccessor<String> packageName;
        public static FieldAccessor<Integer> mVersionCode;
    }

    public static class LegacyPackage {
        public static Class Class = ReflectUtil.init(LegacyPackage.class, PACKAGE_PARSER + "$Package");
        public static FieldAccessor<List> activities;
        public static FieldAccessor<List> services;
        public static FieldAccessor<List> providers;
        public static FieldAccessor<List> receivers;
        public static FieldAccessor<List> permissions;
        public static FieldAccessor<List> permissionGroups;
        public static FieldAccessor<List<String>> requestedPermissions;
        public static FieldAccessor<String> packageName;
        public static FieldAccessor<Integer> mVersionCode;
        public static FieldAccessor<Signature[]> mSignatures;
    }

    public static class Component {
        public static Class Class = ReflectUtil.init(Component.class, PACKAGE_PARSER + "$Component");
        public static FieldAccessor<String> className;
        public static FieldAccessor<List<IntentFilter>> intents;
    }

    public static class Permission {
        public static Class Class = ReflectUtil.init(Permission.class, PACKAGE_PARSER + "$Permission");
        public static FieldAccessor<PermissionInfo> info;
    }

    public static class PermissionGroup {
        public static Class Class = ReflectUtil.init(PermissionGroup.class, PACKAGE_PARSER + "$PermissionGroup");
        public static FieldAccessor<PermissionGroupInfo> info;
    }
}
