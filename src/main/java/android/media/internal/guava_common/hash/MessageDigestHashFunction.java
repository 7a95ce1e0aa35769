/*
 * Each newHasher call asks MessageDigest for a fresh instance of the named algorithm and wraps it
 * in a hasher that passes every update straight to the digest. The hasher carries a done flag:
 * hash finishes the digest once, and every later update or hash call then fails the state check.
 */
package android.media.internal.guava_common.hash;

import static android.media.internal.guava_common.base.Preconditions.checkState;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** A hash function of a message digest algorithm that the platform has. */
@ElementTypesAreNonnullByDefault
final class MessageDigestHashFunction implements HashFunction {
  private final String algorithmName;

  MessageDigestHashFunction(String algorithmName) {
    this.algorithmName = algorithmName;
  }

  @Override
  public Hasher newHasher() {
    try {
      return new MessageDigestHasher(MessageDigest.getInstance(algorithmName));
    } catch (NoSuchAlgorithmException e) {
      // Hashing passes MD5 and SHA-256 here, so a missing algorithm is raised as an
      // AssertionError, which callers need not declare or catch.
      throw new AssertionError(e);
    }
  }

  private static final class MessageDigestHasher extends AbstractByteHasher {
    private final MessageDigest digest;
    /**
     * Becomes true on the first hash call and stays true, blocking all further use.
     */
    private boolean done;

    MessageDigestHasher(MessageDigest digest) {
      this.digest = digest;
    }

    @Override
    protected void update(byte b) {
      checkNotDone();
      digest.update(b);
    }

    @Override
    protected void update(byte[] b, int off, int len) {
      checkNotDone();
      digest.update(b, off, len);
    }

    private void checkNotDone() {
      checkState(!done, "Cannot re-use a Hasher after calling hash() on it");
    }

    @Override
    public HashCode hash() {
      checkNotDone();
      // The flag is set before digest() is called. MessageDigest.digest also resets the digest, so
      // without the flag a reused hasher would quietly hash from an empty state.
      done = true;
      return HashCode.fromBytes(digest.digest());
    }
  }
}
