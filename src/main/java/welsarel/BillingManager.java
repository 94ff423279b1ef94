/*
 * Keeps one process-wide billing client, its listeners and the caller callbacks in static fields,
 * so init must run first: startConnection and launchBillingFlow2 throw when billingClient or
 * appContext is still unset. A purchase starts with requestFromActivity, which registers the
 * callback, then launchBillingFlow2, which builds the flow parameters for one product and launches
 * the flow. Results come back through onPurchasesUpdated, which starts an acknowledgement
 * coroutine per purchase, and onPurchaseAcknowledged. Both end in deliverPurchaseResult, which
 * posts (code, message) to the activity callback on the main thread. queryProductDetails runs the
 * subscription query on the IO dispatcher.
 */
package welsarel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingFlowParams.ProductDetailsParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsParams.Product;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class BillingManager {
  /**
   * Null until init builds it; every method that uses it depends on init having run.
   */
  public static BillingClient billingClient;
  public static PurchasesResponseListener purchaseListener;
  /**
   * Overwritten for each purchase in onPurchasesUpdated, so after a batch it holds the batch's
   * last purchase; volatile because coroutines and listeners may read it from other threads.
   */
  public static volatile Purchase lastPurchase = null;
  /** The purchase whose acknowledgement is under way (handleSubPurchase). */
  public static volatile Purchase pendingAckPurchase = null;
  /** Told a synced subscription's start (ms) and end (epoch day) (handlePurchaseSync); unset here. */
  public static Function2<Long, Long, Unit> onVipSynced;

  /**
   * Bound to the main looper, so anything posted here, such as purchase results, runs on the UI
   * thread.
   */
  public static final Handler mainHandler = new Handler(Looper.getMainLooper());
  /**
   * MainScope, so coroutines launched without their own dispatcher (the acknowledgement
   * coroutines) run on the main thread.
   */
  public static final CoroutineScope scope = CoroutineScopeKt.MainScope();
  /**
   * Passed to startConnection as the client's connection-state listener.
   */
  public static final PurchaseChannel purchaseChannel = new PurchaseChannel(5);

  // Product lists go to the fragment request; purchase results (code, message) to the activity request.
  public static RequestHolder fragmentRequest = new RequestHolder();
  /**
   * Replaced on each requestFromActivity, so only the latest registered callback receives purchase
   * results.
   */
  public static RequestHolder activityRequest = new RequestHolder();

  /**
   * While it is empty, ensureConnected launches the loader instead of connecting.
   */
  public static final ArrayList pendingProducts = new ArrayList<>();
  // Set while the client is connected (PurchaseChannel).
  public static volatile AtomicBoolean queryInProgress = new AtomicBoolean(false);

  /** The client's PurchasesUpdatedListener: how each purchase flow ended. */
  public static final AttributionController attributionController11 = new AttributionController(11);

  /** The client's AcknowledgePurchaseResponseListener. */
  public static final AttributionController attributionController12 = new AttributionController(12);

  public static final AttributionController attributionController13 = new AttributionController(13);

  public static final AttributionController attributionController14 = new AttributionController(14);

  /**
   * Held as the application context, so the static field does not keep an activity alive; null
   * until init.
   */
  public static Context appContext;

  /** Makes the billing client, which reports each purchase flow's outcome to this manager. */
  public static void init(Context context) {
    // The application context is taken because it outlives any activity that passes itself in.
    appContext = context.getApplicationContext();
    billingClient = BillingClient.newBuilder(appContext).setListener(attributionController11).build();
  }

  /**
   * Returns true only while the client is connected and products are pending. With pending products
   * and no connection, it starts a connection and returns false. With no pending products, it
   * launches a loader on the IO dispatcher and returns false.
   */
  public static boolean ensureConnected() {
    AtomicBoolean atomicBoolean = queryInProgress;

    if (!atomicBoolean.get() && !pendingProducts.isEmpty()) {
      startConnection();
      return false;
    }

    if (pendingProducts.isEmpty()) {
      final CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();

      BuildersKt.launch(scope, IoDispatcher.dispatcher, CoroutineStart.DEFAULT, (s, c) -> new AppListLoader(0).load(s, (Continuation) c));

      return false;
    } else {

      return true;
    }
  }

  /**
   * Builds four subscription product entries, checks they share one type and runs the query on the
   * IO dispatcher. Returns the suspension marker while that query is suspended, otherwise
   * EmptyItem.INSTANCE.
   */
  public static final Object queryProductDetails(final BillingClient billingClientProvider, Continuation continuation) {
    final ArrayList products = new ArrayList();

    products.add(ProductFactory.create("dual_vip_monthly"));
    products.add(ProductFactory.create("dual_vip_quarterly"));
    products.add(ProductFactory.create("dual_vip_yearly"));
    products.add(ProductFactory.create("free_monthly"));

    for (Product product : (List<Product>) products) {
      KotlinIntrinsics.checkNotNullParameter("fetchProductDetails: " + product, "msg");
    }

    final ArrayList results = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(products, 10));
    for (Product product : (List<Product>) products) {
      results.add(EmptyItem.INSTANCE);
    }

    final QueryProductDetailsParams.Builder builder = QueryProductDetailsParams.newBuilder();
    if (products.isEmpty()) {
      throw new IllegalArgumentException("Product list cannot be empty.");
    } else {
      final HashSet hashSet = new HashSet();
      for (Product key : (List<Product>) products) {
        key.getClass();

        // Each entry adds the same "subs" type, so the set holds one element and the single-type
        // check passes for this list.
        hashSet.add("subs");
      }
      if (hashSet.size() > 1) {
        throw new IllegalArgumentException("All products should be of the same product type.");
      } else {
        builder.setProductList(products);


        final CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();

        Object result = BuildersKt.withContext(IoDispatcher.dispatcher,
                new QueryFunction(billingClientProvider, builder), continuation);
        // If withContext suspended, the marker is passed up so the caller's coroutine suspends
        // too.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
          return result;
        }

      }
    }
    return EmptyItem.INSTANCE;
  }

  /**
   * Builds one ProductDetailsParams for the product and launches the purchase flow. A subscription
   * with offers needs offer token s, which replaces any one-time offer token; any other product
   * uses the one-time offer token if it has one. Throws IllegalArgumentException for a
   * subscription with an empty s.
   */
  public static void launchBillingFlow2(final FragmentActivity activity, final ProductDetails productDetail, final String s) {
    ProductDetailsParams productDetailsParams;

    if (("subs".equals(productDetail.productType)) && (productDetail.offerDetails != null) && (!productDetail.offerDetails.isEmpty())) {
      final WeakHolder builder = new WeakHolder((byte) 0, 11);

      builder.productDetails = productDetail;

      if (productDetail.getOneTimeOffer() != null) {
        productDetail.getOneTimeOffer().getClass();

        final String token = productDetail.getOneTimeOffer().offerToken;

        if (token != null) {

          builder.offerToken = token;
        }
      }

      // Checked after the one-time token was stored, so an empty s fails even when the product has
      // a one-time offer.
      if (android.text.TextUtils.isEmpty((CharSequence)s)) {
        throw new IllegalArgumentException("offerToken can not be empty");
      }

      // Overrides the token possibly set from the one-time offer above.
      builder.offerToken = s;

      Objects.requireNonNull((ProductDetails)builder.productDetails, "ProductDetails is required for constructing ProductDetailsParams.");

      productDetailsParams = new ProductDetailsParams((ProductDetails) builder.productDetails, builder.offerToken);
    } else {
      final WeakHolder builder2 = new WeakHolder((byte) 0, 11);

      builder2.productDetails = productDetail;

      if (productDetail.getOneTimeOffer() != null) {
        productDetail.getOneTimeOffer().getClass();
        final String token2 = productDetail.getOneTimeOffer().offerToken;

        if (token2 != null) {

          builder2.offerToken = token2;
        }
      }

      Objects.requireNonNull((ProductDetails)builder2.productDetails, "ProductDetails is required for constructing ProductDetailsParams.");

      productDetailsParams = new ProductDetailsParams((ProductDetails) builder2.productDetails, builder2.offerToken);
    }

    final List list = ResultUtils.listOf(productDetailsParams);
    final ArrayList paramsList = new ArrayList<>(list);

    final boolean empty = paramsList.isEmpty();

    if (empty) {
      throw new IllegalArgumentException("Details of the products must be provided.");
    }

    for (Object params : paramsList) {
      if (params == null) {
        throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
      }
    }

    final BillingFlowParams flowParams = new BillingFlowParams();

    // True only when the first product's JSON has a non-empty packageName.
    flowParams.hasPackageName = !empty && !((ProductDetailsParams) paramsList.get(0)).productDetails.json.optString("packageName").isEmpty();

    // Neither an old purchase token nor an external transaction id is passed here.
    final boolean hasOldPurchase = !TextUtils.isEmpty((CharSequence) null) || !TextUtils.isEmpty((CharSequence) null);
    final boolean noExternalTransactionId = TextUtils.isEmpty((CharSequence) null);
    // TextUtils.isEmpty(null) is true, so hasOldPurchase is false and this test is false;
    // execution takes the else branch.
    if (hasOldPurchase && !noExternalTransactionId) {
      throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
    } else {
      // The flow gets empty subscription-update parameters and no extra parameters.
      flowParams.updateParams = new BillingFlowParams.SubscriptionUpdateParams();
      flowParams.extraParams = new ArrayList<>();

      flowParams.productDetailsParamsList = Collections.unmodifiableList(new ArrayList<>(paramsList));

      final BillingClient client = BillingManager.billingClient;

      if (client != null) {

        // Only reports whether the flow could start; how the purchase itself ended arrives later
        // through the client's listener.
        final BillingResult billingResult = client.launchBillingFlow(activity, flowParams);
        KotlinIntrinsics.checkNotNullExpressionValue(billingResult, "launchBillingFlow(...)");
        int n = billingResult.responseCode;

        final LinkedHashMap billingCodes = BillingCodes.codeMessages;
        Context context = BillingManager.appContext;

        if (context != null) {

          // Turns the response code into a readable message with the application context; the
          // message is only checked, not delivered to any callback.
          final String a = BillingCodes.describe(context, n);
          final String string = "launchBillingFlow : code " + n + " , " + a;

          KotlinIntrinsics.checkNotNullParameter(string, "msg");

        } else {

          KotlinIntrinsics.throwUninitializedPropertyAccessException("appContext");
          throw null;
        }
      } else {

        KotlinIntrinsics.throwUninitializedPropertyAccessException("billingClient");
        throw null;
      }
    }
  }

  /**
   * A new holder each call drops the previous fragment's request, so product lists go only to the
   * latest caller.
   */
  public static void requestFromFragment(BaseBindingDialog fragment, ValueConsumer callback) {
    BillingManager.fragmentRequest = new RequestHolder();
    BillingManager.fragmentRequest.request(fragment, callback);
  }

  public static void requestFromActivity(FragmentActivity activity, ValueConsumer callback) {
    BillingManager.activityRequest = new RequestHolder();
    BillingManager.activityRequest.request(activity, callback);
  }

  // Connects the billing client, reporting the connection state to purchaseChannel.
  public static void startConnection() {
    final BillingClient billingClient = BillingManager.billingClient;
    if (billingClient != null) {
      // Connecting is asynchronous; the outcome reaches purchaseChannel, not this method.
      billingClient.startConnection(purchaseChannel);
    } else {
      KotlinIntrinsics.throwUninitializedPropertyAccessException("billingClient");
      throw null;
    }
  }

  /**
   * A purchase flow ended: each purchase it made is acknowledged (handleSubPurchase), whose answer
   * then reaches the activity request; a failed flow reaches it at once with its code.
   */
  public static void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
    // Response code 0 is OK in the billing library.
    int code = billingResult.responseCode;
    // OK with a null or empty purchase list takes the else branch, so the callback gets code 0 and
    // its message with nothing acknowledged.
    if (code == 0 && purchases != null && !purchases.isEmpty()) {
      for (Purchase purchase : purchases) {
        lastPurchase = purchase;
        // One coroutine per purchase; the empty context keeps the scope's main dispatcher.
        BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (s, c) -> PurchaseAckCoroutineKt.handleSubPurchase(purchase, (Continuation) c));
      }
    } else {
      deliverPurchaseResult(code, BillingCodes.describe(appContext, code));
    }
  }

  public static void acknowledgePurchase(AcknowledgePurchaseParams params) {
    // The answer reaches attributionController12; billingClient is dereferenced directly, so
    // calling this before init fails with a NullPointerException.
    billingClient.acknowledgePurchase(params, attributionController12);
  }

  /** The acknowledgement's answer: OK (0) means the purchase is paid and kept. */
  public static void onPurchaseAcknowledged(BillingResult billingResult) {
    int code = billingResult.responseCode;
    // Only a successful acknowledgement clears the pending purchase; after a failure it stays set.
    if (code == 0) {
      pendingAckPurchase = null;
    }
    // Each outcome, success or failure, is passed on to the activity callback.
    deliverPurchaseResult(code, BillingCodes.describe(appContext, code));
  }

  // The activity request's callback gets (code, message) on the main thread.
  private static void deliverPurchaseResult(final int code, final String message) {
    // The callback is read when the post runs, not when it is queued, so a request registered in
    // between gets this result.
    mainHandler.post(() -> {
      ValueConsumer callback = activityRequest.callback;
      // With no registered callback the result is dropped.
      if (callback != null) {
        callback.onResult(new ImmutablePair(code, message));
      }
    });
  }
}
