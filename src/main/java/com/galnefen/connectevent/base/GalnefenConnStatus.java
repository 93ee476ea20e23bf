/*
 * Login (connection) state of the engine as GetGalnefenConnStatus last reported it:
 * 1 = not logged in; 3 and 4 count as logged in (GalnefenP2PAgentController.islogNotOK).
 */
package com.galnefen.connectevent.base;

public class GalnefenConnStatus {

	private static int curConnStatus = 1;

	public static int getCurConnStatus() {
		return curConnStatus;
	}

	public static void setCurConnStatus(int status) {
		curConnStatus = status;
	}
}
