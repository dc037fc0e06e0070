/*
 * Builds the raw head text for a response the proxy writes itself; both setters must be called
 * before getBuffer.
 */
package com.priberen.advblock1.core.http;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * 代理直接写回给客户端的 HTTP 响应头：状态行、各响应头与空行。
 */
public class HttpResponse {
    private final boolean closeConnection;
    private String stateLine;
    private Map<String, String> headers;

    /**
     * @param closeConnection 写完即关闭连接（拦截响应如此），加上 Connection: close
     */
    public HttpResponse(boolean closeConnection) {
        this.closeConnection = closeConnection;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public void setStateLine(String stateLine) {
        this.stateLine = stateLine;
    }

    public ByteBuffer getBuffer() {
        // Example: state line "HTTP/1.1 403 Forbidden", one header Content-Length 0 and
        // closeConnection true give the state line, then "Content-Length: 0", then "Connection:
        // close", each ended by CRLF, then an empty CRLF line. Headers follow the map's iteration
        // order.
        StringBuilder sb = new StringBuilder(stateLine).append("\r\n");
        for (Map.Entry<String, String> header : headers.entrySet()) {
            sb.append(header.getKey()).append(": ").append(header.getValue()).append("\r\n");
        }
        if (closeConnection) {
            sb.append("Connection: close\r\n");
        }
        sb.append("\r\n");
        return ByteBuffer.wrap(sb.toString().getBytes(StandardCharsets.ISO_8859_1));
    }
}
