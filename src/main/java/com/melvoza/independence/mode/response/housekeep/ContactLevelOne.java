package com.melvoza.independence.mode.response.housekeep;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Header row of the butler contact list: a region, with its butlers (ContactLevelTwo) as sub
 * items. Item type 1.
 */
public class ContactLevelOne extends AbstractExpandableItem<ContactLevelTwo> implements MultiItemEntity {
    public static final int TYPE = 1;

    private String regionName;

    public ContactLevelOne() {
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    @Override
    public int getItemType() {
        return TYPE;
    }
}
