package com.elsaria.wsmobilehosp.im.model;

import com.tencent.TIMGroupReceiveMessageOpt;

/**
 * A group the user is in. The app never changes how a group's messages are received, so they are received and
 * notified.
 */
public class GroupInfo {
    private final String name;
    private final TIMGroupReceiveMessageOpt messageOpt = TIMGroupReceiveMessageOpt.ReceiveAndNotify;

    public GroupInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public TIMGroupReceiveMessageOpt getMessageOpt() {
        return messageOpt;
    }
}
