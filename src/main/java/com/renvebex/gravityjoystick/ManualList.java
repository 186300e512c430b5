/*
 * Holds one IP string set in the constructor and read through getIp.
 */
package com.renvebex.gravityjoystick;

public class ManualList {

	private String ip;
	public ManualList(String ip) {
		this.ip = ip;	
	}
	public String getIp() {
		return ip;
	} 
}
