package com.s1.lib.plugin;

/** Stand-in for the SDK base library's PluginResult: a plugin's status and its message. */
public class PluginResult {

    public enum Status {
        OK, SHIFT, WAIT, CANCEL, ERROR
    }

    private final Status status;

    private final Object message;

    public PluginResult(Status status, Object message) {
        this.status = status;
        this.message = message;
    }

    public Status getStatus() {
        return status;
    }

    public String getMessage() {
        return message == null ? null : message.toString();
    }

    public Object getRawMessage() {
        return message;
    }
}
