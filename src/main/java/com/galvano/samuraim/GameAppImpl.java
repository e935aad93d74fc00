/*
 * Game activity base that creates MyPlatform during SDK initialization, which builds and
 * initializes the agent, and hands it to JniProxy. It reports INIT_DIRECTLY. Each lifecycle and
 * intent callback runs the superclass first and then forwards the event to the SDK agent. It skips
 * the agent while no platform exists.
 */
package com.galvano.samuraim;

import android.content.Intent;

import com.ledo.shihun.game.GameApp;
import com.ledo.shihun.game.GameAppInitType;
import com.ledo.shihun.game.JniProxy;

public abstract class GameAppImpl extends GameApp {   
	protected MyPlatform m_platform = null;
	
	@Override
	protected GameAppInitType initializeSDK() {
		// The platform must exist before JniProxy receives it; its constructor performs the SDK
		// initialization.
		m_platform = new MyPlatform(this);
		JniProxy.initialize(this, m_platform);
		return GameAppInitType.INIT_DIRECTLY;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Lifecycle callbacks can arrive before initializeSDK has set the platform, so each one is
		// guarded.
		if (m_platform != null)
			m_platform.getSDKAgent().onStartHandle(null);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (m_platform != null)
			m_platform.getSDKAgent().onRestart();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		if (m_platform != null)
			m_platform.getSDKAgent().onStopHandle(null);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (m_platform != null)
			m_platform.getSDKAgent().onResumeHandle(null);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if (m_platform != null) 
			m_platform.getSDKAgent().onPauseHandle(null);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (m_platform != null) 
			m_platform.getSDKAgent().onDestroyHandle(null);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (m_platform != null)
			m_platform.getSDKAgent().onActivityResultHandle(requestCode, resultCode, data, null);
	}
	
	@Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (m_platform != null) 
        	m_platform.getSDKAgent().onNewIntentHandle(intent);
    }
	
	/**
	  * 指定业务项目R文件
	  */
	protected Class<?> getUpdateResourceClass(){
		return com.galvano.samuraim.R.class;
	}
}
