/*
 * Holds the app's custom permission names as string constants, each prefixed with the app package
 * name.
 */
package com.fendavel.seguriber.alartec;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
    /**
     * Static nested class that only groups the constants by kind.
     */
    public static final class permission {
        public static final String C2D_MESSAGE = "com.fendavel.seguriber.alartec.permission.C2D_MESSAGE";
        public static final String JPUSH_MESSAGE = "com.fendavel.seguriber.alartec.permission.JPUSH_MESSAGE";
    }
}
