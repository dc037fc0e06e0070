/*
 * Fixed identifiers for remote services: a block-count record id, plus a LeanCloud app id and key.
 */
package com.priberen.advblock1.constant;

public class ApiConstant {

    public static final String BLOCK_COUNT_ID = "569eee3979bc440059d2f6c8";

    public static final String LEANCLOUND_APP_ID = "YOUR_LEANCLOUD_APP_ID";
    public static final String LEANCLOUD_APP_KEY = "YOUR_LEANCLOUD_APP_KEY";
}
