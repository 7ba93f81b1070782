/*
 * Holds an enterprise id and a page number; organization_id is boxed, so it can be left null.
 */
package com.melvoza.independence.mode.request.evaluation;

public class EnterpriseBean {
    public int enterprise_id;
    public int page;
    public Integer organization_id;
}
