// Stand-in for the host runtime's marker of an interface that it has loaded.
package org.robolectric.internal.bytecode;

public interface InstrumentedInterface {}
