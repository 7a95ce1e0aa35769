package android.net.http;

/** Told of the round-trip times that the engine observes. */
public abstract class NetworkQualityRttListener {}
