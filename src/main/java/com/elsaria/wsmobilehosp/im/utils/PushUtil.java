/*
 * Turns an incoming IM message into a status-bar notification when the app is not in the
 * foreground. The title comes from the conversation peer: its two-letter prefix for one-to-one
 * chats, or cached group info for groups. The text comes from the first message element. Every
 * notification uses one id, so each replaces the last, while a static counter, cleared by
 * resetPushNum, shows how many arrived.
 */
package com.elsaria.wsmobilehosp.im.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.jiongbull.jlog.JLog;
import com.tencent.TIMConversationType;
import com.tencent.TIMGroupReceiveMessageOpt;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.im.activity.RecentMessageActivity;
import com.elsaria.wsmobilehosp.im.c2c.UserInfoManagerNew;
import com.elsaria.wsmobilehosp.im.model.GroupInfo;

public class PushUtil {
	private static NotificationManager mNotificationManager;
	
	private static final int pushId = 1;
	private static int pushNum = 0;

	public static void PushNotify(TIMMessage msg, Context con){
		if (msg == null) return;
		// Nothing is shown while the app is visible, and such messages are not counted either.
		if (Foreground.get().isForeground()) return;
        TIMConversationType type = msg.getConversation().getType();
        if (type == TIMConversationType.Group || type == TIMConversationType.C2C) {
            String name = "";
            String peer = msg.getConversation().getPeer();
            // 会话ID前两位区分消息来源
            String prefix=peer.substring(0,2);
            JLog.e(prefix+msg.getElement(0).getType());
            switch (type) {
            case C2C:
            	// Prefixes kf and ts leave the title empty, xt and tx use fixed labels, and every
            	// other prefix looks up a display name.
            	if("yh".equals(prefix)) {
					name = UserInfoManagerNew.getInstance().getDisplayName(peer);
				} else if ("ys".equals(prefix)) {
					name = UserInfoManagerNew.getInstance().getDisplayName(peer);
				} else if ("kf".equals(prefix)) {
					name = "";
				} else if ("xt".equals(prefix)) {
					name = "系统消息";
				} else if ("ts".equals(prefix)) {
					name = "";
				}  else if ("tx".equals(prefix)) {
					name = "用药提醒";
				} else {
					name = UserInfoManagerNew.getInstance().getDisplayName(peer);
				}
                break;
            case Group:
                GroupInfo groupInfo = null;
                groupInfo = UserInfoManagerNew.getInstance().getGroupID2Info().get(peer);
                // Groups set to receive without notifying end here, before the counter is bumped.
                if (groupInfo.getMessageOpt() == TIMGroupReceiveMessageOpt.ReceiveNotNotify){
                    return;
                }
                name = groupInfo.getName();
                break;
            }            
            
            String message="";
            
            // Only the first element decides the text; types other than text, image and sound get
            // a generic label.
            switch (msg.getElement(0).getType()) {
            //文本消息
            case Text:
                message = ((TIMTextElem)msg.getElement(0)).getText();
                break;
            //图片消息
            case Image:
                message = "[图片]";
                break;
            //声音消息
            case Sound:
                message = "[语音]";
                break;
			default:
				message = "一条新消息";
				break;
            }
            // The manager is fetched once and kept until cancelAll resets it.
            if(mNotificationManager == null){
            	mNotificationManager = (NotificationManager)con.getSystemService(Context.NOTIFICATION_SERVICE);
            }
    		NotificationCompat.Builder builder = new NotificationCompat.Builder(con); 
    		Intent intent  = new Intent(con,RecentMessageActivity.class);
    		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    		PendingIntent i = PendingIntent.getActivity(con, 0, intent, 0);
    		// The badge number grows by one per shown notification, e.g. three messages show 3,
    		// until resetPushNum.
    		builder.setContentTitle(name).setContentText(message)
    			.setContentIntent(i).setNumber(++pushNum)
    			.setTicker(name + ":" + message).setWhen(System.currentTimeMillis())  
                .setDefaults(Notification.DEFAULT_ALL)
                .setSmallIcon(R.mipmap.ic_launcher);  
            
            Notification notification = builder.build();  
  
            // Tapping the notification removes it.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;  
  
            // 发送通知到通知栏，id可以用来更新或者删除这条消息
            mNotificationManager.notify(pushId, notification);
		}
	}
	public static void resetPushNum(){
		pushNum = 0;
	}
	/**
	 * Clears every notification this app posted and forgets the manager, so the next push fetches
	 * it again.
	 */
	public static void cancelAll(){
		if(mNotificationManager != null){
			mNotificationManager.cancelAll();
			mNotificationManager = null;
		}
	}
}
