/*
 * Classifies and rewrites intents for a plugin host, and runs a chooser activity that lists the
 * activities able to handle a wrapped intent. The static helpers test an intent's action,
 * categories, type and data, and mutate it in place; the settings rewriters swap a "package:" URI
 * that names the plugin for one that names the host. onCreate reads the wrapped intent, title and
 * initial intents from extras and installs ActivityHook before calling showChooser. showChooser
 * builds a ResolveListAdapter, then either launches its single entry or shows a dialog whose
 * onClick launches the picked one. startTargetActivity starts non-plugin targets directly and
 * sends plugin targets through a stub activity chosen by CoreServiceClient, using the mUserId that
 * onCreate stores.
 */
package welsarel;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.ActivityInfo;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.PatternMatcher;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitevex.attribution.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class IntentFilters extends Activity implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener {
    /**
     * Prefixes compared against lower-cased MIME types by isMediaViewIntent and
     * handleMediaSendIntent, so "IMAGE/PNG" counts as media.
     */
    private static final Set<String> mimePrefixes = new HashSet<String>();
    private final String TAG = "I1lli";
    private ResolveListAdapter adapter;
    private IntentSender chosenIntentSender;
    /**
     * User id read from the USER_ID extra in onCreate, default 0. It is passed to every
     * CoreServiceClient lookup and to prepareSendIntent.
     */
    private int mUserId = 0;
    /**
     * Cache filled on first use by isChooserIntent with the action of a platform chooser intent.
     * It is static, so all instances share it.
     */
    private static String chooserAction;

    static {
        mimePrefixes.add("image/");
        mimePrefixes.add("video/");
        mimePrefixes.add("audio/");
    }

    /**
     * Mutates the intent in place and returns true only when the action is the
     * ignore-battery-optimizations request and the data is exactly "package:<plugin>". Example:
     * plugin "a.b", host "x.y" turns "package:a.b" into "package:x.y". Any other data is left
     * unchanged and gives false, as does a null intent or an exception, which is reported.
     */
    public static boolean rewriteIgnoreBatteryOptimizationIntent(Intent intent, String hostPackageName, String pluginPackageName) {
        try {
            if (intent == null) {
                return false;
            }
            String action = intent.getAction();
            if ("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS".equals(action)) {

                Uri uri = intent.getData();
                Uri u = Uri.parse("package:" + pluginPackageName);
                if (uri != null && uri.equals(u)) {

                    uri = Uri.parse("package:" + hostPackageName);

                    intent.setData(uri);
                    return true;
                }
            }
        } catch (Exception e) {
            ErrorLogger.report(e, "", "I1lli");
        }
        return false;
    }

    /**
     * Returns true for a VIEW intent with a type, exactly the single DEFAULT category, and a type
     * starting with image/, video/ or audio/. It also returns true for any VIEW intent that fails
     * that compound test, for example one with no categories or no type. Traced: VIEW, {DEFAULT},
     * "application/pdf" takes the first branch, matches no prefix and returns false; VIEW with
     * null categories reaches the else-if and returns true.
     */
    public static boolean isMediaViewIntent(Intent intent) {
        if (intent != null) {

            String action = intent.getAction();

            Set<String> catagories = intent.getCategories();
            String mime = intent.getType();
            if (mime != null && "android.intent.action.VIEW".equals(action) && catagories != null && catagories.size() == 1 && catagories.contains("android.intent.category.DEFAULT")) {
                for (String prefix : mimePrefixes) {
                    if (mime.toLowerCase().startsWith(prefix)) {
                        return true;
                    }
                }


            } else if ("android.intent.action.VIEW".equals(action)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isOpenableAnyTypeRequest(Intent intent) {
        if (intent != null) {
            try {
                String action = intent.getAction();
                Set<String> catagories = intent.getCategories();
                String mime = intent.getType();
                if ("android.intent.action.GET_CONTENT".equals(action) && catagories != null && catagories.contains("android.intent.category.OPENABLE") && mime != null && mime.equals("*/*")) {
                    return true;
                }
            } catch (Exception e) {
                ErrorLogger.report(e, "", "I1lli");
            }
        }
        return false;
    }
    
    /**
     * The return value marks an implicit SEND intent (no component) that has a type, whatever that
     * type is. Preparation runs only for media types. Example: "text/plain" returns true but
     * leaves the intent untouched; "Video/MP4" returns true and is passed to prepareSendIntent.
     */
    public static boolean handleMediaSendIntent(int userId, Context context, Intent intent) {
        boolean result = false;
        boolean isMedia = false;

        if (intent == null) {
            return false;
        }

        if (TextUtils.equals(intent.getAction(), "android.intent.action.SEND") && (intent.getType() != null) && (intent.getComponent() == null)) {
            result = true;
            String type = intent.getType().toLowerCase();
            for (String prefix : mimePrefixes) {
                if (type.toLowerCase().startsWith(prefix)) {
                    isMedia = true;
                    break;
                }
            }
        }
        if (isMedia) {
            MediaIntentHelper.prepareSendIntent(userId, context, intent);
        }
        return result;
    }
    
    /**
     * For the channel-notification action, the app-package extra is pointed at pluginPkg. A
     * channel id unknown to CoreServiceClient gets the prefix: prefix "p1", id "chat" becomes
     * "p1_chat". That action always returns true, even when the lookup throws and the id is kept.
     * The app-notification action only gets its package extra replaced and still returns false.
     */
    public static boolean rewriteChannelNotificationIntent(Intent intent, String pluginPkg, String channelIdPrefix) {
        try {
            if (intent == null) {
                return false;
            }
                
            String action = intent.getAction();
            if (android.provider.Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS.equals(action)) {
                intent.putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, pluginPkg);

                String channelId = intent.getStringExtra(android.provider.Settings.EXTRA_CHANNEL_ID);
                if (!TextUtils.isEmpty(channelId)) {
                    try {
                        // A failure here is only logged, so the channel id stays as the caller
                        // supplied it.
                        boolean isChannelIdExist = CoreServiceClient.getInstance().isChannelIdExist(channelId);
                        if (!isChannelIdExist) {
                            String newChannelId = channelIdPrefix + "_" + channelId;
                            intent.putExtra(android.provider.Settings.EXTRA_CHANNEL_ID, newChannelId);
                        }
                    } catch (Exception e) {
                        Log.e("I1lli", "" + e);
                    }
                }
                return true;
            } else if (android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS.equals(action)) {

                intent.putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, pluginPkg);
            }

        } catch (Exception e) {
            ErrorLogger.report(e, "", "I1lli");
        }
        return false;
    }
    
    /**
     * True only for ACTION_PICK whose data equals the external images content URI. Other media
     * collections or a null data give false.
     */
    public static boolean isPickImageIntent(Intent intent) {
        try {

            if (intent == null) {
                return false;
            }
            String action = intent.getAction();
            if (Intent.ACTION_PICK.equals(action)) {
                Uri u = intent.getData();
                if (u != null && u.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
                    return true;
                }
            }

        } catch (Exception e) {
            ErrorLogger.report(e, "", "I1lli");
        }
        return false;
    }
    
    /**
     * Same swap as the battery rewriter, for the all-files-access action. True only when the data
     * was exactly "package:<plugin>" and was replaced.
     */
    public static boolean rewriteAllFilesAccessIntent(Intent intent, String hostPackageName, String pluginPackageName) {
        try {
            if (intent == null) {
                return false;
            }

            String action = intent.getAction();

            if ("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION".equals(action)) {
                    
                Uri uri = intent.getData();
                Uri u = Uri.parse("package:" + pluginPackageName);
                if (uri != null && uri.equals(u)) {
                        
                    uri = Uri.parse("package:" + hostPackageName);
                        
                    intent.setData(uri);
                    return true;
                }
            }
        } catch (Exception e) {
            ErrorLogger.report(e, "", "I1lli");
        }
        return false;
    }

    // Targets outside the plugin system are started directly; plugin targets go through a stub activity.
    private void startTargetActivity(Intent intent) {


        try {

            if (intent != null) {
                // Intents from ResolveListAdapter.getIntentAt always carry a component. A null
                // component would throw here, and the outer catch reports it, so nothing starts.
                String pkg = intent.getComponent().getPackageName();
                if (!CoreServiceClient.getInstance().isPluginPackage(pkg, mUserId)) {
                    // Non-exported activities in this app's own package are refused silently.
                    // Activities of other packages pass this check.
                    if (!isExternallyLaunchable(intent.getComponent())) {
                        return;
                    }
                    // The type is read before the rewrite and reapplied with the possibly
                    // rewritten data. Intent.setData clears the type, so a data change alone would
                    // drop it.
                    String type = intent.getType();
                    UriRewriter.rewriteIntentUris(intent);
                    intent.setDataAndType(intent.getData(), type);

                    startActivity(intent);
                    return;
                }
            }

            // Plugin path: resolve the real target first, then ask for a stub activity that can
            // host it. A null stub result launches nothing.
            ActivityInfo info = CoreServiceClient.getInstance().resolveActivityInfo(-1, intent, 0, mUserId);

            ActivityProxyResult result = CoreServiceClient.getInstance().selectStubActivity(info, intent, null, -1, mUserId);

            if (result != null && result.getActivityInfo() != null) {
                ActivityInfo ai = result.getActivityInfo();
                ComponentName targetComponent = new ComponentName(ai.packageName, ai.name);

                // The stub intent carries a copy of the original intent, the resolved target info
                // and the user id as extras. Its action is set to the target class name.
                Intent newIntent = new Intent();
                newIntent.setComponent(targetComponent);
                Intent oldIntent = new Intent(intent);

                newIntent.putExtra("com.morgoo.droidplugin.OldIntent", oldIntent);
                newIntent.addFlags(ai.launchMode);
                newIntent.setAction(info.name);
                newIntent.putExtra("target_info", info);

                // The type is built from the original intent's filter hash and the target process
                // name. Example: hash 12345 and process "x.y:p" give "12345/x.y:p".
                newIntent.setType(String.valueOf(oldIntent.filterHashCode()) + "/" + info.processName);
                newIntent.putExtra("userId", mUserId);
                startActivity(newIntent);
            }
        } catch (Exception e) {
            ErrorLogger.report(e, "", "I1lli");
        }

    }

    /**
     * Returns true for any other package. For this app's own package it returns true only if the
     * activity is exported, and false when the package manager cannot find it.
     */
    private boolean isExternallyLaunchable(ComponentName component) {
        if (!getPackageName().equals(component.getPackageName())) {
            return true;
        }
        try {
            ActivityInfo ai = getPackageManager().getActivityInfo(component, 0);
            return ai != null && ai.exported;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isWebIntent(Intent intent) {
        if (intent != null && intent.getPackage() == null && intent.getComponent() == null && ("android.intent.action.VIEW".equals(intent.getAction()) || (intent.getCategories() != null && intent.getCategories().contains(Intent.CATEGORY_BROWSABLE)))) {
            String type = intent.getType();
            if (TextUtils.isEmpty(type) || "text/html".equals(type) || "text/plain".equals(type) || "application/xhtml+xml".equals(type)) {
                return ("http".equals(intent.getScheme()) || "https".equals(intent.getScheme()));
            }
        }
        return false;
    }

    /**
     * Unlike the other rewriters, the action is also replaced with the public overlay-permission
     * action whenever it matched, even when the data is not rewritten. The result reports only the
     * data swap.
     */
    public static boolean rewriteOverlayPermissionIntent(Intent intent, String hostPackageName, String pluginPackageName) {
        boolean result = false;
        try {

            if (intent == null) {
                return false;
            }
            String action = intent.getAction();

            if ("android.settings.MANAGE_APP_OVERLAY_PERMISSION".equals(action)) {

                Uri uri = intent.getData();
                Uri u = Uri.parse("package:" + pluginPackageName);
                if (uri != null && uri.equals(u)) {

                    uri = Uri.parse("package:" + hostPackageName);

                    intent.setData(uri);
                    result = true;
                }
                intent.setAction(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            }

        } catch (Exception e) {
            ErrorLogger.report(e, "", "I1lli");
        }
        return result;
    }

    /**
     * Clears the component on the caller's intent, so resolution lists every matching activity.
     * More than one entry shows a list dialog with this activity as the click listener. Exactly
     * one entry launches at once and finishes. None shows the no-applications message.
     */
    private void showChooser(Intent chooserfakeIntent, CharSequence title, Intent[] initialIntents) {
        AlertDialog.Builder ab = null;

        chooserfakeIntent.setComponent(null);
        ab = new AlertDialog.Builder(this).setTitle(title);

        adapter = new ResolveListAdapter(this, chooserfakeIntent, initialIntents);
        int count = adapter.getCount();
        if (count > 1) {
            ab.setAdapter(adapter, this);
        } else if (count == 1) {
            startTargetActivity(adapter.getIntentAt(0));
            finish();
            return;
        } else {
            ab.setMessage(R.string.noApplications);
        }
        Dialog dlg = ab.show();
        // The cancel listener finishes the activity when the dialog is dismissed without a choice.
        dlg.setOnCancelListener(this);
        dlg.show();
    }

    /**
     * Same swap as the battery rewriter, for the app-details settings action.
     */
    public static boolean rewriteAppDetailsIntent(Intent intent, String hostPackageName, String pluginPackageName) {
        try {

            if (intent == null) {
                return false;
            }
            String action = intent.getAction();
            if ("android.settings.APPLICATION_DETAILS_SETTINGS".equals(action)) {

                Uri uri = intent.getData();
                Uri u = Uri.parse("package:" + pluginPackageName);
                if (uri != null && uri.equals(u)) {

                    uri = Uri.parse("package:" + hostPackageName);

                    intent.setData(uri);
                    return true;
                }
            }

        } catch (Exception e) {
            ErrorLogger.report(e, "", "I1lli");
        }
        return false;
    }

    public static boolean rewritePermissionRequestIntent(Intent newIntent, Object[] extraValues, int callIndex) {
        try {

            if (newIntent != null && callIndex > 0 && callIndex < extraValues.length) {

                Object obj = extraValues[callIndex];
                if (obj instanceof String) {
                    String value = (String) obj;
                    if (value != null && value.startsWith("@android:requestPermissions:")) {
                        String[] perms = newIntent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
                        PermissionRequestHelper helper = PermissionRequestHelper.create(null, null, null);
                        helper.record(perms);
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            ErrorLogger.report(e, "", "I1lli");
        }
        return false;
    }

    /**
     * The action is taken from Intent.createChooser once and cached, falling back to
     * ACTION_CHOOSER when that yields nothing. The intent matches either value. A null intent
     * throws inside the try and yields false.
     */
    public static boolean isChooserIntent(Intent intent) {
        boolean ignore = false;
        try {
            if (TextUtils.isEmpty(chooserAction)) {
                Intent cint = Intent.createChooser(new Intent(), "");
                if (cint != null) {
                    chooserAction = cint.getAction();
                }
            }
            String action = TextUtils.isEmpty(chooserAction) ? Intent.ACTION_CHOOSER : chooserAction;
            ignore = TextUtils.equals(action, intent.getAction());

            if (!ignore) {
                ignore = TextUtils.equals(Intent.ACTION_CHOOSER, intent.getAction());
            }
        } catch (Exception e) {

        }
        return ignore;
    }

    public static boolean isSendIntent(Intent intent) {
        return (intent != null && TextUtils.equals(intent.getAction(), "android.intent.action.SEND"));
    }

    public static boolean isImageCaptureIntent(Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if (action != null) {
                return TextUtils.equals(action, "android.media.action.IMAGE_CAPTURE");
            }
        }
        return false;
    }

    public static boolean rewriteUnknownSourcesIntent(Intent intent, String hostPackageName, String pluginPackageName) {
        try {

            if (intent == null) {
                return false;
            }
            String action = intent.getAction();
            if (Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES.equals(action)) {

                Uri uri = intent.getData();
                Uri u = Uri.parse("package:" + pluginPackageName);
                if (uri != null && uri.equals(u)) {

                    uri = Uri.parse("package:" + hostPackageName);

                    intent.setData(uri);
                    return true;
                }
            }

        } catch (Exception e) {
            ErrorLogger.report(e, "", "I1lli");
        }
        return false;
    }

    public static boolean rewriteWriteSettingsIntent(Intent intent, String hostPackageName, String pluginPackageName) {
        try {

            if (intent == null) {
                return false;
            }
            String action = intent.getAction();
            if (Settings.ACTION_MANAGE_WRITE_SETTINGS.equals(action)) {

                Uri uri = intent.getData();
                Uri u = Uri.parse("package:" + pluginPackageName);
                if (uri != null && uri.equals(u)) {

                    uri = Uri.parse("package:" + hostPackageName);

                    intent.setData(uri);
                    return true;
                }
            }

        } catch (Exception e) {
            ErrorLogger.report(e, "", "I1lli");
        }
        return false;
    }

    public static void fixOutputUris(Intent fakeIntent) {
        String path = MediaIntentHelper.uriToFilePath((Uri) fakeIntent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT));
        if (path != null) {
            File file = new File(path);
            Uri inUri = Uri.fromFile(file);
            fakeIntent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, inUri);
        } else {
            Object uri = null;
            if (fakeIntent.getExtras() != null) {
                uri = fakeIntent.getExtras().get(android.provider.MediaStore.EXTRA_OUTPUT);
            }
            if (uri != null && uri instanceof Uri) {
                Uri newUri = UriRewriter.rewriteUri((Uri) uri);
                if (newUri != null) {
                    fakeIntent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, newUri);
                }

            } else if (uri != null && uri instanceof ArrayList) {
                ArrayList<Uri> uris = (ArrayList<Uri>) uri;
                ArrayList<Uri> newUris = new ArrayList<Uri>();
                for (Uri u1 : uris) {
                    Uri u2 = UriRewriter.rewriteUri(u1);
                    if (u2 != null) {
                        newUris.add(u2);
                    } else {
                        newUris.add(u1);
                    }
                }
                // An empty list leaves the extra as it was.
                if (newUris.size() > 0) {
                    fakeIntent.putParcelableArrayListExtra(android.provider.MediaStore.EXTRA_OUTPUT, newUris);
                }

            }
        }

        ClipData clipData = fakeIntent.getClipData();
        if (clipData != null && clipData.getItemCount() > 0 && clipData.getDescription().hasMimeType("text/uri-list")) {
            // Every slot is filled and each item's text, HTML text and intent are copied. Only the
            // URI can change.
            ClipData.Item[] newItems = new ClipData.Item[clipData.getItemCount()];
            for (int i = 0; i < clipData.getItemCount(); i++) {
                ClipData.Item item = clipData.getItemAt(i);
                Uri itemUri = item.getUri();
                if (itemUri != null) {
                    Uri newUri = UriRewriter.rewriteUri(itemUri);
                    if (newUri != null) {
                        newItems[i] = new ClipData.Item(item.getText(), item.getHtmlText(), item.getIntent(), newUri);
                    } else {
                        newItems[i] = new ClipData.Item(item.getText(), item.getHtmlText(), item.getIntent(), item.getUri());
                    }
                } else {
                    newItems[i] = new ClipData.Item(item.getText(), item.getHtmlText(), item.getIntent(), item.getUri());
                }
            }
            // ClipData needs its first item in the constructor; the remaining items are appended
            // in order, and the original description is kept.
            ClipData newClipData = new ClipData(clipData.getDescription(), newItems[0]);
            for (int i = 1; i < newItems.length; i++) {
                newClipData.addItem(newItems[i]);
            }
            fakeIntent.setClipData(newClipData);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        finish();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        ResolveInfo ri = adapter.getResolveInfoAt(which);
        Intent intent = adapter.getIntentAt(which);

        if (intent != null) {
            // Every chosen intent is handed to prepareSendIntent with this activity's user id
            // before it is launched.
            MediaIntentHelper.prepareSendIntent(mUserId, this, intent);
            IntentFilter filter = new IntentFilter();
            String action = intent.getAction();
            if (action != null) {
                filter.addAction(action);
            }
            Set<String> categories = intent.getCategories();
            if (categories != null) {
                for (String cat : categories) {
                    filter.addCategory(cat);
                }
            }
            filter.addCategory(Intent.CATEGORY_DEFAULT);

            // The category bits of ResolveInfo.match show whether the activity matched by MIME
            // type or by scheme, authority or path.
            int cat = ri.match & IntentFilter.MATCH_CATEGORY_MASK;
            Uri data = intent.getData();
            if (cat == IntentFilter.MATCH_CATEGORY_TYPE) {
                String mimeType = intent.resolveType(this);
                if (mimeType != null) {
                    try {
                        filter.addDataType(mimeType);
                    } catch (IntentFilter.MalformedMimeTypeException e) {
                        EngineLogger.warn("I1lli", "", e);
                        // A malformed type nulls the filter, so the data parts below are skipped.
                        filter = null;
                    }
                }
            }
            if (filter != null && data != null && data.getScheme() != null) {
                // With a type match, file and content schemes are not added, because a filter with
                // only a data type already matches those schemes implicitly.
                if (cat != IntentFilter.MATCH_CATEGORY_TYPE || (!"file".equals(data.getScheme()) && !"content".equals(data.getScheme()))) {
                    filter.addDataScheme(data.getScheme());

                    if (ri.filter != null) {
                        Iterator<IntentFilter.AuthorityEntry> aIt = ri.filter.authoritiesIterator();
                        if (aIt != null) {
                            while (aIt.hasNext()) {
                                IntentFilter.AuthorityEntry a = aIt.next();
                                // A negative result means no match. Only the first matching
                                // authority is copied, and a port of -1 is passed as null.
                                if (a.match(data) >= 0) {
                                    int port = a.getPort();
                                    filter.addDataAuthority(a.getHost(), port >= 0 ? Integer.toString(port) : null);
                                    break;
                                }
                            }
                        }
                        Iterator<PatternMatcher> pIt = ri.filter.pathsIterator();
                        if (pIt != null) {
                            String path = data.getPath();
                            while (path != null && pIt.hasNext()) {
                                PatternMatcher p = pIt.next();
                                // Only the first path pattern that matches the data path is
                                // copied, with its pattern type.
                                if (p.match(path)) {
                                    filter.addDataPath(p.getPath(), p.getType());
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }

        if (intent != null) {
            startTargetActivity(intent);
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        boolean superCalled = false;
        try {
            Intent intent = getIntent();
            mUserId = intent.getIntExtra("USER_ID", 0);
            chosenIntentSender = (IntentSender) IntentExtras.getParcelableExtraSafe(intent, Intent.EXTRA_CHOSEN_COMPONENT_INTENT_SENDER);
            Parcelable targetParcelable = IntentExtras.getParcelableExtraSafe(intent, Intent.EXTRA_INTENT);
            if (!(targetParcelable instanceof Intent)) {
                finish();
                super.onCreate(null);
                return;
            }
            Intent chooserfakeIntent = (Intent) targetParcelable;
            CharSequence title = IntentExtras.getCharSequenceExtraSafe(intent, Intent.EXTRA_TITLE);
            if (title == null) {
                title = getResources().getText(R.string.chooseActivity);
            }
            Parcelable[] pa = IntentExtras.getParcelableArrayExtraSafe(intent, Intent.EXTRA_INITIAL_INTENTS);
            Intent[] intents = null;
            if (pa != null) {
                intents = new Intent[pa.length];
                for (int i = 0; i < pa.length; i++) {
                    if (!(pa[i] instanceof Intent)) {
                        finish();
                        super.onCreate(null);
                        return;
                    }
                    intents[i] = (Intent) pa[i];
                }
            }
            ActivityHook.install(this);
            // The flag is set before the super call, so if super.onCreate itself throws, the catch
            // does not call it a second time.
            superCalled = true;
            super.onCreate(savedInstanceState);

            showChooser(chooserfakeIntent, title, intents);
        } catch (Throwable e) {
            // Any Throwable, including ones from showChooser, is logged and ends the activity.
            Log.e(TAG, "", e);
            if (!superCalled) {
                super.onCreate(null);
            }
            finish();
        }
    }

    /**
     * One resolved component with parallel lists: index i of intents and resolveInfos describes
     * the same match. The constructor always adds one entry, so index 0 is valid. A negative index
     * gives null, and one past the end throws.
     */
    public static final class ResolvedComponent {

        public final ComponentName componentName;

        private final List<Intent> intents;

        private final List<ResolveInfo> resolveInfos;

        public ResolvedComponent(ComponentName name, Intent intent, ResolveInfo info) {
            intents = new ArrayList<Intent>();
            resolveInfos = new ArrayList<ResolveInfo>();

            componentName = name;
            addEntry(intent, info);
        }

        public void addEntry(Intent intent, ResolveInfo info) {
            intents.add(intent);
            resolveInfos.add(info);
        }

        public ResolveInfo getResolveInfo(int intentIndex) {
            return intentIndex >= 0 ? resolveInfos.get(intentIndex) : null;
        }
    }

    /**
     * One chooser row. A null intent means the adapter's base intent is used. The icon is loaded
     * on first display and cached here.
     */
    public static final class TargetInfo {
        Drawable icon;

        final ResolveInfo resolveInfo;
        final CharSequence label;
        final CharSequence subLabel;
        final Intent intent;

        public TargetInfo(ResolveInfo ri, CharSequence pm, CharSequence pri, Intent si) {
            resolveInfo = ri;
            label = pm;
            subLabel = pri;
            intent = si;
        }

    }

    /**
     * Builds the row list once, in the constructor. Usable initial intents come first, then the
     * resolved activities, grouped by runs of equal labels.
     */
    public class ResolveListAdapter extends BaseAdapter {
        private final Intent mIntent;
        private final Context mContext;
        private final Intent[] initialIntents;
        private final List<TargetInfo> displayList;
        private final LayoutInflater inflater;
        private final PackageManager packageManager;

        List<ResolvedComponent> resolverList;

        public ResolveListAdapter(Context context, Intent intent, Intent[] initialIntents) {
            mContext = context;
            // The copy with no component is the base intent for rows that have no intent of their
            // own.
            mIntent = new Intent(intent);
            mIntent.setComponent(null);
            this.initialIntents = initialIntents;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            packageManager = mContext.getPackageManager();
            // MATCH_DEFAULT_ONLY keeps only activities whose filters include the DEFAULT category.
            // The platform returns the list ordered best first.
            List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            displayList = new ArrayList<TargetInfo>();

            List<ResolvedComponent> currentResolveList = null;
            if (resolveInfos != null) {
                currentResolveList = new ArrayList<ResolvedComponent>();
                resolverList = currentResolveList;
                buildResolveList(currentResolveList, intent, resolveInfos);
            }
            if (currentResolveList != null) {
                int N = currentResolveList.size();
                if (N > 0) {
                    // Keep only the entries whose priority and default flag match the first one
                    final ResolveInfo first = currentResolveList.get(0).getResolveInfo(0);
                    // At the first entry whose priority or default flag differs from the first
                    // entry, that entry and all after it are removed, and the outer loop then
                    // ends. Example: priorities [5,5,0,5] leave two entries. resolverList is
                    // copied before the first removal, so it keeps the untrimmed list.
                    for (int i = 1; i < N; i++) {
                        final ResolveInfo r0 = currentResolveList.get(i).getResolveInfo(0);
                        if (first.priority != r0.priority || first.isDefault != r0.isDefault) {
                            while (i < N) {
                                if (resolverList == currentResolveList) {
                                    resolverList = new ArrayList<ResolvedComponent>(resolverList);
                                }
                                currentResolveList.remove(i);
                                N--;
                            }
                        }
                    }

                    // Initial intents are added only when at least one activity resolved, since
                    // this sits inside the N > 0 branch. One that resolves to no activity is
                    // skipped with a warning; a LabeledIntent supplies its own label and icon.
                    if (initialIntents != null) {
                        for (final Intent initialIntent : initialIntents) {
                            if (initialIntent != null) {
                                final ActivityInfo ai = initialIntent.resolveActivityInfo(IntentFilters.this.getPackageManager(), 0);
                                if (ai == null) {
                                    EngineLogger.warn(TAG, "No activity found for " + initialIntent);
                                    continue;
                                }
                                ResolveInfo ri = new ResolveInfo();
                                ri.activityInfo = ai;
                                if (initialIntent instanceof LabeledIntent) {
                                    LabeledIntent li = (LabeledIntent) initialIntent;
                                    ri.resolvePackageName = li.getSourcePackage();
                                    ri.labelRes = li.getLabelResource();
                                    ri.nonLocalizedLabel = li.getNonLocalizedLabel();
                                    ri.icon = li.getIconResource();
                                }

                                displayList.add(new TargetInfo(ri, ri.loadLabel(packageManager), null, initialIntent));
                            }
                        }
                    }

                    ResolvedComponent rci0 = currentResolveList.get(0);
                    ResolveInfo r0 = rci0.getResolveInfo(0);
                    CharSequence r0Label = r0.loadLabel(packageManager);

                    // Walks adjacent entries and closes a group whenever the label changes; the
                    // final group is flushed after the loop. Example: labels [A, A, B] give group
                    // 0..1, then group 2..2.
                    int start = 0;
                    for (int i = 1; i < N; i++) {
                        if (r0Label == null) {
                            r0Label = r0.activityInfo.packageName;
                        }
                        ResolvedComponent rci = currentResolveList.get(i);
                        ResolveInfo ri = rci.getResolveInfo(0);
                        CharSequence label = ri.loadLabel(packageManager);
                        if (label == null) {
                            label = ri.activityInfo.packageName;
                        }
                        if (!label.equals(r0Label)) {
                            addGroupedItems(currentResolveList, start, i - 1, rci0, r0Label);
                            start = i;
                            rci0 = rci;
                            r0 = ri;
                            r0Label = label;
                        }
                    }
                    addGroupedItems(currentResolveList, start, N - 1, rci0, r0Label);
                }
            }
        }

        private void addGroupedItems(List<ResolvedComponent> currentResolveList,
                                     int start, int last, ResolvedComponent rci0, CharSequence r0Label) {
            // start and last are inclusive, so start 0 and last 1 make two rows. A single row
            // shows only its label; a group of two or more also gets the package name as a
            // sub-label.
            final int num = last - start + 1;
            if (num == 1) {

                displayList.add(new TargetInfo(rci0.getResolveInfo(0), r0Label, null, null));
            } else {

                final CharSequence r0Package = rci0.getResolveInfo(0).activityInfo.applicationInfo.loadLabel(packageManager);
                if (r0Package != null) {
                    HashSet<CharSequence> duplicates = new HashSet<CharSequence>();
                    duplicates.add(r0Package);
                    for (int i = start + 1; i <= last; i++) {
                        CharSequence pkg = currentResolveList.get(i).getResolveInfo(0)
                                .activityInfo.applicationInfo.loadLabel(packageManager);
                        if (pkg == null || duplicates.contains(pkg)) {
                            break;
                        }
                        duplicates.add(pkg);
                    }
                    duplicates.clear();
                }

                for (int i = start; i <= last; i++) {
                    ResolveInfo ri = currentResolveList.get(i).getResolveInfo(0);
                    displayList.add(new TargetInfo(ri, ri.loadLabel(packageManager),
                            ri.activityInfo.packageName, null));
                }
            }
        }

        /**
         * Entries for a component already in dst gain another intent and ResolveInfo pair. NE is
         * fixed before the loop, so only entries present when the call starts are searched;
         * components added during this call are not.
         */
        private void buildResolveList(List<ResolvedComponent> dst, Intent intent, List<ResolveInfo> src) {
            final int N = src.size();
            final int NE = dst.size();
            for (int i = 0; i < N; i++) {
                ResolveInfo resolveInfo = src.get(i);
                boolean found = false;
                for (int j = 0; j < NE; j++) {
                    ResolvedComponent rci = dst.get(j);
                    if (isSameComponent(resolveInfo, rci)) {

                        rci.addEntry(intent, resolveInfo);
                        found = true;
                        break;
                    }
                }

                if (!found) {
                    final ActivityInfo ai = resolveInfo.activityInfo;
                    ComponentName cn = new ComponentName(ai.packageName, ai.name);
                    dst.add(new ResolvedComponent(cn, intent, resolveInfo));
                }
            }

        }

        /**
         * Two components are equal when both the package name and the class name match.
         */
        private boolean isSameComponent(ResolveInfo resolveInfo, ResolvedComponent resolvedComponent) {
            final ActivityInfo ai = resolveInfo.activityInfo;

            return ai.packageName.equals(resolvedComponent.componentName.getPackageName())
                    && ai.name.equals(resolvedComponent.componentName.getClassName());
        }

        /**
         * Any failure, including an icon resource of 0, falls back to the default app drawable, so
         * the result is never null.
         */
        private Drawable loadIconForActivity(ActivityInfo ai) {
            Drawable result = null;
            try {
                final Resources resources = this.packageManager.getResourcesForApplication(ai.applicationInfo);
                result = resources.getDrawable(ai.getIconResource());
            } catch (Exception e) {
            }
            if (result == null) {
                result = this.mContext.getResources().getDrawable(R.drawable.ic_default_app_48dp);
            }
            return result;
        }

        @Override
        public int getCount() {
            return displayList.size();
        }

        @Override
        public Object getItem(int position) {
            return displayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.chooser, parent, false);
            }
            TargetInfo info = displayList.get(position);
            final TextView textView = (TextView) convertView.findViewById(R.id.title);
            final ImageView imageView = (ImageView) convertView.findViewById(R.id.icon);
            textView.setText(info.label);
            if (info.icon == null) {
                info.icon = loadIconForActivity(info.resolveInfo.activityInfo);
            }
            imageView.setImageDrawable(info.icon);
            return convertView;
        }

        /**
         * Returns a fresh copy each call, so callers may mutate it. FORWARD_RESULT hands any
         * result to this activity's caller, and the component is set from the row's resolved
         * activity.
         */
        public final Intent getIntentAt(int pos) {
            if (displayList == null) {
                return null;
            }

            final TargetInfo target = displayList.get(pos);
            Intent filledIntent = target.intent;
            if (filledIntent == null) {

                filledIntent = mIntent;
            }
            final Intent intent = new Intent(filledIntent);
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT |
                    Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
            final ActivityInfo ai = target.resolveInfo.activityInfo;
            intent.setComponent(new ComponentName(
                    ai.applicationInfo.packageName, ai.name));
            return intent;
        }

        public ResolveInfo getResolveInfoAt(int pos) {
            return displayList.get(pos).resolveInfo;
        }
    }
}
