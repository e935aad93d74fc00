/*
 * Concrete game activity; all behavior comes from GameAppImpl.
 */
package com.galvano.samuraim;

public class MyGame extends GameAppImpl {
	
}
