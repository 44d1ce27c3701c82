package com.jaldaza.gke;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
