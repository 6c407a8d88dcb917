package com.s1.lib.internal;

/** Stand-in for the SDK base library's server error: what the server said went wrong. */
public class ServerError {

    public final String err_detail;

    public ServerError(String detail) {
        err_detail = detail;
    }

    @Override
    public String toString() {
        return "ServerError: " + err_detail;
    }
}
