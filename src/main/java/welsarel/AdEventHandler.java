/*
 * Implements many unrelated callback roles in one class, where the int kind chosen by the
 * constructor and the single target field decide which role an instance plays. Most interface
 * methods cast target to the type their role needs, so an instance only works through the methods
 * that match how it was built, and a mismatch throws ClassCastException. Roles cover window-inset
 * layout for an action-bar decor and a CoordinatorLayout, install-referrer reporting, storing
 * deep-link campaign and click ids in lazily created SharedPreferences, an ArrayDeque recycle
 * pool, RecyclerView child removal, and interstitial ad listener callbacks that feed logging,
 * attribution, Firebase analytics and the shared impression tracker.
 */
package welsarel;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Rect;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.mitevex.attribution.R;
import com.mitevex.attribution.entity.AttributionAdClickEvent;
import com.mitevex.attribution.helper.AttributionHelper;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.brilano.sdk.core.api.ATAdInfo;
import com.brilano.sdk.core.api.AdError;
import com.brilano.sdk.interstitial.api.ATInterstitialListener;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Objects;
import java.util.UUID;
import java.util.WeakHashMap;

import org.json.JSONObject;

public final class AdEventHandler
        implements UriFetcherFactory, ValueSupplier, LoaderFactory, DialogListener, WindowInsetsListener,
                InstanceProvider, ReferrerCallback, ATInterstitialListener, ReferrerFailureCallback,
                ChildViewCallback, AccessibilityCommand {

    public static volatile AdEventHandler instance;
    public static final SizedPool pool = new SizedPool(4);
    /**
     * Selects the role; each constructor fixes it, and onApplyWindowInsets and createDelegate
     * branch on it.
     */
    public final int kind;
    /**
     * Role object that methods cast, for example a ContentResolver, PopupWindowHolder,
     * CoordinatorLayout, EventPayload, lazy preferences holder, ArrayDeque, RecyclerView or
     * InterstitialAdapter, depending on how the instance was built.
     */
    public Object target;

    /**
     * Builds the target for kinds that create their own: 3 gets an empty ArrayDeque for recycle, 8
     * an adapter later used by createDelegate, 18 a StateHolder, 17 keeps target null, and any
     * other kind gets a lazy preferences holder read by getPreferences.
     */
    public AdEventHandler(int kind) {
        this.kind = kind;
        switch (kind) {
            case 3:
                // loads CollectionUtils before the queue is created
                char[] chars = CollectionUtils.CHAR_TABLE;
                // Starts at capacity 0; the deque grows as recycle offers entries.
                target = new ArrayDeque(0);
                break;
            case 8:
                target = new StartActivityCallbackAdapter(18);
                break;
            case 17:
                break;
            case 18:
                target = new StateHolder();
                break;
            default:
                // The lazy wrapper defers building the preferences until getPreferences first
                // calls getValue.
                target = Lazies.create(PreferencesInitializer.INSTANCE);
                break;
        }
    }

    /**
     * Kind 2 stores AudioAttributes built with content type 0, flags 0 and usage 1 as the target.
     */
    public AdEventHandler(AudioAttributesSpec spec) {
        this.kind = 2;
        AudioAttributes.Builder usage =
                new AudioAttributes.Builder().setContentType(0).setFlags(0).setUsage(1);

        // The version checks keep each helper call off devices below the API level it is gated on.
        if (ComponentFactory.SDK_INT >= 29) {
            AudioAttributesV29.apply(usage, 1);
        }
        if (ComponentFactory.SDK_INT >= 32) {
            AudioAttributesV32.apply(usage, 0);
        }
        this.target = usage.build();
    }

    /**
     * Kind 9 wraps the stream in a reader using CharsetConstants.DEFAULT; checkNotNullParameter
     * throws if that charset is null.
     */
    public AdEventHandler(InputStream inputStream) {
        this.kind = 9;
        Charset charset = CharsetConstants.DEFAULT;
        KotlinIntrinsics.checkNotNullParameter(charset, "charset");
        this.target = new InputStreamReader(inputStream, charset);
    }

    /**
     * Used when the caller already holds the role object, such as the resolver, layout, payload or
     * ad adapter that the casting methods expect.
     */
    public AdEventHandler(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    /**
     * Kind 13 keeps only the UUID as target.
     */
    public AdEventHandler(UUID uuid, int index, byte[] bytes) {
        this.kind = 13;
        this.target = uuid;
    }

    /**
     * Kind 6 wraps the EditText in a new EditTextHelper.
     */
    public AdEventHandler(EditText editText) {
        this.kind = 6;
        this.target = new EditTextHelper(editText);
    }

    /**
     * Requires a ContentResolver target; each call builds a new fetcher for the given uri.
     */
    @Override
    public final UriFetcher createResolverSource(Uri uri) {
        return new ContentUriFetcher((ContentResolver) this.target, uri, 0);
    }

    @Override
    public final Object getTarget() {
        return this.target;
    }

    /**
     * Returns null in three cases: the gate is blocked, the key is absent, or anything throws,
     * including a null preferences object from getPreferences, which is then reported to
     * handleThrowable.
     */
    public final String getPreferenceString(String str) {
        if (FeatureGate.isBlocked(this)) {
            return null;
        }
        try {
            return getPreferences().getString(str, null);
        } catch (Throwable error) {
            FeatureGate.handleThrowable(this, error);
            return null;
        }
    }

    /**
     * Kind 1 fits the mode view of a PopupWindowHolder below the system window insets and keeps a
     * status-guard view sized to the top inset; every other kind treats target as a
     * CoordinatorLayout.
     */
    @Override
    public final InsetsCompat onApplyWindowInsets(View view, InsetsCompat insets) {
        boolean changed;
        InsetsCompat current = insets;
        switch (this.kind) {
            case 1:
                InsetsCompat windowInsets = current;
                // Recorded before any change so the end can tell whether the top inset was
                // consumed and new insets must be built.
                int topInset = windowInsets.getTop();
                PopupWindowHolder popupWindowHolder = (PopupWindowHolder) this.target;
                Context context = popupWindowHolder.context;
                int newTopInset = windowInsets.getTop();
                boolean showGuard = false;
                // Without a modeView that uses margin params nothing is laid out and showGuard
                // stays false, so an existing guard is hidden below.
                if (popupWindowHolder.modeView != null
                        && (popupWindowHolder.modeView.getLayoutParams()
                                instanceof ViewGroup.MarginLayoutParams)) {
                    ViewGroup.MarginLayoutParams marginLayoutParams =
                            (ViewGroup.MarginLayoutParams)
                                    popupWindowHolder.modeView.getLayoutParams();
                    boolean hasGuard = false;
                    if (popupWindowHolder.modeView.isShown()) {
                        // Both rects are allocated once and reused on later passes.
                        if (popupWindowHolder.insetsRect == null) {
                            popupWindowHolder.insetsRect = new Rect();
                            popupWindowHolder.localRect = new Rect();
                        }
                        Rect rect = popupWindowHolder.insetsRect;
                        Rect rect2 = popupWindowHolder.localRect;
                        rect.set(
                                windowInsets.getLeft(),
                                windowInsets.getTop(),
                                windowInsets.getRight(),
                                windowInsets.getBottom());
                        ViewGroup viewGroup = popupWindowHolder.subDecor;

                        // The reflective computeFitSystemWindows call receives rect and rect2; if
                        // computeMethod is null or the call throws, the raw insets in rect become
                        // the margins.
                        if (SystemWindowsHelper.computeMethod != null) {
                            try {
                                SystemWindowsHelper.computeMethod.invoke(viewGroup, rect, rect2);
                            } catch (Exception e) {
                                Log.d("ViewUtils", "Could not invoke computeFitSystemWindows", e);
                            }
                        }
                        int top = rect.top;
                        int left = rect.left;
                        int right = rect.right;
                        WeakHashMap weakHashMap = ViewInsetsHelper.viewMap;
                        InsetsCompat rootInsets = RootInsetsHelper.get(popupWindowHolder.subDecor);
                        // Missing root insets count as 0 for the guard's side margins.
                        int rootLeft = rootInsets == null ? 0 : rootInsets.getLeft();
                        int rootRight = rootInsets == null ? 0 : rootInsets.getRight();
                        // Margins are written only when they differ, and changed gates the
                        // setLayoutParams call below, so unchanged insets do not start another
                        // layout pass.
                        if (marginLayoutParams.topMargin != top
                                || marginLayoutParams.leftMargin != left
                                || marginLayoutParams.rightMargin != right) {
                            marginLayoutParams.topMargin = top;
                            marginLayoutParams.leftMargin = left;
                            marginLayoutParams.rightMargin = right;
                            changed = true;
                        } else {
                            changed = false;
                        }
                        // A guard is created only when there is a top inset and none exists yet;
                        // otherwise an existing guard is resized to the top margin and the root
                        // side insets, again only when they differ.
                        if (top <= 0 || popupWindowHolder.statusGuard != null) {
                            View guard = popupWindowHolder.statusGuard;
                            if (guard != null) {
                                ViewGroup.MarginLayoutParams marginLayoutParams2 =
                                        (ViewGroup.MarginLayoutParams)
                                                guard.getLayoutParams();
                                if (marginLayoutParams2.height != marginLayoutParams.topMargin
                                        || marginLayoutParams2.leftMargin != rootLeft
                                        || marginLayoutParams2.rightMargin != rootRight) {
                                    marginLayoutParams2.height = marginLayoutParams.topMargin;
                                    marginLayoutParams2.leftMargin = rootLeft;
                                    marginLayoutParams2.rightMargin = rootRight;
                                    popupWindowHolder.statusGuard.setLayoutParams(marginLayoutParams2);
                                }
                            }
                        } else {
                            // A new guard starts GONE, spans the full width at the top margin's
                            // height with gravity 51 (top and left), and is appended to subDecor.
                            popupWindowHolder.statusGuard = new View(context);
                            popupWindowHolder.statusGuard.setVisibility(8);
                            FrameLayout.LayoutParams layoutParams =
                                    new FrameLayout.LayoutParams(
                                            -1,
                                            marginLayoutParams.topMargin,
                                            51);
                            layoutParams.leftMargin = rootLeft;
                            layoutParams.rightMargin = rootRight;
                            popupWindowHolder.subDecor.addView(
                                    popupWindowHolder.statusGuard,
                                    -1,
                                    layoutParams);
                        }
                        View view3 = popupWindowHolder.statusGuard;
                        if (view3 != null) {
                            hasGuard = true;
                        }
                        // The background is picked only while the guard is not yet visible; bit
                        // 0x2000 of the window UI visibility, the light status bar flag, selects
                        // the light guard color.
                        if (hasGuard && view3.getVisibility() != 0) {
                            View view4 = popupWindowHolder.statusGuard;
                            view4.setBackgroundColor(
                                    (view4.getWindowSystemUiVisibility() & 0x2000)
                                                != 0
                                            ? ColorResolver.getColor(context, R.color.abc_decor_view_status_guard_light)
                                            : ColorResolver.getColor(context, R.color.abc_decor_view_status_guard));
                        }
                        // Outside overlay mode the guard already covers the top inset, so it is
                        // consumed: with a top inset of 63 the mode view gets a 63 top margin, the
                        // guard is 63 high, and children receive insets with top 0.
                        if (!popupWindowHolder.overlayMode && hasGuard) {
                            newTopInset = 0;
                        }
                        showGuard = hasGuard;
                    } else {
                        // A hidden mode view drops its top margin and the guard is hidden.
                        if (marginLayoutParams.topMargin != 0) {
                            marginLayoutParams.topMargin = 0;
                            changed = true;
                        } else {
                            changed = false;
                        }
                        showGuard = false;
                    }
                    if (changed) {
                        popupWindowHolder.modeView.setLayoutParams(marginLayoutParams);
                    }
                }
                View view5 = popupWindowHolder.statusGuard;
                if (view5 != null) {
                    view5.setVisibility(showGuard ? 0 : 8);
                }
                // New insets are built only when the top changed, keeping left, right and bottom
                // as received.
                return ViewInsetsHelper.dispatchInsets(
                        view,
                        topInset != newTopInset
                                ? windowInsets.replace(windowInsets.getLeft(), newTopInset, windowInsets.getRight(), windowInsets.getBottom())
                                : windowInsets);
            default:
                // The CoordinatorLayout caches the last insets in n and skips all work when equal
                // insets arrive again.
                InsetsImpl insetsImpl = current.impl;
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.target;
                if (!Objects.equals(coordinatorLayout.n, current)) {
                    coordinatorLayout.n = current;
                    // A positive top inset sets o and turns drawing on; drawing also stays on
                    // while a background exists. Example: top 24 gives o true and
                    // setWillNotDraw(false).
                    boolean hasTopInset = current.getTop() > 0;
                    coordinatorLayout.o = hasTopInset;
                    coordinatorLayout.setWillNotDraw(!hasTopInset && coordinatorLayout.getBackground() == null);
                    if (!insetsImpl.isConsumed()) {
                        int childCount = coordinatorLayout.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            View childAt = coordinatorLayout.getChildAt(i);
                            WeakHashMap weakHashMap2 = ViewInsetsHelper.viewMap;
                            if (childAt.getFitsSystemWindows() && ((BehaviorLayoutParams) childAt.getLayoutParams()).behavior != null && insetsImpl.isConsumed()) {
                                break;
                            }
                        }
                    }
                    // Layout is requested after each change of insets; the insets are returned as
                    // received.
                    coordinatorLayout.requestLayout();
                }
                return current;
        }
    }

    /**
     * Checks the referrer response first, then sends the app install report at most once.
     */
    @Override
    public final void reportInstall(AdapterHolder adapterHolder) {
        EventPayload eventPayload = (EventPayload) this.target;
        try {
            ReferrerResponse referrerResponse = (ReferrerResponse) adapterHolder.response;
            // A missing response, an empty body or JSON without a status key returns without
            // sending; if the check throws, for example on malformed JSON, the error is logged and
            // the send step still runs.
            if (referrerResponse == null) {
                TrackingSdk.INSTANCE.getLogger().getClass();
                return;
            }
            String googlePlayReferrer = referrerResponse.getBody();
            AnalyticsHolder analyticsHolder = TrackingSdk.INSTANCE;
            analyticsHolder.getLogger().getClass();
            if (TextUtils.isEmpty(googlePlayReferrer) || !new JSONObject(googlePlayReferrer).has("status")) {
                analyticsHolder.getLogger().getClass();
                return;
            }
        } catch (Exception e) {
            TrackingSdk.INSTANCE.getLogger().error(e);
        }
        try {
            // The install_send flag in PreInitStore limits this block to one run: only an
            // _appInstall event with the flag unset sets it, stores state 202 and reports code
            // 20006.
            boolean installSent = PreInitStore.preferences.getBoolean("install_send", false);
            if (eventPayload.eventName.equals("_appInstall") && !installSent) {
                PreInitStore.putBoolean("install_send", true);
                PreInitStore.putInt("install_state", 202);
                // When no attribution is cached yet, the first request time is stamped before
                // InstallSender.send runs.
                if (TextUtils.isEmpty(PreInitStore.getString("attribution_cache"))) {
                    PreInitStore.putLong("first_request_attr_time", System.currentTimeMillis());
                    InstallSender.send();
                }
                ErrorReporter.report(
                        20006,
                        "appinstall_send_success",
                        eventPayload,
                        "SolarEngineSDK.Api",
                        "sendReport()");
            }
            TrackingSdk.INSTANCE.getLogger().getClass();
        } catch (Exception e2) {
            // Failures in the send step are only logged, never rethrown to the caller.
            TrackingSdk.INSTANCE.getLogger().error(e2);
        }
    }

    /**
     * Needs the lazy holder from the default constructor branch; the first call runs
     * PreferencesInitializer, and null comes back when the gate is blocked, the value is null or
     * building it throws.
     */
    public final SharedPreferences getPreferences() {
        if (FeatureGate.isBlocked(this)) {
            return null;
        }
        try {
            Object value = ((LazyValue) this.target).getValue();
            KotlinIntrinsics.checkNotNullValue(value, "<get-preferences>(...)");
            return (SharedPreferences) value;
        } catch (Throwable error) {
            FeatureGate.handleThrowable(this, error);
            return null;
        }
    }

    @Override
    public final boolean onMenuItemSelected(DialogState dialogState, MenuItem menuItem) {
        // Target must be a ProfileHolder; the selection goes to its menu listener when one is set.
        MenuItemClickHandler clickHandler = (MenuItemClickHandler) ((ProfileHolder) this.target).getMenuListener();
        if (clickHandler == null) {
            return false;
        }
        clickHandler.onMenuItemClick(menuItem);
        // Returns false whether or not a listener ran.
        return false;
    }

    @Override
    public final void onViewDetached(DialogState dialogState) {
    }

    /**
     * Kind 8 wraps the adapter built in the constructor, kind 16 expects a Resources target from
     * the generic constructor, and every other kind returns a loader that forwards to this
     * instance.
     */
    @Override
    public final UriLoader createDelegate(ConnectionManager connectionManager) {
        switch (this.kind) {
            case 8:
                return new CallbackLoader((StartActivityCallbackAdapter) this.target);
            case 16:
                return new ResourceLoader((Resources) this.target, ResourceKind.DEFAULT);
            default:
                return new ForwardingLoader(this);
        }
    }

    @Override
    public final Object get() {
        // Target must provide a Context, whose package name is returned.
        String packageName = ((Context) ((ValueProvider) this.target).get()).getPackageName();
        if (packageName != null) {
            return packageName;
        }
        // A null package name fails with the message used for a non-nullable provider method.
        throw new NullPointerException(
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public final boolean advancePager(View view) {
        ViewPager2 viewPager2 = (ViewPager2) view;
        ConnectionManager connectionManager = (ConnectionManager) this.target;
        // The next page is computed from the view passed in, but the move goes to the pager held
        // by the ConnectionManager target and happens only when its r flag is set.
        int currentItem = viewPager2.getCurrentItem() + 1;
        ViewPager2 pager = (ViewPager2) connectionManager.viewPager;
        if (pager.r) {
            pager.b(currentItem);
        }
        // Reports the action as handled even when r is false and no move is made.
        return true;
    }

    /**
     * Only intents carrying a data Uri are handled: campaign ids are stored first, then a
     * non-empty fbclid query value is saved under click_id.
     */
    public final void handleDeepLink(Activity activity) {
        if (!FeatureGate.isBlocked(this)) {
            try {
                Uri data = activity.getIntent().getData();
                if (data != null) {
                    Intent intent = activity.getIntent();
                    KotlinIntrinsics.checkNotNullValue(intent, "activity.intent");
                    storeCampaignIds(data, intent);
                    // The gate is checked again before the click id, and a failure there is
                    // reported without undoing the campaign id write.
                    if (!FeatureGate.isBlocked(this)) {
                        try {
                            String queryParameter = data.getQueryParameter("fbclid");
                            if (queryParameter != null && queryParameter.length() != 0) {
                                getPreferences().edit().putString("click_id", queryParameter).apply();
                            }
                        } catch (Throwable error) {
                            FeatureGate.handleThrowable(this, error);
                        }
                    }
                }
            } catch (Throwable error) {
                FeatureGate.handleThrowable(this, error);
            }
        }
    }

    /**
     * Looks for campaign_ids first in the al_applink_data query parameter parsed as JSON, then in
     * the intent's al_applink_data bundle extra, and stores the first one found. Example: a uri
     * whose al_applink_data is {"campaign_ids":"c1"} stores c1 without reading the intent.
     */
    public final void storeCampaignIds(Uri uri, Intent intent) {
        String str = null;
        if (!FeatureGate.isBlocked(this)) {
            try {
                if (!FeatureGate.isBlocked(this)) {
                    try {
                        String queryParameter = uri.getQueryParameter("al_applink_data");
                        if (queryParameter != null) {
                            try {
                                str = new JSONObject(queryParameter)
                                        .getString("campaign_ids");
                            } catch (Exception unused) {
                                // Malformed JSON only logs, leaving str null so the bundle extra
                                // is tried next.
                                Log.d(
                                        "AppLinkManager",
                                        "Fail to parse Applink data from Uri");
                            }
                        }
                    } catch (Throwable error) {
                        FeatureGate.handleThrowable(this, error);
                    }
                }
                if (str == null) {
                    if (!FeatureGate.isBlocked(this)) {
                        try {
                            BaseBundle bundleExtra = intent.getBundleExtra("al_applink_data");
                            if (bundleExtra != null) {
                                str = bundleExtra.getString("campaign_ids");
                            }
                        } catch (Throwable error) {
                            FeatureGate.handleThrowable(this, error);
                        }
                    }
                }
                // Nothing is written when neither source has an id, so a value stored earlier
                // stays.
                if (str != null) {
                    getPreferences().edit().putString("campaign_ids", str).apply();
                }
            } catch (Throwable error) {
                FeatureGate.handleThrowable(this, error);
            }
        }
    }

    /**
     * Clears key and value so a pooled entry holds no references, then returns it to the kind 3
     * deque; synchronized because ArrayDeque is not thread safe.
     */
    public final synchronized void recycle(RecyclableEntry entry) {
        entry.key = null;
        entry.value = null;
        ((ArrayDeque) this.target).offer(entry);
    }

    @Override
    public final void removeChildAt(int index) {
        // Target must be a RecyclerView.
        RecyclerView recyclerView = (RecyclerView) this.target;
        View childAt = recyclerView.getChildAt(index);
        // When no child exists at index only removeViewAt runs; otherwise the child is first
        // passed to o and its animation cleared.
        if (childAt != null) {
            recyclerView.o(childAt);
            childAt.clearAnimation();
        }
        recyclerView.removeViewAt(index);
    }

    // com.brilano.sdk.interstitial.api.ATInterstitialListener
    @Override
    public final void onInterstitialAdClicked(ATAdInfo adInfo) {
        Objects.toString(adInfo);
        InterstitialAdapter adapter = (InterstitialAdapter) this.target;
        AdHandle handle = adapter.handle;
        // Clicks are ignored until onInterstitialAdLoaded has set a handle that has a request.
        if (handle == null) {
            return;
        }
        AdRequest request = handle.request;
        if (request == null) {
            return;
        }
        String adUnitId = request.adUnitId;
        AdManager adManager = AdManager.INSTANCE;
        ValueWriter.log(
                ErrorLogger.concat(
                        "adUnitId : ", adUnitId, " ad click"),
                "InterstitialAdHelper");
        AttributionHelper attributionHelper = AttributionHelper.INSTANCE;
        // The attribution event uses ad type 3 and the unit id as network ad id; the network
        // platform comes from the request config's mediation info and falls back to the helper's
        // platform when that info or its platform is null.
        AttributionAdClickEvent.Builder adNetworkADID =
                new AttributionAdClickEvent.Builder()
                        .setAdType(3)
                        .setMediationPlatform(Mediation.helper.getPlatform())
                        .setAdNetworkADID(adUnitId);
        MediationInfo mediationInfo = request.config.mediation;
        String platform;
        if (mediationInfo == null || (platform = mediationInfo.platform) == null) {
            platform = Mediation.helper.getPlatform();
        }
        attributionHelper.reportAdClickAttribution(
                adNetworkADID
                        .setAdNetworkPlatform(platform)
                        .build());
        FirebaseAnalytics firebaseAnalytics = Analytics.firebase;
        // Firebase receives ad_click with the unit id and scene.
        Analytics.logEvent(
                "ad_click",
                ArrayUtils.mapOf(
                        new ImmutablePair[] {
                                new ImmutablePair("id", adUnitId),
                                new ImmutablePair("scene", request.scene)
                        }));
    }

    // com.brilano.sdk.interstitial.api.ATInterstitialListener
    @Override
    public final void onInterstitialAdClose(ATAdInfo adInfo) {
        Objects.toString(adInfo);
        AdHandle handle = ((InterstitialAdapter) this.target).handle;
        if (handle == null) {
            return;
        }
        AdRequest request = handle.request;
        if (request == null) {
            return;
        }
        String adUnitId = request.adUnitId;
        String message = ErrorLogger.concat("adUnitId : ", adUnitId, " ad dismiss full screen content");
        AdManager adManager = AdManager.INSTANCE;
        ValueWriter.log(message, "InterstitialAdHelper");
        // The tracker decides whether this dismiss still needs an outcome; only then is ad_close
        // logged and the outcome finished with reason dismiss_before_impression.
        AdOutcome outcome = AdManager.tracker.dismiss(request.session.id, adUnitId);
        if (outcome != null) {
            FirebaseAnalytics firebaseAnalytics = Analytics.firebase;
            Analytics.logEvent(
                    "ad_close",
                    ArrayUtils.mapOf(
                            new ImmutablePair[] {
                                    new ImmutablePair("id", adUnitId)
                            }));
            AdManager adManager2 = AdManager.INSTANCE;
            AdManager.finish(outcome, "dismiss_before_impression", null);
        }
    }

    // com.brilano.sdk.interstitial.api.ATInterstitialListener
    @Override
    public final void onInterstitialAdLoadFail(AdError adError) {
        // Load failures go straight to the load callback, wrapped with a fixed message.
        Objects.toString(adError);
        ((InterstitialAdapter) this.target)
                .loadCallback.onFailure(MediationHelper.wrapError(adError, "TopOn interstitial ad failed to load."));
    }

    // com.brilano.sdk.interstitial.api.ATInterstitialListener
    @Override
    public final void onInterstitialAdLoaded() {
        InterstitialAdapter adapter = (InterstitialAdapter) this.target;
        // The handle returned by the load callback is kept; the click, close, show and video error
        // callbacks all read it and do nothing while it is null.
        AdHandle handle = (AdHandle) adapter.loadCallback.onSuccess(adapter);
        adapter.handle = handle;
    }

    // com.brilano.sdk.interstitial.api.ATInterstitialListener
    @Override
    public final void onInterstitialAdShow(ATAdInfo adInfo) {
        Objects.toString(adInfo);
        InterstitialAdapter adapter = (InterstitialAdapter) this.target;
        // adInfo is kept even when no handle exists.
        adapter.adInfo = adInfo;
        AdHandle handle = adapter.handle;
        if (handle != null) {
            AdRequest request = handle.request;
            if (request != null) {
                String adUnitId = request.adUnitId;
                ValueWriter.log(
                        ErrorLogger.concat(
                                "adUnitId : ", adUnitId, " ad show full screen content"),
                        "InterstitialAdHelper");
                AdManager adManager = AdManager.INSTANCE;
                AdManager.tracker.onShow(adUnitId);
            }
            // Re-reads the request from the handle for the impression step after the tracker has
            // been told of the show.
            AdRequest shownRequest = adapter.handle.request;
            if (shownRequest != null) {
                String message = ErrorLogger.concat("adUnitId : ", shownRequest.adUnitId, " ad impression");
                AdManager adManager = AdManager.INSTANCE;
                ValueWriter.log(message, "InterstitialAdHelper");
                ImpressionTracker tracker = AdManager.tracker;
                String shownUnitId = shownRequest.adUnitId;
                long sessionId = shownRequest.session.id;
                ImpressionState state;
                // The tracker lock makes checking and setting shown atomic: only the first show
                // for the entry's matching session counts, so a repeated show or a stale session
                // is IGNORED and logs nothing.
                synchronized (tracker) {
                    KotlinIntrinsics.checkNotNullParameter(shownUnitId, "adUnitId");
                    ImpressionEntry entry = (ImpressionEntry) ((HashMap) tracker.entries).get(shownUnitId);
                    if (entry != null && entry.sessionId == sessionId && !entry.shown) {
                        entry.shown = true;
                        if (entry.businessTimedOut) {
                            // An entry whose business step already timed out gives a late
                            // impression instead of a first one.
                            state = ImpressionState.LATE_AFTER_BUSINESS_TIMEOUT;
                        } else {
                            state = ImpressionState.FIRST;
                        }
                    } else {
                        state = ImpressionState.IGNORED;
                    }
                }
                if (state != ImpressionState.IGNORED) {
                    FirebaseAnalytics firebaseAnalytics = Analytics.firebase;
                    // Logs ad_show with id, scene and time as whole seconds since session start,
                    // so 12,500 ms gives "12"; markShown then runs for every impression that was
                    // not ignored.
                    Analytics.logEvent(
                            "ad_show",
                            ArrayUtils.mapOf(
                                    new ImmutablePair[] {
                                            new ImmutablePair("id", shownRequest.adUnitId),
                                            new ImmutablePair("scene", shownRequest.scene),
                                            new ImmutablePair(
                                                    "time",
                                                    String.valueOf(
                                                            (System.currentTimeMillis()
                                                                            - shownRequest.session.startTime)
                                                                    / 1000))
                                    }));
                    AdManager adManager2 = AdManager.INSTANCE;
                    AdManager.markShown(shownRequest.session.id);
                    // A FIRST impression notifies the request's listener when set; a late one is
                    // logged instead.
                    if (state == ImpressionState.FIRST) {
                        ImpressionListener listener = shownRequest.listener;
                        if (listener != null) {
                            listener.onImpression();
                        }
                    } else {
                        ValueWriter.log(
                                "adUnitId : "
                                        + shownRequest.adUnitId
                                        + " late impression after business timeout",
                                "InterstitialAdHelper");
                        // Late impressions remove the tracker entry and finish the session as
                        // BUSINESS_ALREADY_FINISHED, except in the clone_exit_interstitial scene,
                        // where the entry is left in place.
                        if (!shownRequest.scene.equals("clone_exit_interstitial")) {
                            tracker.remove(shownRequest.session.id, shownRequest.adUnitId);
                            AdManager.finish(
                                    new AdOutcome(
                                            shownRequest.session.id,
                                            OutcomeReason.BUSINESS_ALREADY_FINISHED),
                                    "late_impression_cleanup",
                                    null);
                        }
                    }
                }
                return;
            }
        }
    }

    // com.brilano.sdk.interstitial.api.ATInterstitialListener
    @Override
    public final void onInterstitialAdVideoEnd(ATAdInfo adInfo) {
        Objects.toString(adInfo);
    }

    // com.brilano.sdk.interstitial.api.ATInterstitialListener
    @Override
    public final void onInterstitialAdVideoError(AdError adError) {
        Objects.toString(adError);
        // Video errors are reported to the request as show failures, and are ignored while no
        // handle exists.
        AdHandle handle = ((InterstitialAdapter) this.target).handle;
        if (handle == null) {
            return;
        }
        PackageTaskCallback showFailure =
                MediationHelper.wrapError(adError, "TopOn interstitial ad failed to show.");
        showFailure.toString();
        AdRequest request = handle.request;
        if (request != null) {
            request.onShowFailed(showFailure);
        }
    }

    // com.brilano.sdk.interstitial.api.ATInterstitialListener
    @Override
    public final void onInterstitialAdVideoStart(ATAdInfo adInfo) {
        Objects.toString(adInfo);
    }

    /**
     * Only fetches the tracking logger; nothing is reported.
     */
    @Override
    public final void logReport(AdapterHolder adapterHolder) {
        TrackingSdk.INSTANCE.getLogger().getClass();
    }
}
