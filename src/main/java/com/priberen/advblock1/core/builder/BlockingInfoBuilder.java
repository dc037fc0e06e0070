/*
 * Contract for producing the raw bytes sent back when a connection is blocked.
 */
package com.priberen.advblock1.core.builder;

import java.nio.ByteBuffer;

public interface BlockingInfoBuilder {
    ByteBuffer getBlockingInformation();
}
