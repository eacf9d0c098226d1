// Backend stand-in: a business refusal, answered as {"errno":N,"errmsg":...} with HTTP 200.
package com.lorsatra.exchange.server;

/** Thrown by a handler to refuse a request; the router turns it into the errno envelope. */
public final class Fail extends RuntimeException {
    public final int errno;
    public final int httpStatus;

    public Fail(int errno, String message) {
        this(errno, message, 200);
    }

    public Fail(int errno, String message, int httpStatus) {
        super(message, null, false, false);
        this.errno = errno;
        this.httpStatus = httpStatus;
    }
}
