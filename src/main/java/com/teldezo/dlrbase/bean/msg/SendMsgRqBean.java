package com.teldezo.dlrbase.bean.msg;

/**
 * Body of /api/c/job/comment/create: a consultation question about the job job_id.
 */
public class SendMsgRqBean {
    private int job_id;
    private String content;

    public SendMsgRqBean() {
    }

    public int getJob_id() {
        return job_id;
    }

    public void setJob_id(int job_id) {
        this.job_id = job_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
