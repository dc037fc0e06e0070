/*
 * prepare loads host names from the rules file into a set. needFilter then answers by a
 * case-insensitive exact lookup and ignores the port.
 */
package com.priberen.advblock1.core.filter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * 按规则文件 host.txt（hosts 文件格式）过滤：每行「地址 主机…」或单独的主机，# 起为注释。
 * 没有规则文件时不拦截任何主机。
 */
public class HostsDomainFilter implements DomainFilter {
    private final File rulesFile;
    private final Set<String> hosts = new HashSet<>();

    public HostsDomainFilter(File rulesFile) {
        this.rulesFile = rulesFile;
    }

    @Override
    public void prepare() {
        // The set is cleared first, so a repeat prepare reloads instead of adding to old entries;
        // a missing file leaves the set empty.
        hosts.clear();
        if (!rulesFile.exists()) {
            return;
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(rulesFile))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int comment = line.indexOf('#');
                // Example: "A B C # note" is cut at #, trimmed and split into A, B and C. A is
                // skipped as the address, and B and C are added in lower case. A blank or
                // comment-only line splits to one empty part, which is skipped.
                String[] parts = (comment >= 0 ? line.substring(0, comment) : line).trim().split("\\s+");
                // 一个词即主机；多个词时第一个是地址，其后都是主机
                for (int i = parts.length == 1 ? 0 : 1; i < parts.length; i++) {
                    if (!parts[i].isEmpty()) {
                        hosts.add(parts[i].toLowerCase(Locale.ROOT));
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean needFilter(String host, int port) {
        // Exact match only: a subdomain of a listed host is not blocked, and a null host never is.
        return host != null && hosts.contains(host.toLowerCase(Locale.ROOT));
    }
}
