/*
 * Holds two fixed references as one value, equal to another Pair whose two members are equal by
 * Objects.equals.
 */
package android.util;

import java.util.Objects;

/** Two values held together. */
public class Pair<F, S> {
  public final F first;
  public final S second;

  public Pair(F first, S second) {
    this.first = first;
    this.second = second;
  }

  public static <A, B> Pair<A, B> create(A a, B b) {
    return new Pair<>(a, b);
  }

  @Override
  public boolean equals(Object o) {
    // Nulls compare equal to nulls, and F and S are never checked, only the members' equals.
    return o instanceof Pair<?, ?> p && Objects.equals(p.first, first) && Objects.equals(p.second,
        second);
  }

  @Override
  public int hashCode() {
    return Objects.hash(first, second);
  }

  @Override
  public String toString() {
    return "Pair{" + first + " " + second + "}";
  }
}
