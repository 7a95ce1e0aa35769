/*
 * Lists the wire field types, each with a fixed numeric id, a collection kind and the Java type of
 * its value. The constructor works out once per constant whether the type is a primitive scalar,
 * and the getters answer from these fields. forId maps an id back to its constant. Ids are not
 * contiguous: 0 to 16 for scalars, then 26, 27 and 50.
 */
package android.net.connectivity.com.google.protobuf;

/** A field's type on the wire: its id, whether it is one value, a list or a map, and its Java type. */
public enum FieldType {
  DOUBLE(0, Collection.SCALAR, JavaType.DOUBLE),
  FLOAT(1, Collection.SCALAR, JavaType.FLOAT),
  INT64(2, Collection.SCALAR, JavaType.LONG),
  UINT64(3, Collection.SCALAR, JavaType.LONG),
  INT32(4, Collection.SCALAR, JavaType.INT),
  FIXED64(5, Collection.SCALAR, JavaType.LONG),
  FIXED32(6, Collection.SCALAR, JavaType.INT),
  BOOL(7, Collection.SCALAR, JavaType.BOOLEAN),
  STRING(8, Collection.SCALAR, JavaType.STRING),
  MESSAGE(9, Collection.SCALAR, JavaType.MESSAGE),
  BYTES(10, Collection.SCALAR, JavaType.BYTE_STRING),
  UINT32(11, Collection.SCALAR, JavaType.INT),
  ENUM(12, Collection.SCALAR, JavaType.ENUM),
  SFIXED32(13, Collection.SCALAR, JavaType.INT),
  SFIXED64(14, Collection.SCALAR, JavaType.LONG),
  SINT32(15, Collection.SCALAR, JavaType.INT),
  SINT64(16, Collection.SCALAR, JavaType.LONG),
  STRING_LIST(26, Collection.VECTOR, JavaType.STRING),
  MESSAGE_LIST(27, Collection.VECTOR, JavaType.MESSAGE),
  MAP(50, Collection.MAP, JavaType.MESSAGE);

  private final int id;
  private final Collection collection;
  private final JavaType javaType;
  private final boolean primitiveScalar;

  FieldType(int id, Collection collection, JavaType javaType) {
    this.id = id;
    this.collection = collection;
    this.javaType = javaType;
    boolean primitive = false;
    // primitiveScalar becomes true only when the collection lookup gives 3 and the Java type
    // lookup gives none of 1, 2 or 3; any other pair leaves it false.
    if (FieldType$1.$SwitchMap$com$google$protobuf$FieldType$Collection[collection.ordinal()] == 3) {
      switch (FieldType$1.$SwitchMap$com$google$protobuf$JavaType[javaType.ordinal()]) {
        case 1:
        case 2:
        case 3:
          break;
        default:
          primitive = true;
      }
    }
    primitiveScalar = primitive;
  }

  public int id() {
    return id;
  }

  public JavaType getJavaType() {
    return javaType;
  }

  /** True for one value of a number, boolean or enum type; false for strings, bytes, messages, lists and maps. */
  public boolean isPrimitiveScalar() {
    return primitiveScalar;
  }

  public boolean isList() {
    // isList and isMap use the same collection lookup as the constructor, and each tests for one
    // value.
    return FieldType$1.$SwitchMap$com$google$protobuf$FieldType$Collection[collection.ordinal()] == 2;
  }

  public boolean isMap() {
    return FieldType$1.$SwitchMap$com$google$protobuf$FieldType$Collection[collection.ordinal()] == 1;
  }

  /** The type with the given id, or null where there is none. */
  public static FieldType forId(int id) {
    // A linear scan over values(), which copies the constant array on each call. Ids are unique,
    // so the first match is the only one: forId(26) gives STRING_LIST, and forId(17) gives null.
    for (FieldType type : values()) {
      if (type.id == id) {
        return type;
      }
    }
    return null;
  }

  enum Collection {
    SCALAR,
    VECTOR,
    MAP
  }
}
