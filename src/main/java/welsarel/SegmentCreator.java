/*
 * Singleton function object, registered with arity 2, that builds a semaphore segment from an id
 * and the previous segment.
 */
package welsarel;

public final class SegmentCreator extends FunctionReferenceBase implements FunctionN {
   public static final SegmentCreator INSTANCE = new SegmentCreator(2, SemaphoreSegmentFactory.class, "createSegment", "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1);

   @Override
   public final Object invoke(Object id, Object previous) {
      // The id arrives boxed and is unboxed to long; the new segment links to prev.
      long segmentId = ((Number)id).longValue();
      SemaphoreSegment prev = (SemaphoreSegment)previous;
      int segmentSize = SemaphoreSegmentFactory.segmentSize;
      return new SemaphoreSegment(segmentId, prev, 0);
   }

   public SegmentCreator(int arity, Class owner, String name, String signature, int flags) {
      super(arity, owner, name, signature, flags);
   }
}
