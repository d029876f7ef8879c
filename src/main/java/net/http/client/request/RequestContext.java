package net.http.client.request;

/**
 * What BaseRequest hands to a request's configure hook before each send: the request's
 * name and the moment it is being sent. The hooks set their URL and do not read it.
 */
public final class RequestContext {
    public final String requestTag;
    public final long sentAt;

    public RequestContext(String requestTag) {
        this.requestTag = requestTag;
        this.sentAt = System.currentTimeMillis();
    }
}
