package com.facebook;

/**
 * The SDK-side failure thrown when a call is made in a state it does not allow.
 */
public class x extends RuntimeException {
    public x(String message) {
        super(message);
    }
}
