package com.teldezo.dlrbase.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * One line of a points log (credit logs): what happened and the change in points.
 */
@Data
public class BaseLog implements Serializable {
    public int id;
    public String remarks;
    public int value;
    public long update_at;
}
