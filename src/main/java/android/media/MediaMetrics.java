/*
 * Gives media components typed metric keys; createKey pairs a name with the class of the values
 * recorded under it.
 */
package android.media;

/** Names the metrics that media components record, each a typed key. */
public final class MediaMetrics {
  private MediaMetrics() {}

  /** A metric's name and the class of its values; keys with both the same are equal. */
  public interface Key<T> {
    String getName();

    Class<T> getValueClass();
  }

  @SuppressWarnings("unchecked")
  public static <T> Key<T> createKey(String name, Class<T> type) {
    return new MediaMetrics$1(name, type);
  }
}
