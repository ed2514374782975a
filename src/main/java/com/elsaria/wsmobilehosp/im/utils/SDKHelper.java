/*
 * Starts the messaging SDK once and tracks whether its connection is up, updating a flag from the
 * SDK's connection callbacks.
 */
package com.elsaria.wsmobilehosp.im.utils;

import android.content.Context;

import com.jiongbull.jlog.JLog;
import com.tencent.TIMConnListener;
import com.tencent.TIMManager;

public class SDKHelper {

	private final static String TAG = SDKHelper.class.getSimpleName();
    
    Context context = null;
    
	
	boolean bSDKInited = false;
	/**
	 * Starts true, so the client counts as connected until a disconnect callback arrives.
	 */
	boolean isClientStart = true; //当前SDK状态，true 已连接可用  false 未连接不可用

	public synchronized boolean init(Context context){
		
		// Repeated calls do nothing after the first and still return true.
		if (!bSDKInited)
		{		
			this.context = context;
			InitTIMSDK();
			bSDKInited = true;
		}
		return true;
	}

	public boolean getClientStarted(){
		return isClientStart;
	}
    
    
	private void InitTIMSDK(){
		JLog.i("InitTIMSDK");
        TIMManager.getInstance().setLogPrintEanble(false);
        TIMManager.getInstance().disableAutoReport();
		//设置连接状态回掉接口
		SetConnCallBack();
        TIMManager.getInstance().init(context);
	}
    
    private  void SetConnCallBack(){
		TIMManager.getInstance().setConnectionListener(new TIMConnListener() {
			
			@Override
			public void onWifiNeedAuth(String desc){
				
			}

            @Override
			public void onDisconnected(int code, String desc) {
				JLog.e(TAG,"disconnected---" + desc);
				isClientStart = false;
			}
			
            @Override
			public void onConnected() {
			    JLog.e(TAG,"connected");
			    isClientStart = true;
			}
		});
    }
}
