/*
 * Per-class cache built on `ClassValue`: the first lookup for a class runs the holder's factory on
 * `ClassLookup.of(type)` and wraps the result in a `ValueEntry`. Later lookups reuse that entry.
 */
package welsarel;

public final class TypeValueCache extends ClassValue {
    public final WeakHolder lookup;

    public TypeValueCache(WeakHolder weakHolder) {
        this.lookup = weakHolder;
    }

    @Override
    public final Object computeValue(Class type) {
        KotlinIntrinsics.checkNotNullParameter(type, "type");
        return new ValueEntry((ComputedValue) ((BooleanCallback) ((KotlinLambda) this.lookup.factory)).invoke(ClassLookup.of(type)));
    }
}
