/*
 * A coroutine continuation that also reports a fixed arity.
 */
package welsarel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public abstract class SuspendFunctionBlock extends ContinuationImpl implements ArityAware {
    private final int arity;

    public SuspendFunctionBlock(int i, Continuation continuation2) {
        super(continuation2);
        this.arity = i;
    }

    @Override // welsarel.ArityAware
    public int getArity() {
        return this.arity;
    }

    @Override
    public String toString() {
        // With no completion attached, the block prints as a rendered lambda signature from the
        // reflection factory. Otherwise it uses the continuation's own string.
        if (getCompletion() == null) {
            KotlinReflection.reflectionFactory.getClass();
            String rendered = KotlinReflection.reflectionFactory.renderLambdaToString(this);
            KotlinIntrinsics.checkExpressionNotNull(rendered, "renderLambdaToString(...)");
            return rendered;
        }
        return super.toString();
    }
}
