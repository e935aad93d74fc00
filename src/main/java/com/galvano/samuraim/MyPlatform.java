/*
 * Concrete platform with no post-initialization work and an empty HockeyApp ID. It reports only
 * feature 1 as supported, so supportFeature(2) returns false.
 */
package com.galvano.samuraim;

import android.app.Activity;

public class MyPlatform extends ChannelPlatformInterfaceImpl {
	public MyPlatform(Activity act) {
		super(act);
	}
	
	@Override
	public void postinitializeGame() {
	}
	
	@Override
	public String getPlatformHockeyAppID() {
		return "";
	}
	
	@Override
	public boolean supportFeature(int feature) {
		boolean ret = false;
		switch (feature) {
		case 1: // replace when you want to use more game services
			ret = true;
			break;
		default:
			break;
		}
		return ret;
	}
}
