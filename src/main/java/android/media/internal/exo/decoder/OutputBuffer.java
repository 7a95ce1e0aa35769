/*
 * Base for decoded output, with its sample time and a release that the owner must call to return
 * it.
 */
package android.media.internal.exo.decoder;

/** A decoder's output for one sample; the owner hands it back with release(). */
public abstract class OutputBuffer extends Buffer {
  public long timeUs;

  public abstract void release();
}
