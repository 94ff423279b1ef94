/*
 * Wraps a source in one of two modes, set by the constructor used. Mode 0 wraps a data source and,
 * on close, closes the holder's snapshot before the source. Mode 1 wraps an input and records any
 * IOException from a read on the owning body before rethrowing it.
 */
package welsarel;

import java.io.IOException;

public final class StreamWrapper
  extends DelegatingSource
{
  public final int kind;
  public final SourceOwner wrapped;
  
  public StreamWrapper(DataSource paramDataSource, SnapshotHolder paramSnapshotHolder)
  {
    super(paramDataSource);
    kind = 0;
    wrapped = paramSnapshotHolder;
  }
  
  public StreamWrapper(ExceptionCatchingBody paramExceptionCatchingBody, BufferedInput paramBufferedInput)
  {
    super(paramBufferedInput);
    kind = 1;
    wrapped = paramExceptionCatchingBody;
  }
  
  @Override
  public void close()
    throws IOException
  {
    switch (kind)
    {
    case 0: 
      ((SnapshotHolder)wrapped).snapshot.close();
      // If closing the snapshot throws, super.close() is not reached.
      super.close();
      return;
    default: 
      super.close();
      return;
    }
  }
  
  @Override
  public long read(DataBuffer paramDataBuffer, long paramLong)
  {
    switch (kind)
    {
    case 1: 
      // The delegate may throw IOException without declaring it; remember it before rethrowing
      try
      {
        return super.read(paramDataBuffer, paramLong);
      }
      catch (Exception localException)
      {
        if (localException instanceof IOException) {
          ((ExceptionCatchingBody)wrapped).thrownException = (IOException)localException;
        }
        // The same exception object is rethrown, so callers see it unchanged.
        throw localException;
      }
    default: 
      return super.read(paramDataBuffer, paramLong);
    }
  }
}
