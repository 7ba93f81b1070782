/*
 * Response payload of the subway lookup, holding one remark string.
 */
package com.melvoza.independence.module.work;

public class SubwayResponse {

    public String remark;
}
