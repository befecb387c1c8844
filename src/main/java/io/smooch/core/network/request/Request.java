// The chat library's request base class, written from how the typed request classes
// call it.
package io.smooch.core.network.request;

import java.util.Map;

/**
 * Keeps the HTTP method, headers and callback as given.
 */
public abstract class Request<T> {

    /**
     * The HTTP method is an int code, stored without any check.
     */
    protected final int method;
    /**
     * The map is kept by reference, so later changes by the caller show through.
     */
    protected final Map<String, String> headers;
    /**
     * T lets each subclass fix its own callback type.
     */
    protected final T callback;

    public Request(final int method, final Map<String, String> headers, final T callback) {
        this.method = method;
        this.headers = headers;
        this.callback = callback;
    }
}
