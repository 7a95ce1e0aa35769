/*
 * Iterates an enum multiset's entries, using the shared Itr to skip zero counts and building an
 * entry for each ordinal it stops at.
 */
package android.media.internal.guava_common.collect;

/** The entries of an enum multiset, each read live from its counts. */
class EnumMultiset$2<E extends Enum<E>> extends EnumMultiset.Itr<Multiset.Entry<E>> {
  final EnumMultiset<E> this$0;

  EnumMultiset$2(EnumMultiset<E> multiset) {
    super(multiset);
    this.this$0 = multiset;
  }

  @Override
  @SuppressWarnings("unchecked")
  Multiset.Entry<E> output(int index) {
    return new EnumMultiset$2$1(this, index);
  }
}
