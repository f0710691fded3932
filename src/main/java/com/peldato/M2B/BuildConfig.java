package com.peldato.M2B;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
