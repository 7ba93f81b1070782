/*
 * Turns housekeeper contact responses into a two-level list of MultiItemEntity for a multi-item
 * adapter. Each response becomes a ContactLevelOne holding the region name, with one
 * ContactLevelTwo child per helper that copies id, avatar, regions, WeChat nickname and number.
 */
package com.melvoza.independence.util;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.melvoza.independence.mode.response.housekeep.ContactLevelOne;
import com.melvoza.independence.mode.response.housekeep.ContactLevelTwo;
import com.melvoza.independence.mode.response.housekeep.HousekeepContactResp;

import java.util.ArrayList;
import java.util.List;

public class ConvertUtil {
    public static List<MultiItemEntity> dataConvert(List<HousekeepContactResp> atts){
        List<MultiItemEntity> res=new ArrayList<>();
        // Input order is kept for regions and helpers. An empty input gives an empty list, while a
        // null input list or null helpers list throws.
        for (HousekeepContactResp attIn:atts){
            ContactLevelOne one=new ContactLevelOne();
            one.setRegionName(attIn.getRegionName());
            List<HousekeepContactResp.ContactBean> helpers = attIn.getHelpers();
            for (HousekeepContactResp.ContactBean helper:helpers){
                ContactLevelTwo two=new ContactLevelTwo();
                two.setId(helper.getId());
                two.setAvatar(helper.getAvatar());
                two.setButlerRegions(helper.getButlerRegions());
                two.setWechatNickname(helper.getWechatNickname());
                two.setWechatNum(helper.getWechatNum());
                one.addSubItem(two);
            }
            res.add(one);
        }
        return res;
    }
}
