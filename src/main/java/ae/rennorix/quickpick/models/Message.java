/*
 * Chat message whose type, sender, content, date and show-time flag are fixed by the constructor.
 * messageImage and recordUri have no setter or constructor argument, so their getters return null.
 */
package ae.rennorix.quickpick.models;

import java.util.Date;

public class Message {
    private String type;
    private String messageFrom;
    private String content;
    private String messageImage;
    private String recordUri;
    private Date date;
    private boolean showTime;

    public Message(String type, String messageFrom, String content, Date date, boolean showTime) {
        this.type = type;
        this.messageFrom = messageFrom;
        this.content = content;
        // The caller's Date object is stored as is, not copied, so later changes to it show up in
        // the message.
        this.date = date;
        this.showTime = showTime;
    }

    public String getType() {
        return type;
    }

    public String getMessageFrom() {
        return messageFrom;
    }

    public String getContent() {
        return content;
    }

    public String getMessageImage() {
        return messageImage;
    }

    public String getRecordUri() {
        return recordUri;
    }

    public Date getDate() {
        return date;
    }

    public boolean isShowTime() {
        return showTime;
    }
}
