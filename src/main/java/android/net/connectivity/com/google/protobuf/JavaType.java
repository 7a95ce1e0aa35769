/*
 * Names the Java kinds that FieldType attaches to each wire type.
 */
package android.net.connectivity.com.google.protobuf;

/** The Java type that holds a field's value. */
public enum JavaType {
  INT,
  LONG,
  FLOAT,
  DOUBLE,
  BOOLEAN,
  STRING,
  BYTE_STRING,
  ENUM,
  MESSAGE
}
