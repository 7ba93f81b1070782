/*
 * Event holding the id of a clicked resource, built through its single String constructor.
 */
package com.teldezo.dlrbase.event;

import lombok.Data;

/**
 * 实现内容:用于记录页面点击的事件
 */
@Data
public class ActivityRecordEvent extends EventBase {

    public ActivityRecordEvent(String clickResId) {
        this.clickResId=clickResId;
    }
    public String clickResId;
}
