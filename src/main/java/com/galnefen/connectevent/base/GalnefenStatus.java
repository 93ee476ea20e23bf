/*
 * Holds a call state and a connection state as a per-instance pair, unlike the static fields of
 * CallStatus. The no-argument constructor keeps both defaults.
 */
package com.galnefen.connectevent.base;

public class GalnefenStatus {
    private int curCallStatus = CallStatus.CS_Idle;
    /**
     * The connection state defaults to 1, a value with no named constant here.
     */
    private int curConnStatus = 1;
    
    public GalnefenStatus(){
    	
    }
    
    public GalnefenStatus(int callStatus, int connStatus){
    	this.curCallStatus = callStatus;
    	this.curConnStatus = connStatus;
    }
    
    public int getCurCallStatus() {
    	return this.curCallStatus;
    }
    
    public void setCurCallStatus(int callStatus) {
    	this.curCallStatus = callStatus;
    }
    
    public int getCurConnStatus() {
    	return this.curConnStatus;
    }

    public void setCurConnStatus(int connStatus) {
    	this.curConnStatus = connStatus;
    }
}
