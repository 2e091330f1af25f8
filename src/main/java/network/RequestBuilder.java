package network;

import protocol.RequestHandle;

/** A request handle that keeps its responses in the local cache (CachedProtocolRequest). */
public interface RequestBuilder extends RequestHandle {
}
