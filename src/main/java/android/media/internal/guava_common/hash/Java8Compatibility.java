/*
 * Static helpers whose Buffer parameter type fixes the call to Buffer's clear and position. A call
 * made directly on a subclass type such as ByteBuffer may instead bind to an override that the
 * subclass declares.
 */
package android.media.internal.guava_common.hash;

import java.nio.Buffer;

/** Moves a buffer through Buffer's own methods, which every Java version has. */
@ElementTypesAreNonnullByDefault
final class Java8Compatibility {
  private Java8Compatibility() {}

  static void clear(Buffer b) {
    b.clear();
  }

  static void position(Buffer b, int position) {
    b.position(position);
  }
}
