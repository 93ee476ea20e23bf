package com.galnefen.connectevent.sdk;

/** One engine event on its way from ButeleventNotify to handleNotice. */
class Notice {
	final int eventid;
	final String data;

	Notice(int eventid, String data) {
		this.eventid = eventid;
		this.data = data;
	}
}
