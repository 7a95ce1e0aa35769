/*
 * Holds an ad id and a Uri, both set once at construction; nothing here checks either one.
 */
package android.media.tv;

import android.net.Uri;

/** A request to start or stop an ad, by id. */
public final class AdRequest {
  private final int mId;
  private final Uri mUri;

  public AdRequest(int id, Uri uri) {
    mId = id;
    mUri = uri;
  }

  public int getId() {
    return mId;
  }

  public Uri getUri() {
    return mUri;
  }
}
