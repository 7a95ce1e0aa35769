/*
 * Tests how FieldType classifies types: which count as primitive scalars, which are lists or maps,
 * and how lookup by numeric id works, including the result for an unknown id.
 */
package android.net.connectivity.com.google.protobuf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class FieldTypeTest {
  @Test
  void onlyScalarsOfNumberBooleanOrEnumTypeArePrimitive() {
    assertTrue(FieldType.INT32.isPrimitiveScalar());
    assertTrue(FieldType.ENUM.isPrimitiveScalar());
    assertFalse(FieldType.STRING.isPrimitiveScalar());
    assertFalse(FieldType.BYTES.isPrimitiveScalar());
    assertFalse(FieldType.MESSAGE.isPrimitiveScalar());
    // A list of strings is neither a primitive scalar nor a map, even though it is a list.
    assertFalse(FieldType.STRING_LIST.isPrimitiveScalar());
  }

  @Test
  void collectionKindAndIdLookUp() {
    assertTrue(FieldType.STRING_LIST.isList());
    assertFalse(FieldType.STRING_LIST.isMap());
    assertTrue(FieldType.MAP.isMap());
    assertFalse(FieldType.INT64.isList());
    assertEquals(FieldType.MAP, FieldType.forId(50));
    assertEquals(JavaType.LONG, FieldType.forId(2).getJavaType());
    // forId returns null rather than throwing when no type has the given id.
    assertNull(FieldType.forId(99));
  }
}
