/*
 * Adapts attribution registration to futures: each overridden method runs its work as a coroutine
 * on a scope built over the default dispatcher and returns the result through Util.asFuture. The
 * store given to the constructor is kept for that work.
 */
package welsarel;

import android.net.Uri;
import android.view.InputEvent;

public final class AttributionRegistrar extends AttributionFutures {
    public final AttributionStore store;


    public AttributionRegistrar(AttributionStore attributionStore) {
        this.store = attributionStore;
    }

    @Override
    public TaskResult fetchStatus() {
        // A new scope is built on every call, so calls share no scope; the lambda receives this
        // registrar so it can reach the store.
        return Util.asFuture(CoroutineBuilders.async(NetworkReporter.createScope(DefaultDispatcher.dispatcher), null, new CollectLambda(this, null, 2), 3));
    }

    @Override
    public TaskResult registerAttributionSource(Uri uri, InputEvent inputEvent) {
        // The URI is checked before the coroutine is launched, so a bad argument is caught at the
        // call rather than inside the future.
        NullChecks.checkParameter(uri, "attributionSource");
        return Util.asFuture(CoroutineBuilders.async(NetworkReporter.createScope(DefaultDispatcher.dispatcher), null, new ThreeArgBlock(this, uri, inputEvent, null, 4), 3));
    }

    @Override
    public TaskResult registerTriggerUri(Uri uri) {
        NullChecks.checkParameter(uri, "trigger");
        return Util.asFuture(CoroutineBuilders.async(NetworkReporter.createScope(DefaultDispatcher.dispatcher), null, new TwoArgBlock(this, uri, null, 4), 3));
    }

    public TaskResult deleteRegistrations(DeletionRequest deletionRequest) {
        NullChecks.checkParameter(deletionRequest, "deletionRequest");
        throw null;
    }

    public TaskResult registerTrigger(TriggerRequest request) {
        NullChecks.checkParameter(request, "request");
        throw null;
    }

    public TaskResult registerSource(SourceRequest request) {
        NullChecks.checkParameter(request, "request");
        throw null;
    }
}
