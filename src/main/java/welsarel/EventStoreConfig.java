/*
 * Immutable set of five event-store limits with value equality, a hash over all of them, and a
 * toString listing each; DEFAULT_CONFIG supplies the standard values.
 */
package welsarel;

public final class EventStoreConfig {
   /**
    * In constructor order: load batch 200, critical section timeout 10000 ms, 81920 bytes (80 KiB)
    * of blob per row, 10485760 bytes (10 MiB) of storage, and a cleanup age of 604800000 ms, which
    * is seven days.
    */
   public static final EventStoreConfig DEFAULT_CONFIG = new EventStoreConfig(200, 10000, 81920, 10485760L, 604800000L);
   public final long eventCleanUpAge;
   public final long maxStorageSizeInBytes;
   public final int criticalSectionEnterTimeoutMs;
   public final int maxBlobByteSizePerRow;
   public final int loadBatchSize;

   /**
    * Parameter order differs from field order, so positional calls must follow loadBatchSize,
    * timeout, blob size, storage size, cleanup age.
    */
   public EventStoreConfig(int loadBatchSize, int criticalSectionEnterTimeoutMs, int maxBlobByteSizePerRow, long maxStorageSizeInBytes, long eventCleanUpAge) {
      this.maxStorageSizeInBytes = maxStorageSizeInBytes;
      this.loadBatchSize = loadBatchSize;
      this.criticalSectionEnterTimeoutMs = criticalSectionEnterTimeoutMs;
      this.eventCleanUpAge = eventCleanUpAge;
      this.maxBlobByteSizePerRow = maxBlobByteSizePerRow;
   }

   public boolean equals(Object other) {
      if (other == this) {
         return true;
      } else {
         if (other instanceof EventStoreConfig) {
            EventStoreConfig config = (EventStoreConfig)other;
            if (this.maxStorageSizeInBytes == config.maxStorageSizeInBytes && this.loadBatchSize == config.loadBatchSize && this.criticalSectionEnterTimeoutMs == config.criticalSectionEnterTimeoutMs && this.eventCleanUpAge == config.eventCleanUpAge && this.maxBlobByteSizePerRow == config.maxBlobByteSizePerRow) {
               return true;
            }
         }

         return false;
      }
   }

   public int hashCode() {
      long storageSize = this.maxStorageSizeInBytes;
      // Long fields are folded to int by XOR-ing their high and low 32 bits, then mixed in with
      // the multiplier 1000003 in the same order equals compares them.
      int hash = (int)(storageSize ^ storageSize >>> 32);
      hash = (((hash ^ 1000003) * 1000003 ^ this.loadBatchSize) * 1000003 ^ this.criticalSectionEnterTimeoutMs) * 1000003;
      long cleanUpAge = this.eventCleanUpAge;
      return (hash ^ (int)(cleanUpAge >>> 32 ^ cleanUpAge)) * 1000003 ^ this.maxBlobByteSizePerRow;
   }

   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("EventStoreConfig{maxStorageSizeInBytes=");
      builder.append(this.maxStorageSizeInBytes);
      builder.append(", loadBatchSize=");
      builder.append(this.loadBatchSize);
      builder.append(", criticalSectionEnterTimeoutMs=");
      builder.append(this.criticalSectionEnterTimeoutMs);
      builder.append(", eventCleanUpAge=");
      builder.append(this.eventCleanUpAge);
      builder.append(", maxBlobByteSizePerRow=");
      return ErrorLogger.appendIntAndBuild(builder, this.maxBlobByteSizePerRow, "}");
   }
}
