/*
 * Callers get a new Hasher from newHasher for each hash.
 */
package android.media.internal.guava_common.hash;

/** Makes the hashers that hash values into hash codes, all of one kind. */
@ElementTypesAreNonnullByDefault
public interface HashFunction {
  Hasher newHasher();
}
