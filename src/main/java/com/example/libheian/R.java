package com.example.libheian;

public final class R {
    public static final class anim {
        public static final int startin = 2130968576;
        public static final int startout = 2130968577;
    }

    public static final class id {
        public static final int startImageView = 2131099660;
    }

    public static final class layout {
        public static final int start = 2130903041;
    }
}
