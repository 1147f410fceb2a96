/*
 * Describes one call: its room, the ids of the caller, the callee and the paying user, free-time
 * and gold price values, status fields and the diamond income. CallDialBean, CallGiftBean,
 * CallHangUpBean and CallPickUpBean all nest it, so a change here reaches every one of them.
 */
package com.syveza.app.mvp.bean;

import java.io.Serializable;

public class CallBean implements Serializable {
    /**
     * Boxed ids and amounts may be null when the data omits them, while the int fields such as
     * type and status read as 0 instead.
     */
    private Long id;
    private int type;
    private int status;
    private String roomId;
    private Long fromUserId;
    private Long toUserId;
    private Long payUserId;
    private Long freeDuration;
    private Long goldPrice;
    private int freeCount;
    private String videoPath;
    private Boolean mute;
    private Long duration;
    private int hangUpType;
    private int fromMatch;
    private double diamondIncome;

    public Long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public String getRoomId() {
        return roomId;
    }

    public Long getFromUserId() {
        return fromUserId;
    }

    public Long getToUserId() {
        return toUserId;
    }

    public Long getPayUserId() {
        return payUserId;
    }

    public Long getFreeDuration() {
        return freeDuration;
    }

    public Long getGoldPrice() {
        return goldPrice;
    }

    public int getFreeCount() {
        return freeCount;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public Boolean getMute() {
        return mute;
    }

    public Long getDuration() {
        return duration;
    }

    public int getHangUpType() {
        return hangUpType;
    }

    public int getFromMatch() {
        return fromMatch;
    }

    public double getDiamondIncome() {
        return diamondIncome;
    }
}
