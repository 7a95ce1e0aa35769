/*
 * Wraps a dotted identifier string. Equality and hashing use that string alone, so two instances
 * with the same text match as map keys.
 */
package com.android.internal.org.bouncycastle.asn1;

/** An object identifier in its dotted form, such as "2.16.840.1.101.3.4.2.1". */
public class ASN1ObjectIdentifier {
  private final String identifier;

  public ASN1ObjectIdentifier(String identifier) {
    this.identifier = identifier;
  }

  public String getId() {
    return identifier;
  }

  @Override
  public boolean equals(Object o) {
    // Compares the text exactly, so "1.2" and "01.2" are different identifiers.
    return o instanceof ASN1ObjectIdentifier other && identifier.equals(other.identifier);
  }

  @Override
  public int hashCode() {
    return identifier.hashCode();
  }

  @Override
  public String toString() {
    return identifier;
  }
}
