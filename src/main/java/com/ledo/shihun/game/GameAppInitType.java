/*
 * Has one constant only; a null result from initializeSDK also defers the start.
 */
package com.ledo.shihun.game;

/**
 * What initializeSDK tells GameApp: INIT_DIRECTLY starts the application at once.
 */
public enum GameAppInitType {
	INIT_DIRECTLY
}
