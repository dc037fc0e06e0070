/*
 * Empty interface for HTML filters; it declares no methods.
 */
package com.priberen.advblock1.core.filter;

public interface HtmlFilter {
}
