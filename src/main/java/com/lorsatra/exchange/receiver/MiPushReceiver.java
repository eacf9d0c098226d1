/*
 * Handles MiPush callbacks. Pass-through and arrived messages record their content and one of
 * topic, alias or user account into per-instance fields. A notification click parses the JSON
 * content and opens a work-order screen or a status screen, unless that screen is already on top.
 * Command results update the stored registration id, alias, topic or accept times when they
 * succeed. A successful register is also saved through the application.
 */
package com.lorsatra.exchange.receiver;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lorsatra.exchange.activity.FBStatusActivity;
import com.lorsatra.exchange.activity.WorkOrderDataActivity;
import com.lorsatra.exchange.application.WxApplication;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MiPushReceiver extends PushMessageReceiver {
    private String userAccount;
    private String regId;
    private String topic;
    private String alias;
    private long lastMessageId = -1;
    //工单消息
    private final int workOrderMsgType = 1;
    private final int retryLimit = 7;
    private String acceptTimeStart;
    private String acceptTimeEnd;
    private String content;


    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        content = message.getContent();
        // Topic wins over alias, and alias over user account; only the first non-empty one is
        // recorded.
        if (!TextUtils.isEmpty(message.getTopic())) {
            topic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            alias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            userAccount = message.getUserAccount();
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        try {
            // Content is a JSON object whose message_value is itself JSON text:
            // {"msg_type":1,"message_value":"{\"workorder_id\":42}"} opens WorkOrderDataActivity
            // with workOrderId "42".
            JSONObject json = new JSONObject(message.getContent());
            // A missing msg_type stays -1, reaches the default case and returns.
            int msgType = -1;
            if (json.has("msg_type")) {
                msgType = json.getInt("msg_type");
            }
            String messageValue = "";
            if (json.has("message_value")) {
                messageValue = json.getString("message_value");
            }
            // A message_value that is not a JSON object makes this throw, and the catch ends
            // handling without starting anything.
            JSONObject obj = new JSONObject(messageValue);
            Intent intent = null;
            switch (msgType) {
                case workOrderMsgType:
                    int workorder_id = -1;//工单ID
                    if (obj.has("workorder_id")) {
                        workorder_id = obj.getInt("workorder_id");
                    }
                    // An absent workorder_id leaves -1, so no screen opens.
                    if (workorder_id == -1) {
                        return;
                    }
                    ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                    // Checks the single top task; if its top activity is already the work-order
                    // screen, no second copy is stacked.
                    List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(1);
                    String className = runningTasks.isEmpty() ? "" : runningTasks.get(0).topActivity.getClassName();
                    if (className.equals(WorkOrderDataActivity.class.getName())) {
                        return;
                    }
                    intent = new Intent(context, WorkOrderDataActivity.class)
                            .putExtra("workOrderId", workorder_id + "");
                    // The receiver has no activity context, so a new task is needed.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    break;
                // Types 51 to 54 share one path: orderId is read as the id for FBStatusActivity,
                // with the same top-activity check.
                case 51:
                case 52:
                case 53:
                case 54:
                    int advertisingId = -1;//广告ID
                    if (obj.has("orderId")) {
                        advertisingId = obj.getInt("orderId");
                    }
                    if (advertisingId == -1) {
                        return;
                    }
                    ActivityManager am2 = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                    List<ActivityManager.RunningTaskInfo> runningTasks2 = am2.getRunningTasks(1);
                    String className2 = runningTasks2.isEmpty() ? "" : runningTasks2.get(0).topActivity.getClassName();

                    if (className2.equals(FBStatusActivity.class.getName())) {
                        return;
                    }
                    intent = new Intent(context, FBStatusActivity.class)
                            .putExtra("advertisingId", advertisingId);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    break;
                // Every other type returns here, so intent is always non-null when startActivity
                // runs.
                default:
                    return;
            }
            context.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        // Records the same fields as a pass-through message when a notification arrives.
        content = message.getContent();
        WxApplication application = (WxApplication) context.getApplicationContext();
        if (!TextUtils.isEmpty(message.getTopic())) {
            topic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            alias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            userAccount = message.getUserAccount();
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // Null when the command has no arguments.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        WxApplication application = (WxApplication) context.getApplicationContext();
        // The first argument is saved as the push user id only for a successful register.
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            // A result code of 0 counts as success; other codes leave all fields unchanged.
            if (message.getResultCode() == 0L) {
                regId = cmdArg1;
                application.savePushUserId(cmdArg1);
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                alias = cmdArg1;
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                alias = cmdArg1;
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                topic = cmdArg1;
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                topic = cmdArg1;
            }
        } else if ("accept-time".equals(command)) {
            // accept-time carries two arguments: the start and the end of the accepted time
            // window.
            if (message.getResultCode() == 0L) {
                acceptTimeStart = cmdArg1;
                acceptTimeEnd = cmdArg2;
            }
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        // Only records regId here; saving the push user id happens in onCommandResult.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                regId = cmdArg1;
            }
        }
    }
}
