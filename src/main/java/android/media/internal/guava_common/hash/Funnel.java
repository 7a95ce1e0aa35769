/*
 * Says how an object's values are written into a hasher, for putObject to call.
 */
package android.media.internal.guava_common.hash;

/** Puts the values of an object into a hasher. */
@ElementTypesAreNonnullByDefault
public interface Funnel<T extends Object> {
  void funnel(@ParametricNullness T from, Hasher into);
}
