/*
 * An immutable message record: all three fields are final and set once, so a translation that
 * arrives later needs a new instance built with the same content and direction. MsgDirectionEnum
 * is an enum, and enums serialize by name, so the whole bean stays Serializable.
 */
package com.syveza.app.mvp.bean;

import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;

import java.io.Serializable;

/**
 * A text message sent over the call's custom commands: its content, its translation (none until
 * translated) and whether it came in or went out.
 */
public class ZegoCustomCommandBean implements Serializable {
    private final String content;
    private final String translation;
    private final MsgDirectionEnum direction;

    public ZegoCustomCommandBean(String content, String translation, MsgDirectionEnum direction) {
        this.content = content;
        this.translation = translation;
        this.direction = direction;
    }

    public String getContent() {
        return content;
    }

    public String getTranslation() {
        return translation;
    }

    public MsgDirectionEnum getDirection() {
        return direction;
    }
}
