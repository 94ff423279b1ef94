/*
 * Intercepts calls made on an account-manager binder interface and sends each one to the
 * MiniAccountManager singleton through reflection. registerHooks maps each intercepted method name
 * to a handler object. Most handlers log in beforeHook. In afterHook they reshape the argument
 * array, invoke the same-named MiniAccountManager method with an explicit parameter-type list, and
 * some store the returned value in the HookResult before calling the superclass. User-id and
 * calling-package arguments are swapped for values from DockerClient, and response callbacks are
 * wrapped in ResponseCallbackStub so replies reach the caller's own response object. The asBinder
 * and getAccountVisibility handlers answer in beforeHook and forward nothing.
 */
package welsarel;

import android.accounts.Account;
import android.accounts.AccountManagerCallback;
import android.accounts.special.IAccountManagerResponse;
import android.accounts.special.MiniAccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Hook container for one intercepted service object. The constructor passes the host context and
 * the service to BaseServiceHook, and keeps the service's binder so asBinder can be answered
 * without reaching the service again.
 */
final class AccountManagerService extends BaseServiceHook {
   /**
    * Log tag for the info line that each forwarding handler writes through getTag.
    */
   private static final String TAG = "il11IIIII";
   /**
    * Binder read from the service once, at construction. AsBinderHook hands back this same object
    * on every asBinder call.
    */
   private final IBinder binder;

   public AccountManagerService(Context hostContext, IInterface service) {
      super(hostContext, service);
      // asBinder is called on the service here, so a null service makes the constructor throw
      // NullPointerException.
      this.binder = service.asBinder();
   }

   /**
    * Static accessor that takes the instance explicitly, so the inner AsBinderHook can read the
    * private binder through its enclosing object.
    */
   public static IBinder getBinder(AccountManagerService service) {
      return service.binder;
   }

   /**
    * Static so that the static nested hooks, which have no enclosing instance, can still reach the
    * shared tag.
    */
   public static String getTag() {
      return TAG;
   }

   /**
    * Reports this hook as enabled on every call, whatever the state of the service or context.
    */
   @Override
   public boolean isEnabled() {
      return true;
   }

   /**
    * Fills the inherited handlers map, keyed by the intercepted method's exact name. AsBinderHook,
    * AddAccountExplicitlyWithVisibilityHook and GetAccountVisibilityHook are inner classes, so
    * they are built with this instance as their enclosing object; AsBinderHook needs that to reach
    * the binder field. Every other handler is a static nested class that gets only the host
    * context.
    */
   @Override
   public void registerHooks() {
      handlers.put("asBinder", new AccountManagerService.AsBinderHook(mHostContext));
      handlers.put("getAccountsAsUser", new AccountManagerService.GetAccountsAsUserHook(mHostContext));
      handlers.put("getAccounts", new GetAccountsHook(mHostContext));
      handlers.put("getAccountsByTypeForPackage", new AccountManagerService.GetAccountsByTypeForPackageHook(mHostContext));
      handlers.put("addAccount", new AccountManagerService.AddAccountHook(mHostContext));
      handlers.put("addAccountExplicitly", new AccountManagerService.AddAccountExplicitlyHook(mHostContext));
      handlers.put("clearPassword", new AccountManagerService.ClearPasswordHook(mHostContext));
      handlers.put("confirmCredentialsAsUser", new AccountManagerService.ConfirmCredentialsAsUserHook(mHostContext));
      handlers.put("editProperties", new AccountManagerService.EditPropertiesHook(mHostContext));
      handlers.put("getAuthToken", new AccountManagerService.GetAuthTokenHook(mHostContext));
      handlers.put("getAuthenticatorTypes", new AccountManagerService.GetAuthenticatorTypesHook(mHostContext));
      handlers.put("getPassword", new AccountManagerService.GetPasswordHook(mHostContext));
      handlers.put("getPreviousName", new AccountManagerService.GetPreviousNameHook(mHostContext));
      handlers.put("getUserData", new AccountManagerService.GetUserDataHook(mHostContext));
      handlers.put("hasFeatures", new AccountManagerService.HasFeaturesHook(mHostContext));
      handlers.put("invalidateAuthToken", new AccountManagerService.InvalidateAuthTokenHook(mHostContext));
      handlers.put("peekAuthToken", new AccountManagerService.PeekAuthTokenHook(mHostContext));
      handlers.put("removeAccount", new AccountManagerService.RemoveAccountHook(mHostContext));
      handlers.put("removeAccountExplicitly", new AccountManagerService.RemoveAccountExplicitlyHook(mHostContext));
      handlers.put("setAuthToken", new AccountManagerService.SetAuthTokenHook(mHostContext));
      handlers.put("setPassword", new AccountManagerService.SetPasswordHook(mHostContext));
      handlers.put("setUserData", new AccountManagerService.SetUserDataHook(mHostContext));
      handlers.put("updateCredentials", new AccountManagerService.UpdateCredentialsHook(mHostContext));
      handlers.put("updateAppPermission", new AccountManagerService.UpdateAppPermissionHook(mHostContext));
      handlers.put("getAuthTokenLabel", new AccountManagerService.GetAuthTokenLabelHook(mHostContext));
      handlers.put("accountAuthenticated", new AccountManagerService.AccountAuthenticatedHook(mHostContext));
      handlers.put("addSharedAccountAsUser", new AccountManagerService.AddSharedAccountHook(mHostContext));
      handlers.put("getSharedAccountsAsUser", new AccountManagerService.GetSharedAccountsHook(mHostContext));
      handlers.put("removeSharedAccountAsUser", new AccountManagerService.RemoveSharedAccountHook(mHostContext));
      handlers.put("renameAccount", new AccountManagerService.RenameAccountHook(mHostContext));
      handlers.put("renameSharedAccountAsUser", new AccountManagerService.RenameSharedAccountHook(mHostContext));
      handlers.put("getAccountsByFeatures", new AccountManagerService.GetAccountsByFeaturesHook(mHostContext));
      // This entry and the addAccountExplicitly entry both end in the same MiniAccountManager
      // addAccountExplicitly call; this handler first trims any argument past the third.
      handlers.put("addAccountExplicitlyWithVisibility", new AccountManagerService.AddAccountExplicitlyWithVisibilityHook(mHostContext));
      // Both listener entries only log in beforeHook; neither one forwards the registration to
      // MiniAccountManager.
      handlers.put("registerAccountListener", new AccountManagerService.RegisterAccountListenerHook(mHostContext));
      handlers.put("unregisterAccountListener", new AccountManagerService.UnregisterAccountListenerHook(mHostContext));
      handlers.put("removeAccountAsUser", new AccountManagerService.RemoveAccountAsUserHook(mHostContext));
      handlers.put("getAccountVisibility", new AccountManagerService.GetAccountVisibilityHook(mHostContext));
   }

   /**
    * Stateless helper that several afterHook methods apply before they reshape arguments. It
    * changes the array it is given and returns that same array, so callers may keep using either
    * reference.
    */
   public static class ArgPatcher {
      // Replaces the uid argument of these calls with the virtual uid.
      private static Object[] patchAccountArgs(Method method, Object[] args) {
         // The name match ignores case, and the slot that is replaced depends on the method: index
         // 1 for getAccountsForPackage and index 2 for updateAppPermission. For
         // updateAppPermission(account, tokenType, uid, grant), only the value at index 2 changes.
         // Any other name leaves args untouched, and an array too short for the index throws
         // ArrayIndexOutOfBoundsException.
         if (method.getName().equalsIgnoreCase("getAccountsForPackage")) {
            args[1] = DockerClient.getVuid();
         } else if (method.getName().equalsIgnoreCase("updateAppPermission")) {
            args[2] = DockerClient.getVuid();
         }
         return args;
      }

      /**
       * Public entry point. Callers assign its return value back to args, which is the same
       * instance they passed in.
       */
      public static Object[] patchArgs(Method method, Object[] args) {
         return patchAccountArgs(method, args);
      }
   }

   /**
    * Forwards accountAuthenticated(Account) to MiniAccountManager and gives its result back to the
    * caller.
    */
   public static class AccountAuthenticatedHook extends ForwardingMethodHandler {
      public AccountAuthenticatedHook(Context hostContext) {
         super(hostContext);
      }

      @Override
      public boolean beforeHook(Object who, Method method, Object[] args, MethodHook.HookResult callbackResult) throws Throwable {
         // Logs FormatUtil's description of the method behind a fixed prefix before delegating.
         // Every forwarding handler below opens its beforeHook the same way.
         PlainLogger.info(AccountManagerService.getTag(), FormatUtil.describe(method, new StringBuilder("method.name:")));
         super.beforeHook(who, method, args, callbackResult);
         // Returns true whatever super.beforeHook returned, so the superclass's answer is dropped
         // here.
         return true;
      }

      @Override
      public void afterHook(Object who, Method method, Object[] args, Object result, MethodHook.HookResult callbackResult) throws Throwable {
         // The parameter types are listed explicitly rather than taken from the boxed arguments.
         // args is passed whole, so its length has to match the single listed Account type.
         Class[] params = {Account.class};
         result = ReflectInvoker.invoke(MiniAccountManager.getInstance(), "accountAuthenticated", params, args);
         // The forwarded value replaces whatever the original call produced, and super.afterHook
         // then receives that same value.
         callbackResult.setResult(result);
         super.afterHook(who, method, args, result, callbackResult);
      }
   }

   /**
    * Forwards addAccountExplicitly(Account, String, Bundle) to MiniAccountManager and returns its
    * result.
    */
   public static class AddAccountExplicitlyHook extends ForwardingMethodHandler {
      public AddAccountExplicitlyHook(Context hostContext) {
         super(hostContext);
      }

      @Override
      public boolean beforeHook(Object who, Method method, Object[] args, MethodHook.HookResult callbackResult) throws Throwable {
         PlainLogger.info(AccountManagerService.getTag(), FormatUtil.describe(method, new StringBuilder("method.name:")));
         super.beforeHook(who, method, args, callbackResult);
         return true;
      }

      @Override
      public void afterHook(Object who, Method method, Object[] args, Object result, MethodHook.HookResult callbackResult) throws Throwable {
         Class[] params = {Account.class, String.class, Bundle.class};
         // Only the first three arguments are copied into a new array, so any trailing argument is
         // dropped before forwarding. With fewer than three, this line throws
         // ArrayIndexOutOfBoundsException.
         Object[] newArgs = {args[0], args[1], args[2]};
         result = ReflectInvoker.invoke(MiniAccountManager.getInstance(), "addAccountExplicitly", params, newArgs);
         callbackResult.setResult(result);
         super.afterHook(who, method, args, result, callbackResult);
      }
   }

   /**
    * Forwards addAccount in one of two argument shapes, chosen by the length of the argument
    * array.
    */
   public static class AddAccountHook extends ForwardingMethodHandler {
      public AddAccountHook(Context hostContext) {
         super(hostContext);
      }

      @Override
      public boolean beforeHook(Object who, Method method, Object[] args, MethodHook.HookResult callbackResult) throws Throwable {
         PlainLogger.info(AccountManagerService.getTag(), FormatUtil.describe(method, new StringBuilder("method.name:")));
         super.beforeHook(who, method, args, callbackResult);
         return true;
      }

      @Override
      public void afterHook(Object who, Method method, Object[] args, Object result, MethodHook.HookResult callbackResult) throws Throwable {
         Class[] params;
         // Argument count picks the target signature. A three-element array is treated as
         // (Account, String, Bundle) and passed as is. Any other count takes the six-argument
         // response form, for example (response, type, tokenType, features, expectActivityResult,
         // options), with slot 0 wrapped.
         if (args.length == 3) {
            params = new Class[]{Account.class, String.class, Bundle.class};
         } else {
            // Wrapping in place means the array later given to super.afterHook also holds the stub
            // instead of the caller's response.
            args[0] = new ResponseCallbackStub(args[0]);
            params = new Class[]{IAccountManagerResponse.class, String.class, String.class, String[].class, boolean.class, Bundle.class};
         }
         result = ReflectInvoker.invoke(MiniAccountManager.getInstance(), "addAccount", params, args);
         callbackResult.setResult(result);
         super.afterHook(who, method, args, result, callbackResult);
      }
   }

   /**
    * Forwards addSharedAccountAsUser(Account, int) with the arguments exactly as received.
    */
   public static class AddSharedAccountHook extends ForwardingMethodHandler {
      public AddSharedAccountHook(Context hostContext) {
         super(hostContext);
      }

      @Override
      public boolean beforeHook(Object who, Method method, Object[] args, MethodHook.HookResult callbackResult) throws Throwable {
         PlainLogger.info(AccountManagerService.getTag(), FormatUtil.describe(method, new StringBuilder("method.name:")));
         super.beforeHook(who, method, args, callbackResult);
         return true;
      }

      @Override
      public void afterHook(Object who, Method method, Object[] args, Object result, MethodHook.HookResult callbackResult) throws Throwable {
         Class[] params = new Class[]{Account.class, int.class};
         // The value returned by this reflective call is not put into callbackResult, so
         // super.afterHook gets the incoming result unchanged.
         ReflectInvoker.invoke(MiniAccountManager.getInstance(), "addSharedAccountAsUser", params, args);
         super.afterHook(who, method, args, result, callbackResult);
      }
   }

   /**
    * Inner, non-static class so that it can reach the enclosing service's binder through
    * AccountManagerService.this.
    */
   public class AsBinderHook extends MethodHook {
      public AsBinderHook(Context hostContext) {
         super(hostContext);
      }

      @Override
      public final boolean beforeHook(Object who, Method method, Object[] args, MethodHook.HookResult callbackResult) throws Throwable {
         // Answers in beforeHook with the binder stored at construction. This class has no
         // afterHook override.
         callbackResult.setResult(getBinder(AccountManagerService.this));
         return true;
      }
   }

   /**
    * Forwards clearPassword(Account) to MiniAccountManager.
    */
   public static class ClearPasswordHook extends ForwardingMethodHandler {
      public ClearPasswordHook(Context hostContext) {
         super(hostContext);
      }

      @Override
      public boolean beforeHook(Object who, Method method, Object[] args, MethodHook.HookResult callbackResult) throws Throwable {
         PlainLogger.info(AccountManagerService.getTag(), FormatUtil.describe(method, new StringBuilder("method.name:")));
         super.beforeHook(who, method, args, callbackResult);
         return true;
      }

      @Override
      public void afterHook(Object who, Method method, Object[] args, Object result, MethodHook.HookResult callbackResult) throws Throwable {
         Class[] params = new Class[]{Account.class};
         // args has to be exactly one Account to match the listed type. Nothing is stored in
         // callbackResult.
         ReflectInvoker.invoke(MiniAccountManager.getInstance(), "clearPassword", params, args);
         super.afterHook(who, method, args, result, callbackResult);
      }
   }

   /**
    * Forwards confirmCredentialsAsUser and substitutes the user id.
    */
   public static class ConfirmCredentialsAsUserHook extends ForwardingMethodHandler {
      public ConfirmCredentialsAsUserHook(Context hostContext) {
         super(hostContext);
      }

      @Override
      public boolean beforeHook(Object who, Method method, Object[] args, MethodHook.HookResult callbackResult) throws Throwable {
         PlainLogger.info(AccountManagerService.getTag(), FormatUtil.describe(method, new StringBuilder("method.name:")));
         super.beforeHook(who, method, args, callbackResult);
         return true;
      }

      @Override
      public void afterHook(Object who, Method method, Object[] args, Object result, MethodHook.HookResult callbackResult) throws Throwable {
         // Works on a copy, so only the forwarded array gets the stub and the replaced user id.
         // The args given to super.afterHook keep the caller's response and user id.
         Object[] newArgs = new Object[args.length];
         System.arraycopy(args, 0, newArgs, 0, newArgs.length);
         newArgs[0] = new ResponseCallbackStub(newArgs[0]);
         Class[] params = {IAccountManagerResponse.class, Account.class, Bundle.class, boolean.class, int.class};
         // Slot 4 holds the user id and is overwritten only when it arrives as a boxed Integer;
         // otherwise the original value is forwarded. Example: (response, account, options, false,
         // 10) is forwarded as (stub, account, options, false, DockerClient's user id).
         if (args[4] instanceof Integer) {
            newArgs[4] = DockerClient.getUserId();
         }
         ReflectInvoker.invoke(MiniAccountManager.getInstance(), "confirmCredentialsAsUser", params, newArgs);
         super.afterHook(who, method, args, result, callbackResult);
      }
   }

   /**
    * Forwards editProperties with a wrapped response.
    */
   public static class EditPropertiesHook extends ForwardingMethodHandler {
      public EditPropertiesHook(Context hostContext) {
         super(hostContext);
      }

      @Override
      public boolean beforeHook(Object who, Method method, Object[] args, MethodHook.HookResult callbackResult) throws Throwable {
         PlainLogger.info(AccountManagerService.getTag(), FormatUtil.describe(method, new StringBuilder("method.name:")));
         super.beforeHook(who, method, args, callbackResult);
         return true;
      }

      @Override
      public void afterHook(Object who, Method method, Object[] args, Object result, MethodHook.HookResult callbackResult) throws Throwable {
         // args is expected as (response, accountType, expectActivityResult). Slot 0 is wrapped in
         // place, so replies go through ResponseCallbackStub to the caller's response.
         args[0] = new ResponseCallbackStub(args[0]);
         Class[] params = new Class[]{IAccountManagerResponse.class, String.class, boolean.class};
         ReflectInvoker.invoke(MiniAccountManager.getInstance(), "editProperties", params, args);
         super.afterHook(who, method, args, result, callbackResult);
      }
   }

   /**
    * Forwards getAccountsByFeatures and fills in the calling package when the caller omits it.
    */
   public static class GetAccountsByFeaturesHook extends ForwardingMethodHandler {
      public GetAccountsByFeaturesHook(Context hostContext) {
         super(hostContext);
      }

      @Override
      public boolean beforeHook(Object who, Method method, Object[] args, MethodHook.HookResult callbackResult) throws Throwable {
         PlainLogger.info(AccountManagerService.getTag(), FormatUtil.describe(method, new StringBuilder("method.name:")));
         super.beforeHook(who, method, args, callbackResult);
         return true;
      }

      @Override
      public void afterHook(Object who, Method method, Object[] args, Object result, MethodHook.HookResult callbackResult) throws Throwable {
         // patchArgs leaves this array unchanged unless the name is one of its two cases. Slot 0
         // is then wrapped in place before any copy, so the padded array built below also carries
         // the stub.
         args = ArgPatcher.patchArgs(method, args);
         args[0] = new ResponseCallbackStub(args[0]);
         Object[] newArgs = args;
         // An array of three or fewer elements gets DockerClient's package appended as a fourth:
         // (response, type, features) becomes (stub, type, features, package). Longer arrays are
         // forwarded whole, so they have to hold exactly four values to match the listed types.
         if (args.length <= 3) {
            newArgs = new Object[]{args[0], args[1], args[2], DockerClient.getPackageName()};
         }
         Class[] params = {IAccountManagerResponse.class, String.class, String[].class, String.class};
         ReflectInvoker.invoke(MiniAccountManager.getInstance(), "getAccountsByFeatures", params, newArgs);
         super.afterHook(who, method, args, result, callbackResult);
      }
   }

   /**
    * Forwards getAccountsAsUser with the user id and calling package taken from DockerClient.
    */
   public static class GetAccountsAsUserHook extends ForwardingMethodHandler {
      public GetAccountsAsUserHook(Context hostContext) {
         super(hostContext);
      }

      @Override
      public boolean beforeHook(Object who, Method method, Object[] args, MethodHook.HookResult callbackResult) throws Throwable {
         PlainLogger.info(AccountManagerService.getTag(), FormatUtil.describe(method, new StringBuilder("method.name:")));
         super.beforeHook(who, method, args, callbackResult);
         return true;
      }

      @Override
      public void afterHook(Object who, Method method, Object[] args, Object result, MethodHook.HookResult callbackResult) throws Throwable {
         args = ArgPatcher.patchArgs(method, args);
         Object[] newArgs;
         // For fewer than three arguments, a new three-slot array is built: slot 0 is copied, slot
         // 2 is set to DockerClient's package, and slot 1 is filled only by the check below. With
         // three or more, the caller's array is reused and keeps its own package value.
         if (args.length < 3) {
            newArgs = new Object[3];
            newArgs[0] = args[0];
            newArgs[2] = DockerClient.getPackageName();
         } else {
            newArgs = args;
         }
         // The user id in slot 1 is replaced by DockerClient's only when it is a boxed Integer.
         // Example: ("type", 0) becomes ("type", DockerClient user id, package). If the check
         // fails on a freshly built array, slot 1 stays null.
         if (args[1] instanceof Integer) {
            newArgs[1] = DockerClient.getUserId();
         }
         Class[] params = {String.class, int.class, String.class};
         result = ReflectInvoker.invoke(MiniAccountManager.getInstance(), "getAccountsAsUser", params, newArgs);
         callbackResult.setResult(result);
         super.afterHook(who, method, args, result, callbackResult);
      }
   }

   /**
    * Forwards getAccountsByTypeForPackage and pads it to three Strings.
    */
   public static class GetAccountsByTypeForPackageHook extends ForwardingMethodHandler {
      public GetAccountsByTypeForPackageHook(Context hostContext) {
         super(hostContext);
      }

      @Override
      public boolean beforeHook(Object who, Method method, Object[] args, MethodHook.HookResult callbackResult) throws Throwable {
         PlainLogger.info(AccountManagerService.getTag(), FormatUtil.describe(method, new StringBuilder("method   method.name:")));
         super.beforeHook(who, method, args, callbackResult);
         return true;
      }

      @Override
      public void afterHook(Object who, Method method, Object[] args, Object result, MethodHook.HookResult callbackResult) throws Throwable {
         args = ArgPatcher.patchArgs(method, args);
         Object[] newArgs = args;
         // Fewer than three arguments: (a, b) becomes (a, b, DockerClient package), which fills
         // the third listed String. Three or more are forwarded as received.
         if (args.length < 3) {
            newArgs = new Object[]{args[0], args[1], DockerClient.getPackageName()};
         }
         Class[] params = new Class[]{String.class, String.class, String.class};
         result = ReflectInvoker.invoke(MiniAccountManager.getInstance(), "getAccountsByTypeForPackage", params, newArgs);
         callbackResult.setResult(result);
         super.afterHook(who, method, args, result, callbackResult);
      }
   }

   /**
    * Forwards getAccounts and pads it with the calling package.
    */
   public static class GetAccountsHook extends ForwardingMethodHandler {
      public GetAccountsHook(Context hostContext) {
         super(hostContext);
      }

      @Override
      public boolean beforeHook(Object who, Method method, Object[] args, MethodHook.HookResult callbackResult) throws Throwable {
         PlainLogger.info(AccountManagerService.getTag(), FormatUtil.describe(method, new StringBuilder("method.name:")));
         super.beforeHook(who, method, args, callbackResult);
         return true;
      }

      @Override
      public void afterHook(Object who, Method method, Object[] args, Object result, MethodHook.HookResult callbackResult) throws Throwable {
         args = ArgPatcher.patchArgs(method, args);
         Object[] newArgs = args;
         // A single argument is padded with the package: ("type") becomes ("type", package). An
         // empty array throws on args[0]. Longer arrays are forwarded whole, so they have to hold
         // exactly two Strings.
         if (args.length <= 1) {
            newArgs = new Object[]{args[0], DockerClient.getPackageName()};
         }
         Class[] params = new Class[]{String.class, String.class};
         result = ReflectInvoker.invoke(MiniAccountManager.getInstance(), "getAccounts", params, newArgs);
         callbackResult.setResult(result);
         super.afterHook(who, method, args, result, callbackResult);
      }
   }

   /**
    * Forwards getAuthToken with a wrapped response.
    */
   public static class GetAuthTokenHook extends ForwardingMethodHandler {
      public GetAuthTokenHook(Context hostContext) {
         super(hostContext);
      }

      @Override
      public boolean beforeHook(Object who, Method method, Object[] args, MethodHook.HookResult callbackResult) throws Throwable {
         PlainLogger.info(AccountManagerService.getTag(), FormatUtil.describe(method, new StringBuilder("method.name:")));
         super.beforeHook(who, method, args, callbackResult);
         return true;
      }

      @Override
      public void afterHook(Object who, Method method, Object[] args, Object result, MethodHook.HookResult callbackResult) throws Throwable {
         // Slot 0 is wrapped in place, and the call is forwarded with the six listed types. Its
         // return value is not stored, so any reply has to come back through the stub.
         args[0] = new ResponseCallbackStub(args[0]);
         Class[] params = new Class[]{IAccountManagerResponse.class, Account.class, String.class, boolean.class, boolean.class, Bundle.class};
         ReflectInvoker.invoke(MiniAccountManager.getInstance(), "getAuthToken", params, args);
         super.afterHook(who, method, args, result, callbackResult);
      }
   }

   /**
    * Forwards getAuthTokenLabel with a wrapped response.
    */
   public static class GetAuthTokenLabelHook extends ForwardingMethodHandler {
      public GetAuthTokenLabelHook(Context hostContext) {
         super(hostContext);
      }

      @Override
      public boolean beforeHook(Object who, Method method, Object[] args, MethodHook.HookResult callbackResult) throws Throwable {
         PlainLogger.info(AccountManagerService.getTag(), FormatUtil.describe(method, new StringBuilder("method.name:")));
         super.beforeHook(who, method, args, callbackResult);
         return true;
      }

      @Override
      public void afterHook(Object who, Method method, Object[] args, Object result, MethodHook.HookResult callbackResult) throws Throwable {
         // Expects (response, accountType, authTokenType). Slot 0 is wrapped in place, and nothing
         // is stored in callbackResult.
         args[0] = new ResponseCallbackStub(args[0]);
         Class[] params = new Class[]{IAccountManagerResponse.class, String.class, String.class};
         ReflectInvoker.invoke(MiniAccountManager.getInstance(), "getAuthTokenLabel", params, args);
         super.afterHook(who, method, args, result, callbackResult);
      }
   }

   /**
    * Forwards getAuthenticatorTypes for the user id that DockerClient supplies.
    */
   public static class GetAuthenticatorTypesHook extends ForwardingMethodHandler {
      public GetAuthenticatorTypesHook(Context hostContext) {
         super(hostContext);
      }

      @Override
      public boolean beforeHook(Object who, Method method, Object[] args, MethodHook.HookResult callbackResult) throws Throwable {
         PlainLogger.info(AccountManagerService.getTag(), FormatUtil.describe(method, new StringBuilder("method.name:")));
         super.beforeHook(who, method, args, callbackResult);
         return true;
      }

      @Override
      public void afterHook(Object who, Method method, Object[] args, Object result, MethodHook.HookResult callbackResult) throws Throwable {
         args = ArgPatcher.patchArgs(method, args);
         Class[] params = new Class[]{int.class};
         // The single int slot holds a user id and is replaced by DockerClient's when it is boxed
         // as an Integer. Example: (0) is forwarded as (DockerClient user id). The change is made
         // in place, so super.afterHook also sees the replaced id.
         if (args[0] instanceof Integer) {
            args[0] = DockerClient.getUserId();
         }
         result = ReflectInvoker.invoke(MiniAccountManager.getInstance(), "getAuthenticatorTypes", params, args);
         callbackResult.setResult(result);
         super.afterHook(who, method, args, result, callbackResult);
      }
   }

   /**
    * Forwards getPassword(Account) and returns its value to the caller.
    */
   public static class GetPasswordHook extends ForwardingMethodHandler {
      public GetPasswordHook(Context hostContext) {
         super(hostContext);
      }

      @Override
      public boolean beforeHook(Object who, Method method, Object[] args, MethodHook.HookResult callbackResult) throws Throwable {
         PlainLogger.info(AccountManagerService.getTag(), FormatUtil.describe(method, new StringBuilder("method.name:")));
         super.beforeHook(who, method, args, callbackResult);
         return true;
      }

      @Override
      public void afterHook(Object who, Method method, Object[] args, Object result, MethodHook.HookResult callbackResult) throws Throwable {
         Class[] params = new Class[]{Account.class};
         // The caller's array is forwarded unchanged, so it has to be exactly one Account. The
         // forwarded value becomes the call's result.
         result = ReflectInvoker.invoke(MiniAccountManager.getInstance(), "getPassword", params, args);
         callbackResult.setResult(result);
         super.afterHook(who, method, args, result, callbackResult);
      }
   }

   /**
    * Forwards getPreviousName(Account) and returns its value.
    */
   public static class GetPreviousNameHook extends ForwardingMethodHandler {
      public GetPreviousNameHook(Context hostContext) {
         super(hostContext);
      }

      @Override
      public boolean beforeHook(Object who, Method method, Object[] args, MethodHook.HookResult callbackResult) throws Throwable {
         PlainLogger.info(AccountManagerService.getTag(), FormatUtil.describe(method, new StringBuilder("method   method.name:")));
         super.beforeHook(who, method, args, callbackResult);
         return true;
      }

      @Override
      public void afterHook(Object who, Method method, Object[] args, Object result, MethodHook.HookResult callbackResult) throws Throwable {
         Class[] params = {Account.class};
         // Same one-Account shape as getPassword. The returned value replaces the original result.
         result = ReflectInvoker.invoke(MiniAccountManager.getInstance(), "getPreviousName", params, args);
         callbackResult.setResult(result);
         super.afterHook(who, method, args, result, callbackResult);
      }
   }

   /**
    * Forwards getSharedAccountsAsUser(int) with the argument as received.
    */
   public static class GetSharedAccountsHook extends ForwardingMethodHandler {
      public GetSharedAccountsHook(Context hostContext) {
         super(hostContext);
      }

      @Override
      public boolean beforeHook(Object who, Method method, Object[] args, MethodHook.HookResult callbackResult) throws Throwable {
         PlainLogger.info(AccountManagerService.getTag(), FormatUtil.describe(method, new StringBuilder("method.name:")));
         super.beforeHook(who, method, args, callbackResult);
         return true;
      }

      @Override
      public void afterHook(Object who, Method method, Object[] args, Object result, MethodHook.HookResult callbackResult) throws Throwable {
         Class[] params = {int.class};
         // The int argument is passed on unchanged, and the returned value is not stored in
         // callbackResult.
         ReflectInvoker.invoke(MiniAccountManager.getInstance(), "getSharedAccountsAsUser", params, args);
         super.afterHook(who, method, args, result, callbackResult);
      }
   }

   /**
    * Forwards getUserData(Account, key) and returns the value that was looked up.
    */
   public static class GetUserDataHook extends ForwardingMethodHandler {
      public GetUserDataHook(Context hostContext) {
         super(hostContext);
      }

      @Override
      public boolean beforeHook(Object who, Method method, Object[] args, MethodHook.HookResult callbackResult) throws Throwable {
         PlainLogger.info(AccountManagerService.getTag(), FormatUtil.describe(method, new StringBuilder("method.name:")));
         super.beforeHook(who, method, args, callbackResult);
         return true;
      }

      @Override
      public void afterHook(Object who, Method method, Object[] args, Object result, MethodHook.HookResult callbackResult) throws Throwable {
         Class[] params = {Account.class, String.class};
         // (Account, String) is forwarded as received, and the value returned becomes the call's
         // result.
         result = ReflectInvoker.invoke(MiniAccountManager.getInstance(), "getUserData", params, args);
         callbackResult.setResult(result);
         super.afterHook(who, method, args, result, callbackResult);
      }
   }

   /**
    * Forwards hasFeatures, wrapping the response and filling in the calling package.
    */
   public static class HasFeaturesHook extends ForwardingMethodHandler {
      public HasFeaturesHook(Context hostContext) {
         super(hostContext);
      }

      @Override
      public boolean beforeHook(Object who, Method method, Object[] args, MethodHook.HookResult callbackResult) throws Throwable {
         PlainLogger.info(AccountManagerService.getTag(), FormatUtil.describe(method, new StringBuilder("method.name:")));
         super.beforeHook(who, method, args, callbackResult);
         return true;
      }

      @Override
      public void afterHook(Object who, Method method, Object[] args, Object result, MethodHook.HookResult callbackResult) throws Throwable {
         args = ArgPatcher.patchArgs(method, args);
         args[0] = new ResponseCallbackStub(args[0]);
         Object[] newArgs = args;
         // The bound < 4 is the same as the <= 3 used by GetAccountsByFeaturesHook: three or fewer
         // elements get the package appended. (response, account, features) becomes (stub,
         // account, features, package).
         if (args.length < 4) {
            newArgs = new Object[]{args[0], args[1], args[2], DockerClient.getPackageName()};
         }
         Class[] params = {IAccountManagerResponse.class, Account.class, String[].class, String.class};
         ReflectInvoker.invoke(MiniAccountManager.getInstance(), "hasFeatures", params, newArgs);
         super.afterHook(who, method, args, result, callbackResult);
      }
   }

   /**
    * Forwards invalidateAuthToken(accountType, token).
    */
   public static class InvalidateAuthTokenHook extends ForwardingMethodHandler {
      public InvalidateAuthTokenHook(Context hostContext) {
         super(hostContext);
      }

      @Override
      public boolean beforeHook(Object who, Method method, Object[] args, MethodHook.HookResult callbackResult) throws Throwable {
         PlainLogger.info(AccountManagerService.getTag(), FormatUtil.describe(method, new StringBuilder("method.name:")));
         super.beforeHook(who, method, args, callbackResult);
         return true;
      }

      @Override
      public void afterHook(Object who, Method method, Object[] args, Object result, MethodHook.HookResult callbackResult) throws Throwable {
         Class[] params = new Class[]{String.class, String.class};
         // Two Strings are forwarded as received. No result is stored.
         ReflectInvoker.invoke(MiniAccountManager.getInstance(), "invalidateAuthToken", params, args);
         super.afterHook(who, method, args, result, callbackResult);
      }
   }

   /**
    * Forwards peekAuthToken(Account, String) and returns the token value it yields.
    */
   public static class PeekAuthTokenHook extends ForwardingMethodHandler {
      public PeekAuthTokenHook(Context hostContext) {
         super(hostContext);
      }

      @Override
      public boolean beforeHook(Object who, Method method, Object[] args, MethodHook.HookResult callbackResult) throws Throwable {
         PlainLogger.info(AccountManagerService.getTag(), FormatUtil.describe(method, new StringBuilder("method.name:")));
         super.beforeHook(who, method, args, callbackResult);
         return true;
      }

      @Override
      public void afterHook(Object who, Method method, Object[] args, Object result, MethodHook.HookResult callbackResult) throws Throwable {
         Class[] params = new Class[]{Account.class, String.class};
         // (Account, String) is forwarded unchanged, and the returned value replaces the original
         // result.
         result = ReflectInvoker.invoke(MiniAccountManager.getInstance(), "peekAuthToken", params, args);
         callbackResult.setResult(result);
         super.afterHook(who, method, args, result, callbackResult);
      }
   }

   /**
    * Handler for registerAccountListener that only logs.
    */
   public static class RegisterAccountListenerHook extends ForwardingMethodHandler {
      public RegisterAccountListenerHook(Context hostContext) {
         super(hostContext);
      }

      @Override
      public boolean beforeHook(Object who, Method method, Object[] args, MethodHook.HookResult callbackResult) throws Throwable {
         // Only logs and returns true. Unlike most hooks here, it neither calls super.beforeHook
         // nor overrides afterHook, so no MiniAccountManager call is made.
         PlainLogger.info(AccountManagerService.getTag(), FormatUtil.describe(method, new StringBuilder("method.name:")));
         return true;
      }
   }

   /**
    * Forwards removeAccountAsUser with a wrapped response and the user id from DockerClient.
    */
   public static class RemoveAccountAsUserHook extends ForwardingMethodHandler {
      public RemoveAccountAsUserHook(Context hostContext) {
         super(hostContext);
      }

      @Override
      public boolean beforeHook(Object who, Method method, Object[] args, MethodHook.HookResult callbackResult) throws Throwable {
         PlainLogger.info(AccountManagerService.getTag(), FormatUtil.describe(method, new StringBuilder("method.name:")));
         super.beforeHook(who, method, args, callbackResult);
         return true;
      }

      @Override
      public void afterHook(Object who, Method method, Object[] args, Object result, MethodHook.HookResult callbackResult) throws Throwable {
         // Expects (response, account, expectActivityResult, userId). Slot 0 is wrapped in place,
         // and slot 3 is swapped for DockerClient's user id when it is a boxed Integer. A shorter
         // array throws on args[3].
         args = ArgPatcher.patchArgs(method, args);
         args[0] = new ResponseCallbackStub(args[0]);
         if (args[3] instanceof Integer) {
            args[3] = DockerClient.getUserId();
         }
         Class[] params = {IAccountManagerResponse.class, Account.class, boolean.class, int.class};
         result = ReflectInvoker.invoke(MiniAccountManager.getInstance(), "removeAccountAsUser", params, args);
         callbackResult.setResult(result);
         super.afterHook(who, method, args, result, callbackResult);
      }
   }

   /**
    * Forwards removeAccountExplicitly(Account) and returns its result.
    */
   public static class RemoveAccountExplicitlyHook extends ForwardingMethodHandler {
      public RemoveAccountExplicitlyHook(Context hostContext) {
         super(hostContext);
      }

      @Override
      public boolean beforeHook(Object who, Method method, Object[] args, MethodHook.HookResult callbackResult) throws Throwable {
         PlainLogger.info(AccountManagerService.getTag(), FormatUtil.describe(method, new StringBuilder("method.name:")));
         super.beforeHook(who, method, args, callbackResult);
         return true;
      }

      @Override
      public void afterHook(Object who, Method method, Object[] args, Object result, MethodHook.HookResult callbackResult) throws Throwable {
         Class[] params = new Class[]{Account.class};
         // The one-Account array is forwarded as received, and the result replaces the original.
         result = ReflectInvoker.invoke(MiniAccountManager.getInstance(), "removeAccountExplicitly", params, args);
         callbackResult.setResult(result);
         super.afterHook(who, method, args, result, callbackResult);
      }
   }

   /**
    * Forwards removeAccount in its three-argument response form.
    */
   public static class RemoveAccountHook extends ForwardingMethodHandler {
      public RemoveAccountHook(Context hostContext) {
         super(hostContext);
      }

      @Override
      public boolean beforeHook(Object who, Method method, Object[] args, MethodHook.HookResult callbackResult) throws Throwable {
         PlainLogger.info(AccountManagerService.getTag(), FormatUtil.describe(method, new StringBuilder("method.name:")));
         super.beforeHook(who, method, args, callbackResult);
         return true;
      }

      @Override
      public void afterHook(Object who, Method method, Object[] args, Object result, MethodHook.HookResult callbackResult) throws Throwable {
         args = ArgPatcher.patchArgs(method, args);
         // Expects (response, account, expectActivityResult). Slot 0 is wrapped in place before
         // forwarding, and the returned value is stored as the result.
         args[0] = new ResponseCallbackStub(args[0]);
         Class[] params = new Class[]{IAccountManagerResponse.class, Account.class, boolean.class};
         result = ReflectInvoker.invoke(MiniAccountManager.getInstance(), "removeAccount", params, args);
         callbackResult.setResult(result);
         super.afterHook(who, method, args, result, callbackResult);
      }
   }

   /**
    * Forwards removeSharedAccountAsUser(Account, int).
    */
   public static class RemoveSharedAccountHook extends ForwardingMethodHandler {
      public RemoveSharedAccountHook(Context hostContext) {
         super(hostContext);
      }

      @Override
      public boolean beforeHook(Object who, Method method, Object[] args, MethodHook.HookResult callbackResult) throws Throwable {
         PlainLogger.info(AccountManagerService.getTag(), FormatUtil.describe(method, new StringBuilder("method.name:")));
         super.beforeHook(who, method, args, callbackResult);
         return true;
      }

      @Override
      public void afterHook(Object who, Method method, Object[] args, Object result, MethodHook.HookResult callbackResult) throws Throwable {
         Class[] params = new Class[]{Account.class, int.class};
         // The caller's user id is forwarded unchanged, and no result is stored.
         ReflectInvoker.invoke(MiniAccountManager.getInstance(), "removeSharedAccountAsUser", params, args);
         super.afterHook(who, method, args, result, callbackResult);
      }
   }

   /**
    * Forwards renameAccount with a wrapped response.
    */
   public static class RenameAccountHook extends ForwardingMethodHandler {
      public RenameAccountHook(Context hostContext) {
         super(hostContext);
      }

      @Override
      public boolean beforeHook(Object who, Method method, Object[] args, MethodHook.HookResult callbackResult) throws Throwable {
         PlainLogger.info(AccountManagerService.getTag(), FormatUtil.describe(method, new StringBuilder("method.name:")));
         super.beforeHook(who, method, args, callbackResult);
         return true;
      }

      @Override
      public void afterHook(Object who, Method method, Object[] args, Object result, MethodHook.HookResult callbackResult) throws Throwable {
         // Expects (response, account, newName). Slot 0 is wrapped in place, and nothing is stored
         // in callbackResult.
         args[0] = new ResponseCallbackStub(args[0]);
         Class[] params = new Class[]{IAccountManagerResponse.class, Account.class, String.class};
         ReflectInvoker.invoke(MiniAccountManager.getInstance(), "renameAccount", params, args);
         super.afterHook(who, method, args, result, callbackResult);
      }
   }

   /**
    * Forwards renameSharedAccountAsUser(Account, String, int) as received.
    */
   public static class RenameSharedAccountHook extends ForwardingMethodHandler {
      public RenameSharedAccountHook(Context hostContext) {
         super(hostContext);
      }

      @Override
      public boolean beforeHook(Object who, Method method, Object[] args, MethodHook.HookResult callbackResult) throws Throwable {
         PlainLogger.info(AccountManagerService.getTag(), FormatUtil.describe(method, new StringBuilder("method.name:")));
         super.beforeHook(who, method, args, callbackResult);
         return true;
      }

      @Override
      public void afterHook(Object who, Method method, Object[] args, Object result, MethodHook.HookResult callbackResult) throws Throwable {
         Class[] params = new Class[]{Account.class, String.class, int.class};
         // The int user id is passed through unchanged, and the return value is not stored.
         ReflectInvoker.invoke(MiniAccountManager.getInstance(), "renameSharedAccountAsUser", params, args);
         super.afterHook(who, method, args, result, callbackResult);
      }
   }

   // Forwards account manager responses to the original response object through reflection.
   public static class ResponseCallbackStub extends IAccountManagerResponse.Stub {
      /**
       * The caller's original response object, held as Object and reached only through
       * ReflectInvoker by method name.
       */
      private final Object target;

      public ResponseCallbackStub(Object target) {
         this.target = target;
      }

      @Override
      public void onError(int code, String message) throws RemoteException {
         try {
            // code is boxed for the reflective call. Reflection failures are printed and
            // swallowed, so onError returns normally and the original response receives nothing.
            ReflectInvoker.invoke(target, "onError", Integer.valueOf(code), message);
         } catch (NoSuchMethodException e) {
            e.printStackTrace();
         } catch (IllegalAccessException e) {
            e.printStackTrace();
         } catch (InvocationTargetException e) {
            e.printStackTrace();
         }
      }

      @Override
      public void onResult(Bundle bundle) throws RemoteException {
         try {
            // A null bundle throws NullPointerException on this first read, before anything is
            // forwarded, and that exception is not one of those caught below.
            bundle.getBoolean("retry");
            Intent intent = (Intent) bundle.getParcelable("intent");
            // The bundle is forwarded unchanged. As in onError, lookup and invocation failures are
            // only printed.
            ReflectInvoker.invoke(target, "onResult", bundle);
         } catch (NoSuchMethodException e) {
            e.printStackTrace();
         } catch (IllegalAccessException e) {
            e.printStackTrace();
         } catch (InvocationTargetException e) {
            e.printStackTrace();
         }
      }
   }

   /**
    * Forwards setAuthToken(Account, type, token).
    */
   public static class SetAuthTokenHook extends ForwardingMethodHandler {
      public SetAuthTokenHook(Context hostContext) {
         super(hostContext);
      }

      @Override
      public boolean beforeHook(Object who, Method method, Object[] args, MethodHook.HookResult callbackResult) throws Throwable {
         PlainLogger.info(AccountManagerService.getTag(), FormatUtil.describe(method, new StringBuilder("method.name:")));
         super.beforeHook(who, method, args, callbackResult);
         return true;
      }

      @Override
      public void afterHook(Object who, Method method, Object[] args, Object result, MethodHook.HookResult callbackResult) throws Throwable {
         Class[] params = new Class[]{Account.class, String.class, String.class};
         // Three values are forwarded as received, and nothing is stored in callbackResult.
         ReflectInvoker.invoke(MiniAccountManager.getInstance(), "setAuthToken", params, args);
         super.afterHook(who, method, args, result, callbackResult);
      }
   }

   /**
    * Forwards setPassword(Account, String).
    */
   public static class SetPasswordHook extends ForwardingMethodHandler {
      public SetPasswordHook(Context hostContext) {
         super(hostContext);
      }

      @Override
      public boolean beforeHook(Object who, Method method, Object[] args, MethodHook.HookResult callbackResult) throws Throwable {
         PlainLogger.info(AccountManagerService.getTag(), FormatUtil.describe(method, new StringBuilder("method.name:")));
         super.beforeHook(who, method, args, callbackResult);
         return true;
      }

      @Override
      public void afterHook(Object who, Method method, Object[] args, Object result, MethodHook.HookResult callbackResult) throws Throwable {
         Class[] params = new Class[]{Account.class, String.class};
         // Forwarded as received. The result is not stored.
         ReflectInvoker.invoke(MiniAccountManager.getInstance(), "setPassword", params, args);
         super.afterHook(who, method, args, result, callbackResult);
      }
   }

   /**
    * Forwards setUserData(Account, key, value).
    */
   public static class SetUserDataHook extends ForwardingMethodHandler {
      public SetUserDataHook(Context hostContext) {
         super(hostContext);
      }

      @Override
      public boolean beforeHook(Object who, Method method, Object[] args, MethodHook.HookResult callbackResult) throws Throwable {
         PlainLogger.info(AccountManagerService.getTag(), FormatUtil.describe(method, new StringBuilder("method.name:")));
         super.beforeHook(who, method, args, callbackResult);
         return true;
      }

      @Override
      public void afterHook(Object who, Method method, Object[] args, Object result, MethodHook.HookResult callbackResult) throws Throwable {
         Class[] params = new Class[]{Account.class, String.class, String.class};
         // (Account, String, String) is forwarded unchanged, and no result is stored.
         ReflectInvoker.invoke(MiniAccountManager.getInstance(), "setUserData", params, args);
         super.afterHook(who, method, args, result, callbackResult);
      }
   }

   /**
    * Handler for unregisterAccountListener that only logs.
    */
   public static class UnregisterAccountListenerHook extends ForwardingMethodHandler {
      public UnregisterAccountListenerHook(Context hostContext) {
         super(hostContext);
      }

      @Override
      public boolean beforeHook(Object who, Method method, Object[] args, MethodHook.HookResult callbackResult) throws Throwable {
         // Like the register handler, it logs and returns true without calling super.beforeHook,
         // and it has no afterHook.
         PlainLogger.info(AccountManagerService.getTag(), FormatUtil.describe(method, new StringBuilder("method.name:")));
         return true;
      }
   }

   /**
    * Forwards updateAppPermission(Account, String, int, boolean).
    */
   public static class UpdateAppPermissionHook extends ForwardingMethodHandler {
      public UpdateAppPermissionHook(Context hostContext) {
         super(hostContext);
      }

      @Override
      public boolean beforeHook(Object who, Method method, Object[] args, MethodHook.HookResult callbackResult) throws Throwable {
         PlainLogger.info(AccountManagerService.getTag(), FormatUtil.describe(method, new StringBuilder("method.name:")));
         super.beforeHook(who, method, args, callbackResult);
         return true;
      }

      @Override
      public void afterHook(Object who, Method method, Object[] args, Object result, MethodHook.HookResult callbackResult) throws Throwable {
         Class[] params = new Class[]{Account.class, String.class, int.class, boolean.class};
         // The four arguments are forwarded exactly as received, and the return value is not
         // stored.
         ReflectInvoker.invoke(MiniAccountManager.getInstance(), "updateAppPermission", params, args);
         super.afterHook(who, method, args, result, callbackResult);
      }
   }

   /**
    * Forwards updateCredentials with a wrapped response.
    */
   public static class UpdateCredentialsHook extends ForwardingMethodHandler {
      public UpdateCredentialsHook(Context hostContext) {
         super(hostContext);
      }

      @Override
      public boolean beforeHook(Object who, Method method, Object[] args, MethodHook.HookResult callbackResult) throws Throwable {
         PlainLogger.info(AccountManagerService.getTag(), FormatUtil.describe(method, new StringBuilder("method.name:")));
         super.beforeHook(who, method, args, callbackResult);
         return true;
      }

      @Override
      public void afterHook(Object who, Method method, Object[] args, Object result, MethodHook.HookResult callbackResult) throws Throwable {
         // Expects (response, account, authTokenType, expectActivityResult, options). Slot 0 is
         // wrapped in place, and nothing is stored.
         args[0] = new ResponseCallbackStub(args[0]);
         Class[] params = new Class[]{IAccountManagerResponse.class, Account.class, String.class, boolean.class, Bundle.class};
         ReflectInvoker.invoke(MiniAccountManager.getInstance(), "updateCredentials", params, args);
         super.afterHook(who, method, args, result, callbackResult);
      }
   }

   /**
    * Inner class that extends MethodHook directly and routes the call to the plain
    * addAccountExplicitly method.
    */
   public class AddAccountExplicitlyWithVisibilityHook extends MethodHook {
      public AddAccountExplicitlyWithVisibilityHook(Context hostContext) {
         super(hostContext);
      }

      @Override
      public boolean beforeHook(Object who, Method method, Object[] args, MethodHook.HookResult callbackResult) throws Throwable {
         PlainLogger.info(AccountManagerService.getTag(), FormatUtil.describe(method, new StringBuilder("method.name:")));
         super.beforeHook(who, method, args, callbackResult);
         return true;
      }

      @Override
      public void afterHook(Object who, Method method, Object[] args, Object result, MethodHook.HookResult callbackResult) throws Throwable {
         Class[] params = new Class[]{Account.class, String.class, Bundle.class};
         Object[] newArgs = args;
         // Four or more arguments are trimmed to the first three, so (account, password, extras,
         // fourth) is forwarded as (account, password, extras). Shorter arrays pass through
         // unchanged and have to match the three listed types.
         if (args.length >= 4) {
            newArgs = new Object[]{args[0], args[1], args[2]};
         }
         result = ReflectInvoker.invoke(MiniAccountManager.getInstance(), "addAccountExplicitly", params, newArgs);
         callbackResult.setResult(result);
         super.afterHook(who, method, args, result, callbackResult);
      }
   }

   /**
    * Inner class that answers getAccountVisibility locally.
    */
   public class GetAccountVisibilityHook extends MethodHook {
      public GetAccountVisibilityHook(Context hostContext) {
         super(hostContext);
      }

      @Override
      public boolean beforeHook(Object who, Method method, Object[] args, MethodHook.HookResult callbackResult) throws Throwable {
         // Answers in beforeHook with the fixed value 1 whatever the arguments are, and forwards
         // nothing.
         callbackResult.setResult(1);
         return true;
      }
   }
}
