/*
 * Database record of one downloaded advert image; photo is marked unique.
 */
package com.melvoza.independence.clean.adverts;

import com.orm.SugarRecord;
import com.orm.dsl.Unique;

public class AdvertImg extends SugarRecord {
    @Unique
    public String photo;
}
