/*
 * Wraps any failure so that subscribers' onError sees a single type, with the original kept as its
 * cause.
 */
package com.lwp.mvp.exception;

/**
 * A failed request: the network, the server's answer or the data read from it.
 */
public class ApiException extends Exception {

    public ApiException(Throwable cause) {
        super(cause);
    }
}
