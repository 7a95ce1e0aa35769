/*
 * Maps an algorithm identifier to a new Digest, or throws OperatorCreationException when the
 * algorithm cannot be made; BcDefaultDigestProvider implements it with the JDK.
 */
package com.android.internal.org.bouncycastle.operator.bc;

import com.android.internal.org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import com.android.internal.org.bouncycastle.crypto.Digest;
import com.android.internal.org.bouncycastle.operator.OperatorCreationException;

/** Gives a fresh Digest for an algorithm. */
public interface BcDigestProvider {
  Digest get(AlgorithmIdentifier digestAlgorithmIdentifier) throws OperatorCreationException;
}
