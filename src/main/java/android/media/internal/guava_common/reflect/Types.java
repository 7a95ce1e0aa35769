/*
 * Builds the four kinds of generic Type at run time: parameterized types, generic arrays,
 * wildcards and type variables that no source declares. Each implementation copies its arrays both
 * in and out, so no caller can change a built type. Except for type variables, equals tests
 * against the reflection interface rather than the implementing class. newArrayType returns a real
 * array Class where the component is a class.
 */
package android.media.internal.guava_common.reflect;

import java.lang.annotation.Annotation;
import java.lang.reflect.AnnotatedType;
import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.GenericDeclaration;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.Arrays;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.CheckForNull;

/**
 * Types made at run time. Each equals, and hashes as, the platform's type of the same kind and
 * parts.
 */
final class Types {
  private Types() {}

  static ParameterizedType newParameterizedType(
      @CheckForNull Type ownerType, Class<?> rawType, Type... arguments) {
    return new ParameterizedTypeImpl(ownerType, rawType, arguments);
  }

  /** The array type of componentType: a class where componentType is one. */
  static Type newArrayType(Type componentType) {
    if (componentType instanceof Class) {
      // A zero-length array is made only to get its class; String gives String[].class.
      return Array.newInstance((Class<?>) componentType, 0).getClass();
    }
    return new GenericArrayTypeImpl(componentType);
  }

  static WildcardType newWildcardType(Type[] lowerBounds, Type[] upperBounds) {
    return new WildcardTypeImpl(lowerBounds, upperBounds);
  }

  /** A type variable that no declaration declares, such as the capture of a wildcard. */
  static <D extends GenericDeclaration> TypeVariable<D> newArtificialTypeVariable(
      D declaration, String name, Type... bounds) {
    // No bounds means Object, as for a variable declared without any.
    return new TypeVariableImpl<>(declaration, name, bounds.length == 0 ? new Type[] {Object.class} : bounds);
  }

  private static String join(Type[] types, String separator) {
    return Arrays.stream(types).map(Type::getTypeName).collect(Collectors.joining(separator));
  }

  private static final class ParameterizedTypeImpl implements ParameterizedType {
    @CheckForNull private final Type ownerType;
    private final Class<?> rawType;
    private final Type[] arguments;

    ParameterizedTypeImpl(@CheckForNull Type ownerType, Class<?> rawType, Type[] arguments) {
      this.ownerType = ownerType;
      this.rawType = rawType;
      // Cloned in the constructor and in the getter, so neither the caller's array nor a returned
      // one can change the stored arguments.
      this.arguments = arguments.clone();
    }

    @Override
    public Type[] getActualTypeArguments() {
      return arguments.clone();
    }

    @Override
    public Type getRawType() {
      return rawType;
    }

    @Override
    @CheckForNull
    public Type getOwnerType() {
      return ownerType;
    }

    @Override
    public boolean equals(@CheckForNull Object obj) {
      if (!(obj instanceof ParameterizedType)) {
        return false;
      }
      ParameterizedType that = (ParameterizedType) obj;
      // Compares with any ParameterizedType, reading the other side only through its interface
      // methods.
      return rawType.equals(that.getRawType())
          && Objects.equals(ownerType, that.getOwnerType())
          && Arrays.equals(arguments, that.getActualTypeArguments());
    }

    @Override
    public int hashCode() {
      // Combines arguments, owner and raw class by XOR; Objects.hashCode gives 0 for a null owner.
      return Arrays.hashCode(arguments) ^ Objects.hashCode(ownerType) ^ rawType.hashCode();
    }

    @Override
    public String toString() {
      // The owner is left out of the text: Map<String, Integer> prints as
      // java.util.Map<java.lang.String, java.lang.Integer>.
      return rawType.getName() + "<" + join(arguments, ", ") + ">";
    }
  }

  private static final class GenericArrayTypeImpl implements GenericArrayType {
    private final Type componentType;

    GenericArrayTypeImpl(Type componentType) {
      this.componentType = componentType;
    }

    @Override
    public Type getGenericComponentType() {
      return componentType;
    }

    @Override
    public boolean equals(@CheckForNull Object obj) {
      // Equal to any GenericArrayType with an equal component, whatever class built it.
      return obj instanceof GenericArrayType
          && componentType.equals(((GenericArrayType) obj).getGenericComponentType());
    }

    @Override
    public int hashCode() {
      // The hash is the component's hash alone, so equal components hash alike.
      return componentType.hashCode();
    }

    @Override
    public String toString() {
      // getTypeName gives the component's full name, so List<T> as the component prints as
      // java.util.List<T>[].
      return componentType.getTypeName() + "[]";
    }
  }

  private static final class WildcardTypeImpl implements WildcardType {
    private final Type[] lowerBounds;
    private final Type[] upperBounds;

    WildcardTypeImpl(Type[] lowerBounds, Type[] upperBounds) {
      // Both arrays are cloned here and in the getters, so the bounds cannot change after
      // construction.
      this.lowerBounds = lowerBounds.clone();
      this.upperBounds = upperBounds.clone();
    }

    @Override
    public Type[] getLowerBounds() {
      return lowerBounds.clone();
    }

    @Override
    public Type[] getUpperBounds() {
      return upperBounds.clone();
    }

    @Override
    public boolean equals(@CheckForNull Object obj) {
      // Bounds compare in order, so the same bounds in another order make wildcards that are not
      // equal.
      return obj instanceof WildcardType
          && Arrays.equals(lowerBounds, ((WildcardType) obj).getLowerBounds())
          && Arrays.equals(upperBounds, ((WildcardType) obj).getUpperBounds());
    }

    @Override
    public int hashCode() {
      return Arrays.hashCode(lowerBounds) ^ Arrays.hashCode(upperBounds);
    }

    @Override
    public String toString() {
      if (lowerBounds.length > 0) {
        // A lower bound takes precedence: ? super X is printed even where upper bounds are also
        // present.
        return "? super " + join(lowerBounds, " & ");
      }
      // With no upper bound or Object first, it prints ?; an upper bound of Number prints ?
      // extends java.lang.Number.
      return upperBounds.length == 0 || upperBounds[0] == Object.class ? "?" : "? extends " + join(upperBounds, " & ");
    }
  }

  private static final class TypeVariableImpl<D extends GenericDeclaration> implements TypeVariable<D> {
    private final D declaration;
    private final String name;
    private final Type[] bounds;

    TypeVariableImpl(D declaration, String name, Type[] bounds) {
      this.declaration = declaration;
      this.name = name;
      this.bounds = bounds.clone();
    }

    @Override
    public Type[] getBounds() {
      return bounds.clone();
    }

    @Override
    public D getGenericDeclaration() {
      return declaration;
    }

    @Override
    public String getName() {
      return name;
    }

    @Override
    public AnnotatedType[] getAnnotatedBounds() {
      // A built variable carries no annotations, so these methods give empty arrays or null.
      return new AnnotatedType[0];
    }

    @Override
    @CheckForNull
    public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
      return null;
    }

    @Override
    public Annotation[] getAnnotations() {
      return new Annotation[0];
    }

    @Override
    public Annotation[] getDeclaredAnnotations() {
      return new Annotation[0];
    }

    @Override
    public boolean equals(@CheckForNull Object obj) {
      // Both sides must be TypeVariableImpl, matched by declaration and name; bounds are not
      // compared.
      return obj instanceof TypeVariableImpl
          && declaration.equals(((TypeVariableImpl<?>) obj).declaration)
          && name.equals(((TypeVariableImpl<?>) obj).name);
    }

    @Override
    public int hashCode() {
      // Uses the same two fields as equals, so equal variables hash alike.
      return declaration.hashCode() ^ name.hashCode();
    }

    @Override
    public String toString() {
      // Prints the bare name, such as a capture's generated name.
      return name;
    }
  }
}
