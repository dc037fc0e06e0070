/*
 * Subclasses the support FileProvider with an empty body, so it behaves exactly as FileProvider
 * does.
 */
package com.priberen.advblock1;

import android.support.v4.content.FileProvider;

public class MyProvider extends FileProvider {
}
