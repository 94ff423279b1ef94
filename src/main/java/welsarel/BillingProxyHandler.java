/*
 * Serves as the InvocationHandler for two kinds of dynamic proxy, chosen by variant. Variant 0
 * handles onPurchaseHistoryResponse: it reads each record's JSON through reflective accessors held
 * by BillingClientWrapper, stores the purchase by productId in BillingCompanion's in-app or
 * subscription map, then runs the completion Runnable or queues a DispatchRunnable with the ids.
 * Variant 1 implements a service interface: Object methods run on the handler, default methods run
 * through a MethodHandles lookup, and other methods are parsed once into a cached
 * CachedServiceMethod and turned into a ServiceCall. Variant 0 skips work while CrashShield
 * reports an object as crashing, and hands throwables to CrashShield.handleThrowable instead of
 * throwing them.
 */
package welsarel;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public final class BillingProxyHandler implements InvocationHandler {
   /**
    * Variant 0 stores its BillingClientWrapper here, variant 1 the EventBuilder whose primary map
    * caches parsed service methods; invoke casts it according to variant.
    */
   public final Object owner;
   // 0: purchase history listener, 1: service interface proxy
   public final int variant;
   /**
    * Variant 0 stores the completion Runnable here; variant 1 stores an empty Object[] that invoke
    * passes on in place of a null args array.
    */
   public final Object onPurchaseHistory;
   /**
    * Variant 0 stores the ProductType that picks the purchase map; variant 1 stores
    * RuntimePlatform.PLATFORM, whose lookupConstructor serves default methods.
    */
   public final Object billingClient;

   public BillingProxyHandler(BillingClientWrapper wrapper, ProductType productType, Runnable onPurchaseHistory) {
      this.variant = 0;
      this.owner = wrapper;
      this.billingClient = productType;
      this.onPurchaseHistory = onPurchaseHistory;
   }

   public BillingProxyHandler(EventBuilder builder) {
      this.variant = 1;
      this.owner = builder;
      this.billingClient = RuntimePlatform.PLATFORM;
      this.onPurchaseHistory = new Object[0];
   }

   /**
    * Reads the record list from the second argument of onPurchaseHistoryResponse. Every record
    * that yields a JSON string with a productId is stored and its id collected; records without
    * JSON, without productId, or that fail to parse are skipped by the inner catch. For example,
    * two INAPP records with productIds "a" and "b" put both into the in-app map and queue one
    * DispatchRunnable for ["a", "b"]. A null or non-List second argument ends the call without
    * running the completion.
    */
   public void handlePurchaseHistory(Object proxy, Method method, Object[] args) {
      if (!CrashShield.isObjectCrashing(this)) {
         try {
            BillingClientWrapper wrapper = (BillingClientWrapper)this.owner;
            ProductType productType = (ProductType)this.billingClient;
            Runnable onPurchaseHistory = (Runnable)this.onPurchaseHistory;
            if (Checks.areEqual(method.getName(), "onPurchaseHistoryResponse")) {
               Object records;
               if (args != null) {
                  records = ArrayUtils.getOrNull(1, args);
               } else {
                  records = null;
               }

               if (records != null && records instanceof List) {
                  ArrayList skuIds = new ArrayList();
                  Iterator iterator = ((List)records).iterator();

                  while (iterator.hasNext()) {
                     Object record = iterator.next();
                     try {
                        Class recordClass;
                        // Each accessor read is guarded on its own; while BillingClientWrapper is
                        // reported as crashing, the class or method stays null for the reflective
                        // call.
                        if (!CrashShield.isObjectCrashing(BillingClientWrapper.class)) {
                           try {
                              recordClass = wrapper.purchaseHistoryRecordClass;
                           } catch (Throwable e) {
                              CrashShield.handleThrowable(BillingClientWrapper.class, e);
                              recordClass = null;
                           }
                        } else {
                           recordClass = null;
                        }

                        Method getOriginalJson = null;
                        if (!CrashShield.isObjectCrashing(BillingClientWrapper.class)) {
                           try {
                              getOriginalJson = wrapper.getOriginalJsonMethod;
                           } catch (Throwable e) {
                              CrashShield.handleThrowable(BillingClientWrapper.class, e);
                              getOriginalJson = null;
                           }
                        }

                        // Any result other than a String, including null, skips the record without
                        // collecting an id.
                        Object json = ReflectionUtils.invokeMethod(recordClass, getOriginalJson, record);
                        String jsonText;
                        if (json instanceof String) {
                           jsonText = (String)json;
                        } else {
                           jsonText = null;
                        }

                        if (jsonText == null) {
                           continue;
                        }

                        JSONObject purchase = new JSONObject(jsonText);
                        if (!purchase.has("productId")) {
                           continue;
                        }

                        // A productId seen twice replaces the earlier map entry but is added to
                        // skuIds again.
                        String skuId = purchase.getString("productId");
                        skuIds.add(skuId);
                        // INAPP records go to the in-app map and every other product type to the
                        // subscription map.
                        if (productType == ProductType.INAPP) {
                           BillingCompanion inAppCompanion = BillingClientWrapper.companion;
                           BillingCompanion.getInAppPurchases().put(skuId, purchase);
                           continue;
                        }

                        BillingCompanion subscriptionCompanion = BillingClientWrapper.companion;
                        BillingCompanion.getSubscriptionPurchases().put(skuId, purchase);
                     } catch (Exception e) {
                     }
                  }

                  // With no usable ids the completion runs at once and no request is queued.
                  if (skuIds.isEmpty()) {
                     onPurchaseHistory.run();
                     return;
                  }

                  // Otherwise the completion is handed to a DispatchRunnable with the ids and
                  // product type rather than run here; if either crash check blocks this, the
                  // method returns without running it.
                  if (!CrashShield.isObjectCrashing(BillingClientWrapper.class)) {
                     try {
                        if (!CrashShield.isObjectCrashing(wrapper)) {
                           try {
                              wrapper.executeRequest(new DispatchRunnable(wrapper, onPurchaseHistory, productType, skuIds, 5));
                           } catch (Throwable e) {
                              CrashShield.handleThrowable(wrapper, e);
                           }
                        }

                        return;
                     } catch (Throwable e) {
                        CrashShield.handleThrowable(BillingClientWrapper.class, e);
                     }
                  }
               }
            }

            return;
         } catch (Throwable e) {
            CrashShield.handleThrowable(this, e);
         }
      }

   }

   /**
    * Variant 0 returns EmptyItem.INSTANCE after handling, or null when this handler is reported as
    * crashing or handling threw.
    */
   public final Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
      switch (this.variant) {
         case 0:
            Object unitResult = null;
            if (!CrashShield.isObjectCrashing(this)) {
               Object handled = null;

               try {
                  this.handlePurchaseHistory(proxy, method, args);
                  handled = EmptyItem.INSTANCE;
               } catch (Throwable e) {
                  CrashShield.handleThrowable(this, e);
               }

               unitResult = handled;
            }

            return unitResult;
         default:
            RuntimePlatform platform = (RuntimePlatform)this.billingClient;
            Object result;
            // Methods declared by Object, such as equals or toString, run against the handler
            // itself.
            if (method.getDeclaringClass() == Object.class) {
               result = method.invoke(this, args);
            } else {
               // Gives invokeWithArguments and ServiceCall a non-null array when the method takes
               // no arguments.
               if (args == null) {
                  args = (Object[])this.onPurchaseHistory;
               }

               // Binding a special-invocation handle to the proxy runs the interface's own default
               // body. The lookup comes from the platform's lookupConstructor when it has one,
               // otherwise from MethodHandles.lookup().
               if (method.isDefault()) {
                  Constructor lookupConstructor = platform.lookupConstructor;
                  MethodHandles.Lookup lookup = lookupConstructor != null
                        ? (MethodHandles.Lookup)lookupConstructor.newInstance(ApiService.class, Integer.valueOf(-1))
                        : MethodHandles.lookup();
                  result = lookup.unreflectSpecial(method, ApiService.class).bindTo(proxy).invokeWithArguments(args);
               } else {
                  // The second get inside the synchronized block means two threads that miss
                  // together still parse a given Method only once.
                  EventBuilder builder = (EventBuilder)this.owner;
                  ConcurrentHashMap cache = (ConcurrentHashMap)builder.primary;
                  CachedServiceMethod serviceMethod = (CachedServiceMethod)cache.get(method);
                  if (serviceMethod == null) {
                     synchronized (cache) {
                        serviceMethod = (CachedServiceMethod)cache.get(method);
                        if (serviceMethod == null) {
                           serviceMethod = CachedServiceMethod.parse(builder, method);
                           cache.put(method, serviceMethod);
                        }
                     }
                  }

                  // Each invocation gets a fresh ServiceCall joining the cached factories and
                  // converter with this call's arguments.
                  ServiceCall call = new ServiceCall(serviceMethod.requestFactory, args, serviceMethod.callFactory, serviceMethod.responseConverter);
                  // Mode 0 returns whatever the call adapter produces. Any other mode expects the
                  // last argument to be a SuspendContinuation: the adapted HttpCall is enqueued
                  // with a callback that resumes a CancellableWaiter, a CallCancelHandler is
                  // registered for cancellation, and the waiter's result is returned. Mode 1 uses
                  // CallbackAdapter, other modes ResponseCallback.
                  switch (serviceMethod.adaptMode) {
                     case 0:
                        result = serviceMethod.callAdapter.adapt(call);
                        break;
                     case 1: {
                        HttpCall bodyCall = (HttpCall)serviceMethod.callAdapter.adapt(call);
                        SuspendContinuation bodyContinuation = (SuspendContinuation)args[args.length - 1];
                        try {
                           CancellableWaiter bodyWaiter = new CancellableWaiter(1, Checks.intercepted(bodyContinuation));
                           bodyWaiter.invokeOnCancellation(new CallCancelHandler(bodyCall, 0));
                           bodyCall.enqueue(new CallbackAdapter(bodyWaiter, 15));
                           result = bodyWaiter.getResult();
                           CoroutineState bodyState = CoroutineState.COROUTINE_SUSPENDED;
                        } catch (Exception e) {
                           // A failure while setting up the wait goes through
                           // SuspendHelpers.suspendAndThrow with the same continuation, and its
                           // return value becomes the result.
                           result = SuspendHelpers.suspendAndThrow(e, bodyContinuation);
                        }
                        break;
                     }
                     default: {
                        HttpCall responseCall = (HttpCall)serviceMethod.callAdapter.adapt(call);
                        SuspendContinuation responseContinuation = (SuspendContinuation)args[args.length - 1];
                        try {
                           CancellableWaiter responseWaiter = new CancellableWaiter(1, Checks.intercepted(responseContinuation));
                           responseWaiter.invokeOnCancellation(new CallCancelHandler(responseCall, 1));
                           responseCall.enqueue(new ResponseCallback(responseWaiter));
                           result = responseWaiter.getResult();
                           CoroutineState responseState = CoroutineState.COROUTINE_SUSPENDED;
                        } catch (Exception e) {
                           result = SuspendHelpers.suspendAndThrow(e, responseContinuation);
                        }
                        break;
                     }
                  }
               }
            }

            return result;
      }
   }
}
