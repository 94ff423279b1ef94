package welsarel;

/**
 * Kotlin's lambda base class (kotlin.jvm.internal.Lambda) under the name the app's Java lambda
 * classes extend; the argument is the lambda's arity.
 */
public abstract class KotlinLambda extends kotlin.jvm.internal.Lambda<Object> {
    public KotlinLambda(int arity) {
        super(arity);
    }
}
