/*
 * Downloads a URL into a local file, resuming from a given byte offset through an HTTP Range
 * header, and reports completion, failure and progress through hooks that subclasses supply.
 * downloadFile builds an AsyncHttpGet whose callbacks open the file at the offset, append each
 * chunk, and close the file on finish or failure. downloadStatus refuses a second download while
 * one is running. Write errors and progress counts go through a Handler, so the failure path and
 * onDownloadProgress run on the handler's thread, and they are dropped once the status is no
 * longer RUNNING.
 */
package cn.obvolor.network.httprequest;

import android.os.Handler;
import android.os.Message;

import cn.obvolor.log.CustomLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

import org.apache.http.HttpResponse;

public abstract class HttpDownloadFile {

	private final String tag = HttpDownloadFile.class.getName();
	/**
	 * Code passed to OnDownloadFail when opening, writing or closing the local file fails; failed
	 * requests pass their own status code instead.
	 */
	public final int WRITE_FILE_FAILED = 0x1000;

	enum DownloadStatus {
		NONE, RUNNING
	};

	/**
	 * Set to RUNNING just before the request starts, and back to NONE on finish, failure or
	 * cancel.
	 */
	private DownloadStatus downloadStatus = DownloadStatus.NONE;
	private AsyncHttpGet httpGet;
	private RandomAccessFile randomAccessFile;
	private final int WRITE_FILE_FAILED_MESSAGE = 1;
	private final int WRITE_FILE_SIZE_MESSAGE = 2;
	/**
	 * Full length in bytes including the resumed part, or -1 when the server sends no length.
	 */
	private int fileSize = 0;
	/**
	 * Bytes on disk so far, starting at the resume offset rather than at zero.
	 */
	private int writeFileSize = 0;
	
	private final Handler messageHandler = new Handler() {

		// The RUNNING check drops messages posted by a download that has since been cancelled or
		// has finished.
		public void dispatchMessage(Message msg) {
			switch(msg.what) {
			case WRITE_FILE_FAILED_MESSAGE:
				if(DownloadStatus.RUNNING == downloadStatus) {
					CustomLog.e(tag, "write buffer to file fail");
					downloadStatus = DownloadStatus.NONE;
					// Stops the request and releases the file before reporting WRITE_FILE_FAILED
					// in place of an HTTP status.
					httpGet.cancel();
					try {
						if (randomAccessFile != null) {
							randomAccessFile.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
					OnDownloadFail(WRITE_FILE_FAILED);
				}
				break;
			case WRITE_FILE_SIZE_MESSAGE:
				if(DownloadStatus.RUNNING == downloadStatus) {
					// arg1 carries the total size and arg2 the bytes written so far.
					onDownloadProgress(msg.arg1, msg.arg2);
				}
				break;
			}
		}

	};
	
	/**
	 * compelete is the number of bytes already in the local file, and 0 starts over. Returns the
	 * request id from get(), or -1 when a download is already running, in which case nothing is
	 * started.
	 */
	public int downloadFile(String url, final String localFileName, final int compelete)
			throws FileNotFoundException {
		CustomLog.e(tag, "download file, url:" + url + ",localFileName:" + localFileName + " compelete " + compelete);
		int reqId = -1;

		if (DownloadStatus.RUNNING == downloadStatus) {
			CustomLog.e(tag, "already downloading...");
		} else {
			// Progress continues from the offset: when resuming at 4096, a first chunk of 1000
			// bytes reports 5096.
			writeFileSize = compelete;
			httpGet = new AsyncHttpGet() {

				// With compelete 4000 and a reported length of 6000, fileSize becomes 10000; a
				// length of -1 stays -1 and turns off progress messages.
				@Override
				protected void onStart(int totalSize) {
					// the length of a resumed (Range) answer counts only the bytes after the offset
					fileSize = totalSize == -1 ? -1 : totalSize + compelete;					
					File file = new File(localFileName);
					try {
						if (!file.exists()) {
							file.createNewFile();
						}
						// 如果不是断点续传，则需要从0删除以前下载的文件的数据
						if(compelete == 0){
							RandomAccessFile Delrandf = new RandomAccessFile(file, "rwd");
							Delrandf.setLength(0);
							Delrandf.close();
						}						
						randomAccessFile = new RandomAccessFile(localFileName,
								"rwd");
						// Positions writes right after the kept bytes; with offset 0 the file was
						// just emptied, so writing starts at its head.
						randomAccessFile.seek(compelete);
					} catch (IOException e) {
						CustomLog.e(tag, "onStart " + e);
						// The handler, not this callback, cancels the request and reports the
						// failure.
						messageHandler.sendEmptyMessage(WRITE_FILE_FAILED_MESSAGE);
					}
				}

				@Override
				protected void onReadData(byte[] buffer, int len) {
					// When the file could not be opened, incoming chunks are discarded.
					if (randomAccessFile == null) {
						return;
					}
					try {
						randomAccessFile.write(buffer, 0, len);
						writeFileSize += len;
						// Progress is only reported when the total size is known.
						if(-1 != fileSize) {
							Message msg = Message.obtain();
							msg.what = WRITE_FILE_SIZE_MESSAGE;
							msg.arg1 = fileSize;
							msg.arg2 = writeFileSize;
							messageHandler.sendMessage(msg);
						}
					} catch (IOException e) {
						messageHandler.sendEmptyMessage(WRITE_FILE_FAILED_MESSAGE);
					}
				}

				@Override
				protected void onRequestFinished(HttpResponse response) {
					// A failure to close is reported as WRITE_FILE_FAILED instead of as a finished
					// download.
					try {
						randomAccessFile.close();
					} catch (IOException e) {
						downloadStatus = DownloadStatus.NONE;
						OnDownloadFail(WRITE_FILE_FAILED);
						return;
					}
					CustomLog.i(tag, "download file ok");
					downloadStatus = DownloadStatus.NONE;
					OnDownloadFinish();
				}

				@Override
				protected void onRequestFailed(int statusCode) {
					CustomLog.e(tag, "download file fail, statusCode:" + statusCode);
					downloadStatus = DownloadStatus.NONE;
					try {
						if (randomAccessFile != null) {
							randomAccessFile.close();
						}
					} catch (IOException e) {
						CustomLog.e(tag, "onRequestFailed " + e);
					}
					// The request's status code is passed to OnDownloadFail unchanged.
					OnDownloadFail(statusCode);
				}

			};
			// Set before get() so that a call to downloadFile made during the request is refused.
			downloadStatus = DownloadStatus.RUNNING;
			httpGet.setURL(url);
			// "bytes=N-" asks for everything from byte N onward; with 0 it asks for the whole
			// file.
			httpGet.setHttpHeader("Range", "bytes=" + compelete + "-");
			reqId = httpGet.get();
		}
		return reqId;
	}

	/**
	 * Logs a warning and does nothing when no download is running. Otherwise it stops the request
	 * and closes the file without calling either result hook. Messages still queued for the
	 * handler are dropped because the status is already NONE.
	 */
	public void cancel() {
		CustomLog.i(tag, "cancel download file");
		if(DownloadStatus.NONE == downloadStatus) {
			CustomLog.w(tag, "don't download file");
		} else {
			downloadStatus = DownloadStatus.NONE;
			httpGet.cancel();
			try {
				randomAccessFile.close();
			} catch (IOException e) {
				CustomLog.e(tag, "cancel " + e);
			}
		}
	}

	protected abstract void OnDownloadFinish();

	protected abstract void OnDownloadFail(int code);

	/**
	 * Receives the total size and the bytes written; it is only called while the total is known,
	 * and by default it does nothing.
	 */
	protected void onDownloadProgress(int fileSize,int complete){
	}
}
