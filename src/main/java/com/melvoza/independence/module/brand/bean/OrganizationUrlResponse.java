/*
 * Response holding a single organization URL string, null until filled.
 */
package com.melvoza.independence.module.brand.bean;

public class OrganizationUrlResponse {
    public String organization_url;
}
