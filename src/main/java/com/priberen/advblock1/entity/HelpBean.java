/*
 * Read-only title and content; with no setters, they are null until the JSON filling sets them.
 */
package com.priberen.advblock1.entity;

import java.io.Serializable;

/**
 * 帮助/消息条目，由服务器 JSON 填充。
 */
public class HelpBean implements Serializable {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
