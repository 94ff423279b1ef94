package welsarel;

import java.util.Collections;
import java.util.List;

public abstract class KotlinReflection
{
  public static final ReflectionProvider reflectionFactory;
  
  /**
   * The listed failures are swallowed and leave the provider null, so class loading does not fail
   * when the library is absent.
   */
  static
  {
    ReflectionProvider localProvider = null;
    try
    {
      localProvider = (ReflectionProvider)Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
    }
    catch (ClassCastException|ClassNotFoundException|InstantiationException|IllegalAccessException localException) {}
    // Falls back to the plain provider when full Kotlin reflection is absent
    reflectionFactory = localProvider == null ? new ReflectionProvider() : localProvider;
  }
  
  public static ClassRef createKotlinClass(Class paramClass)
  {
    reflectionFactory.getClass();
    return new ClassRef(paramClass);
  }
  
  /**
   * Builds a type with an empty argument list, so no generic parameters are represented.
   */
  public static TypeRef createKotlinType(Class paramClass)
  {
    ClassRef localClassRef = createKotlinClass(paramClass);
    List localList = Collections.EMPTY_LIST;
    reflectionFactory.getClass();
    return ReflectionProvider.createType(localClassRef, localList);
  }
}
