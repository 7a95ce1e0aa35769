// Stand-in for the host runtime's view of a loaded instance: the data object that its initialising
// site gave it.
package org.robolectric.internal.bytecode;

public interface ShadowedObject {
  Object $$robo$getData();
}
