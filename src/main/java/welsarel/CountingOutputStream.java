/*
 * Output stream that keeps no bytes and only adds up how many were written, in the public count
 * field.
 */
package welsarel;

import java.io.OutputStream;

public final class CountingOutputStream
  extends OutputStream
{
  public long count = 0L;
  
  public CountingOutputStream() {}
  
  @Override
  public final void write(int paramInt)
  {
    count += 1L;
  }
  
  @Override
  public final void write(byte[] paramArrayOfByte)
  {
    count += paramArrayOfByte.length;
  }
  
  @Override
  public final void write(byte[] paramArrayOfByte, int paramInt1, int paramInt2)
  {
    // A 10-byte array with offset 8 and length 3 gives 11 > 10 and throws. The last check catches
    // int overflow of offset plus length.
    if ((paramInt1 >= 0) && (paramInt1 <= paramArrayOfByte.length) && (paramInt2 >= 0) && (paramInt1 + paramInt2 <= paramArrayOfByte.length) && (paramInt1 + paramInt2 >= 0))
    {
      count += paramInt2;
      return;
    }
    throw new IndexOutOfBoundsException();
  }
}
