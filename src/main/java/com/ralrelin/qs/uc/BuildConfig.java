package com.ralrelin.qs.uc;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
