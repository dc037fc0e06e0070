/*
 * Contract for filters that judge a connection by its host and port, with a separate prepare step.
 */
package com.priberen.advblock1.core.filter;

public interface DomainFilter {

    void prepare();

    boolean needFilter(String host, int port);
}
