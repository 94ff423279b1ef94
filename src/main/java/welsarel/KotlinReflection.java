/*
 * Holds one reflection factory, chosen once when the class loads, and builds Kotlin class
 * references and non-nullable types with no type arguments from Java classes.
 */
package welsarel;

import java.util.Collections;
import java.util.List;

import kotlin.jvm.internal.ClassReference;
import kotlin.jvm.internal.ReflectionFactory;
import kotlin.reflect.KType;

public abstract class KotlinReflection
{
  public static final ReflectionFactory reflectionFactory;
  
  static
  {
    ReflectionFactory localProvider = null;
    try
    {
      // The class is loaded by name, so this class still loads when that implementation is absent.
      // Any of the caught failures leaves the provider null.
      localProvider = (ReflectionFactory)Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
    }
    catch (ClassCastException|ClassNotFoundException|InstantiationException|IllegalAccessException localException) {}
    // Falls back to the plain provider when full Kotlin reflection is absent
    reflectionFactory = localProvider == null ? new ReflectionFactory() : localProvider;
  }
  
  public static ClassReference createKotlinClass(Class paramClass)
  {
    // The result of getClass() is discarded. The call fails with NullPointerException if the
    // factory is null, and the reference is then built directly.
    reflectionFactory.getClass();
    return new ClassReference(paramClass);
  }
  
  public static KType createKotlinType(Class paramClass)
  {
    ClassReference localClassRef = createKotlinClass(paramClass);
    List localList = Collections.EMPTY_LIST;
    reflectionFactory.getClass();
    // The empty list means no type arguments, and false marks the type as not nullable.
    return reflectionFactory.typeOf(localClassRef, localList, false);
  }
}
