package com.melvoza.independence.mode.response;

import java.io.Serializable;

/**
 * A stored push message (/api/c/messagelogs): id, time (Unix seconds), the route code view,
 * what it says (content) and where it leads (parameters).
 */
public class MessageRespBean implements Serializable {
    private long id;
    private Long time;
    private int view;
    private MessageContent content;
    private MessageParameter parameters;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public int getView() {
        return view;
    }

    public void setView(int view) {
        this.view = view;
    }

    public MessageContent getContent() {
        return content;
    }

    public void setContent(MessageContent content) {
        this.content = content;
    }

    public MessageParameter getParameters() {
        return parameters;
    }

    public void setParameters(MessageParameter parameters) {
        this.parameters = parameters;
    }

    /**
     * alert is the headline, text an optional highlighted tail, url a page to open, pic an
     * image key, job_id the job it is about.
     */
    public static class MessageContent implements Serializable {
        public String alert;
        public String text;
        public String url;
        public String pic;
        public int job_id;

        public String getAlert() {
            return alert;
        }

        public void setAlert(String alert) {
            this.alert = alert;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public int getJob_id() {
            return job_id;
        }

        public void setJob_id(int job_id) {
            this.job_id = job_id;
        }
    }

    /**
     * Route parameters of a message (also sent as JSON text in pushes): job or store id, city,
     * list type, title and url.
     */
    public static class MessageParameter implements Serializable {
        private int job_id;
        private int city_id;
        private int type;
        private String title;
        private String url;

        public int getJob_id() {
            return job_id;
        }

        public void setJob_id(int job_id) {
            this.job_id = job_id;
        }

        public int getCity_id() {
            return city_id;
        }

        public void setCity_id(int city_id) {
            this.city_id = city_id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
