/*
 * Handles callbacks from the push SDK. Pass-through payloads arrive in onReceiveMessageData, which
 * turns the bytes into a string and routes it by app state. In the background, showNotification
 * parses the JSON for its content text and posts a notification whose tap opens the home activity
 * with the raw payload. In the foreground, processCustomMessage broadcasts the payload instead.
 * The client id the SDK assigns is stored in preferences under "clientid".
 */
package com.dranovan.smartworkspace.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.dranovan.smartworkspace.R;
import com.dranovan.smartworkspace.activity.HomeActivity_;
import com.dranovan.smartworkspace.protocol.GeTuiMsg;
import com.dranovan.smartworkspace.util.JSONUtils;
import com.dranovan.smartworkspace.util.PreferencesUtils;
import com.dranovan.smartworkspace.util.Util;

/**
 * 继承 GTIntentService 接收来自个推的消息<br>
 * onReceiveMessageData 处理透传消息<br>
 * onReceiveClientId 接收 cid <br>
 * onReceiveOnlineState cid 离线上线通知 <br>
 * onReceiveCommandResult 各种事件处理回执 <br>
 */
public class DemoIntentService extends GTIntentService {
	
	/**
	 * Reassigned on every showNotification call, so these only ever hold the latest notification,
	 * its manager and its pending intent.
	 */
	NotificationManager nm;
	Notification notice;
    PendingIntent pIntent;
    /**
     * A single fixed notification id, so each new push replaces the previous notification instead
     * of stacking.
     */
    private static int UPDATENOTICENUMBER = 1000;

    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        // 透传消息的处理
        byte[] payload = msg.getPayload();
        // The String(byte[]) constructor decodes with the platform default charset.
        String data = new String(payload);
        
        // In the background the user is reached through the status bar; otherwise the payload goes
        // out as a broadcast and no notification is posted.
        if (Util.isInBackground(context))
            showNotification(context, data);
        else
            processCustomMessage(context, data);
        Log.i("", "receiver payload : " + data);
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e("GTIntentService", "onReceiveClientId -> " + "clientid = " + clientid);
        // The service itself is used as the context here, not the parameter; a new id overwrites
        // the stored one.
        PreferencesUtils.putString(this, "clientid", clientid);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {
        Log.e("GTIntentService", "onReceiveMessageData -> " + gtCmdMessage.getPkgName() + ";" + gtCmdMessage.getAppid() + ";"
                + gtCmdMessage.getAction());

    }
    
	@SuppressLint("NewApi")
	public void showNotification(Context mContext,String data) {
		nm = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		// The payload is parsed only for its content text; the intent below carries the unparsed
		// JSON string.
		GeTuiMsg geTuiMsg = JSONUtils.fromJson(data, GeTuiMsg.class);
		
		
		Intent intent = new Intent(mContext,HomeActivity_.class);
		intent.putExtra("url_getui", data);
		// This flag is needed because the activity is started from a service context, which has no
		// task of its own.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		                       
		// Request code 0 with FLAG_ONE_SHOT means this PendingIntent can be sent only once;
		// FLAG_UPDATE_CURRENT puts the newest payload into a pending one that has not been sent yet.
		pIntent = PendingIntent.getActivity(mContext, 0,intent,PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
		        
		Notification noti = new Notification.Builder(mContext).setSmallIcon(R.mipmap.logo)
				                                              .setContentTitle(mContext.getString(R.string.new_message))
			                                                  .setContentText(geTuiMsg.getContent()).setContentIntent(pIntent)
			                                                  .setAutoCancel(true).build();
		nm.notify(UPDATENOTICENUMBER, noti);
		
	}
	
	private void processCustomMessage(Context context, String geTuiMsg) {
        // Uses the same "url_getui" extra key as the notification intent, so both paths deliver
        // the payload under one name.
        Intent msgIntent = new Intent("com.dranovan.smartworkspace.MESSAGE_RECEIVED_ACTION");
        msgIntent.putExtra("url_getui", geTuiMsg);
        context.sendBroadcast(msgIntent);
	}
}
