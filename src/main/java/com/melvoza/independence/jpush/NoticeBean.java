/*
 * A plain data holder that mirrors a nested notification JSON. A notification holds alert text and
 * an extras object; the extras hold alert, type, from_id, from_type and view, plus a parameters
 * object and a content object. The getters and setters only store and return values, with no
 * checks or conversions.
 */
package com.melvoza.independence.jpush;

public class NoticeBean {
    private Notice notification;

    public Notice getNotification() {
        return notification;
    }

    public void setNotification(Notice notification) {
        this.notification = notification;
    }

    /**
     * The notification body: alert text plus the extras object, both null until they are set.
     */
    public static class Notice {
        private String alert;
        private NoticeExtra extras;

        public String getAlert() {
            return alert;
        }

        public void setAlert(String alert) {
            this.alert = alert;
        }

        public NoticeExtra getExtras() {
            return extras;
        }

        public void setExtras(NoticeExtra extras) {
            this.extras = extras;
        }
    }

    /**
     * The int fields default to 0 until they are set, so an unset view reads as 0 and an unset
     * type as 0.
     */
    public static class NoticeExtra {
        private String alert;
        private int type;
        private int from_id;
        private int from_type;
        private int view;
        private NoticeParameters parameters;
        private NoticeContent content;

        public String getAlert() {
            return alert;
        }

        public void setAlert(String alert) {
            this.alert = alert;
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

        public int getView() {
            return view;
        }

        public void setView(int view) {
            this.view = view;
        }

        public NoticeParameters getParameters() {
            return parameters;
        }

        public void setParameters(NoticeParameters parameters) {
            this.parameters = parameters;
        }

        public NoticeContent getContent() {
            return content;
        }

        public void setContent(NoticeContent content) {
            this.content = content;
        }
    }

    /**
     * job_id here, like alert in NoticeContent, is private and has no getter or setter in these
     * classes, so only reflective access can read or write it.
     */
    public static class NoticeParameters{
        private int job_id;
    }

    public static class NoticeContent{
        private String alert;
    }
}
