/*
 * Single-method hook that takes a loaded resource and load options and returns the resource to
 * use.
 */
package welsarel;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

public abstract interface RequestInterceptor
{
  public abstract Resource intercept(Resource paramLoadedResource, Options paramLoadOptions);
}
