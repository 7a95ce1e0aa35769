/*
 * Resolves generic types by substituting type variables. A TypeTable holds a map from variables to
 * types, and resolveType walks a type's structure, replacing each variable it finds through that
 * map. invariantly builds the map by walking a context type's supertypes and recording the
 * arguments each class gives its parameters, after WildcardCapturer has turned wildcard arguments
 * into fresh variables. where builds it by matching a formal type against an actual one. Neither
 * factory changes an existing table; each fills a new one.
 */
package android.media.internal.guava_common.reflect;

import static android.media.internal.guava_common.base.Preconditions.checkArgument;
import static android.media.internal.guava_common.base.Preconditions.checkNotNull;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import javax.annotation.CheckForNull;

/** Maps type variables to types, and resolves the variables in a type by that map. */
public final class TypeResolver {
  /**
   * Never changed after construction; the factories make a new table instead of adding to this
   * one.
   */
  private final TypeTable typeTable;

  public TypeResolver() {
    this(new TypeTable());
  }

  private TypeResolver(TypeTable typeTable) {
    this.typeTable = typeTable;
  }

  /**
   * The resolver of the variables that contextType's class and its supertypes declare, with each
   * wildcard of contextType captured as a variable of its own.
   */
  static TypeResolver invariantly(Type contextType) {
    // Capturing comes first, so in List<? extends Number> the variable E maps to a new variable
    // rather than to the wildcard itself.
    Type invariantContext = WildcardCapturer.INSTANCE.capture(contextType);
    Map<TypeVariable<?>, Type> mappings = new HashMap<>();
    // visited stops repeat visits, such as to an interface reached through two paths.
    introspect(invariantContext, mappings, new HashSet<>());
    return new TypeResolver(typeTable(mappings));
  }

  /** Maps the variables of each class in type's hierarchy to the arguments that it is given. */
  private static void introspect(@CheckForNull Type type, Map<TypeVariable<?>, Type> mappings, Set<Type> visited) {
    // Ends the walk at a null owner or superclass, and at any type seen before.
    if (type == null || !visited.add(type)) {
      return;
    }
    if (type instanceof ParameterizedType) {
      ParameterizedType parameterizedType = (ParameterizedType) type;
      Class<?> rawType = (Class<?>) parameterizedType.getRawType();
      TypeVariable<?>[] vars = rawType.getTypeParameters();
      Type[] arguments = parameterizedType.getActualTypeArguments();
      for (int i = 0; i < vars.length; i++) {
        // putIfAbsent keeps the first mapping found for a variable, and a later path cannot
        // overwrite it.
        mappings.putIfAbsent(vars[i], arguments[i]);
      }
      // The raw class leads on to its generic superclass and interfaces, whose arguments may name
      // the variables just mapped.
      introspect(rawType, mappings, visited);
      // For an inner class of a generic class, the owner type carries the outer class's arguments.
      introspect(parameterizedType.getOwnerType(), mappings, visited);
    } else if (type instanceof Class) {
      // A plain class has no arguments of its own, but its generic supertypes give arguments to
      // their own parameters.
      introspect(((Class<?>) type).getGenericSuperclass(), mappings, visited);
      for (Type interfaceType : ((Class<?>) type).getGenericInterfaces()) {
        introspect(interfaceType, mappings, visited);
      }
    }
  }

  private static TypeTable typeTable(Map<TypeVariable<?>, Type> mappings) {
    TypeTable table = new TypeTable();
    // Copies the entries, so later changes to mappings do not reach the table.
    table.map.putAll(mappings);
    return table;
  }

  /** A resolver that also maps the variables in formal to the types at their places in actual. */
  public TypeResolver where(Type formal, Type actual) {
    // Copies the current map so this resolver stays as it is. New mappings go on top and replace
    // any entry for the same variable.
    Map<TypeVariable<?>, Type> mappings = new HashMap<>(typeTable.map);
    populateTypeMappings(mappings, checkNotNull(formal), checkNotNull(actual));
    return new TypeResolver(typeTable(mappings));
  }

  private static void populateTypeMappings(Map<TypeVariable<?>, Type> mappings, Type formal, Type actual) {
    // Equal types need no mapping; this also ends the recursion where a variable meets itself.
    if (formal.equals(actual)) {
      return;
    }
    if (formal instanceof TypeVariable) {
      // Matching Map<K, V> with Map<String, Integer> maps K to String and V to Integer; a later
      // match for the same variable replaces an earlier one.
      mappings.put((TypeVariable<?>) formal, actual);
    } else if (formal instanceof ParameterizedType && actual instanceof ParameterizedType) {
      ParameterizedType formalType = (ParameterizedType) formal;
      ParameterizedType actualType = (ParameterizedType) actual;
      // Arguments are paired by position, which only holds when both sides share a raw class.
      checkArgument(
          formalType.getRawType().equals(actualType.getRawType()),
          "Inconsistent raw type: " + formal + " vs. " + actual);
      Type[] formalArgs = formalType.getActualTypeArguments();
      Type[] actualArgs = actualType.getActualTypeArguments();
      for (int i = 0; i < formalArgs.length; i++) {
        populateTypeMappings(mappings, formalArgs[i], actualArgs[i]);
      }
    } else if (formal instanceof GenericArrayType && actual instanceof Class && ((Class<?>) actual).isArray()) {
      // A generic array such as T[] against the class String[] maps T to String through the
      // component types.
      populateTypeMappings(
          mappings, ((GenericArrayType) formal).getGenericComponentType(), ((Class<?>) actual).getComponentType());
    } else if (formal instanceof GenericArrayType && actual instanceof GenericArrayType) {
      populateTypeMappings(
          mappings,
          ((GenericArrayType) formal).getGenericComponentType(),
          ((GenericArrayType) actual).getGenericComponentType());
    } else {
      // Any other pairing fails, such as a wildcard formal, two different classes, or a class
      // against a parameterized type.
      throw new IllegalArgumentException("No type mapping from " + formal + " to " + actual);
    }
  }

  /** type with each of its variables that this resolver maps replaced by what it maps to. */
  public Type resolveType(Type type) {
    checkNotNull(type);
    // A variable resolves through the table, which resolves what it maps to in turn.
    if (type instanceof TypeVariable) {
      return typeTable.resolve((TypeVariable<?>) type);
    } else if (type instanceof ParameterizedType) {
      ParameterizedType parameterizedType = (ParameterizedType) type;
      Type owner = parameterizedType.getOwnerType();
      // Rebuilds the type with its owner and arguments resolved; the raw class holds no variables,
      // so it is kept.
      return Types.newParameterizedType(
          owner == null ? null : resolveType(owner),
          (Class<?>) parameterizedType.getRawType(),
          resolveTypes(parameterizedType.getActualTypeArguments()));
    } else if (type instanceof GenericArrayType) {
      // newArrayType gives a Class where the resolved component is one, so T[] with T mapped to
      // String becomes the class String[].
      return Types.newArrayType(resolveType(((GenericArrayType) type).getGenericComponentType()));
    } else if (type instanceof WildcardType) {
      WildcardType wildcardType = (WildcardType) type;
      return Types.newWildcardType(
          resolveTypes(wildcardType.getLowerBounds()), resolveTypes(wildcardType.getUpperBounds()));
    }
    // Classes and any other kind of Type come back unchanged.
    return type;
  }

  private Type[] resolveTypes(Type[] types) {
    // Builds a new array, so the array passed in is never written.
    Type[] result = new Type[types.length];
    for (int i = 0; i < types.length; i++) {
      result[i] = resolveType(types[i]);
    }
    return result;
  }

  /** The map of type variables, and how a variable resolves by it. */
  static class TypeTable {
    /**
     * Filled only through typeTable; a variable absent from the map resolves to itself.
     */
    final Map<TypeVariable<?>, Type> map = new HashMap<>();

    TypeTable() {}

    protected void $$robo$init() {}

    /**
     * What var maps to, resolved in turn; while that goes on, a variable of var's own declaration
     * stays as it is, so a mapping that refers to itself ends.
     */
    final Type resolve(TypeVariable<?> var) {
      TypeTable unguarded = this;
      TypeTable guarded = new TypeResolver$TypeTable$1(this, var, unguarded);
      return resolveInternal(var, guarded);
    }

    /** What var maps to, resolved by forDependent; var itself where it maps to nothing. */
    Type resolveInternal(TypeVariable<?> var, TypeTable forDependent) {
      // With no mapping, var comes back unchanged, which is how unmapped variables survive
      // resolveType.
      Type type = map.get(var);
      // The mapped type may hold variables of its own, so it is resolved again, but through
      // forDependent rather than this table.
      return type == null ? var : new TypeResolver(forDependent).resolveType(type);
    }
  }

  /** Replaces each wildcard argument of a type by a new variable with the wildcard's bounds. */
  static class WildcardCapturer {
    /**
     * Shared; its counter numbers every capture made through it and the capturers derived from it.
     */
    static final WildcardCapturer INSTANCE = new WildcardCapturer();

    /**
     * Passed on to the capturers made by forTypeVariable and notForTypeVariable, so one count
     * spans a whole capture.
     */
    private final AtomicInteger id;

    WildcardCapturer() {
      this(new AtomicInteger(), null);
    }

    WildcardCapturer(AtomicInteger id, @CheckForNull Object unused) {
      this.id = id;
    }

    protected void $$robo$init() {}

    final Type capture(Type type) {
      checkNotNull(type);
      if (type instanceof ParameterizedType) {
        ParameterizedType parameterizedType = (ParameterizedType) type;
        Class<?> rawType = (Class<?>) parameterizedType.getRawType();
        TypeVariable<?>[] typeVars = rawType.getTypeParameters();
        // Overwritten in place below; Types' implementation returns a copy here, so the type being
        // captured is left as it was.
        Type[] typeArgs = parameterizedType.getActualTypeArguments();
        for (int i = 0; i < typeArgs.length; i++) {
          // Each argument is captured by a capturer made for the parameter it fills, pairing
          // typeArgs[i] with typeVars[i].
          typeArgs[i] = forTypeVariable(typeVars[i]).capture(typeArgs[i]);
        }
        Type owner = parameterizedType.getOwnerType();
        // The owner's arguments are captured too, with a plain capturer, since the owner fills no
        // parameter.
        return Types.newParameterizedType(owner == null ? null : notForTypeVariable().capture(owner), rawType, typeArgs);
      } else if (type instanceof GenericArrayType) {
        return Types.newArrayType(notForTypeVariable().capture(((GenericArrayType) type).getGenericComponentType()));
      } else if (type instanceof WildcardType && ((WildcardType) type).getLowerBounds().length == 0) {
        return captureAsTypeVariable(((WildcardType) type).getUpperBounds());
      }
      return type;
    }

    TypeVariable<?> captureAsTypeVariable(Type[] upperBounds) {
      // Upper bounds Number and Runnable give the text java.lang.Number&java.lang.Runnable.
      String bounds = Arrays.stream(upperBounds).map(Type::getTypeName).collect(Collectors.joining("&"));
      // The number keeps names apart. TypeVariableImpl equality uses declaration and name, and
      // every capture has WildcardCapturer.class as its declaration, so two captures with the same
      // bounds would otherwise be equal.
      String name = "capture#" + id.incrementAndGet() + "-of ? extends " + bounds;
      return Types.newArtificialTypeVariable(WildcardCapturer.class, name, upperBounds);
    }

    /** A capturer for an argument of typeParam, whose capture has typeParam's bounds too. */
    @SuppressWarnings("unchecked")
    private WildcardCapturer forTypeVariable(TypeVariable<?> typeParam) {
      return new TypeResolver$WildcardCapturer$1(this, id, typeParam);
    }

    private WildcardCapturer notForTypeVariable() {
      // Shares id, so numbering carries on.
      return new WildcardCapturer(id, null);
    }
  }
}
