/*
 * A two-variant coroutine body that runs either the repository's source or the collection of its
 * flow, as a state machine driven by label. invoke calls create to get a fresh instance for the
 * given scope and runs invokeSuspend with Unit. Variant 0 keeps the scope captured at
 * construction. Variant 1 takes the scope passed to create. On the first step each variant sets
 * label to 1 and then makes its suspending call. A resume then only rethrows a stored failure and
 * returns Unit.
 */
package welsarel

class CollectFlowLambda : SuspendLambda, TwoArgFunction<CoroutineScope, Continuation<Unit>, Any?> {

    /**
     * Resume point of the state machine: 0 before the first step, 1 once the suspending call has
     * been made; any other value makes invokeSuspend throw.
     */
    var label: Int = 0

    // 0: hands [scope] and [sink] to the repository's source; 1: collects the repository's flow.
    val variant: Int
    val kernel: VipRepository
    val sink: Collector
    /**
     * For variant 0 this is the value captured by the four-argument constructor; for variant 1
     * create fills it from its value argument, and invokeSuspend casts it to CoroutineScope.
     */
    var scope: Any? = null

    constructor(
        kernel: VipRepository,
        sink: Collector,
        continuation: Continuation<Unit>
    ) : super(2, continuation) {
        variant = 1
        this.kernel = kernel
        this.sink = sink
    }

    constructor(
        kernel: VipRepository,
        sink: Collector,
        scope: Any?,
        continuation: Continuation<Unit>
    ) : super(2, continuation) {
        variant = 0
        this.kernel = kernel
        this.sink = sink
        this.scope = scope
    }

    override fun create(value: Any?, completion: Continuation<Unit>): Continuation<Unit> {
        // Variant 0 ignores value and copies its own captured scope, while variant 1 stores value
        // as the new scope.
        when (variant) {
            0 -> {
                val sink = this.sink
                val scope = this.scope
                return CollectFlowLambda(kernel, sink, scope, completion)
            }
            else -> {
                val lambda = CollectFlowLambda(kernel, this.sink, completion)
                lambda.scope = value
                return lambda
            }
        }
    }

    override fun invoke(coroutineScope: CoroutineScope, completion: Continuation<Unit>): Any? {
        when (variant) {
            0 -> return (create(coroutineScope, completion) as CollectFlowLambda).invokeSuspend(Unit)
            else -> return (create(coroutineScope, completion) as CollectFlowLambda).invokeSuspend(Unit)
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        when (variant) {
            0 -> {
                when (label) {
                    0 -> {
                        throwOnFailure(result)
                        val source = kernel.source
                        val outerProbe = this
                        // Label is set before the call, so a resume after COROUTINE_SUSPENDED
                        // lands in branch 1 instead of starting the source again.
                        outerProbe.label = 1
                        if (source.invoke(sink, scope, outerProbe) === SuspendState.COROUTINE_SUSPENDED) {
                            return SuspendState.COROUTINE_SUSPENDED
                        }
                    }
                    1 -> throwOnFailure(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            else -> {
                when (label) {
                    0 -> {
                        throwOnFailure(result)
                        val coroutineScope = scope as CoroutineScope
                        val wrapper = ResultHolder()
                        val flow = kernel.flow
                        // The adapter gets the fresh ResultHolder, the scope, the repository and
                        // the sink, so it carries what each collected value needs.
                        val contextElement = FlowCollectorAdapter(
                            wrapper, coroutineScope, kernel, sink
                        )
                        this.label = 1
                        if (flow.collect(contextElement, this) === SuspendState.COROUTINE_SUSPENDED) {
                            return SuspendState.COROUTINE_SUSPENDED
                        }
                    }
                    1 -> throwOnFailure(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
        }
    }

}
