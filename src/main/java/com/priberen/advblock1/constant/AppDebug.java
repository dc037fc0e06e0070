/*
 * Compile-time debug switch, set to false, so branches guarded by it stay off.
 */
package com.priberen.advblock1.constant;

public class AppDebug {
    public static final boolean IS_DEBUG = false;
}
