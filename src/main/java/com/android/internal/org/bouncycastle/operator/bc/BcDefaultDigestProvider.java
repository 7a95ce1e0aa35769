/*
 * Turns an algorithm identifier into a Digest in two steps. The dotted identifier is looked up in
 * a fixed table of JDK algorithm names, then MessageDigest.getInstance makes the hasher, which
 * JdkDigest adapts to Digest. An unknown identifier and a name the JDK lacks both end as
 * OperatorCreationException. One shared instance serves all callers, and each get returns a new,
 * independent digest.
 */
package com.android.internal.org.bouncycastle.operator.bc;

import com.android.internal.org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import com.android.internal.org.bouncycastle.crypto.Digest;
import com.android.internal.org.bouncycastle.operator.OperatorCreationException;
import java.security.DigestException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

/** Gives the digest of each known algorithm identifier; the JDK's MessageDigest does the hashing. */
public class BcDefaultDigestProvider implements BcDigestProvider {
  public static final BcDigestProvider INSTANCE = new BcDefaultDigestProvider();

  /**
   * Keys are dotted identifiers exactly as getId returns them; the map is immutable.
   */
  private static final Map<String, String> NAMES = Map.of(
      "1.2.840.113549.2.5", "MD5",
      "1.3.14.3.2.26", "SHA-1",
      "2.16.840.1.101.3.4.2.4", "SHA-224",
      "2.16.840.1.101.3.4.2.1", "SHA-256",
      "2.16.840.1.101.3.4.2.2", "SHA-384",
      "2.16.840.1.101.3.4.2.3", "SHA-512");

  private BcDefaultDigestProvider() {}

  @Override
  public Digest get(AlgorithmIdentifier digestAlgorithmIdentifier) throws OperatorCreationException {
    String name = NAMES.get(digestAlgorithmIdentifier.getAlgorithm().getId());
    if (name == null) {
      throw new OperatorCreationException(
          "cannot recognise digest: " + digestAlgorithmIdentifier.getAlgorithm());
    }
    try {
      return new JdkDigest(MessageDigest.getInstance(name));
    } catch (NoSuchAlgorithmException e) {
      throw new OperatorCreationException("cannot create digest: " + name);
    }
  }

  private static final class JdkDigest implements Digest {
    private final MessageDigest md;

    JdkDigest(MessageDigest md) {
      this.md = md;
    }

    @Override
    public int getDigestSize() {
      return md.getDigestLength();
    }

    @Override
    public void update(byte in) {
      md.update(in);
    }

    @Override
    public void update(byte[] in, int inOff, int len) {
      md.update(in, inOff, len);
    }

    @Override
    public int doFinal(byte[] out, int outOff) {
      try {
        // Writes the hash at outOff using all the room left in out. MessageDigest.digest then
        // resets the hasher and returns the hash length; for example, SHA-256 with a 32-byte out
        // and outOff 0 returns 32.
        return md.digest(out, outOff, out.length - outOff);
      } catch (DigestException e) {
        // Raised when out has too little room past outOff for the hash; rethrown unchecked because
        // doFinal declares no checked exception.
        throw new IllegalArgumentException(e);
      }
    }
  }
}
