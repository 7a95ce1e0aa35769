/*
 * Maps an algorithm identifier to a new DigestCalculator, throwing OperatorCreationException when
 * it cannot make one.
 */
package com.android.internal.org.bouncycastle.operator;

import com.android.internal.org.bouncycastle.asn1.x509.AlgorithmIdentifier;

/** Gives a fresh calculator for an algorithm. */
public interface DigestCalculatorProvider {
  DigestCalculator get(AlgorithmIdentifier digestAlgorithmIdentifier) throws OperatorCreationException;
}
