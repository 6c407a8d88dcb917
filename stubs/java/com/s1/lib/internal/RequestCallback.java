package com.s1.lib.internal;

/** Stand-in for the SDK base library's answer to a server request. */
public interface RequestCallback {

    void onSuccess(Object result);

    void onFailure(ServerError error);
}
