// Stand-in for Xiaomi MiPush SDK (vendor jar, not served): a BroadcastReceiver dispatching MiPushMessage / MiPushCommandMessage extras to the overridable callbacks.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Delivery (what the push service would send): a broadcast to the receiver carrying either
 * <ul>
 * <li>{@link #KEY_MESSAGE} = a {@link MiPushMessage}: action {@link #ACTION_MESSAGE_ARRIVED} calls
 * onNotificationMessageArrived; otherwise a message with passThrough 1 calls
 * onReceivePassThroughMessage and one with passThrough 0 (a notification the user tapped) calls
 * onNotificationMessageClicked;</li>
 * <li>{@link #KEY_COMMAND} = a {@link MiPushCommandMessage}: calls onCommandResult, and for the
 * "register" command onReceiveRegisterResult after it.</li>
 * </ul>
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    public static final String ACTION_MESSAGE_ARRIVED = "com.xiaomi.mipush.MESSAGE_ARRIVED";
    public static final String ACTION_ERROR = "com.xiaomi.mipush.ERROR";
    public static final String KEY_MESSAGE = "key_message";
    public static final String KEY_COMMAND = "key_command";

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        Object message = intent.getSerializableExtra(KEY_MESSAGE);
        if (message instanceof MiPushMessage) {
            MiPushMessage pushMessage = (MiPushMessage) message;
            if (ACTION_MESSAGE_ARRIVED.equals(intent.getAction())) {
                onNotificationMessageArrived(context, pushMessage);
            } else if (pushMessage.getPassThrough() == 1) {
                onReceivePassThroughMessage(context, pushMessage);
            } else {
                onNotificationMessageClicked(context, pushMessage);
            }
        }
        Object command = intent.getSerializableExtra(KEY_COMMAND);
        if (command instanceof MiPushCommandMessage) {
            MiPushCommandMessage commandMessage = (MiPushCommandMessage) command;
            onCommandResult(context, commandMessage);
            if (MiPushClient.COMMAND_REGISTER.equals(commandMessage.getCommand())) {
                onReceiveRegisterResult(context, commandMessage);
            }
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
