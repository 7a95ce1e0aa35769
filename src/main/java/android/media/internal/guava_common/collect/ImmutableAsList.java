/*
 * Backs a list with another immutable collection: size, contains and isPartialView all ask the
 * collection that delegateCollection returns, so the list and that collection must hold the same
 * elements.
 */
package android.media.internal.guava_common.collect;

/** The list view of an immutable collection, which answers contains and size from it. */
abstract class ImmutableAsList<E> extends ImmutableList<E> {
  ImmutableAsList() {}

  abstract ImmutableCollection<E> delegateCollection();

  @Override
  public boolean contains(Object target) {
    return delegateCollection().contains(target);
  }

  @Override
  public int size() {
    return delegateCollection().size();
  }

  @Override
  boolean isPartialView() {
    return delegateCollection().isPartialView();
  }
}
