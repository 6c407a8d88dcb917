package com.s1.lib.util;

/** Stand-in for the SDK base library's exception for a call that the channel doesn't have. */
public class MethodNotAchieveException extends RuntimeException {

    public MethodNotAchieveException(String message) {
        super(message);
    }
}
