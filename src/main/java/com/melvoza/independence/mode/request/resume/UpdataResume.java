package com.melvoza.independence.mode.request.resume;

import com.teldezo.dlrbase.bean.ResumeBean;

/**
 * Body of /api/c/resume/update. It is the resume itself (built from the ResumeBean JSON), so it
 * has the ResumeBean fields under the same names.
 */
public class UpdataResume extends ResumeBean {

    public UpdataResume() {
    }
}
