package com.melvoza.independence.yunba;

import com.orm.SugarRecord;

/**
 * One push message as stored on the device (Sugar table of this class).
 * type: the message kind (1-9; 6 consultations, 8 customer service), from_id/from_type: the
 * sender, time: Unix seconds, content: the message's content object as JSON ({"alert": text}),
 * isRead: 1 unread, 2 read, resume_id: the resume (user) it was received for.
 */
public class YuBaBean extends SugarRecord {

    public static final int UNREAD = 1;
    public static final int READ = 2;

    private int type;
    private int from_id;
    private int from_type;
    private long time;
    private String content;
    public int isRead = UNREAD;
    public Integer resume_id;

    public YuBaBean() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getFrom_id() {
        return from_id;
    }

    public void setFrom_id(int from_id) {
        this.from_id = from_id;
    }

    public int getFrom_type() {
        return from_type;
    }

    public void setFrom_type(int from_type) {
        this.from_type = from_type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
