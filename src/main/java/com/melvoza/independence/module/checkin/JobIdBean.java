/*
 * Job reference where job_id may be null but job_address_id defaults to 0.
 */
package com.melvoza.independence.module.checkin;

public class JobIdBean {
    /*
         {
     	"job_id": 456,
     	"job_address_id": 456
     }*/

    public Integer job_id;
    public int job_address_id;
}
