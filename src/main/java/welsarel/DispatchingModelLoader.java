/*
 * Builds load data for one model type, picked by kind: 0 takes byte arrays with a byte converter,
 * 1 takes values whose string starts with "data:image", and any other kind takes files with a file
 * opener. Each LoadData pairs a cache key made from the model with a fetcher that gets the extra
 * object cast to the type that kind needs.
 */
package welsarel;

import java.io.File;

public final class DispatchingModelLoader
  implements DataLoader
{
  public final int kind;
  public final Object extra;
  
  public DispatchingModelLoader(Object paramObject, int paramInt)
  {
    kind = paramInt;
    extra = paramObject;
  }
  
  @Override
  public final boolean handles(Object paramObject)
  {
    // For kind 0 and the default kind, any model of the right type is accepted. A model of the
    // wrong type fails the cast with ClassCastException instead of returning false.
    switch (kind)
    {
    case 0: 
    {
      byte[] arrayOfByte = (byte[])paramObject;
      return true;
    }
    case 1: 
      return paramObject.toString().startsWith("data:image");
    default: 
    {
      File localFile = (File)paramObject;
      return true;
    }
    }
  }
  
  @Override
  public final LoadData buildLoadData(Object paramObject, int paramInt1, int paramInt2, LoadOptions paramLoadOptions)
  {
    switch (kind)
    {
    case 0: 
    {
      byte[] arrayOfByte = (byte[])paramObject;
      return new LoadData(new CacheKey(arrayOfByte), new DataFetcherTask(1, arrayOfByte, (ByteConverter)extra));
    }
    case 1: 
      return new LoadData(new CacheKey(paramObject), new ResourceFetcher(0, paramObject.toString(), (DataUriDecoder)extra));
    default: 
    {
      File localFile = (File)paramObject;
      return new LoadData(new CacheKey(localFile), new ResourceFetcher(1, localFile, (FileOpener)extra));
    }
    }
  }
}
