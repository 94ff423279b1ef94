/*
 * Base for an HTTP request body, with static factories for each content source: strings, byte
 * content, files, and byte arrays with an optional offset and length. Byte content and files are
 * wrapped in a SimpleRequestBody with mode 1 or 0. Strings and byte arrays go through the
 * companion's helpers. Subclasses supply the content type and writeTo, while length, duplex and
 * one-shot have defaults they can override.
 */
package welsarel;

import java.io.File;
import java.io.IOException;

public abstract class RequestBody
{
  public static final RequestBodyCompanion Companion = new RequestBodyCompanion();
  
  public static final RequestBody create(ContentType paramContentType, ByteContent paramByteContent)
  {
    // The discarded getClass() only null-checks the companion before the explicit check on the
    // content.
    Companion.getClass();
    KotlinChecks.checkParameterNotNull(paramByteContent, "content");
    return new SimpleRequestBody(paramContentType, paramByteContent, 1);
  }
  
  public static final RequestBody create(ContentType paramContentType, File paramFile)
  {
    Companion.getClass();
    KotlinChecks.checkParameterNotNull(paramFile, "file");
    return new SimpleRequestBody(paramContentType, paramFile, 0);
  }
  
  public static final RequestBody create(ContentType paramContentType, String paramString)
  {
    Companion.getClass();
    KotlinChecks.checkParameterNotNull(paramString, "content");
    return RequestBodyCompanion.createFromString(paramString, paramContentType);
  }
  
  public static final RequestBody create(ContentType paramContentType, byte[] paramArrayOfByte)
  {
    RequestBodyCompanion localCompanion = Companion;
    localCompanion.getClass();
    KotlinChecks.checkParameterNotNull(paramArrayOfByte, "content");
    return RequestBodyCompanion.createWithDefaults(localCompanion, paramContentType, paramArrayOfByte, 0, 12);
  }
  
  public static final RequestBody create(ContentType paramContentType, byte[] paramArrayOfByte, int paramInt)
  {
    RequestBodyCompanion localCompanion = Companion;
    localCompanion.getClass();
    KotlinChecks.checkParameterNotNull(paramArrayOfByte, "content");
    return RequestBodyCompanion.createWithDefaults(localCompanion, paramContentType, paramArrayOfByte, paramInt, 8);
  }
  
  public static final RequestBody create(ContentType paramContentType, byte[] paramArrayOfByte, int paramInt1, int paramInt2)
  {
    Companion.getClass();
    KotlinChecks.checkParameterNotNull(paramArrayOfByte, "content");
    return RequestBodyCompanion.create(paramContentType, paramArrayOfByte, paramInt1, paramInt2);
  }
  
  /**
   * Builds the same body as the overload that takes the content type first. Only the null-check
   * label differs, naming the receiver.
   */
  public static final RequestBody create(ByteContent paramByteContent, ContentType paramContentType)
  {
    Companion.getClass();
    KotlinChecks.checkParameterNotNull(paramByteContent, "<this>");
    return new SimpleRequestBody(paramContentType, paramByteContent, 1);
  }
  
  public static final RequestBody create(File paramFile, ContentType paramContentType)
  {
    Companion.getClass();
    KotlinChecks.checkParameterNotNull(paramFile, "<this>");
    return new SimpleRequestBody(paramContentType, paramFile, 0);
  }
  
  /**
   * Unlike the overload that takes the content type first, this one does not null-check the string
   * itself.
   */
  public static final RequestBody create(String paramString, ContentType paramContentType)
  {
    Companion.getClass();
    return RequestBodyCompanion.createFromString(paramString, paramContentType);
  }
  
  /**
   * Passes null as the content type to the companion helper.
   */
  public static final RequestBody create(byte[] paramArrayOfByte)
  {
    RequestBodyCompanion localCompanion = Companion;
    localCompanion.getClass();
    KotlinChecks.checkParameterNotNull(paramArrayOfByte, "<this>");
    return RequestBodyCompanion.toRequestBodyWithDefaults(localCompanion, paramArrayOfByte, null, 0, 7);
  }
  
  public static final RequestBody create(byte[] paramArrayOfByte, ContentType paramContentType)
  {
    RequestBodyCompanion localCompanion = Companion;
    localCompanion.getClass();
    KotlinChecks.checkParameterNotNull(paramArrayOfByte, "<this>");
    return RequestBodyCompanion.toRequestBodyWithDefaults(localCompanion, paramArrayOfByte, paramContentType, 0, 6);
  }
  
  public static final RequestBody create(byte[] paramArrayOfByte, ContentType paramContentType, int paramInt)
  {
    RequestBodyCompanion localCompanion = Companion;
    localCompanion.getClass();
    KotlinChecks.checkParameterNotNull(paramArrayOfByte, "<this>");
    return RequestBodyCompanion.toRequestBodyWithDefaults(localCompanion, paramArrayOfByte, paramContentType, paramInt, 4);
  }
  
  /**
   * Offset and byte count go to the companion as given, and this overload does not null-check the
   * array.
   */
  public static final RequestBody create(byte[] paramArrayOfByte, ContentType paramContentType, int paramInt1, int paramInt2)
  {
    Companion.getClass();
    return RequestBodyCompanion.create(paramContentType, paramArrayOfByte, paramInt1, paramInt2);
  }
  
  public long contentLength()
    throws IOException
  {
    // -1 means the length is unknown. Subclasses that know their size override this.
    return -1L;
  }
  
  public abstract ContentType contentType();
  
  public boolean isDuplex()
  {
    return false;
  }
  
  public boolean isOneShot()
  {
    // False means writeTo may be called more than once, for example when a request is retried.
    return false;
  }
  
  public abstract void writeTo(BufferedOutput paramBufferedOutput);
}
