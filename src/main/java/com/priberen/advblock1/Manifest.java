/*
 * Holds the name of the app's own JPush message permission as a constant.
 */
package com.priberen.advblock1;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.priberen.advblock1.permission.JPUSH_MESSAGE";
  }
}
