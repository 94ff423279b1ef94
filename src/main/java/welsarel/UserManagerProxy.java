/*
 * Intercepts calls an app makes on the user manager service interface and answers them inside this
 * process. The constructor keeps the binder of the wrapped interface, and registerHooks fills the
 * inherited methodHooks map with handlers keyed by the interface method name each one serves. Most
 * handlers log the intercepted method in beforeInvoke and then, in afterInvoke, issue the same
 * call on MiniUserManager.getInstance(), either by reflection through ReflectInvoker or through
 * FormatUtil.forwardCall, storing any answer in the HookResult. The remaining handlers answer in
 * beforeInvoke alone, with a fixed value, the stored binder, or a value read from MiniUserManager.
 * getMainUserId gets a handler only from API level 34 up, so the table's contents depend on the
 * running release.
 */
package welsarel;

import android.content.Context;
import android.os.Build;
import android.os.IBinder;
import android.os.IInterface;
import android.os.special.MiniUserManager;
import android.os.UserHandle;

import java.lang.reflect.Method;

/**
 * Both the host context and the wrapped interface go to BaseServiceHook; this class adds only the
 * captured binder and the table of per-method handlers.
 */
final class UserManagerProxy extends BaseServiceHook {

  /**
   * Log tag for every EngineLogger call in the nested handlers, which can read it because nested
   * classes see the enclosing class's private static members.
   */
  private static final String TAG = "IIlIiI";

  /**
   * Binder of the wrapped interface, read once at construction so the asBinder handler can answer
   * without calling into the wrapped object again.
   */
  private final IBinder binder;

  /**
   * hostContext is handed on to the base class; base must not be null, because asBinder is called
   * on it directly after the superclass constructor returns.
   */
  public UserManagerProxy(Context hostContext, IInterface base) {
    super(hostContext, base);

    // A null base throws NullPointerException here, after super has already run, so the proxy is
    // never completed in that case.
    binder = base.asBinder();
  }

  /**
   * Reports the hook as active unconditionally; there is no release, configuration or context
   * check.
   */
  @Override
  public boolean isEnabled() {
    return true;
  }

  @Override
  public void registerHooks() {
    // Every handler is built with only the host context; AsBinderHandler, being an inner class,
    // also gets this proxy implicitly, which it needs to read the stored binder.
    methodHooks.put("asBinder", new AsBinderHandler(this.mHostContext));

    // Keys are plain strings with no compile-time link to the interface, so each must equal the
    // method name exactly; put accepts any string, so a misspelt key raises no error.
    methodHooks.put("createUser", new CreateUserHandler(this.mHostContext));
    // The line break only wraps the call; the key and handler pairing is the same as in the
    // one-line entries.
    methodHooks.put("getApplicationRestrictions",
        new GetApplicationRestrictionsHandler(this.mHostContext));
    methodHooks.put("getUserInfo", new GetUserInfoHandler(this.mHostContext));
    methodHooks.put("getUserRestrictions", new GetUserRestrictionsHandler(this.mHostContext));
    methodHooks.put("hasUserRestriction", new HasUserRestrictionHandler(this.mHostContext));
    methodHooks.put("setUserRestrictions", new SetUserRestrictionsHandler(this.mHostContext));
    // getProfileParent and getCredentialOwnerProfile are both sent on to MiniUserManager through
    // FormatUtil.forwardCall in their afterInvoke methods.
    methodHooks.put("getProfileParent", new GetProfileParentHandler(this.mHostContext));
    methodHooks.put("getCredentialOwnerProfile",
        new GetCredentialOwnerProfileHandler(this.mHostContext));
    methodHooks.put("createProfileForUser", new CreateProfileForUserHandler(this.mHostContext));
    // setUserEnabled, setUserName and setUserIcon are setters whose handlers call MiniUserManager
    // by reflection and do not touch the HookResult afterwards.
    methodHooks.put("setUserEnabled", new SetUserEnabledHandler(this.mHostContext));
    methodHooks.put("removeUser", new RemoveUserHandler(this.mHostContext));
    methodHooks.put("setUserName", new SetUserNameHandler(this.mHostContext));
    methodHooks.put("setUserIcon", new SetUserIconHandler(this.mHostContext));
    methodHooks.put("getUserIcon", new GetUserIconHandler(this.mHostContext));
    methodHooks.put("getUsers", new GetUsersHandler(this.mHostContext));
    methodHooks.put("getProfiles", new GetProfilesHandler(this.mHostContext));
    methodHooks.put("canAddMoreManagedProfiles",
        new CanAddMoreManagedProfilesHandler(this.mHostContext));
    methodHooks.put("getUserCreationTime", new GetUserCreationTimeHandler(this.mHostContext));
    methodHooks.put("isRestricted", new IsRestrictedHandler(this.mHostContext));
    methodHooks.put("getUserSerialNumber", new GetUserSerialNumberHandler(this.mHostContext));
    methodHooks.put("getUserHandle", new GetUserHandleHandler(this.mHostContext));
    // This entry and setUserRestrictions are the only two whose arguments go through ArgAdjuster
    // before the reflective call.
    methodHooks.put("setSystemControlledUserRestriction",
        new SetSystemControlledUserRestrictionHandler(this.mHostContext));
    methodHooks.put("setApplicationRestrictions",
        new SetApplicationRestrictionsHandler(this.mHostContext));
    methodHooks.put("getApplicationRestrictionsForUser",
        new GetApplicationRestrictionsForUserHandler(this.mHostContext));
    methodHooks.put("removeRestrictions", new RemoveRestrictionsHandler(this.mHostContext));
    methodHooks.put("setDefaultGuestRestrictions",
        new SetDefaultGuestRestrictionsHandler(this.mHostContext));
    methodHooks.put("getDefaultGuestRestrictions",
        new GetDefaultGuestRestrictionsHandler(this.mHostContext));
    methodHooks.put("markGuestForDeletion", new MarkGuestForDeletionHandler(this.mHostContext));
    methodHooks.put("setRestrictionsChallenge",
        new SetRestrictionsChallengeHandler(this.mHostContext));
    methodHooks.put("checkRestrictionsChallenge",
        new CheckRestrictionsChallengeHandler(this.mHostContext));
    methodHooks.put("hasRestrictionsChallenge",
        new HasRestrictionsChallengeHandler(this.mHostContext));
    methodHooks.put("setGuestEnabled", new SetGuestEnabledHandler(this.mHostContext));
    methodHooks.put("isGuestEnabled", new IsGuestEnabledHandler(this.mHostContext));
    methodHooks.put("wipeUser", new WipeUserHandler(this.mHostContext));
    // The handler class name differs in form from the key; it is the key that ties the handler to
    // getSeedAccountOptions.
    methodHooks.put("getSeedAccountOptions", new SeedAccountOptionsHandler(this.mHostContext));
    // isUserUnlocked and isUserRunning are both answered with true before the call leaves the
    // process, whatever user id the caller passes.
    methodHooks.put("isUserUnlocked", new IsUserUnlockedHandler(this.mHostContext));
    methodHooks.put("isUserRunning", new IsUserRunningHandler(this.mHostContext));

    // sdk is read once and used only for the getMainUserId check below.
    int sdk = Build.VERSION.SDK_INT;
    // hasBaseUserRestriction is registered on every release, unlike getMainUserId, and always
    // answers false.
    methodHooks.put("hasBaseUserRestriction", new BaseUserRestrictionHandler(this.mHostContext));
    // On API 34 and above the condition holds and getMainUserId is served by MainUserIdHandler;
    // on, for example, API 33 the condition fails and no entry is added, so this map has no
    // handler for that name.
    if (sdk >= 34) {
      methodHooks.put("getMainUserId", new MainUserIdHandler(this.mHostContext));
    }

    // isUserOfType and isMainUser are registered without a release check and both answer true.
    methodHooks.put("isUserOfType", new IsUserOfTypeHandler(this.mHostContext));

    methodHooks.put("isMainUser", new IsMainUserHandler(this.mHostContext));
  }

  /**
   * Used only by the setUserRestrictions and setSystemControlledUserRestriction handlers; whatever
   * adjustArgs returns is what those reflective calls receive, so any argument rewriting for them
   * belongs here.
   */
  public static class ArgAdjuster {

    // Currently hands the arguments through unchanged.
    private static Object[] passArgs(Method m, Object[] args) {
      return args;
    }

    /**
     * Public entry that delegates to passArgs; with the current passArgs the caller's own array
     * comes back, so a null array stays null and element changes made later would be visible to
     * both sides.
     */
    public static Object[] adjustArgs(Method m, Object[] origin) {
      return passArgs(m, origin);
    }
  }

  /**
   * Static accessor for the private binder field, used by AsBinderHandler through
   * UserManagerProxy.this; a null obj throws NullPointerException.
   */
  public static IBinder getBinder(UserManagerProxy obj) {
    return obj.binder;
  }

  /**
   * Declared as an inner class, not static, because beforeInvoke needs its enclosing proxy to
   * reach the stored binder.
   */
  public class AsBinderHandler extends AttributionSourceHook {

    public AsBinderHandler(Context hostContext) {
      super(hostContext);
    }

    @Override
    public final boolean beforeInvoke(Object appProxy, Method method, Object[] args,
        AttributionSourceHook.HookResult ioResult) throws Throwable {
      // Answers asBinder with the binder captured in the constructor; super.beforeInvoke is not
      // called, so no base pre-call work runs for this method, and true is returned.
      ioResult.setResult(getBinder(UserManagerProxy.this));
      return true;
    }
  }

  /**
   * Logs in beforeInvoke, then in afterInvoke runs createUser on MiniUserManager with the caller's
   * arguments and stores the returned object as the answer.
   */
  public static class CreateUserHandler extends ForwardingMethodHandler {

    public CreateUserHandler(Context hostContext) {
      super(hostContext);
    }

    @Override
    public void afterInvoke(Object appUserManager, Method method, Object[] args, Object result,
        AttributionSourceHook.HookResult ioResult) throws Throwable {
      super.afterInvoke(appUserManager, method, args, result, ioResult);
      // The explicit (String, int) signature chooses the createUser overload taking a String and
      // an int, so args must hold exactly those two values in that order, for example ["work", 0];
      // any other shape fails to match this signature.
      Class<?>[] sig = new Class[]{String.class, int.class};
      Object userInfo = ReflectInvoker.invoke(
          MiniUserManager.getInstance(), "createUser", sig, args);
      // Written after super.afterInvoke has run, so this is the last value this handler stores in
      // ioResult.
      ioResult.setResult(userInfo);
    }

    @Override
    public boolean beforeInvoke(Object appUserManager, Method method, Object[] args,
        AttributionSourceHook.HookResult ioResult) throws Throwable {
      // The log line is the prefix "method:" followed by FormatUtil's rendering of the intercepted
      // Method; the same pattern opens beforeInvoke in every ForwardingMethodHandler subclass
      // here.
      EngineLogger.info(TAG, FormatUtil.appendMethod(method, new StringBuilder("method:")));
      super.beforeInvoke(appUserManager, method, args, ioResult);
      // true is returned whatever super.beforeInvoke returned; the base call's return value is
      // discarded in this and the other forwarding handlers.
      return true;
    }
  }

  /**
   * Same flow as CreateUserHandler, but the reflective call is pinned to a single-String
   * signature.
   */
  public static class GetApplicationRestrictionsHandler extends ForwardingMethodHandler {

    public GetApplicationRestrictionsHandler(Context hostContext) {
      super(hostContext);
    }

    @Override
    public void afterInvoke(Object appUserManager, Method method, Object[] args, Object result,
        AttributionSourceHook.HookResult ioResult) throws Throwable {
      super.afterInvoke(appUserManager, method, args, result, ioResult);
      // args must hold exactly one String, for example ["com.example"], for the one-parameter
      // getApplicationRestrictions to be matched.
      Class<?>[] sig = new Class[]{String.class};
      Object bundle = ReflectInvoker.invoke(
          MiniUserManager.getInstance(), "getApplicationRestrictions", sig, args);
      ioResult.setResult(bundle);
    }

    @Override
    public boolean beforeInvoke(Object appUserManager, Method method, Object[] args,
        AttributionSourceHook.HookResult ioResult) throws Throwable {
      EngineLogger.info(TAG, FormatUtil.appendMethod(method, new StringBuilder("method:")));
      super.beforeInvoke(appUserManager, method, args, ioResult);
      return true;
    }
  }

  /**
   * Hands the method name, the raw args and ioResult to FormatUtil.forwardCall, so no parameter
   * types are spelled out here, unlike the createUser and getApplicationRestrictions handlers.
   */
  public static class GetUserInfoHandler extends ForwardingMethodHandler {

    public GetUserInfoHandler(Context hostContext) {
      super(hostContext);
    }

    @Override
    public void afterInvoke(Object appUserManager, Method method, Object[] args, Object result,
        AttributionSourceHook.HookResult ioResult) throws Throwable {
      super.afterInvoke(appUserManager, method, args, result, ioResult);
      // Runs after super.afterInvoke, so anything forwardCall stores in ioResult is written later
      // than the base handler's work.
      FormatUtil.forwardCall("getUserInfo", args, ioResult);
    }

    @Override
    public boolean beforeInvoke(Object appUserManager, Method method, Object[] args,
        AttributionSourceHook.HookResult ioResult) throws Throwable {
      EngineLogger.info(TAG, FormatUtil.appendMethod(method, new StringBuilder("method:")));
      super.beforeInvoke(appUserManager, method, args, ioResult);
      return true;
    }
  }

  /**
   * Forwards getUserRestrictions through FormatUtil.forwardCall after the base handler's
   * afterInvoke.
   */
  public static class GetUserRestrictionsHandler extends ForwardingMethodHandler {

    public GetUserRestrictionsHandler(Context hostContext) {
      super(hostContext);
    }

    @Override
    public void afterInvoke(Object appUserManager, Method method, Object[] args, Object result,
        AttributionSourceHook.HookResult ioResult) throws Throwable {
      super.afterInvoke(appUserManager, method, args, result, ioResult);
      FormatUtil.forwardCall("getUserRestrictions", args, ioResult);
    }

    @Override
    public boolean beforeInvoke(Object appUserManager, Method method, Object[] args,
        AttributionSourceHook.HookResult ioResult) throws Throwable {
      EngineLogger.info(TAG, FormatUtil.appendMethod(method, new StringBuilder("method:")));
      super.beforeInvoke(appUserManager, method, args, ioResult);
      return true;
    }
  }

  /**
   * Forwards hasUserRestriction through FormatUtil.forwardCall with the caller's arguments as they
   * came in.
   */
  public static class HasUserRestrictionHandler extends ForwardingMethodHandler {

    public HasUserRestrictionHandler(Context hostContext) {
      super(hostContext);
    }

    @Override
    public void afterInvoke(Object appUserManager, Method method, Object[] args, Object result,
        AttributionSourceHook.HookResult ioResult) throws Throwable {
      super.afterInvoke(appUserManager, method, args, result, ioResult);
      FormatUtil.forwardCall("hasUserRestriction", args, ioResult);
    }

    @Override
    public boolean beforeInvoke(Object appUserManager, Method method, Object[] args,
        AttributionSourceHook.HookResult ioResult) throws Throwable {
      EngineLogger.info(TAG, FormatUtil.appendMethod(method, new StringBuilder("method:")));
      super.beforeInvoke(appUserManager, method, args, ioResult);
      return true;
    }
  }

  /**
   * Setter whose arguments pass through ArgAdjuster; the value returned by the reflective call is
   * dropped, so this afterInvoke stores nothing in ioResult.
   */
  public static class SetUserRestrictionsHandler extends ForwardingMethodHandler {

    public SetUserRestrictionsHandler(Context hostContext) {
      super(hostContext);
    }

    @Override
    public void afterInvoke(Object appUserManager, Method method, Object[] args, Object result,
        AttributionSourceHook.HookResult ioResult) throws Throwable {
      super.afterInvoke(appUserManager, method, args, result, ioResult);
      // origin is only a second name for args, not a copy.
      final Object[] origin = args;

      // newArgs is the array returned by adjustArgs, which at present is origin itself.
      Object[] newArgs = ArgAdjuster.adjustArgs(method, origin);
      ReflectInvoker.invoke(MiniUserManager.getInstance(), "setUserRestrictions", newArgs);
    }

    @Override
    public boolean beforeInvoke(Object appUserManager, Method method, Object[] args,
        AttributionSourceHook.HookResult ioResult) throws Throwable {
      EngineLogger.info(TAG, FormatUtil.appendMethod(method, new StringBuilder("method:")));
      super.beforeInvoke(appUserManager, method, args, ioResult);
      return true;
    }
  }

  /**
   * Forwards getProfileParent through FormatUtil.forwardCall after the base handler's afterInvoke.
   */
  public static class GetProfileParentHandler extends ForwardingMethodHandler {

    public GetProfileParentHandler(Context hostContext) {
      super(hostContext);
    }

    @Override
    public void afterInvoke(Object appUserManager, Method method, Object[] args, Object result,
        AttributionSourceHook.HookResult ioResult) throws Throwable {
      super.afterInvoke(appUserManager, method, args, result, ioResult);
      FormatUtil.forwardCall("getProfileParent", args, ioResult);
    }

    @Override
    public boolean beforeInvoke(Object appUserManager, Method method, Object[] args,
        AttributionSourceHook.HookResult ioResult) throws Throwable {
      EngineLogger.info(TAG, FormatUtil.appendMethod(method, new StringBuilder("method:")));
      super.beforeInvoke(appUserManager, method, args, ioResult);
      return true;
    }
  }

  /**
   * Forwards getCredentialOwnerProfile through FormatUtil.forwardCall with the original arguments.
   */
  public static class GetCredentialOwnerProfileHandler extends ForwardingMethodHandler {

    public GetCredentialOwnerProfileHandler(Context hostContext) {
      super(hostContext);
    }

    @Override
    public void afterInvoke(Object appUserManager, Method method, Object[] args, Object result,
        AttributionSourceHook.HookResult ioResult) throws Throwable {
      super.afterInvoke(appUserManager, method, args, result, ioResult);
      FormatUtil.forwardCall("getCredentialOwnerProfile", args, ioResult);
    }

    @Override
    public boolean beforeInvoke(Object appUserManager, Method method, Object[] args,
        AttributionSourceHook.HookResult ioResult) throws Throwable {
      EngineLogger.info(TAG, FormatUtil.appendMethod(method, new StringBuilder("method:")));
      super.beforeInvoke(appUserManager, method, args, ioResult);
      return true;
    }
  }

  /**
   * Although it creates a profile, this handler goes through FormatUtil.forwardCall with ioResult
   * rather than a fixed reflective signature as createUser does.
   */
  public static class CreateProfileForUserHandler extends ForwardingMethodHandler {

    public CreateProfileForUserHandler(Context hostContext) {
      super(hostContext);
    }

    @Override
    public void afterInvoke(Object appUserManager, Method method, Object[] args, Object result,
        AttributionSourceHook.HookResult ioResult) throws Throwable {
      super.afterInvoke(appUserManager, method, args, result, ioResult);
      FormatUtil.forwardCall("createProfileForUser", args, ioResult);
    }

    @Override
    public boolean beforeInvoke(Object appUserManager, Method method, Object[] args,
        AttributionSourceHook.HookResult ioResult) throws Throwable {
      EngineLogger.info(TAG, FormatUtil.appendMethod(method, new StringBuilder("method:")));
      super.beforeInvoke(appUserManager, method, args, ioResult);
      return true;
    }
  }

  /**
   * Setter: args go straight to reflection without ArgAdjuster, and the reflective call's return
   * value is not stored.
   */
  public static class SetUserEnabledHandler extends ForwardingMethodHandler {

    public SetUserEnabledHandler(Context hostContext) {
      super(hostContext);
    }

    @Override
    public void afterInvoke(Object appUserManager, Method method, Object[] args, Object result,
        AttributionSourceHook.HookResult ioResult) throws Throwable {
      super.afterInvoke(appUserManager, method, args, result, ioResult);
      // No parameter types are given, so matching the setUserEnabled method on MiniUserManager is
      // left to ReflectInvoker and the runtime types of args.
      ReflectInvoker.invoke(MiniUserManager.getInstance(), "setUserEnabled", args);
    }

    @Override
    public boolean beforeInvoke(Object appUserManager, Method method, Object[] args,
        AttributionSourceHook.HookResult ioResult) throws Throwable {
      EngineLogger.info(TAG, FormatUtil.appendMethod(method, new StringBuilder("method:")));
      super.beforeInvoke(appUserManager, method, args, ioResult);
      return true;
    }
  }

  /**
   * Forwards removeUser through FormatUtil.forwardCall, so its answer travels via ioResult.
   */
  public static class RemoveUserHandler extends ForwardingMethodHandler {

    public RemoveUserHandler(Context hostContext) {
      super(hostContext);
    }

    @Override
    public void afterInvoke(Object appUserManager, Method method, Object[] args, Object result,
        AttributionSourceHook.HookResult ioResult) throws Throwable {
      super.afterInvoke(appUserManager, method, args, result, ioResult);
      FormatUtil.forwardCall("removeUser", args, ioResult);
    }

    @Override
    public boolean beforeInvoke(Object appUserManager, Method method, Object[] args,
        AttributionSourceHook.HookResult ioResult) throws Throwable {
      EngineLogger.info(TAG, FormatUtil.appendMethod(method, new StringBuilder("method:")));
      super.beforeInvoke(appUserManager, method, args, ioResult);
      return true;
    }
  }

  /**
   * Setter: the name change is sent to MiniUserManager by reflection and nothing is stored in
   * ioResult here.
   */
  public static class SetUserNameHandler extends ForwardingMethodHandler {

    public SetUserNameHandler(Context hostContext) {
      super(hostContext);
    }

    @Override
    public void afterInvoke(Object appUserManager, Method method, Object[] args, Object result,
        AttributionSourceHook.HookResult ioResult) throws Throwable {
      super.afterInvoke(appUserManager, method, args, result, ioResult);
      ReflectInvoker.invoke(MiniUserManager.getInstance(), "setUserName", args);
    }

    @Override
    public boolean beforeInvoke(Object appUserManager, Method method, Object[] args,
        AttributionSourceHook.HookResult ioResult) throws Throwable {
      EngineLogger.info(TAG, FormatUtil.appendMethod(method, new StringBuilder("method:")));
      super.beforeInvoke(appUserManager, method, args, ioResult);
      return true;
    }
  }

  /**
   * Setter: the icon is passed on by reflection with the caller's arguments, and the return value
   * is ignored.
   */
  public static class SetUserIconHandler extends ForwardingMethodHandler {

    public SetUserIconHandler(Context hostContext) {
      super(hostContext);
    }

    @Override
    public void afterInvoke(Object appUserManager, Method method, Object[] args, Object result,
        AttributionSourceHook.HookResult ioResult) throws Throwable {
      super.afterInvoke(appUserManager, method, args, result, ioResult);
      ReflectInvoker.invoke(MiniUserManager.getInstance(), "setUserIcon", args);
    }

    @Override
    public boolean beforeInvoke(Object appUserManager, Method method, Object[] args,
        AttributionSourceHook.HookResult ioResult) throws Throwable {
      EngineLogger.info(TAG, FormatUtil.appendMethod(method, new StringBuilder("method:")));
      super.beforeInvoke(appUserManager, method, args, ioResult);
      return true;
    }
  }

  /**
   * Read counterpart of setUserIcon, forwarded through FormatUtil.forwardCall so the icon reaches
   * the caller through ioResult.
   */
  public static class GetUserIconHandler extends ForwardingMethodHandler {

    public GetUserIconHandler(Context hostContext) {
      super(hostContext);
    }

    @Override
    public void afterInvoke(Object appUserManager, Method method, Object[] args, Object result,
        AttributionSourceHook.HookResult ioResult) throws Throwable {
      super.afterInvoke(appUserManager, method, args, result, ioResult);
      FormatUtil.forwardCall("getUserIcon", args, ioResult);
    }

    @Override
    public boolean beforeInvoke(Object appUserManager, Method method, Object[] args,
        AttributionSourceHook.HookResult ioResult) throws Throwable {
      EngineLogger.info(TAG, FormatUtil.appendMethod(method, new StringBuilder("method:")));
      super.beforeInvoke(appUserManager, method, args, ioResult);
      return true;
    }
  }

  /**
   * Picks which arguments reach getUsers on MiniUserManager from how many the caller supplied,
   * then stores the returned list as the answer.
   */
  public static class GetUsersHandler extends ForwardingMethodHandler {

    public GetUsersHandler(Context hostContext) {
      super(hostContext);
    }

    @Override
    public void afterInvoke(Object appUserManager, Method method, Object[] args, Object result,
        AttributionSourceHook.HookResult ioResult) throws Throwable {
      super.afterInvoke(appUserManager, method, args, result, ioResult);
      Object list;
      // Three-argument calls are narrowed to their middle value: args [a, b, c] becomes
      // getUsers(b). Any other count, and a null args array, takes the else branch and forwards
      // the array as given.
      if (args != null && args.length == 3) {
        // Only args[1] is passed, so MiniUserManager never sees the first and third values of a
        // three-argument call.
        list = ReflectInvoker.invoke(
            MiniUserManager.getInstance(), "getUsers", args[1]);
      } else {
        list = ReflectInvoker.invoke(
            MiniUserManager.getInstance(), "getUsers", args);
      }
      // Whichever branch ran, its result is stored, including a null result.
      ioResult.setResult(list);
    }

    @Override
    public boolean beforeInvoke(Object appUserManager, Method method, Object[] args,
        AttributionSourceHook.HookResult ioResult) throws Throwable {
      EngineLogger.info(TAG, FormatUtil.appendMethod(method, new StringBuilder("method:")));
      super.beforeInvoke(appUserManager, method, args, ioResult);
      return true;
    }
  }

  /**
   * Forwards getProfiles through FormatUtil.forwardCall after the base handler's afterInvoke.
   */
  public static class GetProfilesHandler extends ForwardingMethodHandler {

    public GetProfilesHandler(Context hostContext) {
      super(hostContext);
    }

    @Override
    public void afterInvoke(Object appUserManager, Method method, Object[] args, Object result,
        AttributionSourceHook.HookResult ioResult) throws Throwable {
      super.afterInvoke(appUserManager, method, args, result, ioResult);
      FormatUtil.forwardCall("getProfiles", args, ioResult);
    }

    @Override
    public boolean beforeInvoke(Object appUserManager, Method method, Object[] args,
        AttributionSourceHook.HookResult ioResult) throws Throwable {
      EngineLogger.info(TAG, FormatUtil.appendMethod(method, new StringBuilder("method:")));
      super.beforeInvoke(appUserManager, method, args, ioResult);
      return true;
    }
  }

  /**
   * Forwards canAddMoreManagedProfiles through FormatUtil.forwardCall with the caller's arguments
   * unchanged.
   */
  public static class CanAddMoreManagedProfilesHandler extends ForwardingMethodHandler {

    public CanAddMoreManagedProfilesHandler(Context hostContext) {
      super(hostContext);
    }

    @Override
    public void afterInvoke(Object appUserManager, Method method, Object[] args, Object result,
        AttributionSourceHook.HookResult ioResult) throws Throwable {
      super.afterInvoke(appUserManager, method, args, result, ioResult);
      FormatUtil.forwardCall("canAddMoreManagedProfiles", args, ioResult);
    }

    @Override
    public boolean beforeInvoke(Object appUserManager, Method method, Object[] args,
        AttributionSourceHook.HookResult ioResult) throws Throwable {
      EngineLogger.info(TAG, FormatUtil.appendMethod(method, new StringBuilder("method:")));
      super.beforeInvoke(appUserManager, method, args, ioResult);
      return true;
    }
  }

  /**
   * Answered entirely in beforeInvoke from MiniUserManager; the caller's arguments are not read.
   */
  public static class GetUserCreationTimeHandler extends ForwardingMethodHandler {

    public GetUserCreationTimeHandler(Context hostContext) {
      super(hostContext);
    }

    @Override
    public void afterInvoke(Object appUserManager, Method method, Object[] args, Object result,
        AttributionSourceHook.HookResult ioResult) throws Throwable {
      // Only delegates to the base class and stores nothing, so the value set in beforeInvoke is
      // not overwritten by this method.
      super.afterInvoke(appUserManager, method, args, result, ioResult);
    }

    @Override
    public boolean beforeInvoke(Object appUserManager, Method method, Object[] args,
        AttributionSourceHook.HookResult ioResult) throws Throwable {
      EngineLogger.info(TAG, FormatUtil.appendMethod(method, new StringBuilder("method:")));
      // super.beforeInvoke is not called here, unlike the other forwarding handlers. The user is
      // taken from DockerClient.getUserId() rather than from args; an id of 10, for example, gives
      // UserHandle.of(10), and the creation time of that user is returned whatever handle the
      // caller asked about.
      long creationTime = MiniUserManager.getInstance().getUserCreationTime(
          UserHandle.of(DockerClient.getUserId()));
      // The primitive long is autoboxed to Long when stored.
      ioResult.setResult(creationTime);
      return true;
    }
  }

  /**
   * Forwards isRestricted through FormatUtil.forwardCall after the base handler's afterInvoke.
   */
  public static class IsRestrictedHandler extends ForwardingMethodHandler {

    public IsRestrictedHandler(Context hostContext) {
      super(hostContext);
    }

    @Override
    public void afterInvoke(Object appUserManager, Method method, Object[] args, Object result,
        AttributionSourceHook.HookResult ioResult) throws Throwable {
      super.afterInvoke(appUserManager, method, args, result, ioResult);
      FormatUtil.forwardCall("isRestricted", args, ioResult);
    }

    @Override
    public boolean beforeInvoke(Object appUserManager, Method method, Object[] args,
        AttributionSourceHook.HookResult ioResult) throws Throwable {
      EngineLogger.info(TAG, FormatUtil.appendMethod(method, new StringBuilder("method:")));
      super.beforeInvoke(appUserManager, method, args, ioResult);
      return true;
    }
  }

  /**
   * Forwards getUserSerialNumber through FormatUtil.forwardCall, so the serial comes from that
   * call rather than the wrapped service.
   */
  public static class GetUserSerialNumberHandler extends ForwardingMethodHandler {

    public GetUserSerialNumberHandler(Context hostContext) {
      super(hostContext);
    }

    @Override
    public void afterInvoke(Object appUserManager, Method method, Object[] args, Object result,
        AttributionSourceHook.HookResult ioResult) throws Throwable {
      super.afterInvoke(appUserManager, method, args, result, ioResult);
      FormatUtil.forwardCall("getUserSerialNumber", args, ioResult);
    }

    @Override
    public boolean beforeInvoke(Object appUserManager, Method method, Object[] args,
        AttributionSourceHook.HookResult ioResult) throws Throwable {
      EngineLogger.info(TAG, FormatUtil.appendMethod(method, new StringBuilder("method:")));
      super.beforeInvoke(appUserManager, method, args, ioResult);
      return true;
    }
  }

  /**
   * Forwards getUserHandle through FormatUtil.forwardCall with the caller's arguments.
   */
  public static class GetUserHandleHandler extends ForwardingMethodHandler {

    public GetUserHandleHandler(Context hostContext) {
      super(hostContext);
    }

    @Override
    public void afterInvoke(Object appUserManager, Method method, Object[] args, Object result,
        AttributionSourceHook.HookResult ioResult) throws Throwable {
      super.afterInvoke(appUserManager, method, args, result, ioResult);
      FormatUtil.forwardCall("getUserHandle", args, ioResult);
    }

    @Override
    public boolean beforeInvoke(Object appUserManager, Method method, Object[] args,
        AttributionSourceHook.HookResult ioResult) throws Throwable {
      EngineLogger.info(TAG, FormatUtil.appendMethod(method, new StringBuilder("method:")));
      super.beforeInvoke(appUserManager, method, args, ioResult);
      return true;
    }
  }

  /**
   * Same shape as SetUserRestrictionsHandler: arguments go through ArgAdjuster, and the reflective
   * call's return value is dropped.
   */
  public static class SetSystemControlledUserRestrictionHandler extends ForwardingMethodHandler {

    public SetSystemControlledUserRestrictionHandler(Context hostContext) {
      super(hostContext);
    }

    @Override
    public void afterInvoke(Object appUserManager, Method method, Object[] args, Object result,
        AttributionSourceHook.HookResult ioResult) throws Throwable {
      super.afterInvoke(appUserManager, method, args, result, ioResult);
      final Object[] origin = args;

      // With the current ArgAdjuster this is the caller's args array itself.
      final Object[] newArgs = ArgAdjuster.adjustArgs(method, origin);
      ReflectInvoker.invoke(
          MiniUserManager.getInstance(), "setSystemControlledUserRestriction", newArgs);
    }

    @Override
    public boolean beforeInvoke(Object appUserManager, Method method, Object[] args,
        AttributionSourceHook.HookResult ioResult) throws Throwable {
      EngineLogger.info(TAG, FormatUtil.appendMethod(method, new StringBuilder("method:")));
      super.beforeInvoke(appUserManager, method, args, ioResult);
      return true;
    }
  }

  /**
   * Setter: sends the restrictions to MiniUserManager by reflection without ArgAdjuster and stores
   * nothing in ioResult.
   */
  public static class SetApplicationRestrictionsHandler extends ForwardingMethodHandler {

    public SetApplicationRestrictionsHandler(Context hostContext) {
      super(hostContext);
    }

    @Override
    public void afterInvoke(Object appUserManager, Method method, Object[] args, Object result,
        AttributionSourceHook.HookResult ioResult) throws Throwable {
      super.afterInvoke(appUserManager, method, args, result, ioResult);
      ReflectInvoker.invoke(MiniUserManager.getInstance(), "setApplicationRestrictions", args);
    }

    @Override
    public boolean beforeInvoke(Object appUserManager, Method method, Object[] args,
        AttributionSourceHook.HookResult ioResult) throws Throwable {
      EngineLogger.info(TAG, FormatUtil.appendMethod(method, new StringBuilder("method:")));
      super.beforeInvoke(appUserManager, method, args, ioResult);
      return true;
    }
  }

  /**
   * Forwards getApplicationRestrictionsForUser through FormatUtil.forwardCall, unlike
   * getApplicationRestrictions, which pins a one-String signature.
   */
  public static class GetApplicationRestrictionsForUserHandler extends ForwardingMethodHandler {

    public GetApplicationRestrictionsForUserHandler(Context hostContext) {
      super(hostContext);
    }

    @Override
    public void afterInvoke(Object appUserManager, Method method, Object[] args, Object result,
        AttributionSourceHook.HookResult ioResult) throws Throwable {
      super.afterInvoke(appUserManager, method, args, result, ioResult);
      FormatUtil.forwardCall("getApplicationRestrictionsForUser", args, ioResult);
    }

    @Override
    public boolean beforeInvoke(Object appUserManager, Method method, Object[] args,
        AttributionSourceHook.HookResult ioResult) throws Throwable {
      EngineLogger.info(TAG, FormatUtil.appendMethod(method, new StringBuilder("method:")));
      super.beforeInvoke(appUserManager, method, args, ioResult);
      return true;
    }
  }

  /**
   * Setter: removeRestrictions is sent on by reflection with args unchanged, and its return value
   * is not kept.
   */
  public static class RemoveRestrictionsHandler extends ForwardingMethodHandler {

    public RemoveRestrictionsHandler(Context hostContext) {
      super(hostContext);
    }

    @Override
    public void afterInvoke(Object appUserManager, Method method, Object[] args, Object result,
        AttributionSourceHook.HookResult ioResult) throws Throwable {
      super.afterInvoke(appUserManager, method, args, result, ioResult);
      ReflectInvoker.invoke(MiniUserManager.getInstance(), "removeRestrictions", args);
    }

    @Override
    public boolean beforeInvoke(Object appUserManager, Method method, Object[] args,
        AttributionSourceHook.HookResult ioResult) throws Throwable {
      EngineLogger.info(TAG, FormatUtil.appendMethod(method, new StringBuilder("method:")));
      super.beforeInvoke(appUserManager, method, args, ioResult);
      return true;
    }
  }

  /**
   * Setter: the default guest restrictions are passed to MiniUserManager by reflection; ioResult
   * is left as super.afterInvoke left it.
   */
  public static class SetDefaultGuestRestrictionsHandler extends ForwardingMethodHandler {

    public SetDefaultGuestRestrictionsHandler(Context hostContext) {
      super(hostContext);
    }

    @Override
    public void afterInvoke(Object appUserManager, Method method, Object[] args, Object result,
        AttributionSourceHook.HookResult ioResult) throws Throwable {
      super.afterInvoke(appUserManager, method, args, result, ioResult);
      ReflectInvoker.invoke(
          MiniUserManager.getInstance(), "setDefaultGuestRestrictions", args);
    }

    @Override
    public boolean beforeInvoke(Object appUserManager, Method method, Object[] args,
        AttributionSourceHook.HookResult ioResult) throws Throwable {
      EngineLogger.info(TAG, FormatUtil.appendMethod(method, new StringBuilder("method:")));
      super.beforeInvoke(appUserManager, method, args, ioResult);
      return true;
    }
  }

  /**
   * Read counterpart of setDefaultGuestRestrictions, forwarded through FormatUtil.forwardCall so
   * the answer travels via ioResult.
   */
  public static class GetDefaultGuestRestrictionsHandler extends ForwardingMethodHandler {

    public GetDefaultGuestRestrictionsHandler(Context hostContext) {
      super(hostContext);
    }

    @Override
    public void afterInvoke(Object appUserManager, Method method, Object[] args, Object result,
        AttributionSourceHook.HookResult ioResult) throws Throwable {
      super.afterInvoke(appUserManager, method, args, result, ioResult);
      FormatUtil.forwardCall("getDefaultGuestRestrictions", args, ioResult);
    }

    @Override
    public boolean beforeInvoke(Object appUserManager, Method method, Object[] args,
        AttributionSourceHook.HookResult ioResult) throws Throwable {
      EngineLogger.info(TAG, FormatUtil.appendMethod(method, new StringBuilder("method:")));
      super.beforeInvoke(appUserManager, method, args, ioResult);
      return true;
    }
  }

  /**
   * Forwards markGuestForDeletion through FormatUtil.forwardCall, so its answer travels via
   * ioResult.
   */
  public static class MarkGuestForDeletionHandler extends ForwardingMethodHandler {

    public MarkGuestForDeletionHandler(Context hostContext) {
      super(hostContext);
    }

    @Override
    public void afterInvoke(Object appUserManager, Method method, Object[] args, Object result,
        AttributionSourceHook.HookResult ioResult) throws Throwable {
      super.afterInvoke(appUserManager, method, args, result, ioResult);
      FormatUtil.forwardCall("markGuestForDeletion", args, ioResult);
    }

    @Override
    public boolean beforeInvoke(Object appUserManager, Method method, Object[] args,
        AttributionSourceHook.HookResult ioResult) throws Throwable {
      EngineLogger.info(TAG, FormatUtil.appendMethod(method, new StringBuilder("method:")));
      super.beforeInvoke(appUserManager, method, args, ioResult);
      return true;
    }
  }

  /**
   * Although it sets a value, this handler uses FormatUtil.forwardCall with ioResult rather than a
   * bare reflective call as the other setters do.
   */
  public static class SetRestrictionsChallengeHandler extends ForwardingMethodHandler {

    public SetRestrictionsChallengeHandler(Context hostContext) {
      super(hostContext);
    }

    @Override
    public void afterInvoke(Object appUserManager, Method method, Object[] args, Object result,
        AttributionSourceHook.HookResult ioResult) throws Throwable {
      super.afterInvoke(appUserManager, method, args, result, ioResult);
      FormatUtil.forwardCall("setRestrictionsChallenge", args, ioResult);
    }

    @Override
    public boolean beforeInvoke(Object appUserManager, Method method, Object[] args,
        AttributionSourceHook.HookResult ioResult) throws Throwable {
      EngineLogger.info(TAG, FormatUtil.appendMethod(method, new StringBuilder("method:")));
      super.beforeInvoke(appUserManager, method, args, ioResult);
      return true;
    }
  }

  /**
   * Forwards checkRestrictionsChallenge through FormatUtil.forwardCall with the caller's
   * arguments.
   */
  public static class CheckRestrictionsChallengeHandler extends ForwardingMethodHandler {

    public CheckRestrictionsChallengeHandler(Context hostContext) {
      super(hostContext);
    }

    @Override
    public void afterInvoke(Object appUserManager, Method method, Object[] args, Object result,
        AttributionSourceHook.HookResult ioResult) throws Throwable {
      super.afterInvoke(appUserManager, method, args, result, ioResult);
      FormatUtil.forwardCall("checkRestrictionsChallenge", args, ioResult);
    }

    @Override
    public boolean beforeInvoke(Object appUserManager, Method method, Object[] args,
        AttributionSourceHook.HookResult ioResult) throws Throwable {
      EngineLogger.info(TAG, FormatUtil.appendMethod(method, new StringBuilder("method:")));
      super.beforeInvoke(appUserManager, method, args, ioResult);
      return true;
    }
  }

  /**
   * Forwards hasRestrictionsChallenge through FormatUtil.forwardCall after the base handler's
   * afterInvoke.
   */
  public static class HasRestrictionsChallengeHandler extends ForwardingMethodHandler {

    public HasRestrictionsChallengeHandler(Context hostContext) {
      super(hostContext);
    }

    @Override
    public void afterInvoke(Object appUserManager, Method method, Object[] args, Object result,
        AttributionSourceHook.HookResult ioResult) throws Throwable {
      super.afterInvoke(appUserManager, method, args, result, ioResult);
      FormatUtil.forwardCall("hasRestrictionsChallenge", args, ioResult);
    }

    @Override
    public boolean beforeInvoke(Object appUserManager, Method method, Object[] args,
        AttributionSourceHook.HookResult ioResult) throws Throwable {
      EngineLogger.info(TAG, FormatUtil.appendMethod(method, new StringBuilder("method:")));
      super.beforeInvoke(appUserManager, method, args, ioResult);
      return true;
    }
  }

  /**
   * Setter: setGuestEnabled is sent on by reflection, and ioResult is not written in this method.
   */
  public static class SetGuestEnabledHandler extends ForwardingMethodHandler {

    public SetGuestEnabledHandler(Context hostContext) {
      super(hostContext);
    }

    @Override
    public void afterInvoke(Object appUserManager, Method method, Object[] args, Object result,
        AttributionSourceHook.HookResult ioResult) throws Throwable {
      super.afterInvoke(appUserManager, method, args, result, ioResult);
      ReflectInvoker.invoke(MiniUserManager.getInstance(), "setGuestEnabled", args);
    }

    @Override
    public boolean beforeInvoke(Object appUserManager, Method method, Object[] args,
        AttributionSourceHook.HookResult ioResult) throws Throwable {
      EngineLogger.info(TAG, FormatUtil.appendMethod(method, new StringBuilder("method:")));
      super.beforeInvoke(appUserManager, method, args, ioResult);
      return true;
    }
  }

  /**
   * Read counterpart of setGuestEnabled, forwarded through FormatUtil.forwardCall.
   */
  public static class IsGuestEnabledHandler extends ForwardingMethodHandler {

    public IsGuestEnabledHandler(Context hostContext) {
      super(hostContext);
    }

    @Override
    public void afterInvoke(Object appUserManager, Method method, Object[] args, Object result,
        AttributionSourceHook.HookResult ioResult) throws Throwable {
      super.afterInvoke(appUserManager, method, args, result, ioResult);
      FormatUtil.forwardCall("isGuestEnabled", args, ioResult);
    }

    @Override
    public boolean beforeInvoke(Object appUserManager, Method method, Object[] args,
        AttributionSourceHook.HookResult ioResult) throws Throwable {
      EngineLogger.info(TAG, FormatUtil.appendMethod(method, new StringBuilder("method:")));
      super.beforeInvoke(appUserManager, method, args, ioResult);
      return true;
    }
  }

  /**
   * Setter: wipeUser is sent to MiniUserManager by reflection with the caller's arguments, and its
   * return value is discarded.
   */
  public static class WipeUserHandler extends ForwardingMethodHandler {

    public WipeUserHandler(Context hostContext) {
      super(hostContext);
    }

    @Override
    public void afterInvoke(Object appUserManager, Method method, Object[] args, Object result,
        AttributionSourceHook.HookResult ioResult) throws Throwable {
      super.afterInvoke(appUserManager, method, args, result, ioResult);
      ReflectInvoker.invoke(MiniUserManager.getInstance(), "wipeUser", args);
    }

    @Override
    public boolean beforeInvoke(Object appUserManager, Method method, Object[] args,
        AttributionSourceHook.HookResult ioResult) throws Throwable {
      EngineLogger.info(TAG, FormatUtil.appendMethod(method, new StringBuilder("method:")));
      super.beforeInvoke(appUserManager, method, args, ioResult);
      return true;
    }
  }

  /**
   * Extends AttributionSourceHook directly, so there is no logging step and no afterInvoke
   * override here.
   */
  public static class SeedAccountOptionsHandler extends AttributionSourceHook {

    public SeedAccountOptionsHandler(Context hostContext) {
      super(hostContext);
    }

    @Override
    public boolean beforeInvoke(Object appProxy, Method method, Object[] args,
        AttributionSourceHook.HookResult result) throws Throwable {
      // Answers null for any arguments; super.beforeInvoke is not called, and true is returned.
      result.setResult(null);
      return true;
    }
  }

  /**
   * Answers true for any user id without consulting MiniUserManager or the wrapped service.
   */
  public static class IsUserUnlockedHandler extends AttributionSourceHook {

    public IsUserUnlockedHandler(Context hostContext) {
      super(hostContext);
    }

    @Override
    public boolean beforeInvoke(Object appProxy, Method method, Object[] args,
        AttributionSourceHook.HookResult result) throws Throwable {
      // Stored as Boolean.TRUE through autoboxing.
      result.setResult(true);
      return true;
    }
  }

  /**
   * Same fixed answer as IsUserUnlockedHandler: true for any arguments.
   */
  public static class IsUserRunningHandler extends AttributionSourceHook {

    public IsUserRunningHandler(Context hostContext) {
      super(hostContext);
    }

    @Override
    public boolean beforeInvoke(Object appProxy, Method method, Object[] args,
        AttributionSourceHook.HookResult result) throws Throwable {
      result.setResult(true);
      return true;
    }
  }

  /**
   * Answers hasBaseUserRestriction locally instead of asking any service, logging at debug level
   * first.
   */
  public static class BaseUserRestrictionHandler extends AttributionSourceHook {

    public BaseUserRestrictionHandler(Context hostContext) {
      super(hostContext);
    }

    @Override
    public boolean beforeInvoke(Object appUserManager, Method method, Object[] args,
        AttributionSourceHook.HookResult result) throws Throwable {
      // The logged text names the permissions the method needs; nothing here checks for them.
      EngineLogger.debug(TAG, "hasBaseUserRestriction need system MANAGE_USERS or CREATE_USERS permission");
      // false is answered for every restriction name and user, since args are not read.
      result.setResult(false);
      return true;
    }
  }

  /**
   * An inner class like AsBinderHandler, created from registerHooks, which supplies the enclosing
   * proxy.
   */
  public class IsUserOfTypeHandler extends AttributionSourceHook {

    public IsUserOfTypeHandler(Context hostContext) {
      super(hostContext);
    }

    @Override
    public boolean beforeInvoke(Object appUserManager, Method method, Object[] args,
        AttributionSourceHook.HookResult result) throws Throwable {
      // true is answered for any user and type, since args are not read.
      result.setResult(true);
      return true;
    }
  }

  /**
   * Answers true for any caller and arguments.
   */
  public static class IsMainUserHandler extends AttributionSourceHook {

    public IsMainUserHandler(Context hostContext) {
      super(hostContext);
    }

    @Override
    public boolean beforeInvoke(Object appUserManager, Method method, Object[] args,
        AttributionSourceHook.HookResult result) throws Throwable {
      result.setResult(true);
      return true;
    }
  }

  /**
   * Reachable only on API 34 and above, since registerHooks adds it only there.
   */
  public static class MainUserIdHandler extends AttributionSourceHook {

    public MainUserIdHandler(Context hostContext) {
      super(hostContext);
    }

    @Override
    public boolean beforeInvoke(Object appUserManager, Method method, Object[] args,
        AttributionSourceHook.HookResult result) throws Throwable {
      // The id comes from MiniUserManager rather than the wrapped service; args are not read.
      MiniUserManager um = MiniUserManager.getInstance();
      // Whatever getMainUserId returns is stored as the answer, and true is returned without
      // calling super.beforeInvoke.
      result.setResult(um.getMainUserId());
      return true;
    }
  }
}
