package android.net.http;

/** Told of the throughput that the engine observes. */
public abstract class NetworkQualityThroughputListener {}
