package welsarel;

public abstract interface RequestInterceptor
{
  /**
   * Receives a loaded resource with its options and returns the resource to use in its place.
   */
  public abstract LoadedResource intercept(LoadedResource paramLoadedResource, LoadOptions paramLoadOptions);
}
