/*
 * Each call to Context.getContentResolver builds a new ContentResolver around that context.
 */
package android.content;

/** Reaches the content that the system holds for a context, such as its settings. */
public class ContentResolver {
  public ContentResolver(Context context) {}
}
