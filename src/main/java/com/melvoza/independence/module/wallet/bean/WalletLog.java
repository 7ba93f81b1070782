package com.melvoza.independence.module.wallet.bean;

import java.io.Serializable;

/**
 * One wallet movement (/api/c/wallet/logs): the amount (signed, as text), what it was for
 * (remarks), when (update_at, Unix seconds) and, for withdrawals, how far it has got (status:
 * 1 being processed, 2 done, 3 failed).
 */
public class WalletLog implements Serializable {
    public static final int STATUS_PROCESSING = 1;
    public static final int STATUS_DONE = 2;
    public static final int STATUS_FAILED = 3;

    private int id;
    private String value;
    private String remarks;
    private long update_at;
    private Integer status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public long getUpdate_at() {
        return update_at;
    }

    public void setUpdate_at(long update_at) {
        this.update_at = update_at;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * The status as shown next to the movement; empty when it has none.
     */
    public String getStatusStr() {
        if (status == null) {
            return "";
        }
        switch (status) {
            case STATUS_PROCESSING:
                return "处理中";
            case STATUS_DONE:
                return "已完成";
            case STATUS_FAILED:
                return "失败";
            default:
                return "";
        }
    }
}
