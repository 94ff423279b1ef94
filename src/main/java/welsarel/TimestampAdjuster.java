/*
 * Maps media timestamps onto a timeline that starts at a chosen first-sample time, with every
 * method synchronized on the instance. The first applyOffset call fixes the offset, and the unwrap
 * methods first extend 33-bit 90 kHz timestamps past wraparound using the last time given to
 * applyOffset.
 */
package welsarel;

public final class TimestampAdjuster {
   public long lastTimestamp;
   public long rawTimestamp;
   public final ThreadLocal threadLocalOffset;
   public long timeOffset;

   public TimestampAdjuster(long firstSampleTimestampUs) {
      this.threadLocalOffset = new ThreadLocal();
      this.reset(firstSampleTimestampUs);
   }

   public final synchronized long applyOffset(long timeUs) {
      // -9223372036854775807 marks an unset time and passes through unchanged.
      if (timeUs == -9223372036854775807L) {
         return -9223372036854775807L;
      }

      if (this.timeOffset == -9223372036854775807L) {
         long firstSampleTimeUs = this.rawTimestamp;
         // This marker value means the first sample time is taken from the calling thread
         if (firstSampleTimeUs == 9223372036854775806L) {
            firstSampleTimeUs = (Long)this.threadLocalOffset.get();
         }

         // With a first sample time of 0 and a first timeUs of 5000000, the offset becomes
         // -5000000, so 5040000 later maps to 40000; notifyAll wakes threads waiting on this
         // adjuster.
         this.timeOffset = firstSampleTimeUs - timeUs;
         this.notifyAll();
      }

      this.lastTimestamp = timeUs;
      return timeUs + this.timeOffset;
   }

   public final synchronized long getRawTimestamp() {
      long raw = this.rawTimestamp;
      return raw == Long.MAX_VALUE || raw == 9223372036854775806L ? -9223372036854775807L : raw;
   }

   public final synchronized void reset(long firstSampleTimestampUs) {
      this.rawTimestamp = firstSampleTimestampUs;
      // Long.MAX_VALUE means timestamps pass through with offset 0; other values leave the offset
      // unset until the next applyOffset.
      this.timeOffset = firstSampleTimestampUs == Long.MAX_VALUE ? 0L : -9223372036854775807L;
      this.lastTimestamp = -9223372036854775807L;
   }

   // Picks the 33-bit wrap of a 90 kHz timestamp closest to the last adjusted timestamp.
   public final synchronized long unwrapForward(long pts90kHz) {
      if (pts90kHz == -9223372036854775807L) {
         return -9223372036854775807L;
      }

      long lastTimeUs = this.lastTimestamp;
      if (lastTimeUs != -9223372036854775807L) {
         long lastPts = lastTimeUs * 90000L / 1000000L;
         // Adding 2^32 before dividing by 2^33 rounds to the nearest wrap. With lastPts
         // 8589000000, wrapCount is 1: a pts of 100000 becomes 8590034592, while 8589900000 keeps
         // the earlier wrap as closer.
         long wrapCount = (4294967296L + lastPts) / 8589934592L;
         long previousWrap = (wrapCount - 1L) * 8589934592L + pts90kHz;
         pts90kHz = wrapCount * 8589934592L + pts90kHz;
         if (Math.abs(previousWrap - lastPts) < Math.abs(pts90kHz - lastPts)) {
            pts90kHz = previousWrap;
         }
      }

      return this.applyOffset(pts90kHz * 1000000L / 90000L);
   }

   // Picks the 33-bit wrap of a 90 kHz timestamp that is not before the last adjusted timestamp.
   public final synchronized long unwrapBackward(long pts90kHz) {
      if (pts90kHz == -9223372036854775807L) {
         return -9223372036854775807L;
      }

      long lastTimeUs = this.lastTimestamp;
      if (lastTimeUs != -9223372036854775807L) {
         long lastPts = lastTimeUs * 90000L / 1000000L;
         long wrapCount = lastPts / 8589934592L;
         long sameWrap = wrapCount * 8589934592L + pts90kHz;
         pts90kHz = (wrapCount + 1L) * 8589934592L + pts90kHz;
         // With lastPts 8589000000 and wrapCount 0, a pts of 100000 lies before lastPts and moves
         // to 8590034592, while 8589500000 stays as is.
         if (sameWrap >= lastPts) {
            pts90kHz = sameWrap;
         }
      }

      return this.applyOffset(pts90kHz * 1000000L / 90000L);
   }
}
