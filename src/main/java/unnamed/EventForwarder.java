/*
 * Relays two callbacks to a host nk3. h converts the request with nk3.A3 and passes it with the
 * tag to B3, and i passes an ez2 with eventType and tag to x3.
 */
package unnamed;

public final class EventForwarder extends ak0 {
    public final String eventType;
    public final String tag;
    public final nk3 host;

    public EventForwarder(nk3 fragment, String eventType, String tag) {
        this.eventType = eventType;
        this.tag = tag;
        this.host = fragment;
    }

    @Override
    public final void h(kq0 request) {
        this.host.B3(nk3.A3(request), this.tag);
    }

    @Override
    public final void i(Object obj) {
        this.host.x3((ez2) obj, this.eventType, this.tag);
    }
}
