package android.net.http;

/** A stream that sends and receives at once over one HTTP/2 or QUIC request. */
public abstract class BidirectionalStream {
  /** Builds a stream. */
  public abstract static class Builder {}

  /** Told of a stream's progress. */
  public interface Callback {}
}
