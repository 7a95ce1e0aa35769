/*
 * Describes a comparable type whose values can be stepped through one at a time, with integers as
 * the one built-in domain; the integer version returns null past either end instead of wrapping.
 */
package android.media.internal.guava_common.collect;

/** A comparable type whose values each have a next and a previous one, such as the integers. */
@SuppressWarnings("rawtypes")
public abstract class DiscreteDomain<C extends Comparable> {
  DiscreteDomain() {}

  public static DiscreteDomain<Integer> integers() {
    return IntegerDomain.INSTANCE;
  }

  /** The value after value, or null where value is the greatest. */
  public abstract C next(C value);

  /** The value before value, or null where value is the least. */
  public abstract C previous(C value);

  /** How many steps of next lead from start to end; negative where end is below start. */
  public abstract long distance(C start, C end);

  /** The value distance steps of next after origin. */
  abstract C offset(C origin, long distance);

  private static final class IntegerDomain extends DiscreteDomain<Integer> {
    static final IntegerDomain INSTANCE = new IntegerDomain();

    @Override
    public Integer next(Integer value) {
      return value == Integer.MAX_VALUE ? null : value + 1;
    }

    @Override
    public Integer previous(Integer value) {
      return value == Integer.MIN_VALUE ? null : value - 1;
    }

    @Override
    public long distance(Integer start, Integer end) {
      // Widening to long first keeps the difference exact: from Integer.MIN_VALUE to
      // Integer.MAX_VALUE it is 4294967295, which would overflow as an int.
      return (long) end - start;
    }

    @Override
    Integer offset(Integer origin, long distance) {
      // Math.toIntExact throws ArithmeticException when the sum leaves the int range, e.g. origin
      // Integer.MAX_VALUE with distance 1.
      return Math.toIntExact(origin + distance);
    }
  }
}
