/*
 * Wraps one object identifier that names an algorithm; digest providers read it through
 * getAlgorithm to choose the hashing code.
 */
package com.android.internal.org.bouncycastle.asn1.x509;

import com.android.internal.org.bouncycastle.asn1.ASN1ObjectIdentifier;

/** Names an algorithm by its object identifier. */
public class AlgorithmIdentifier {
  private final ASN1ObjectIdentifier algorithm;

  public AlgorithmIdentifier(ASN1ObjectIdentifier algorithm) {
    this.algorithm = algorithm;
  }

  public ASN1ObjectIdentifier getAlgorithm() {
    return algorithm;
  }
}
