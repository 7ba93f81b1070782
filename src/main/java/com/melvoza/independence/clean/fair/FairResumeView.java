/*
 * Empty contract that the resume activity implements and the presenter stores.
 */
package com.melvoza.independence.clean.fair;

public interface FairResumeView {
}
