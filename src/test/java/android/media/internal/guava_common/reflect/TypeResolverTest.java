/*
 * Tests TypeResolver and TypeToken.resolveType. A supertype's variables are resolved from a
 * subtype's arguments, and wildcards are captured as fresh type variables. where() matches one
 * type against another to bind variables, and types whose shapes differ are refused.
 */
package android.media.internal.guava_common.reflect;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.junit.jupiter.api.Test;

class TypeResolverTest {
  /** Gives the generic types of its fields, which use its variable T. */
  static class Holder<T extends Number> {
    List<T> list;
    T[] array;
    List<? extends T> wildcard;
  }

  /**
   * The T declared by Holder, bounded by Number, which the tests resolve through Holder's fields.
   */
  private static final TypeVariable<?> T = Holder.class.getTypeParameters()[0];

  private static Type field(String name) throws NoSuchFieldException {
    return Holder.class.getDeclaredField(name).getGenericType();
  }

  @Test
  void aVariableOfASupertypeResolvesToTheArgumentThatTheTypeGivesIt() {
    // The anonymous subclass keeps HashMap<String, List<Integer>> readable at runtime through its
    // generic superclass.
    TypeToken<?> map = new TypeToken<HashMap<String, List<Integer>>>() {};
    Type mapValue = Map.class.getTypeParameters()[1];
    // Map's V is bound by HashMap's second argument, giving List<Integer>, and resolving List's E
    // on that gives Integer.
    assertEquals(new TypeToken<List<Integer>>() {}.getType(), map.resolveType(mapValue).getType());
    assertEquals(Integer.class, map.resolveType(mapValue).resolveType(List.class.getTypeParameters()[0]).getType());
  }

  @Test
  void aWildcardArgumentResolvesToAVariableWithItsBoundsAndThoseOfItsParameter() {
    TypeVariable<?> listElement = (TypeVariable<?>) new TypeToken<ArrayList<? extends Number>>() {}
        .resolveType(List.class.getTypeParameters()[0]).getType();
    // The wildcard becomes a type variable named after it and bounded by Number.
    assertTrue(listElement.getName().endsWith("-of ? extends java.lang.Number"));
    assertArrayEquals(new Type[] {Number.class}, listElement.getBounds());

    TypeVariable<?> held = (TypeVariable<?>) new TypeToken<Holder<?>>() {}.resolveType(T).getType();
    // The unbounded ? still takes Number from T's declared bound.
    assertArrayEquals(new Type[] {Number.class}, held.getBounds());
  }

  @Test
  void whereMapsTheVariablesOfATypeToTheArgumentsOfAnother() throws Exception {
    // Matching List<T> against List<Integer> binds T to Integer, which then also resolves T[] and
    // List<? extends T>.
    TypeResolver resolver = new TypeResolver().where(field("list"), new TypeToken<List<Integer>>() {}.getType());
    assertEquals(Integer.class, resolver.resolveType(T));
    assertEquals(Integer[].class, resolver.resolveType(field("array")));
    assertEquals(new TypeToken<List<? extends Integer>>() {}.getType(), resolver.resolveType(field("wildcard")));
    // Array component types are matched too, so T[] against Long[] binds T to Long.
    assertEquals(Long.class, new TypeResolver().where(field("array"), Long[].class).resolveType(T));
  }

  @Test
  void aVariableMappedToATypeOfItselfResolvesOnce() throws Exception {
    // T maps to List<T>, and the result is List<T>, substituted once rather than expanded again.
    assertEquals(field("list"), new TypeResolver().where(T, field("list")).resolveType(T));
  }

  @Test
  void typesThatDoNotMatchAreRefused() throws Exception {
    Type set = new TypeToken<Set<Integer>>() {}.getType();
    // List and Set differ in raw type, and String and Integer are unrelated classes, so neither
    // pair matches.
    assertThrows(IllegalArgumentException.class, () -> new TypeResolver().where(field("list"), set));
    assertThrows(IllegalArgumentException.class, () -> new TypeResolver().where(String.class, Integer.class));
  }
}
