package com.obredex.bicycle;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
