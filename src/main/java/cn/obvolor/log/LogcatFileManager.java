/*
 * Writes log lines to rotating files under external storage, doing all file work on one background
 * thread. start queues a START task that creates the folder, prunes old files and opens a file
 * named by time and process id. setMessage queues LOG tasks that prefix a timestamp and append,
 * moving to a new file once the current one reaches singleFileSize. stop queues STOP, which closes
 * the stream and shuts the executor down. isFirstStart and isFirstStop decide which calls take
 * effect, and messages sent before START has run are dropped.
 */
package cn.obvolor.log;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class LogcatFileManager {

	private static final String TAG = "LogcatFileManager";
	private static LogcatFileManager INSTANCE = null;
	/**
	 * Folder in use, always ending in "/", set by setFolderPath on the worker thread.
	 */
	private static String PATH_LOGCAT;
	private ExecutorService executorService;// 新任务产生时系统会采用线程去执行这个任务
	/**
	 * 1024 * 1024 = 1048576 bytes; a file at or above this size causes a new file on the next
	 * message.
	 */
	private static long singleFileSize = 1024 * 1024; // file's limited size,
														// default 1M
	private File logFile = null;
	/**
	 * Maximum number of files kept in the folder; -1 turns off pruning in checkFileCounts.
	 */
	private int limitFileCounts = 10; // file's limited counts
	private FileOutputStream out = null;
	/**
	 * Set true only after START has opened a file, and reset by execStop.
	 */
	private boolean isFirstStart = false; // 是否初次开启
	/**
	 * Cleared by stop so later stop and setMessage calls do nothing; execStart sets it back.
	 */
	private boolean isFirstStop = true; // 是否初次停止

	private String mSaveDirectoy;
	/**
	 * Base folder read when the START task runs, so setLogDir must come before that to change the
	 * path used.
	 */
	private static String LOG_PATH_SDCARD_DIR = Environment.getExternalStorageDirectory().getPath() + "/meeting/log/";
	@SuppressLint("SimpleDateFormat")
	private static SimpleDateFormat LogSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZ");
	@SuppressLint("SimpleDateFormat")
	private static SimpleDateFormat logfileFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

	private LogcatFileManager() {
	}

	/**
	 * 获取日志操作类实例对象
	 * 
	 * @return
	 */
	public synchronized static LogcatFileManager getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new LogcatFileManager();
		}
		return INSTANCE;
	}

	public void setLogDir(String dir) {
		Log.d("LogcatFileManager", "LogcatFileManager::setLogDir() dir:" + dir);
		LOG_PATH_SDCARD_DIR = Environment.getExternalStorageDirectory().getPath() + "/" + dir + "/log/";
		Log.d("LogcatFileManager", "LogcatFileManager::setLogDir() LOG_PATH_SDCARD_DIR:" + LOG_PATH_SDCARD_DIR);
	}

	/**
	 * 初始化日志模块
	 */
	public synchronized void start(String saveDirectoy) {
		Log.d("LogcatFileManager", "初始化日志模块");
		// isFirstStart is set later on the worker, so repeated start calls before it runs queue
		// extra START tasks, which the worker re-checks and skips.
		if (!isFirstStart) {
			this.mSaveDirectoy = saveDirectoy;
			// A previous STOP shuts the executor down, so restarting needs a fresh single-thread
			// executor.
			if (executorService == null || executorService.isShutdown()) {
				executorService = Executors.newSingleThreadExecutor();
			}
			executorService.submit(new LogRunnable("", Operation.START));
		}
	}

	/**
	 * 日志模块停止操作
	 */
	public synchronized void stop() {
		// Only the first stop after a successful start acts; awaitTermination waits up to 2
		// seconds for the queued tasks, including STOP, which calls shutdown.
		if (isFirstStop && isFirstStart && executorService != null) {
			isFirstStop = false;
			executorService.submit(new LogRunnable("", Operation.STOP));
			try {
				executorService.awaitTermination(2, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 日志输入操作
	 * 
	 * @param message
	 */
	public void setMessage(String message) {
		// Messages are dropped until the START task has opened a file, and after stop has been
		// called.
		if (isFirstStart && isFirstStop && executorService != null) {
			executorService.submit(new LogRunnable(message, Operation.LOG));
		}
	}

	/**
	 * 设置日志存储文件目录
	 * 
	 * @param folderPath
	 *            日志存储文件夹路径
	 */
	private void setFolderPath(String folderPath) {
		Log.d(TAG, "LogcatFileManager::foderPath: " + folderPath);
		File folder = new File(folderPath);
		if (!folder.exists()) {
			folder.mkdirs();
		}
		if (!folder.isDirectory()) {
			CustomLog.e(TAG, "The logcat folder path is not a directory: "
					+ folderPath);
		}
		// Makes sure the path ends in "/".
		if (!folderPath.endsWith("/")) {
			PATH_LOGCAT = folderPath + "/";
		}else{
			PATH_LOGCAT = folderPath;
		}
		checkFileCounts();

	}

	/**
	 * 检查文件个数，如果超过上线，则删除最早的<br>
	 * 按文件名升序排列<br>
	 */
	private void checkFileCounts() {
		CustomLog.d(TAG, "checkFileCounts");
		if (limitFileCounts != -1) {
			File folder = new File(PATH_LOGCAT);
			File[] files = folder.listFiles();
			if (files != null && files.length >= limitFileCounts) {
				String fileName = null;
				List<String> mPathString = new ArrayList<String>();
				for (File file : files) {
					fileName = file.getAbsolutePath();
					mPathString.add(fileName);
				}
				Collections.sort(mPathString);
				// Deletes enough of the first files in sorted order to leave room for one more: 12
				// files with a limit of 10 gives 12 - 10 + 1 = 3 deletions, leaving 9 before the
				// new file is made; names that begin with the yyyy-MM-dd-HH-mm-ss time sort oldest
				// first.
				int removeNum = mPathString.size() - limitFileCounts + 1; // 待删除的文件个数
				String removepath = null;
				for (int i = 0; i < mPathString.size(); i++) {
					if (i < removeNum) {
						removepath = mPathString.get(i);
						File removeFile = new File(removepath);
						removeFile.delete();
					} else {
						return;
					}
				}
			}
		}
	}

	/**
	 * 创建文件，文件名为当前时间
	 * 
	 * @param dir
	 *            创建日志存储文件路径
	 * @return 是否创建文件成功
	 */
	private boolean CreateNewFile(String dir) {
		Log.d("LogcatFileManager", "创建日志文件:" + dir);
		boolean flag;
		try {
			Date nowtime = new Date();
			String needWriteFiel = logfileFormat.format(nowtime);
			// Name is the time, then the pid, then "-logcat.log", e.g. "<time>-1234-logcat.log";
			// append mode reuses a file opened within the same second.
			logFile = new File(dir, needWriteFiel + "-" + android.os.Process.myPid() + "-logcat.log");

			out = new FileOutputStream(logFile, true);
			flag = true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			flag = false;
		}
		return flag;
	}

	/**
	 * 判断是否超出文件限制字节大小
	 * 
	 * @return
	 */
	private boolean isBigLimit() {
		Boolean is = false;

		// File.length returns 0 for a missing file, so a deleted file never counts as over the
		// limit.
		long size = logFile.length();
		if (size >= singleFileSize) {
			is = true;
		}

		return is;
	}

	private void execStart(String saveDirectoy) {

		setFolderPath(LOG_PATH_SDCARD_DIR + saveDirectoy);
		// If the file cannot be opened, isFirstStart stays false and setMessage keeps dropping
		// messages.
		if (CreateNewFile(PATH_LOGCAT)) {
			isFirstStart = true;
			isFirstStop = true;
			Log.v(TAG, "新建日志文件成功");
		} else {
			Log.v(TAG, "新建日志文件失败");
		}
	}

	private void execStop() {
		Log.d(TAG, "execStop!");
		try {
			// stop queues STOP only when isFirstStart is set, and execStart sets that only after a
			// stream was opened.
			out.close();
			logFile = null;
			out = null;
			isFirstStart = false;
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (executorService != null) {
			// Shutdown lets stop's awaitTermination return as soon as this task ends.
			executorService.shutdown();
		}
	}

	/**
	 * One queued operation; the single worker runs these in submission order, so opening, writing
	 * and closing files never overlap.
	 */
	private class LogRunnable implements Runnable {
		private String msg;
		private Operation flag;

		public LogRunnable(String message, Operation operation) {
			this.msg = message;
			this.flag = operation;
		}

		@Override
		public void run() {
			try {
				switch (flag) {
				case START:
					Log.d(TAG, "执行初始化日志模块");
					if (!isFirstStart) {
						execStart(mSaveDirectoy);
					}
					break;
				case STOP:
					Log.d(TAG, "执行关闭日志模块");
					execStop();
					break;
				case LOG:
					// logFile 或 out 为空时不做任何处理，避免空指针异常
					if (logFile != null && out != null) {

						if (!isBigLimit()) {
							String path = logFile.getAbsolutePath();
							File nowFile = new File(logFile.getAbsolutePath());
							// If the file was deleted from outside, the old stream is closed and a
							// new file is opened before writing.
							if (!nowFile.exists()) {
								out.close();
								CreateNewFile(PATH_LOGCAT);
							}
							Date nowtime = new Date();
							String sampleTime = LogSdf.format(nowtime);
							String msgreal = sampleTime + " " + msg + "\n";
							// getBytes uses the platform default charset.
							byte[] mybytes = msgreal.getBytes();
							out.write(mybytes);
						} else {
							out.close();
							// Closes the full file, prunes old ones, then opens a new file and
							// writes this message there.
							checkFileCounts();
							CreateNewFile(PATH_LOGCAT);
							Date nowtime = new Date();
							String sampleTime = LogSdf.format(nowtime);
							String msgreal = sampleTime + " " + msg + "\n";
							byte[] mybytes = msgreal.getBytes();
							out.write(mybytes);
						}
					}
					break;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private enum Operation {
		START, STOP, LOG
	}
}
