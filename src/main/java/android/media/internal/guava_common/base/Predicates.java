/*
 * Makes predicates as lambdas that capture their arguments; each argument is null-checked when the
 * predicate is made, not when it is applied.
 */
package android.media.internal.guava_common.base;

import java.util.Collection;

/** Static methods that make predicates. */
public final class Predicates {
  private Predicates() {}

  /** True for each input that target contains; false where target rejects its type or null. */
  public static <T> Predicate<T> in(Collection<? extends T> target) {
    Preconditions.checkNotNull(target);
    return input -> {
      try {
        // Collections such as a TreeSet throw on a null or a foreign type; those throws count as
        // not contained, so in(treeSetOfStrings).apply(null) gives false.
        return target.contains(input);
      } catch (ClassCastException | NullPointerException e) {
        return false;
      }
    };
  }

  /** True where predicate is false. */
  public static <T> Predicate<T> not(Predicate<T> predicate) {
    Preconditions.checkNotNull(predicate);
    return input -> !predicate.apply(input);
  }

  /** predicate applied to what function gives for the input. */
  public static <A, B> Predicate<A> compose(
      Predicate<B> predicate, Function<A, ? extends B> function) {
    Preconditions.checkNotNull(predicate);
    Preconditions.checkNotNull(function);
    // function runs first and predicate sees its result: with function String length and a
    // predicate "over 2", "abc" gives true.
    return input -> predicate.apply(function.apply(input));
  }
}
