/*
 * Holds response data tagged by type: 0 for a string and 1 for a byte array. The array is only
 * null-checked, and stringData stays null for it.
 */
package welsarel;

import java.util.Objects;

public final class ResponseData
{
  public final String stringData;
  public final int dataType;
  
  public ResponseData(String paramString)
  {
    stringData = paramString;
    dataType = 0;
  }
  
  public ResponseData(byte[] paramArrayOfByte)
  {
    Objects.requireNonNull(paramArrayOfByte);
    stringData = null;
    dataType = 1;
  }
  
  public final String getString()
  {
    int i = dataType;
    if (i == 0) {
      return stringData;
    }
    // Builds the error message from the stored type's name: "ArrayBuffer" for type 1 and "Unknown"
    // for any other value.
    throw new IllegalStateException(ExceptionFormatter.appendAll(new StringBuilder("Wrong data accessor type detected. "), i != 0 ? i != 1 ? "Unknown" : "ArrayBuffer" : "String", " expected, but got ", "String"));
  }
}
