package com.zendalor.incoming.caller.name.announcer;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
