package com.calsator.libs.event;

/**
 * An ad event: its type (1 loaded, 2 failed) and a description.
 */
public class EventBean {
    public int type;
    public String desc;

    public void setType(int type) {
        this.type = type;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
