/*
 * Holds a java.lang.reflect.Type and resolves other types against it. An anonymous subclass reads
 * its type argument from its own generic superclass at construction; of wraps a Type directly in
 * SimpleTypeToken. resolveType builds a fresh TypeResolver from the held type on every call, so
 * nothing is cached between calls.
 */
package android.media.internal.guava_common.reflect;

import static android.media.internal.guava_common.base.Preconditions.checkArgument;
import static android.media.internal.guava_common.base.Preconditions.checkNotNull;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** A type, generic or not; a subclass such as new TypeToken<List<String>>() {} names its own. */
public abstract class TypeToken<T> {
  private final Type runtimeType;

  /** The type that the subclass gives as its type argument. */
  protected TypeToken() {
    Type superclass = getClass().getGenericSuperclass();
    // Fails for a raw subclass such as new TypeToken() {}, whose generic superclass is the plain
    // class TypeToken.
    checkArgument(superclass instanceof ParameterizedType, superclass + " isn't parameterized");
    // Index 0 is the argument given for T; for new TypeToken<List<String>>() {} this is
    // List<String>.
    this.runtimeType = ((ParameterizedType) superclass).getActualTypeArguments()[0];
  }

  private TypeToken(Type type) {
    this.runtimeType = checkNotNull(type);
  }

  public static TypeToken<?> of(Type type) {
    return new SimpleTypeToken<>(type);
  }

  public final Type getType() {
    return runtimeType;
  }

  /**
   * type as it stands in this type: a variable of this type's class or of a supertype becomes the
   * argument that it is given, and a wildcard argument a variable of its own.
   */
  public final TypeToken<?> resolveType(Type type) {
    // For a token of ArrayList<String>, List's E maps to ArrayList's E, which maps to String, so
    // resolving List's E gives String.
    return of(TypeResolver.invariantly(runtimeType).resolveType(type));
  }

  private static final class SimpleTypeToken<T> extends TypeToken<T> {
    SimpleTypeToken(Type type) {
      super(type);
    }
  }
}
