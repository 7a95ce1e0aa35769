/*
 * Names one of three orders as a plain type tag. The factories build a new instance each time and
 * no equals is defined, so compare orders by type().
 */
package android.media.internal.guava_common.graph;

/** The order in which a graph gives its elements. */
public final class ElementOrder<T> {
  public enum Type {
    /** No order that the caller may count on. */
    UNORDERED,
    /** The order in which the elements were added, which later changes to the graph keep. */
    STABLE,
    /** The order in which the elements were added. */
    INSERTION,
  }

  private final Type type;

  private ElementOrder(Type type) {
    this.type = type;
  }

  public static <S> ElementOrder<S> unordered() {
    return new ElementOrder<>(Type.UNORDERED);
  }

  public static <S> ElementOrder<S> stable() {
    return new ElementOrder<>(Type.STABLE);
  }

  public static <S> ElementOrder<S> insertion() {
    return new ElementOrder<>(Type.INSERTION);
  }

  public Type type() {
    return type;
  }

  /** This order, for elements of a narrower type. */
  @SuppressWarnings("unchecked")
  <T1 extends T> ElementOrder<T1> cast() {
    // Returns this same object; only the type parameter changes, since an order holds no element
    // of T.
    return (ElementOrder<T1>) this;
  }

}
