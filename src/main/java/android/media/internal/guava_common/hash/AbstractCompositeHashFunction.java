/*
 * Combines several hash functions. newHasher makes one hasher of each function, in array order,
 * and makeHash turns those hashers, given in the same order, into one result.
 */
package android.media.internal.guava_common.hash;

/** A hash function that feeds each value to several functions and makes one hash of theirs. */
@ElementTypesAreNonnullByDefault
abstract class AbstractCompositeHashFunction implements HashFunction {
  final HashFunction[] functions;

  AbstractCompositeHashFunction(HashFunction... functions) {
    this.functions = functions;
  }

  /** The hash code made from the hashers, one of each function, that have taken the values. */
  abstract HashCode makeHash(Hasher[] hashers);

  @Override
  public Hasher newHasher() {
    Hasher[] hashers = new Hasher[functions.length];
    // Index i of hashers always comes from functions[i], which makeHash can rely on.
    for (int i = 0; i < hashers.length; i++) {
      hashers[i] = functions[i].newHasher();
    }
    return new AbstractCompositeHashFunction$1(this, hashers);
  }
}
