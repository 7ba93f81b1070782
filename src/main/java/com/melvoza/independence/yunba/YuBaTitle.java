package com.melvoza.independence.yunba;

/**
 * The part of a push message the notification needs: {"content": {"alert": text}}.
 */
public class YuBaTitle {

    private ContentBean content;

    public YuBaTitle() {
    }

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {
        private String alert;

        public ContentBean() {
        }

        public String getAlert() {
            return alert;
        }

        public void setAlert(String alert) {
            this.alert = alert;
        }
    }
}
