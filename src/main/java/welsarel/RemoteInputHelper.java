/*
 * Static pass-throughs for remote input data results. They attach a map of data URIs to an intent
 * through the compat class, read that map back for a result key, read a platform remote input's
 * allowed data types, and allow or disallow one data type on a builder.
 */
package welsarel;

import android.app.RemoteInput;
import android.content.Intent;
import android.net.Uri;

import java.util.Map;
import java.util.Set;

public abstract class RemoteInputHelper
{
  public static void addDataResultsToIntent(androidx.core.app.RemoteInput paramCompatRemoteInput, Intent paramIntent, Map<String, Uri> paramMap)
  {
    androidx.core.app.RemoteInput.addDataResultToIntent(paramCompatRemoteInput, paramIntent, paramMap);
  }
  
  public static Set<String> getAllowedDataTypes2(Object paramObject)
  {
    // The argument must be a platform RemoteInput, or the cast fails.
    return ((RemoteInput)paramObject).getAllowedDataTypes();
  }
  
  public static Map<String, Uri> getDataResults(Intent paramIntent, String paramString)
  {
    return RemoteInput.getDataResultsFromIntent(paramIntent, paramString);
  }
  
  public static RemoteInput.Builder withAllowedDataType(RemoteInput.Builder paramBuilder, String paramString, boolean paramBoolean)
  {
    return paramBuilder.setAllowDataType(paramString, paramBoolean);
  }
}
