/*
 * Serializable message record with identity, text, timestamps, links and a type code, where
 * message_value holds a nested MessageBean of the same shape. All fields are plain strings, read
 * and written through accessors with no conversion.
 */
package com.lorsatra.exchange.bean;

import java.io.Serializable;

public class MessageBean implements Serializable {


    private String id;
    private String title;//标题
    private String content;//内容
    /**
     * Kept as a string, like ctime below, so no time parsing happens here.
     */
    private String publishTime;//时间

    /**
     * Type code stored as text; this class does not interpret it.
     */
    private String message_type;//消息类型

    private String workorder_id;//工单id

    /**
     * Self-typed field, so a message can wrap another message, which can in turn wrap another;
     * Java serialisation writes the whole chain along with the outer object.
     */
    private MessageBean message_value;

    private String ctime;//创建时间

    private String url;//新闻 url
    private String cover;//新闻 图片url
    private String orderId;//币币上线交易id

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public MessageBean getMessage_value() {
        return message_value;
    }

    public void setMessage_value(MessageBean message_value) {
        this.message_value = message_value;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getMessage_type() {
        return message_type;
    }

    public void setMessage_type(String message_type) {
        this.message_type = message_type;
    }

    public String getWorkorder_id() {
        return workorder_id;
    }

    public void setWorkorder_id(String workorder_id) {
        this.workorder_id = workorder_id;
    }
}
