/*
 * Checks strings against regular expressions; phone numbers are tested against the pattern
 * MetaDataManager returns for the given context.
 */
package com.melvoza.independence.util;

import android.content.Context;

import com.blankj.utilcode.utils.StringUtils;
import com.melvoza.independence.module.metadata.MetaDataManager;

import java.util.regex.Pattern;

public class RegexUtils {

    public static boolean isPhone(Context context, String phone) {
        return isMatch(MetaDataManager.getInstance(context).getRegex_phone(), phone);
    }

    /**
     * 判断正则表达式是否匹配，输入为空时返回false
     */
    public static boolean isMatch(String regex, String input) {
        if (StringUtils.isEmpty(input))
            return false;
        // Needs the whole input to match, and compiles the regex on every call.
        return Pattern.matches(regex, input);
    }

}
