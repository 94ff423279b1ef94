/*
 * Holds the saved locals and step label of one suspended owner.invokeFlow call, so that call can
 * continue where it stopped.
 */
package welsarel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.io.Serializable;
import java.util.Iterator;

public final class SuspendStateMachine extends ContinuationImpl {
	public final SuspendFlow owner;

	public SuspendFlow flow;

	public Iterator iterator;

	public Object result;

	public Serializable key;

	public FlowEmitter collector;

	public Object value;

	public Object previousValue;

	public int label;

	public SuspendStateMachine(SuspendFlow suspendFlow, Continuation continuation3) {
		super(continuation3);
		this.owner = suspendFlow;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		// Sets the sign bit of label before handing this object, with the stored result, back to
		// invokeFlow.
		this.label |= Integer.MIN_VALUE;
		return owner.invokeFlow(this);
	}
}
