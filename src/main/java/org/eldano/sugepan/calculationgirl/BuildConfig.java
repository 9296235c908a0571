package org.eldano.sugepan.calculationgirl;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
