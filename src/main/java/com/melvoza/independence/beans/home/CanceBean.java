/*
 * Holds an id, a reason text and a selection flag for one item.
 */
package com.melvoza.independence.beans.home;

public class CanceBean {

    public int id;

    private String reason;

    /**
     * The flag is boxed but starts as false, so getSelected returns non-null until a null is set.
     */
    private  Boolean Selected=false;

    public Boolean getSelected() {
        return Selected;
    }

    public void setSelected(Boolean selected) {
        Selected = selected;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
