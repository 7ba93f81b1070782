/*
 * Holds a single organization URL string as a public field.
 */
package com.melvoza.independence.mode.response.details;

public class OrganizationUrlResponse {

    public String organization_url;
}
