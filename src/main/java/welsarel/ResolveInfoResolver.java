/*
 * Resolves intents against plugin packages kept in a per-user cache and returns ResolveInfo lists
 * like those PackageManager queries return. Each public query method takes one user's package map
 * from PACKAGES_CACHE and, when the intent names no component, uses the intent's selector in its
 * place. It then takes one of three routes: an exact lookup of the named component, filter
 * matching inside the package from Intent.getPackage, or filter matching across every cached
 * package. The add* helpers append matches to one shared list through the build*ResolveInfo
 * methods, and RESOLVE_ORDER sorts the finished list. The variants that take a package list can
 * hide unexported components of packages the list does not name.
 */
package welsarel;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * All members are static and the only fields are constants, so no state carries over between
 * calls; each query builds a fresh result list, and the package maps it reads are owned by the
 * caller.
 */
public class ResolveInfoResolver {
    /**
     * Used only as the log tag for the component lookup message in queryReceivers.
     */
    private static final String TAG = "IIIi111";

    /**
     * Orders results best-first in four tiers, each compared only when the earlier tiers tie.
     * Example: entries with priority 10 and 0 compare as -1, so the priority-10 entry leads
     * whatever its match value.
     */
    private static final Comparator<ResolveInfo> RESOLVE_ORDER = new Comparator<ResolveInfo>() {
        @Override
        public int compare(ResolveInfo first, ResolveInfo second) {

            // Returning -1 for the larger value gives a descending order; the priority comes from
            // the IntentFilter copied in by the build methods, so exact-component entries built
            // with an empty filter sit at priority 0.
            if (first.priority != second.priority) {
                return first.priority > second.priority ? -1 : 1;
            } else if (first.preferredOrder != second.preferredOrder) {
                return first.preferredOrder > second.preferredOrder
                        ? -1
                        : 1;
            } else if (first.isDefault != second.isDefault) {
                return first.isDefault
                        ? -1
                        : 1;
            }
            // IntentFilter.match values grow with how specific the data match was, so a type or
            // path match ranks above a bare category match at equal priority.
            if (first.match != second.match) {
                return first.match > second.match ? -1 : 1;
            }
            // A full tie returns 0; Collections.sort is stable, so tied entries keep the order in
            // which the add* helpers appended them.
            return 0;
        }
    };

    /**
     * Searches all four component kinds. Returns null for a null intent or for a user with no
     * entry in PACKAGES_CACHE, and otherwise a list that may be empty. With a named component it
     * stops at the first kind that matches; without one it gathers every kind before sorting.
     */
    @Nullable
    public static List<ResolveInfo> queryAll(
            @NonNull Context context,
            @NonNull Map<Integer, Map<String, PluginRecord>> PACKAGES_CACHE,
            Intent intent, String resolvedType, int flags, int userId)
            throws Exception {
        if (intent == null) {
            return null;
        }

        // When no component is set but a selector is, the selector replaces the intent for the
        // rest of the method, so both the component test and the getPackage lookup below read the
        // selector.
        ComponentName component = intent.getComponent();
        if (component == null) {
            if (intent.getSelector() != null) {
                intent = intent.getSelector();
                component = intent.getComponent();
            }
        }

        final List<ResolveInfo> reslist = new ArrayList<>(1);
        // A missing user map yields null, which callers can tell apart from the empty list
        // returned when the user has packages but nothing matches.
        final Map<String, PluginRecord> packages = PACKAGES_CACHE.get(userId);
        if (packages == null) {
            return null;
        }
        if (component != null && component.getPackageName() != null) {
            ApkParser apkparser = null;
            // An unknown package, or a record whose parser is null, skips all four steps and the
            // method ends up returning the empty list.
            PluginRecord packageParser = packages.get(component.getPackageName());
            if (packageParser != null) apkparser = packageParser.parser;
            if (apkparser != null) {
                // Stop at the first component type that yields a match.
                {
                    // With a component set, addActivities only compares names and returns after
                    // the first hit, so this step adds at most one activity.
                    addActivities(context, apkparser, intent, flags, reslist);
                    if (reslist.size() > 0) {
                        Collections.sort(reslist, RESOLVE_ORDER);
                        return reslist;
                    }
                }

                {
                    // The null package list lifts the exported restriction; since the intent
                    // carries a component, this overload does a direct service lookup and adds at
                    // most one bare entry.
                    addServices(context, apkparser, intent, flags, reslist, null);
                    if (reslist.size() > 0) {
                        Collections.sort(reslist, RESOLVE_ORDER);
                        return reslist;
                    }
                }

                {
                    // Providers are looked up by component directly instead of through
                    // addProviders; the empty IntentFilter leaves priority 0 and the match field
                    // unset.
                    ProviderInfo info = apkparser.getProviderInfo(component, flags);
                    if (info != null) {
                        reslist.add(buildProviderResolveInfo(info, new IntentFilter()));
                    }
                    if (reslist.size() > 0) {
                        Collections.sort(reslist, RESOLVE_ORDER);
                        return reslist;
                    }
                }

                {
                    // Because the component is set, addReceivers skips filter matching and looks
                    // up the named receiver directly.
                    addReceivers(context, apkparser, intent, flags, reslist);
                    if (reslist.size() > 0) {
                        Collections.sort(reslist, RESOLVE_ORDER);
                        return reslist;
                    }
                }
            }

            // Every step above returns as soon as it adds something, so reslist is empty here and
            // control falls through to the final return of that empty list.
            if (reslist.size() > 1) {
                Collections.sort(reslist, RESOLVE_ORDER);
                return reslist;
            }
        } else {
            // Without a component, an explicit package limits the search to that one plugin; an
            // unknown package leaves reslist empty.
            String pkg = intent.getPackage();
            if (pkg != null) {
                PluginRecord packageParser = packages.get(pkg);
                ApkParser apkparser = null;
                if (packageParser != null) apkparser = packageParser.parser;
                if (apkparser != null) {
                    // Unlike the component branch, all four kinds are appended to the same list
                    // with no early exit, and services use the overload without a package list,
                    // which matches filters even if the intent carried a component.
                    addActivities(context, apkparser, intent, flags, reslist);
                    addServices(context, apkparser, intent, flags, reslist);
                    addProviders(context, apkparser, intent, flags, reslist);
                    addReceivers(context, apkparser, intent, flags, reslist);
                }
            } else {
                // Scans every cached package of the user; the append order follows the map's
                // iteration order, which only shows in the result for entries tied under
                // RESOLVE_ORDER.
                for (PluginRecord pack : packages.values()) {
                    addActivities(context, pack.parser, intent, flags, reslist);
                    addServices(context, pack.parser, intent, flags, reslist);
                    addProviders(context, pack.parser, intent, flags, reslist);
                    addReceivers(context, pack.parser, intent, flags, reslist);
                }
            }

            // Sorting is skipped for zero or one entry, where it would change nothing.
            if (reslist.size() > 1) {
                Collections.sort(reslist, RESOLVE_ORDER);
            }
        }

        return reslist;
    }

    /**
     * Service-only counterpart of queryAll with the same null rules. The package list is handed to
     * addServices so unexported services of unlisted packages drop out of filter matching.
     */
    public static List<ResolveInfo> queryServices(
            @NonNull Context context,
            @NonNull Map<Integer, Map<String, PluginRecord>> PACKAGES_CACHE,
            Intent intent,
            String resolvedType, int flags, @Nullable String[] packages, int userId) throws Exception {
        if (intent == null) {
            return null;
        }

        ComponentName component = intent.getComponent();
        if (component == null) {
            if (intent.getSelector() != null) {
                intent = intent.getSelector();
                component = intent.getComponent();
            }
        }

        final List<ResolveInfo> reslist = new ArrayList<>(1);
        // Returns null when the user has no cached packages, as the other query methods do.
        final Map<String, PluginRecord> veridx = PACKAGES_CACHE.get(userId);
        if (veridx == null) {
            return null;
        }
        if (component != null && component.getPackageName() != null) {
            ApkParser apkparser = null;
            PluginRecord packageParser = veridx.get(component.getPackageName());
            if (packageParser != null) apkparser = packageParser.parser;
            if (apkparser != null) {
                {
                    // With a component set, addServices ignores the package list and adds at most
                    // the one named service, so reslist never needs sorting on this path.
                    addServices(context, apkparser, intent, flags, reslist, packages);
                }
            }

            if (reslist.size() > 1) {
                Collections.sort(reslist, RESOLVE_ORDER);
            }

            return reslist;
        } else {
            String pkg = intent.getPackage();
            if (pkg != null) {
                ApkParser apkparser = null;
                PluginRecord packageParser = veridx.get(pkg);
                if (packageParser != null) apkparser = packageParser.parser;
                if (apkparser != null) {
                    addServices(context, apkparser, intent, flags, reslist, packages);
                }
            } else {
                // Each package's services are matched against the same intent and all hits are
                // pooled before sorting.
                for (PluginRecord pack : veridx.values()) {
                    addServices(context, pack.parser, intent, flags, reslist, packages);
                }
            }

            if (reslist.size() > 1) {
                Collections.sort(reslist, RESOLVE_ORDER);
            }

            return reslist;
        }
    }

    /**
     * Appends one ResolveInfo per matching filter of every provider in the parser, with no
     * exported check. A provider with two matching filters therefore appears twice, each entry
     * carrying its own filter and match value.
     */
    private static void addProviders(
            @NonNull final Context context,
            @NonNull final ApkParser parser,
            @NonNull final Intent query,
            final int flags,
            @NonNull final List<ResolveInfo> results)
            throws Exception {
        List<ProviderInfo> providers = parser.getProviders();
        if (providers == null || providers.size() < 0) {
            return;
        }

        for (ProviderInfo provider : providers) {

            // Filters are keyed by the provider's package and class name; a provider with no
            // filters can only be found by a direct component lookup, never here.
            List<IntentFilter> providerFilters =
                    parser.getProviderIntentFilters(new ComponentName(provider.packageName, provider.name));
            if (providerFilters == null || providerFilters.size() <= 0) {
                continue;
            }

            for (IntentFilter filter : providerFilters) {

                // IntentFilter.match returns a negative code on mismatch; passing true lets it
                // resolve the intent's MIME type through the content resolver before comparing.
                final int match = filter.match(context.getContentResolver(), query, true, "");
                // For an intent that PackageUtils.isEmptyIntent reports as empty, a match result
                // equal to the fixed value 1081344 is dropped as if it had not matched.
                final boolean primaryOnly = (PackageUtils.isEmptyIntent(query) &&
                        match == 1081344) ? true : false;
                if (match < 0 || primaryOnly) {
                    continue;
                }

                // The info is fetched again with the caller's flags for each matching filter; a
                // null result skips the filter without adding anything.
                ProviderInfo info = parser.getProviderInfo(
                        new ComponentName(provider.packageName, provider.name), flags);
                if (info == null) {
                    continue;
                }

                // With MATCH_DEFAULT_ONLY, only filters declaring CATEGORY_DEFAULT are kept and
                // they are marked default; without it every match is kept and marked non-default,
                // even if its filter has CATEGORY_DEFAULT.
                if ((flags & PackageManager.MATCH_DEFAULT_ONLY) != 0) {
                    if (filter.hasCategory(Intent.CATEGORY_DEFAULT)) {
                        final ResolveInfo result = buildProviderResolveInfo(info, filter);
                        result.match = match;
                        result.isDefault = true;
                        results.add(result);
                    }
                } else {
                    final ResolveInfo result = buildProviderResolveInfo(info, filter);
                    result.match = match;
                    result.isDefault = false;
                    results.add(result);
                }
            }
        }
    }

    /**
     * Same filter matching as addProviders, except that a non-null package list not naming this
     * plugin limits the scan to exported providers.
     */
    private static void addProvidersForPackages(
            @NonNull final Context context,
            @NonNull final ApkParser parser,
            @NonNull final Intent query, final int flags,
            @NonNull final List<ResolveInfo> results,
            @Nullable String[] packages) throws Exception {
        final String packageName = parser.getPackageName();
        // With a package list, only exported components are visible unless the list names this package.
        boolean onlyExportedComponents = false;
        // Example: packages {"com.a"} with this parser's package "com.b" restricts to exported
        // providers; {"COM.B"} lifts it because the comparison ignores case; an empty array
        // restricts every package.
        if (packages == null) {
            onlyExportedComponents = false;
        } else {
            onlyExportedComponents = true;
            for (String s : packages) {
                if (s.equalsIgnoreCase(packageName)) {
                    onlyExportedComponents = false;
                    break;
                }
            }
        }

        List<ProviderInfo> providers = parser.getProviders();
        if (providers == null || providers.size() < 0) {
            return;
        }

        for (ProviderInfo provider : providers) {
            // The exported check runs before the filters are read, so a hidden provider costs no
            // filter lookup.
            if (onlyExportedComponents) {
                if (!provider.exported) {
                    continue;
                }
            }

            List<IntentFilter> providerFilters =
                    parser.getProviderIntentFilters(new ComponentName(provider.packageName, provider.name));
            if (providerFilters == null || providerFilters.size() <= 0) {
                continue;
            }

            for (IntentFilter filter : providerFilters) {

                final int match = filter.match(context.getContentResolver(), query, true, "");
                final boolean primaryOnly = (PackageUtils.isEmptyIntent(query) &&
                        match == 1081344) ? true : false;
                if (match < 0 || primaryOnly) {
                    continue;
                }

                ProviderInfo info = parser.getProviderInfo(
                        new ComponentName(provider.packageName, provider.name), flags);
                if (info == null) {
                    continue;
                }

                if ((flags & PackageManager.MATCH_DEFAULT_ONLY) != 0) {
                    if (filter.hasCategory(Intent.CATEGORY_DEFAULT)) {
                        final ResolveInfo result = buildProviderResolveInfo(info, filter);
                        result.match = match;
                        result.isDefault = true;
                        results.add(result);
                    }
                } else {
                    final ResolveInfo result = buildProviderResolveInfo(info, filter);
                    result.match = match;
                    result.isDefault = false;
                    results.add(result);
                }
            }
        }
    }

    /**
     * Activity-only query with the same null rules as queryAll. Every route goes through
     * addActivitiesForPackages, so the package list applies even to an exact component request.
     */
    public static List<ResolveInfo> queryActivities(
            @NonNull Context context,
            @NonNull Map<Integer, Map<String, PluginRecord>> PACKAGES_CACHE,
            Intent intent, String resolvedType, int flags, @Nullable String[] packages, int userId)
            throws Exception {
        if (intent == null) {
            return null;
        }

        // Created before the user lookup, but a missing user still returns null rather than this
        // list.
        final List<ResolveInfo> reslist = new ArrayList<>(1);

        ComponentName component = intent.getComponent();
        if (component == null) {
            if (intent.getSelector() != null) {
                intent = intent.getSelector();
                component = intent.getComponent();
            }
        }

        final Map<String, PluginRecord> veridx = PACKAGES_CACHE.get(userId);
        if (veridx == null) {
            return null;
        }
        if (component != null && component.getPackageName() != null) {
            ApkParser apkParser = null;
            PluginRecord packageParser = veridx.get(component.getPackageName());
            if (packageParser != null) apkParser = packageParser.parser;
            if (apkParser != null) {
                // The exported check in addActivitiesForPackages runs before the name comparison,
                // so a named but unexported activity of an unlisted package is not found unless
                // its package is in PackageFilters.playStorePackages.
                addActivitiesForPackages(context, apkParser, intent, flags, reslist, packages);
            }

            if (reslist.size() > 1) {
                Collections.sort(reslist, RESOLVE_ORDER);
            }

            return reslist;
        } else {
            String pkg = intent.getPackage();
            if (pkg != null) {
                ApkParser apkParser = null;
                PluginRecord packageParser = veridx.get(pkg);
                if (packageParser != null) apkParser = packageParser.parser;
                if (apkParser != null) {
                    // An unknown package leaves reslist empty rather than falling back to a scan
                    // of every package.
                    addActivitiesForPackages(context, apkParser, intent, flags, reslist, packages);
                }
            } else {
                for (PluginRecord pack : veridx.values()) {
                    addActivitiesForPackages(context, pack.parser, intent, flags, reslist, packages);
                }
            }

            if (reslist.size() > 1) {
                Collections.sort(reslist, RESOLVE_ORDER);
            }

            return reslist;
        }
    }

    /**
     * Filter-matching overload used only by queryAll's non-component branch. It ignores any
     * component and selector on the intent and applies no exported rule.
     */
    private static void addServices(
            @NonNull Context context,
            @NonNull ApkParser parser,
            @NonNull Intent query,
            int flags,
            @NonNull List<ResolveInfo> results) throws Exception {
        // The size test only guards against null, since a size is not negative; an empty list
        // simply skips the loop.
        List<ServiceInfo> services = parser.getServices();
        if (services == null || services.size() < 0) {
            return;
        }

        for (ServiceInfo service : services) {

            List<IntentFilter> serviceFilters =
                    parser.getServiceIntentFilters(new ComponentName(service.packageName, service.name));
            if (serviceFilters == null || serviceFilters.size() <= 0) {
                continue;
            }

            for (IntentFilter filter : serviceFilters) {

                // Same match and empty-intent rule as in addProviders; each matching filter adds
                // its own entry.
                final int match = filter.match(context.getContentResolver(), query, true, "");
                final boolean primaryOnly = (PackageUtils.isEmptyIntent(query) &&
                        match == 1081344) ? true : false;
                if (match < 0 || primaryOnly) {
                    continue;
                }

                ServiceInfo info = parser.getServiceInfo(
                        new ComponentName(service.packageName, service.name), flags);
                if (info == null) {
                    continue;
                }

                if ((flags & PackageManager.MATCH_DEFAULT_ONLY) != 0) {
                    if (filter.hasCategory(Intent.CATEGORY_DEFAULT)) {
                        final ResolveInfo result = buildServiceResolveInfo(info, filter);
                        result.match = match;
                        result.isDefault = true;
                        results.add(result);
                    }
                } else {
                    final ResolveInfo result = buildServiceResolveInfo(info, filter);
                    result.match = match;
                    result.isDefault = false;
                    results.add(result);
                }
            }
        }
    }

    /**
     * Overload used by the package-aware queries and by queryAll's component branch. With a
     * component, from the intent or its selector, it does a direct lookup; otherwise it matches
     * filters and applies the exported rule from the package list.
     */
    private static void addServices(
            @NonNull final Context context,
            @NonNull ApkParser parser,
            @NonNull final Intent query,
            final int flags,
            @NonNull final List<ResolveInfo> results,
            @Nullable String[] packages) throws Exception {
        final String packageName = parser.getPackageName();
        // With a package list, only exported components are visible unless the list names this package.
        boolean onlyExportedComponents = false;
        // Example: packages null imposes no restriction; packages {"com.a"} while scanning package
        // "com.b" keeps only exported services.
        if (packages == null) {
            onlyExportedComponents = false;
        } else {
            onlyExportedComponents = true;
            for (String s : packages) {
                if (s.equalsIgnoreCase(packageName)) {
                    onlyExportedComponents = false;
                    break;
                }
            }
        }

        // Callers usually pass an intent already swapped for its selector; repeating the swap here
        // gives the same result when the original intent is passed.
        ComponentName component = query.getComponent();
        Intent selector = query;
        if (component == null) {
            if (query.getSelector() != null) {
                selector = query.getSelector();
                component = selector.getComponent();
            }
        }

        List<ServiceInfo> services = parser.getServices();
        // A named component short-circuits filter matching and the package list: the service is
        // added or not solely on what getServiceInfo returns.
        if (component != null) {
            ServiceInfo serviceInfo = parser.getServiceInfo(component, flags);
            if (serviceInfo != null) {
                // This entry sets only serviceInfo, so filter, priority, match and
                // resolvePackageName keep their ResolveInfo defaults and it sorts as priority 0,
                // non-default.
                final ResolveInfo result = new ResolveInfo();
                result.serviceInfo = serviceInfo;
                results.add(result);
            }
            return;
        } else {
            if (services == null || services.size() < 0) {
                return;
            }

            for (ServiceInfo service : services) {
                // The exported rule applies only on this filter path, not to the direct lookup
                // above.
                if (onlyExportedComponents) {
                    if (!service.exported) {
                        continue;
                    }
                }

                List<IntentFilter> serviceFilters =
                        parser.getServiceIntentFilters(new ComponentName(service.packageName, service.name));
                if (serviceFilters == null || serviceFilters.size() <= 0) {
                    continue;
                }

                for (IntentFilter filter : serviceFilters) {

                    // Matching uses the selector when one replaced the query, so a selector's
                    // action and data decide the match.
                    final int match = filter.match(context.getContentResolver(), selector, true, "");
                    final boolean primaryOnly = (PackageUtils.isEmptyIntent(selector) &&
                            match == 1081344) ? true : false;
                    if (match < 0 || primaryOnly) {
                        continue;
                    }

                    ServiceInfo info = parser.getServiceInfo(
                            new ComponentName(service.packageName, service.name), flags);
                    if (info == null) {
                        continue;
                    }

                    if ((flags & PackageManager.MATCH_DEFAULT_ONLY) != 0) {
                        if (filter.hasCategory(Intent.CATEGORY_DEFAULT)) {
                            final ResolveInfo result = buildServiceResolveInfo(info, filter);
                            result.match = match;
                            result.isDefault = true;
                            results.add(result);
                        }
                    } else {
                        final ResolveInfo result = buildServiceResolveInfo(info, filter);
                        result.match = match;
                        result.isDefault = false;
                        results.add(result);
                    }
                }
            }
        }
    }

    /**
     * Builds the entry for activities and also for receivers, which ResolveInfo reports through
     * activityInfo. The filter is stored on the result and supplies its priority.
     */
    @NonNull
    private static ResolveInfo buildActivityResolveInfo(@NonNull ActivityInfo info,
                                                        @NonNull IntentFilter filter) {
        ResolveInfo res = new ResolveInfo();
        res.activityInfo = info;

        res.filter = filter;

        // resolvePackageName is always the component's own package.
        res.resolvePackageName = info.packageName;

        // Without an own label or icon, fall back to the ones declared on the intent filter.
        if (info.labelRes == 0) {
            // If reading through IntentInfoRef throws, the exception is swallowed and labelRes
            // keeps the 0 from the new ResolveInfo.
            try {
                res.labelRes = IntentInfoRef.intentInfo.labelRes.get(filter).intValue();
            } catch (Exception e) {
            }
        } else {
            res.labelRes = info.labelRes;
        }

        // Same fallback as the label: a zero icon is taken from the filter, otherwise kept from
        // the component.
        if (info.icon == 0) {
            try {
                res.icon = IntentInfoRef.intentInfo.icon.get(filter).intValue();
            } catch (Exception e) {
            }
        } else {
            res.icon = info.icon;
        }

        // An empty IntentFilter has priority 0, so exact-component entries built with one sort
        // below any matched filter of positive priority.
        res.specificIndex = 1;
        res.priority = filter.getPriority();
        res.preferredOrder = 0;
        return res;
    }

    /**
     * Service version of buildActivityResolveInfo with the same label, icon and priority rules.
     */
    @NonNull
    private static ResolveInfo buildServiceResolveInfo(@NonNull ServiceInfo info,
                                                       @NonNull IntentFilter filter) {
        ResolveInfo res = new ResolveInfo();
        res.serviceInfo = info;

        res.filter = filter;

        res.resolvePackageName = info.packageName;

        if (info.labelRes == 0) {
            try {
                // A failed read through IntentInfoRef leaves labelRes at 0.
                res.labelRes = IntentInfoRef.intentInfo.labelRes.get(filter).intValue();
            } catch (Exception e) {
            }
        } else {
            res.labelRes = info.labelRes;
        }

        if (info.icon == 0) {
            try {
                res.icon = IntentInfoRef.intentInfo.icon.get(filter).intValue();
            } catch (Exception e) {
            }
        } else {
            res.icon = info.icon;
        }

        // specificIndex and preferredOrder are fixed, so RESOLVE_ORDER separates these entries
        // only by priority, isDefault and match.
        res.specificIndex = 1;
        res.priority = filter.getPriority();
        res.preferredOrder = 0;
        return res;
    }

    /**
     * Returns the head of a list, which for the sorted query results is the best-ranked entry; an
     * empty list gives null.
     */
    @Nullable
    public static ResolveInfo firstResult(@NonNull List<ResolveInfo> resolveInfo) {
        if (resolveInfo.size() > 0) {
            return resolveInfo.get(0);
        }

        return null;
    }

    /**
     * ResolveInfo.providerInfo exists only from API level 19, hence the annotation; otherwise it
     * follows the same label, icon and priority rules as the other builders.
     */
    @TargetApi(19)
    @NonNull
    private static ResolveInfo buildProviderResolveInfo(@NonNull ProviderInfo info,
                                                        @NonNull IntentFilter filter) {
        ResolveInfo res = new ResolveInfo();
        res.providerInfo = info;

        res.filter = filter;

        res.resolvePackageName = info.packageName;

        if (info.labelRes == 0) {
            try {
                res.labelRes = IntentInfoRef.intentInfo.labelRes.get(filter).intValue();
            } catch (Exception e) {
            }
        } else {
            res.labelRes = info.labelRes;
        }

        if (info.icon == 0) {
            try {
                res.icon = IntentInfoRef.intentInfo.icon.get(filter).intValue();
            } catch (Exception e) {
            }
        } else {
            res.icon = info.icon;
        }

        res.specificIndex = 1;
        res.priority = filter.getPriority();
        res.preferredOrder = 0;
        return res;
    }

    /**
     * Provider-only query with the same null rules as queryAll. A named component is looked up
     * directly; otherwise filters are matched through addProviders, which applies no exported
     * rule.
     */
    public static List<ResolveInfo> queryProviders(
            @NonNull Context context,
            @NonNull Map<Integer, Map<String, PluginRecord>> PACKAGES_CACHE,
            Intent intent,
            String resolvedType, int flags, int userId) throws Exception {
        if (intent == null) {
            return null;
        }

        final List<ResolveInfo> reslist = new ArrayList<>(1);

        ComponentName component = intent.getComponent();
        if (component == null) {
            if (intent.getSelector() != null) {
                intent = intent.getSelector();
                component = intent.getComponent();
            }
        }

        final Map<String, PluginRecord> veridx = PACKAGES_CACHE.get(userId);
        if (veridx == null) {
            return null;
        }
        if (component != null && component.getPackageName() != null) {
            ApkParser apkParser = null;
            PluginRecord packageParser = veridx.get(component.getPackageName());
            if (packageParser != null) apkParser = packageParser.parser;
            if (apkParser != null) {
                // The direct result uses an empty IntentFilter, so it carries priority 0 and no
                // match value.
                ProviderInfo info = apkParser.getProviderInfo(component, flags);
                if (info != null) {
                    reslist.add(buildProviderResolveInfo(info, new IntentFilter()));
                }
            }

            if (reslist.size() > 1) {
                Collections.sort(reslist, RESOLVE_ORDER);
            }

            return reslist;
        } else {
            String pkg = intent.getPackage();
            if (pkg != null) {
                ApkParser apkParser = null;
                PluginRecord packageParser = veridx.get(pkg);
                if (packageParser != null) apkParser = packageParser.parser;
                if (apkParser != null) {
                    // Only providers that declare intent filters can match here; the package's
                    // others are skipped.
                    addProviders(context, apkParser, intent, flags, reslist);
                }
            } else {
                for (PluginRecord pack : veridx.values()) {
                    addProviders(context, pack.parser, intent, flags, reslist);
                }
            }

            if (reslist.size() > 1) {
                Collections.sort(reslist, RESOLVE_ORDER);
            }

            return reslist;
        }
    }

    /**
     * Receiver-only query with the same null rules as queryAll. The package list reaches
     * addReceiversForPackages, where it limits only the action-based scan.
     */
    @Nullable
    public static List<ResolveInfo> queryReceivers(
            @NonNull Context context,
            @NonNull Map<Integer, Map<String, PluginRecord>> PACKAGES_CACHE,
            Intent intent,
            String resolvedType, int flags, @Nullable String[] packages, int userId)
            throws Exception {
        if (intent == null) {
            return null;
        }

        ComponentName component = intent.getComponent();
        if (component == null) {
            if (intent.getSelector() != null) {
                intent = intent.getSelector();
                component = intent.getComponent();
            }
        }

        final List<ResolveInfo> reslist = new ArrayList<>(1);
        final Map<String, PluginRecord> veridx = PACKAGES_CACHE.get(userId);
        if (veridx == null) {
            return null;
        }
        if (component != null && component.getPackageName() != null) {
            // Logs the requested package, class and user before the lookup, even when that package
            // is not cached.
            EngineLogger.info(TAG, "PKG=" + component.getPackageName() + ",cls=" +
                    component.getClassName() + ",uid=" + userId);
            ApkParser apkParser = null;
            PluginRecord packageParser = veridx.get(component.getPackageName());
            if (packageParser != null) apkParser = packageParser.parser;
            if (apkParser != null) {
                // With a component set, addReceiversForPackages looks up that receiver directly
                // and ignores the package list.
                addReceiversForPackages(context, apkParser, intent, flags, reslist, packages);
            }

            if (reslist.size() > 1) {
                Collections.sort(reslist, RESOLVE_ORDER);
            }
            return reslist;
        }

        // Unlike the other query methods, the non-component path is not in an else block; the
        // component branch above always returns first.
        String pkg = intent.getPackage();
        if (pkg != null) {
            ApkParser apkParser = null;
            PluginRecord packageParser = veridx.get(pkg);
            if (packageParser != null) apkParser = packageParser.parser;
            if (apkParser != null) {
                addReceiversForPackages(context, apkParser, intent, flags, reslist, packages);
            }
        } else {
            // Iterates the entries only for their values; every package's receivers are pooled
            // into one list.
            for (Map.Entry<String, PluginRecord> entry : veridx.entrySet()) {
                addReceiversForPackages(context, entry.getValue().parser, intent, flags, reslist, packages);
            }
        }

        // Sorts unconditionally, which is harmless for zero or one entry.
        Collections.sort(reslist, RESOLVE_ORDER);
        return reslist;
    }

    /**
     * Receiver matching without a package list. It acts only when the intent has a non-empty
     * action or a component; an intent with neither, such as data only, adds nothing.
     */
    private static void addReceivers(@NonNull Context context,
                                     @NonNull ApkParser apkParser,
                                     @NonNull Intent query,
                                     int flags,
                                     @NonNull List<ResolveInfo> results) throws Exception {
        List<ActivityInfo> activities = apkParser.getReceivers();
        if (activities == null || activities.size() < 0) {
            return;
        }

        // An empty action string counts as no action.
        boolean hasAction = query.getAction() != null && query.getAction().length() > 0;
        if (hasAction || query.getComponent() != null) {
            // Filter matching runs only for an action without a component; a component takes the
            // direct lookup below even when an action is also set.
            if (hasAction && query.getComponent() == null) {
                for (ActivityInfo activity : activities) {

                    // Receiver filters are looked up by the receiver's ActivityInfo rather than by
                    // a ComponentName.
                    List<IntentFilter> activityFilters = apkParser.getReceiverIntentFilters(activity);
                    if (activityFilters == null || activityFilters.size() <= 0) {
                        continue;
                    }

                    for (IntentFilter filter : activityFilters) {

                        final int match = filter.match(context.getContentResolver(), query, true, "");
                        final boolean primaryOnly = (PackageUtils.isEmptyIntent(query) &&
                                match == 1081344) ? true : false;

                        if (match < 0 || primaryOnly) {
                            continue;
                        }

                        ActivityInfo info = apkParser.getReceiverInfo(
                                new ComponentName(activity.packageName, activity.name), flags);
                        if (info == null) {
                            continue;
                        }

                        // MATCH_DEFAULT_ONLY keeps only filters with CATEGORY_DEFAULT and marks
                        // them default; without it every match is kept as non-default.
                        if ((flags & PackageManager.MATCH_DEFAULT_ONLY) != 0) {
                            if (filter.hasCategory(Intent.CATEGORY_DEFAULT)) {
                                final ResolveInfo result = buildActivityResolveInfo(info, filter);
                                result.match = match;
                                result.isDefault = true;
                                results.add(result);
                            }
                        } else {
                            final ResolveInfo result = buildActivityResolveInfo(info, filter);
                            result.match = match;
                            result.isDefault = false;
                            results.add(result);
                        }
                    }
                }
            } else {
                // The component from the query is used as given; the entry gets an empty filter,
                // so priority 0 and isDefault false.
                ActivityInfo info = apkParser.getReceiverInfo(query.getComponent(), flags);
                if (info != null) {
                    final ResolveInfo result = buildActivityResolveInfo(info, new IntentFilter());
                    results.add(result);
                }
            }
        }
    }

    /**
     * Receiver matching with the same action and component rules as addReceivers, plus the
     * exported restriction from the package list on the action path.
     */
    private static void addReceiversForPackages(@NonNull final Context context,
                                                @NonNull final ApkParser apkParser,
                                                @NonNull final Intent query,
                                                final int flags,
                                                @NonNull final List<ResolveInfo> results,
                                                @Nullable String[] packages) throws Exception {
        List<ActivityInfo> activities = apkParser.getReceivers();
        if (activities == null || activities.size() < 0) {
            return;
        }

        boolean hasAction = query.getAction() != null && query.getAction().length() > 0;
        if (hasAction || query.getComponent() != null) {
            if (hasAction && query.getComponent() == null) {
                // The package list is evaluated only here, so a direct component request is not
                // limited by it.
                final String packageName = apkParser.getPackageName();
                // With a package list, only exported components are visible unless the list names this package.
                boolean onlyExportedComponents = false;
                if (packages == null) {
                    onlyExportedComponents = false;
                } else {
                    onlyExportedComponents = true;
                    for (String s : packages) {
                        if (s.equalsIgnoreCase(packageName)) {
                            onlyExportedComponents = false;
                            break;
                        }
                    }
                }

                for (ActivityInfo activity : activities) {
                    if (onlyExportedComponents) {
                        if (!activity.exported) {
                            continue;
                        }
                    }

                    List<IntentFilter> activityFilters = apkParser.getReceiverIntentFilters(activity);
                    if (activityFilters == null || activityFilters.size() <= 0) {
                        continue;
                    }

                    for (IntentFilter filter : activityFilters) {

                        // Each matching filter adds its own entry; a receiver whose two filters
                        // both match appears twice.
                        final int match = filter.match(context.getContentResolver(), query, true, "");
                        final boolean primaryOnly = (PackageUtils.isEmptyIntent(query) &&
                                match == 1081344) ? true : false;

                        if (match < 0 || primaryOnly) {
                            continue;
                        }

                        ActivityInfo info = apkParser.getReceiverInfo(
                                new ComponentName(activity.packageName, activity.name), flags);
                        if (info == null) {
                            continue;
                        }

                        if ((flags & PackageManager.MATCH_DEFAULT_ONLY) != 0) {
                            if (filter.hasCategory(Intent.CATEGORY_DEFAULT)) {
                                final ResolveInfo result = buildActivityResolveInfo(info, filter);
                                result.match = match;
                                result.isDefault = true;
                                results.add(result);
                            }
                        } else {
                            final ResolveInfo result = buildActivityResolveInfo(info, filter);
                            result.match = match;
                            result.isDefault = false;
                            results.add(result);
                        }
                    }
                }
            } else {
                // Direct lookup by the query's component, regardless of the package list or
                // whether the receiver is exported.
                ActivityInfo info = apkParser.getReceiverInfo(query.getComponent(), flags);
                if (info != null) {
                    final ResolveInfo result = buildActivityResolveInfo(info, new IntentFilter());
                    results.add(result);
                }
            }
        }
    }

    /**
     * Package-aware counterpart of queryAll with the same null rules. It uses the ForPackages
     * helpers and the package-aware addServices, so the package list restricts each kind wherever
     * those helpers apply it.
     */
    @Nullable
    public static List<ResolveInfo> queryComponents(
            @NonNull Context context,
            @NonNull Map<Integer, Map<String, PluginRecord>> PACKAGES_CACHE,
            Intent intent,
            String resolvedType,
            int flags,
            @Nullable String[] packages,
            int userId) throws Exception {
        if (intent == null) {
            return null;
        }

        final List<ResolveInfo> reslist = new ArrayList<>(1);
        ComponentName component = intent.getComponent();
        if (component == null) {
            if (intent.getSelector() != null) {
                intent = intent.getSelector();
                component = intent.getComponent();
            }
        }

        final Map<String, PluginRecord> veridx = PACKAGES_CACHE.get(userId);
        if (veridx == null) {
            return null;
        }

        if (component != null && component.getPackageName() != null) {
            ApkParser apkParser = null;
            PluginRecord packageParser = veridx.get(component.getPackageName());
            if (packageParser != null) apkParser = packageParser.parser;
            if (apkParser != null) {
                // Stop at the first component type that yields a match.
                {
                    // Activities are checked first; an unexported activity of an unlisted package
                    // is skipped here, so the search moves on to the other kinds.
                    addActivitiesForPackages(context, apkParser, intent, flags, reslist, packages);
                    if (reslist.size() > 0) {
                        Collections.sort(reslist, RESOLVE_ORDER);
                        return reslist;
                    }
                }

                {
                    // With the component set, this adds at most the one named service, whatever
                    // the package list says.
                    addServices(context, apkParser, intent, flags, reslist, packages);
                    if (reslist.size() > 0) {
                        Collections.sort(reslist, RESOLVE_ORDER);
                        return reslist;
                    }
                }

                {
                    // Unlike queryAll, the provider step matches filters of every provider in the
                    // package instead of looking up the named component, so a provider without
                    // matching filters is not found.
                    addProvidersForPackages(context, apkParser, intent, flags, reslist, packages);
                    if (reslist.size() > 0) {
                        Collections.sort(reslist, RESOLVE_ORDER);
                        return reslist;
                    }
                }

                {
                    // The last step looks up the named receiver directly, ignoring the package
                    // list.
                    addReceiversForPackages(context, apkParser, intent, flags, reslist, packages);
                    if (reslist.size() > 0) {
                        Collections.sort(reslist, RESOLVE_ORDER);
                        return reslist;
                    }
                }
            }

            // Each step above returns once it adds anything, so reslist is empty here and control
            // reaches the final return.
            if (reslist.size() > 1) {
                Collections.sort(reslist, RESOLVE_ORDER);
                return reslist;
            }
        } else {
            String pkg = intent.getPackage();
            if (pkg != null) {
                ApkParser apkParser = null;
                PluginRecord packageParser = veridx.get(pkg);
                if (packageParser != null) apkParser = packageParser.parser;
                if (apkParser != null) {
                    addActivitiesForPackages(context, apkParser, intent, flags, reslist, packages);
                    addServices(context, apkParser, intent, flags, reslist, packages);
                    addProvidersForPackages(context, apkParser, intent, flags, reslist, packages);
                    addReceiversForPackages(context, apkParser, intent, flags, reslist, packages);
                }
            } else {
                for (PluginRecord pack : veridx.values()) {
                    addActivitiesForPackages(context, pack.parser, intent, flags, reslist, packages);
                    addServices(context, pack.parser, intent, flags, reslist, packages);
                    addProvidersForPackages(context, pack.parser, intent, flags, reslist, packages);
                    addReceiversForPackages(context, pack.parser, intent, flags, reslist, packages);
                }
            }

            if (reslist.size() > 1) {
                Collections.sort(reslist, RESOLVE_ORDER);
            }

            return reslist;
        }

        // Reached only from the component branch when no step matched or the package is unknown;
        // the list is empty.
        return reslist;
    }

    /**
     * Public activity matcher without a package list. A named component is resolved by name alone;
     * otherwise every activity's filters are matched, one entry per matching filter.
     */
    public static void addActivities(@NonNull final Context context,
                                     @NonNull final ApkParser apkParser,
                                     @NonNull final Intent query,
                                     final int flags,
                                     @NonNull final List<ResolveInfo> results) throws Exception {
        // Here an empty activity list also returns at once, though the loop below would add
        // nothing anyway.
        List<ActivityInfo> activities = apkParser.getActivityInfos();
        if (activities == null || activities.size() <= 0) {
            return;
        }

        // The selector is not consulted here; callers such as queryAll pass the intent already
        // swapped for its selector.
        ComponentName requestedComponent = query.getComponent();

        {
            for (ActivityInfo activity : activities) {
                {
                    ComponentName component = new ComponentName(activity.packageName, activity.name);

                    if (requestedComponent != null) {
                        // 精确查询。
                        if (requestedComponent.getPackageName().equalsIgnoreCase(activity.packageName) &&
                                requestedComponent.getClassName().equalsIgnoreCase(activity.name)) {

                            // Both names are compared ignoring case, so a request for
                            // com.example/.Main also matches an activity declared as
                            // com.example/.main.
                            ActivityInfo info = apkParser.getActivityInfo(
                                    new ComponentName(activity.packageName, activity.name), flags);
                            if (info != null) {
                                final ResolveInfo result = buildActivityResolveInfo(info, new IntentFilter());
                                // Exact hits get MATCH_ADJUSTMENT_NORMAL as their match value and
                                // are marked default, so they pass a MATCH_DEFAULT_ONLY caller's
                                // expectations without any filter.
                                result.match = IntentFilter.MATCH_ADJUSTMENT_NORMAL;
                                result.isDefault = true;
                                results.add(result);
                                // Stops at the first activity whose names and info match; later
                                // activities are not examined.
                                return;
                            }
                        }
                        // Activities whose names differ are skipped; if none matches, or its info
                        // is null, nothing is added.
                        continue;
                    }

                    // As in addActivitiesForPackages, filters are matched only when no component
                    // was requested.
                    List<IntentFilter> activityFilters = apkParser.getActivityIntentFilters(component);
                    if (activityFilters == null || activityFilters.size() <= 0) {
                        continue;
                    }

                    for (IntentFilter filter : activityFilters) {

                        // The content resolver lets the filter resolve the intent's MIME type;
                        // negative results mean no match.
                        final int match = filter.match(context.getContentResolver(), query, true, "");
                        final boolean primaryOnly = (PackageUtils.isEmptyIntent(query) &&
                                match == 1081344) ? true : false;

                        if (match < 0 || primaryOnly) {
                            continue;
                        }

                        ActivityInfo info = apkParser.getActivityInfo(
                                new ComponentName(activity.packageName, activity.name), flags);
                        if (info == null) {
                            continue;
                        }

                        // With MATCH_DEFAULT_ONLY only filters with CATEGORY_DEFAULT survive and
                        // are marked default; otherwise all matches are kept as non-default.
                        if ((flags & PackageManager.MATCH_DEFAULT_ONLY) != 0) {
                            if (filter.hasCategory(Intent.CATEGORY_DEFAULT)) {
                                final ResolveInfo result = buildActivityResolveInfo(info, filter);
                                result.match = match;
                                result.isDefault = true;
                                results.add(result);
                            }
                        } else {
                            final ResolveInfo result = buildActivityResolveInfo(info, filter);
                            result.match = match;
                            result.isDefault = false;
                            results.add(result);
                        }
                    }
                }
            }
        }
    }

    /**
     * Activity matcher honoring a package list. It applies the exported rule first and then
     * resolves a named component by name or matches filters, using the selector when the query
     * names no component.
     */
    public static void addActivitiesForPackages(@NonNull final Context context,
                                                @NonNull final ApkParser apkParser,
                                                @NonNull final Intent query,
                                                final int flags,
                                                @NonNull final List<ResolveInfo> results,
                                                @Nullable String[] packages) throws Exception {
        final String packageName = apkParser.getPackageName();
        // With a package list, only exported components are visible unless the list names this package.
        boolean onlyExportedComponents = false;
        // Example: packages null keeps every activity; packages {"com.a"} while scanning "com.b"
        // keeps only exported activities, apart from the playStorePackages exception below.
        if (packages == null) {
            onlyExportedComponents = false;
        } else {
            onlyExportedComponents = true;
            for (String s : packages) {
                if (s.equalsIgnoreCase(packageName)) {
                    onlyExportedComponents = false;
                    break;
                }
            }
        }

        List<ActivityInfo> activities = apkParser.getActivityInfos();
        ComponentName requestedComponent = query.getComponent();
        // The selector replaces the query for both the component test and filter matching when the
        // query itself names no component.
        Intent selector = query;
        if (requestedComponent == null) {
            if (query.getSelector() != null) {
                selector = query.getSelector();
                requestedComponent = selector.getComponent();
            }
        }
        // The selector swap runs before this check, but with no activities nothing below uses it.
        if (activities == null || activities.size() <= 0) {
            return;
        }

        {
            for (ActivityInfo activity : activities) {
                // Activities whose package is in PackageFilters.playStorePackages skip the exported
                // check and stay visible even when onlyExportedComponents is true. Every other
                // activity must be exported in that case.
                if (PackageFilters.playStorePackages.contains(activity.packageName)) {

                } else if (onlyExportedComponents) {
                    if (!activity.exported) {
                        continue;
                    }
                }

                {
                    ComponentName component = new ComponentName(activity.packageName, activity.name);

                    // A named component bypasses filters entirely; only name equality, ignoring
                    // case, decides a hit.
                    if (requestedComponent != null) {
                        // 精确查询。
                        if (requestedComponent.getPackageName().equalsIgnoreCase(activity.packageName) &&
                                requestedComponent.getClassName().equalsIgnoreCase(activity.name)) {

                            ActivityInfo info = apkParser.getActivityInfo(
                                    new ComponentName(activity.packageName, activity.name), flags);
                            if (info != null) {
                                final ResolveInfo result = buildActivityResolveInfo(info, new IntentFilter());
                                result.match = IntentFilter.MATCH_ADJUSTMENT_NORMAL;
                                result.isDefault = true;
                                results.add(result);
                                // Returns after the first exact hit, leaving any later activities
                                // unexamined.
                                return;
                            }
                        }

                        // A requested component that is absent from this package, hidden by the
                        // exported rule, or without info adds nothing.
                        continue;
                    }

                    List<IntentFilter> activityFilters = apkParser.getActivityIntentFilters(component);
                    if (activityFilters == null || activityFilters.size() <= 0) {
                        continue;
                    }

                    for (IntentFilter filter : activityFilters) {

                        // Matching uses the selector, so its action, categories and data decide
                        // whether the filter applies.
                        final int match = filter.match(context.getContentResolver(), selector, true, "");
                        final boolean primaryOnly = (PackageUtils.isEmptyIntent(selector) &&
                                match == 1081344) ? true : false;

                        if (match < 0 || primaryOnly) {
                            continue;
                        }

                        ActivityInfo info = apkParser.getActivityInfo(
                                new ComponentName(activity.packageName, activity.name), flags);
                        if (info == null) {
                            continue;
                        }

                        // MATCH_DEFAULT_ONLY keeps only filters carrying CATEGORY_DEFAULT; without
                        // the flag every matching filter adds a non-default entry.
                        if ((flags & PackageManager.MATCH_DEFAULT_ONLY) != 0) {
                            if (filter.hasCategory(Intent.CATEGORY_DEFAULT)) {
                                final ResolveInfo result = buildActivityResolveInfo(info, filter);
                                result.match = match;
                                result.isDefault = true;
                                results.add(result);
                            }
                        } else {
                            final ResolveInfo result = buildActivityResolveInfo(info, filter);
                            result.match = match;
                            result.isDefault = false;
                            results.add(result);
                        }
                    }
                }
            }
        }
    }
}
