/*
 * Passes a StudentInfo to another activity as a Serializable extra under the key studentInfo, and
 * reads it back with getSchoolInfo on the receiving side.
 */
package com.melvoza.independence.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melvoza.independence.beans.resume.StudentInfo;

public class SchoolResume {
    /**
     * Request code for the startActivityForResult overload; the caller's onActivityResult sees 991
     * for that launch.
     */
    public static final int RESUME = 991;

    public static void setSchoolInfo(Context context, StudentInfo studentInfo, Class cls) {
        Intent intent = new Intent(context,cls);
        Bundle bundle = new Bundle();
        bundle.putSerializable("studentInfo", studentInfo);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    /**
     * Only this overload adds isMvp; the Context overload launches without waiting for a result.
     */
    public static void setSchoolInfo(Activity context, StudentInfo studentInfo, Class cls,boolean isMvp) {
        Intent intent = new Intent(context,cls);
        intent.putExtra("isMvp",isMvp);
        Bundle bundle = new Bundle();
        bundle.putSerializable("studentInfo", studentInfo);
        intent.putExtras(bundle);
        context.startActivityForResult(intent,RESUME);
    }

    /**
     * Returns null if the intent carries no studentInfo extra.
     */
    public static StudentInfo getSchoolInfo(Activity context) {
        return (StudentInfo) context.getIntent().getSerializableExtra("studentInfo");
    }
}
