/*
 * Response holder with one string field, isMvp, such as "true".
 */
package com.melvoza.independence.module.home;

public class CheckMvpResponse {

    /**
     * isMvp : true
     */

    public String isMvp;

}
