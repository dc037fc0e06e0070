/*
 * Accepts client connections on a loopback socket on its own thread and hands each to a cached
 * thread pool. handle reads the request head and finds the target host and port. It then either
 * writes the blocking response and records the block, or opens a socket to the target and copies
 * bytes both ways. record keeps Record rows and a per-day BlockNum count. Call start after
 * construction, and stop to close the listener and the pool.
 */
package com.priberen.advblock1.core.http;

import com.priberen.advblock1.core.builder.DefaultBlockingInfoBuilder;
import com.priberen.advblock1.core.filter.DomainFilter;
import com.priberen.advblock1.core.util.TodayCountUtil;
import com.priberen.advblock1.entity.BlockNum;
import com.priberen.advblock1.entity.Record;
import com.priberen.advblock1.util.DebugLog;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.litepal.crud.DataSupport;

/**
 * VPN 交给系统的本地 HTTP 代理（127.0.0.1）：被过滤的主机直接返回拦截响应（403）并记录，
 * 其余请求连到目标主机双向转发（CONNECT 隧道先回 200）。
 */
public class HttpProxyServer implements Runnable {
    private final DomainFilter filter;
    private final ServerSocket serverSocket;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public HttpProxyServer(DomainFilter filter) throws IOException {
        this.filter = filter;
        // Port 0 lets the system pick a free port, which getPort reads back. The backlog is 50.
        // Binding to loopback means only this device can connect.
        serverSocket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public void start() {
        new Thread(this, "HttpProxyServer").start();
    }

    public void stop() {
        try {
            serverSocket.close();
        } catch (IOException e) {
            DebugLog.e(e.toString());
        }
        // shutdownNow refuses new tasks and interrupts running ones.
        executor.shutdownNow();
    }

    @Override
    public void run() {
        // After stop closes the socket, the blocked accept throws, the error is logged and the
        // loop ends on its next check.
        while (!serverSocket.isClosed()) {
            try {
                final Socket client = serverSocket.accept();
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        handle(client);
                    }
                });
            } catch (IOException e) {
                DebugLog.e(e.toString());
            }
        }
    }

    private void handle(Socket client) {
        try (Socket c = client) {
            InputStream in = new BufferedInputStream(c.getInputStream());
            OutputStream out = c.getOutputStream();
            // The head excludes the final blank line, so lines[0] is the request line and the rest
            // are header lines.
            String[] lines = readHead(in).split("\r\n");
            String[] requestLine = lines[0].split(" ");
            boolean connect = "CONNECT".equalsIgnoreCase(requestLine[0]);
            String host;
            int port;
            if (connect) {
                String[] hostPort = requestLine[1].split(":");
                host = hostPort[0];
                port = Integer.parseInt(hostPort[1]);
            } else if (requestLine[1].startsWith("http://")) {
                URI uri = URI.create(requestLine[1]);
                host = uri.getHost();
                port = uri.getPort() == -1 ? 80 : uri.getPort();
            } else {
                String[] hostPort = header(lines, "Host").split(":");
                host = hostPort[0];
                port = hostPort.length > 1 ? Integer.parseInt(hostPort[1]) : 80;
            }
            if (filter.needFilter(host, port)) {
                ByteBuffer blocking = DefaultBlockingInfoBuilder.get().getBlockingInformation();
                // Writes the remaining bytes straight from the backing array, so the buffer's
                // position is not moved.
                out.write(blocking.array(), blocking.arrayOffset() + blocking.position(), blocking.remaining());
                out.flush();
                record(host);
                return;
            }
            try (Socket server = new Socket(host, port)) {
                if (connect) {
                    out.write("HTTP/1.1 200 Connection Established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                } else {
                    // 每个连接只转发一个请求：同一客户端连接上的下一个请求可能去往别的主机
                    StringBuilder head = new StringBuilder();
                    for (String line : lines) {
                        // 11 and 17 are the lengths of the two prefixes, compared
                        // case-insensitively. The client's connection headers are dropped so that
                        // the Connection: close appended below is the only one.
                        if (!line.regionMatches(true, 0, "Connection:", 0, 11)
                                && !line.regionMatches(true, 0, "Proxy-Connection:", 0, 17)) {
                            head.append(line).append("\r\n");
                        }
                    }
                    head.append("Connection: close\r\n\r\n");
                    server.getOutputStream().write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
                }
                // Client-to-target copying runs on a pool thread while this thread copies
                // target-to-client; in still holds any request body bytes that follow the head.
                relay(in, server.getOutputStream());
                pipe(server.getInputStream(), out);
            }
        } catch (IOException | RuntimeException e) {
            DebugLog.e(e.toString());
        }
    }

    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int b;
        int lastFour = 0;
        while ((b = in.read()) != -1) {
            head.write(b);
            lastFour = (lastFour << 8) | b;
            // lastFour holds the last four bytes read; CR LF CR LF gives 0x0d0a0d0a. Reading one
            // byte at a time leaves everything after the head in the stream.
            if (lastFour == 0x0d0a0d0a) {
                return new String(head.toByteArray(), 0, head.size() - 4, StandardCharsets.ISO_8859_1);
            }
        }
        // The stream ended before a blank line was seen.
        throw new IOException("request head not complete");
    }

    private static String header(String[] lines, String name) {
        for (String line : lines) {
            // Example: name Host matches "host: h:81" and returns "h:81"; a missing header throws,
            // which handle logs.
            if (line.regionMatches(true, 0, name + ":", 0, name.length() + 1)) {
                return line.substring(name.length() + 1).trim();
            }
        }
        throw new IllegalArgumentException("no " + name + " header");
    }

    /**
     * 客户端到目标主机的方向在线程池里转发
     */
    private void relay(final InputStream from, final OutputStream to) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    pipe(from, to);
                } catch (IOException e) {
                    DebugLog.e(e.toString());
                }
            }
        });
    }

    private static void pipe(InputStream from, OutputStream to) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = from.read(buffer)) != -1) {
            to.write(buffer, 0, n);
            to.flush();
        }
    }

    /**
     * 记录一次拦截：拦截日志一条，当天拦截数加一
     */
    private static void record(String host) {
        new Record(host, System.currentTimeMillis()).save();
        // The read, increment and save of today's row run under a class lock. This way two blocks
        // at once cannot both read the same count or both create a row for the day.
        synchronized (HttpProxyServer.class) {
            String today = TodayCountUtil.today();
            BlockNum blockNum = DataSupport.where("date = ?", today).findFirst(BlockNum.class);
            if (blockNum == null) {
                // A new row starts at 0, so the first block of the day stores 1.
                blockNum = new BlockNum(today);
            }
            blockNum.setNum(blockNum.getNum() + 1);
            blockNum.save();
        }
    }
}
