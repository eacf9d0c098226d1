/*
 * Represents a work order as a serializable bean whose nested lists replay, answer and extra hold
 * further WorkOrderBean items, so one object can carry a tree of entries. All fields are plain
 * strings or lists that are set and read directly. The only derived value is getStatus_text, which
 * maps the status code to a localized label through the WxApplication singleton.
 */
package com.lorsatra.exchange.bean;

import android.text.TextUtils;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.application.WxApplication;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * <p>
 * 内容:工单
 */
public class WorkOrderBean implements Serializable {

    private String id;

    private String userId;

    private String content;

    private String status;

    private String status_text;

    private String type;

    private String ctime;

    private String url;

    private String user_name;

    private String cover;

    /**
     * This list and the two below nest full WorkOrderBean objects, which Java serialization writes
     * recursively along with the parent.
     */
    private ArrayList<WorkOrderBean> replay;

    private ArrayList<WorkOrderBean> answer;

    private ArrayList<WorkOrderBean> extra;

    public ArrayList<WorkOrderBean> getAnswer() {
        return answer;
    }

    public String getContent() {
        return content;
    }

    public String getCover() {
        return cover;
    }

    public String getCtime() {
        return ctime;
    }

    public ArrayList<WorkOrderBean> getExtra() {
        return extra;
    }

    public String getId() {
        return id;
    }

    public ArrayList<WorkOrderBean> getReplay() {
        return replay;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Computed from status on every call rather than read from the status_text field. A null or
     * empty status returns "" before the switch, which would otherwise throw on null.
     */
    public String getStatus_text() {
        if(TextUtils.isEmpty(status)){
            return "";
        }
        String statusText;
        // Codes "1" to "6" map to six string resources; for example, "3" gives
        // work_order_Waiting_for_Feedback. Any other code, such as "0" or "7", returns "" from the
        // default branch.
        switch (status) {
            case "1":
                statusText = WxApplication.getInstance().getString(R.string.work_order_Unprocessed);
                break;
            case "2":
                statusText = WxApplication.getInstance().getString(R.string.work_order_Processing);
                break;
            case "3":
                statusText = WxApplication.getInstance().getString(R.string.work_order_Waiting_for_Feedback);
                break;
            case "4":
                statusText = WxApplication.getInstance().getString(R.string.work_order_Processed_v1);
                break;
            case "5":
                statusText = WxApplication.getInstance().getString(R.string.work_order_Processed_v2);
                break;
            case "6":
                statusText = WxApplication.getInstance().getString(R.string.work_order_Closed);
                break;
            default:
                return "";
        }
        return statusText;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getUserId() {
        return userId;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setAnswer(ArrayList<WorkOrderBean> answer) {
        this.answer = answer;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public void setExtra(ArrayList<WorkOrderBean> extra) {
        this.extra = extra;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setReplay(ArrayList<WorkOrderBean> replay) {
        this.replay = replay;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Stores status_text, which getStatus_text does not read, so the label a caller gets still
     * follows status.
     */
    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
