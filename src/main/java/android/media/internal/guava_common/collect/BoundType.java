/*
 * Names the two kinds of range bound and carries no behavior.
 */
package android.media.internal.guava_common.collect;

/** Whether a bound of a range includes its endpoint (CLOSED) or not (OPEN). */
public enum BoundType {
  OPEN,
  CLOSED
}
