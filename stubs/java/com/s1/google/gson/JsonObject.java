package com.s1.google.gson;

/** Stand-in for the SDK's bundled copy of gson's JsonObject: hands on to gson itself. */
public class JsonObject {

    private final com.google.gson.JsonObject json = new com.google.gson.JsonObject();

    public void addProperty(String property, String value) {
        json.addProperty(property, value);
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
