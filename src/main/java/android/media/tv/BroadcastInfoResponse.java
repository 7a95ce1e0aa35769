package android.media.tv;

/** A TV input's answer to a broadcast info request, matched to it by request id. */
public class BroadcastInfoResponse {
  private final int mRequestId;

  public BroadcastInfoResponse(int requestId) {
    mRequestId = requestId;
  }

  public int getRequestId() {
    return mRequestId;
  }
}
