/*
 * Holds one list of HighLight and one list of MsgList; the accessors store and return the
 * references exactly as given, with no copying and no null handling.
 */
package com.quamefen.android.entity;

import java.util.List;

public class AboutMeEntity {
    private List<HighLight> highLight;
    private List<MsgList> msgList;

    public List<HighLight> getHighLight() {
        return this.highLight;
    }

    public List<MsgList> getMsgList() {
        return this.msgList;
    }

    public void setHighLight(List<HighLight> list) {
        this.highLight = list;
    }

    public void setMsgList(List<MsgList> list) {
        this.msgList = list;
    }
}
