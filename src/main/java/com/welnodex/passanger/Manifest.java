/*
 * Holds the custom permission name used for receiving JPush messages.
 */
package com.welnodex.passanger;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.welnodex.passanger.permission.JPUSH_MESSAGE";
  }
}
