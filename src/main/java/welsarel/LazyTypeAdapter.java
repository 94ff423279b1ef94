/*
 * Type adapter that finds its real delegate only on first use and then caches it. Reads and writes
 * share the same lookup. It walks the context's factory list, passes every factory up to and
 * including skipPast (or the fallback factory when skipPast is not in the list), and takes the
 * first later factory whose create returns non-null. Each flag cuts its own direction short: reads
 * skip the value and return null, and writes emit a JSON null.
 */
package welsarel;

import com.google.gson.reflect.TypeToken;

import java.util.Iterator;
import java.util.List;

public final class LazyTypeAdapter
  extends TypeAdapterBase
{
  /**
   * Null until the first read or write resolves it. After that, both directions reuse it without
   * scanning again.
   */
  public TypeAdapterBase delegate;
  public final FieldExcluder skipPast;
  public final boolean nullSafeRead;
  public final boolean nullSafeWrite;
  public final GsonContext context;
  public final TypeToken typeToken;
  
  public LazyTypeAdapter(FieldExcluder paramFieldExcluder, boolean paramBoolean1, boolean paramBoolean2, GsonContext paramGsonContext, TypeToken paramTypeToken)
  {
    skipPast = paramFieldExcluder;
    nullSafeRead = paramBoolean1;
    nullSafeWrite = paramBoolean2;
    context = paramGsonContext;
    typeToken = paramTypeToken;
  }
  
  @Override
  public final Object read(JsonInput paramJsonInput)
  {
    if (nullSafeRead)
    {
      paramJsonInput.skipValue();
      return null;
    }
    TypeAdapterBase localAdapter = delegate;
    if (localAdapter == null)
    {
      // Uses the first factory after skipPast that can handle the type
      List localList = context.factories;
      Object localObject = skipPast;
      // If skipPast is absent, the fallback factory marks where the search starts. If that is
      // absent too, no factory is ever passed, and the loop ends in the exception.
      if (!localList.contains(localObject)) {
        localObject = context.fallbackFactory;
      }
      Iterator localIterator = localList.iterator();
      boolean skipped = false;
      for (;;)
      {
        if (!localIterator.hasNext()) {
          throw new IllegalArgumentException("GSON cannot serialize " + typeToken);
        }
        AdapterFactory localFactory = (AdapterFactory)localIterator.next();
        if (!skipped)
        {
          // The matching factory itself is skipped and only the ones after it are asked. With the
          // list [A, B, C] and skipPast B, only C is tried.
          if (localFactory == localObject) {
            skipped = true;
          }
          continue;
        }
        // A null result means this factory does not handle the type, so the scan goes on.
        localAdapter = localFactory.create(context, typeToken);
        if (localAdapter != null)
        {
          delegate = localAdapter;
          break;
        }
      }
    }
    return localAdapter.read(paramJsonInput);
  }
  
  @Override
  public final void write(JsonOutput paramJsonOutput, Object paramObject)
  {
    if (nullSafeWrite)
    {
      paramJsonOutput.nullValue();
      return;
    }
    TypeAdapterBase localAdapter = delegate;
    // Same lookup as in read. A delegate found by either method serves both.
    if (localAdapter == null)
    {
      List localList = context.factories;
      Object localObject = skipPast;
      if (!localList.contains(localObject)) {
        localObject = context.fallbackFactory;
      }
      Iterator localIterator = localList.iterator();
      boolean skipped = false;
      for (;;)
      {
        if (!localIterator.hasNext()) {
          throw new IllegalArgumentException("GSON cannot serialize " + typeToken);
        }
        AdapterFactory localFactory = (AdapterFactory)localIterator.next();
        if (!skipped)
        {
          if (localFactory == localObject) {
            skipped = true;
          }
          continue;
        }
        localAdapter = localFactory.create(context, typeToken);
        if (localAdapter != null)
        {
          delegate = localAdapter;
          break;
        }
      }
    }
    localAdapter.write(paramJsonOutput, paramObject);
  }
}
