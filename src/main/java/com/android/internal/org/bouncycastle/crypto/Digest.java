/*
 * Sets the hashing contract: call update any number of times, then call doFinal once to get the
 * hash and start over.
 */
package com.android.internal.org.bouncycastle.crypto;

/** A message digest that is fed bytes and then gives its hash. */
public interface Digest {
  int getDigestSize();

  void update(byte in);

  void update(byte[] in, int inOff, int len);

  /** Writes the hash into out at outOff, resets the digest, and returns the hash's length. */
  int doFinal(byte[] out, int outOff);
}
