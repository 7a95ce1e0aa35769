/*
 * Declares a hasher driven through a stream: bytes written to getOutputStream are hashed, and
 * getDigest returns the result.
 */
package com.android.internal.org.bouncycastle.operator;

import com.android.internal.org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import java.io.OutputStream;

/** Hashes what is written to its stream with the algorithm that it names. */
public interface DigestCalculator {
  AlgorithmIdentifier getAlgorithmIdentifier();

  OutputStream getOutputStream();

  byte[] getDigest();
}
