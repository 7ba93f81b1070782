/*
 * Builds requests for TagAliasOperatorHelper. Each method fills a TagAliasBean with an action
 * code, a tag-or-alias flag and a single tag or alias, then hands it to the helper singleton.
 */
package com.melvoza.independence.util;

import android.content.Context;

import com.melvoza.independence.jpush.TagAliasOperatorHelper;

import java.util.HashSet;
import java.util.Set;

public class JPushUtils {

    //打标签
    public static void addJPushTag(Context mContext, String tagName){
        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
        tagAliasBean.action = 1; //增加
        tagAliasBean.isAliasAction = false; //为tag

        // A fresh one-element set is built per call, so only the given tag is sent.
        Set<String> tags = new HashSet<>();
        tags.add(tagName);

        tagAliasBean.tags = tags;
        // The post-increment passes the current static sequence value and then advances it, so
        // consecutive calls carry different sequence numbers.
        TagAliasOperatorHelper.getInstance().handleAction(mContext, TagAliasOperatorHelper.sequence ++, tagAliasBean); //执行添加的方法
    }
    //删除标签
    public static void deleteJPushTag(Context mContext, String tagName){
        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
        // Same request shape as addJPushTag, differing only in action code 3.
        tagAliasBean.action = 3;
        tagAliasBean.isAliasAction = false;

        Set<String> tags = new HashSet<>();
        tags.add(tagName);

        tagAliasBean.tags = tags;
        TagAliasOperatorHelper.getInstance().handleAction(mContext, TagAliasOperatorHelper.sequence ++, tagAliasBean);
    }

    //设置别名
    public static void setAlias(Context mContext, String alias){
        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
        tagAliasBean.action = 2;
        // Alias requests set isAliasAction and fill alias instead of a tag set.
        tagAliasBean.isAliasAction = true;

        tagAliasBean.alias = alias;
        TagAliasOperatorHelper.getInstance().handleAction(mContext, TagAliasOperatorHelper.sequence ++, tagAliasBean);
    }
}
