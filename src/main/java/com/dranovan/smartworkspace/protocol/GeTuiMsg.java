/*
 * Carries the text content of one push message in a single field.
 */
package com.dranovan.smartworkspace.protocol;

/**
 * 推送消息
 */
public class GeTuiMsg {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
