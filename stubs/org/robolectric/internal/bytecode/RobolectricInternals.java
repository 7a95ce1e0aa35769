// Stand-in for the host runtime's class-initialisation hook. Without the host there is nothing to
// prepare, so a class's static initialiser goes on as written.
package org.robolectric.internal.bytecode;

public final class RobolectricInternals {
  private RobolectricInternals() {}

  public static void classInitializing(Class<?> clazz) {}
}
