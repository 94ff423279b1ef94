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
        public static FieldAccessor2<List> activities;
        public static FieldAccessor2<List> services;
        public static FieldAccessor2<List> providers;
        public static FieldAccessor2<List> receivers;
        public static FieldAccessor2<List> permissions;
        public static FieldAccessor2<List> permissionGroups;
        public static FieldAccessor2<List<String>> requestedPermissions;
        public static FieldAccessor2<String> packageName;
        public static FieldAccessor2<Integer> mVersionCode;
    }

    public static class LegacyPackage {
        public static Class Class = ReflectUtil.init(LegacyPackage.class, PACKAGE_PARSER + "$Package");
        public static FieldAccessor2<List> activities;
        public static FieldAccessor2<List> services;
        public static FieldAccessor2<List> providers;
        public static FieldAccessor2<List> receivers;
        public static FieldAccessor2<List> permissions;
        public static FieldAccessor2<List> permissionGroups;
        public static FieldAccessor2<List<String>> requestedPermissions;
        public static FieldAccessor2<String> packageName;
        public static FieldAccessor2<Integer> mVersionCode;
        public static FieldAccessor2<Signature[]> mSignatures;
    }

    public static class Component {
        public static Class Class = ReflectUtil.init(Component.class, PACKAGE_PARSER + "$Component");
        public static FieldAccessor2<String> className;
        public static FieldAccessor2<List<IntentFilter>> intents;
    }

    public static class Permission {
        public static Class Class = ReflectUtil.init(Permission.class, PACKAGE_PARSER + "$Permission");
        public static FieldAccessor2<PermissionInfo> info;
    }

    public static class PermissionGroup {
        public static Class Class = ReflectUtil.init(PermissionGroup.class, PACKAGE_PARSER + "$PermissionGroup");
        public static FieldAccessor2<PermissionGroupInfo> info;
    }
}
