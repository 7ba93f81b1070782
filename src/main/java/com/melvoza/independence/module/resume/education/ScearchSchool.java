/*
 * Callback through which a loaded list of SchoolBean entries reaches the screen that displays it.
 */
package com.melvoza.independence.module.resume.education;

import com.melvoza.independence.beans.resume.SchoolBean;

import java.util.List;

public interface ScearchSchool {
    void schoolData(List<SchoolBean> Schooldata, Boolean isSelectCity);

}
