/*
 * Maps MP3 playback time to byte position and back using two parallel ascending arrays, where
 * entry i pairs timesUs[i] with offsets[i]. Each lookup searches one array for the floor entry and
 * reads the same index in the other. The other getters return constructor values.
 */
package welsarel;

public final class SeekTable implements Mp3Seeker {
  public final long[] offsets;
  public final int segmentCount;
  public final long durationUs;
  public final long[] timesUs;
  public final long dataEnd;

  public SeekTable(long[] timesUs, long[] offsets, long durationUs, long dataEnd, int segmentCount) {
    this.timesUs = timesUs;
    this.offsets = offsets;
    this.durationUs = durationUs;
    this.dataEnd = dataEnd;
    this.segmentCount = segmentCount;
  }

  @Override
  public final long getDataEnd() {
    return this.dataEnd;
  }

  @Override
  public final int getFrameCount() {
    return this.segmentCount;
  }

  @Override
  public final long getDurationUs() {
    return this.durationUs;
  }

  @Override
  public final SeekPointPair getSeekPoints(final long timeUs) {

    // Last entry at or before the requested time; the following entry is added when it lies in between.
    final int index = ComponentFactory.binarySearchFloor(this.timesUs, timeUs, true);
    final long pointTimeUs = this.timesUs[index];
    final long position = this.offsets[index];
    final SeekPosition seekPoint = new SeekPosition(pointTimeUs, position);
    // Example with times {0, 1000000, 2000000}: a request for 1500000 finds index 1 and returns
    // (1000000, 2000000). An exact hit or the last entry returns that point twice.
    if (pointTimeUs < timeUs && index != this.timesUs.length - 1) {
      final int next = index + 1;

      final SeekPosition nextSeekPoint = new SeekPosition(this.timesUs[next], this.offsets[next]);
      return new SeekPointPair(seekPoint, nextSeekPoint);
    }
    return new SeekPointPair(seekPoint, seekPoint);
  }

  @Override
  public final long getTimeUs(final long position) {
    // Same lookup in reverse: the floor offset's index selects its time.
    return this.timesUs[ComponentFactory.binarySearchFloor(this.offsets, position, true)];
  }

  @Override
  public final boolean isSeekable() {
    return true;
  }
}
