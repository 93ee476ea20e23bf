package com.galnefen.connectevent.utils;

import com.galnefen.library.log.LogFileManager;

public class FileService {

	/** The app's log folder, whose Log*.txt files are pruned: the one LogFileManager writes. */
	public static String getFilePath() {
		return LogFileManager.getFilePath();
	}
}
