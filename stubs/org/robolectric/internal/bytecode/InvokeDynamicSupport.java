// Stand-in for the host runtime's call-site linker. The host itself is not rebuilt: these
// bootstraps only hand each call site the implementation that the class names, so that the
// classes' own bodies run.
package org.robolectric.internal.bytecode;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

public final class InvokeDynamicSupport {
  private static final MethodHandle NEW_DATA;

  static {
    try {
      NEW_DATA = MethodHandles.lookup().findConstructor(Object.class, MethodType.methodType(void.class));
    } catch (ReflectiveOperationException e) {
      throw new ExceptionInInitializerError(e);
    }
  }

  private InvokeDynamicSupport() {}

  /** Links an instance method's site to its implementation, typed exactly as the site asks. */
  public static CallSite bootstrap(
      MethodHandles.Lookup caller, String name, MethodType type, MethodHandle impl, int flags) {
    return new ConstantCallSite(impl.asType(type));
  }

  /** Links a static method's site to its implementation, typed exactly as the site asks. */
  public static CallSite bootstrapStatic(
      MethodHandles.Lookup caller, String name, MethodType type, MethodHandle impl, int flags) {
    return new ConstantCallSite(impl.asType(type));
  }

  /** Links an initialising site: each instance that passes through it gets a data object of its own. */
  public static CallSite bootstrapInit(MethodHandles.Lookup caller, String name, MethodType type) {
    MethodHandle data = MethodHandles.dropArguments(NEW_DATA, 0, type.parameterList());
    return new ConstantCallSite(data.asType(type));
  }
}
