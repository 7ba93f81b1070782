package com.teldezo.dlrbase.tools;

import android.app.Activity;
import android.content.Intent;

import com.chenenyu.router.Router;

import java.util.ArrayList;

/**
 * 选择图片: opens the app's picture picker (route dlrc://selectPicture) for result with request
 * code 0, telling it how many pictures may be picked (extra max_count) and which are picked
 * already (extra select_list). The picker answers RESULT_OK with the file paths in extra
 * select_result; BaseActivity hands them to its PictureCallBack.
 */
public class SelectpictureUtil {
    public static final String ROUTER_SELECT_PICTURE = "dlrc://selectPicture";
    public static final int REQUEST_CODE = 0;
    public static final String EXTRA_MAX_COUNT = "max_count";
    public static final String EXTRA_SELECTED = "select_list";
    public static final String EXTRA_RESULT = "select_result";

    public static void selectClick(Activity activity, ArrayList<String> selected, int max) {
        Router.build(ROUTER_SELECT_PICTURE)
                .with(EXTRA_MAX_COUNT, max)
                .with(EXTRA_SELECTED, selected == null ? new ArrayList<String>() : selected)
                .requestCode(REQUEST_CODE)
                .go(activity);
    }

    /**
     * The picked paths, or an empty list.
     */
    public static ArrayList<String> getfilepath(Intent data) {
        ArrayList<String> paths = data == null ? null : data.getStringArrayListExtra(EXTRA_RESULT);
        return paths == null ? new ArrayList<>() : paths;
    }
}
