// Stand-in for the host runtime's class-initialisation hook. The loaded form keeps a class's static
// initialiser in a static __staticInitializer__ method, which the host runs when the class
// initialises; this hook does the same.
package org.robolectric.internal.bytecode;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class RobolectricInternals {
  private RobolectricInternals() {}

  public static void classInitializing(Class<?> clazz) {
    Method init;
    try {
      init = clazz.getDeclaredMethod("__staticInitializer__");
    } catch (NoSuchMethodException e) {
      return;
    }
    try {
      init.setAccessible(true);
      init.invoke(null);
    } catch (InvocationTargetException e) {
      throw new ExceptionInInitializerError(e.getCause());
    } catch (IllegalAccessException e) {
      throw new IllegalStateException(e);
    }
  }
}
