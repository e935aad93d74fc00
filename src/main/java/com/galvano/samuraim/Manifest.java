package com.galvano.samuraim;

/**
 * Permission name constant; the string's package is not this class's package.
 */
public final class Manifest {
  public static final class permission {
    /** Permission required to receive GCM messages */
    public static final String C2D_MESSAGE = "com.galvano.samurai.permission.C2D_MESSAGE";
  }
}
