package com.km.frames.animal;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
