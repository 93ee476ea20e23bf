/*
 * Multipart request body that reports upload progress as a whole percent. writeTo wraps the target
 * stream in a counting filter. Each write compares the bytes sent with getContentLength and, when
 * the percent changes, posts it to a Handler. The Handler then calls PostContentProgress on its
 * own thread.
 */
package cn.obvolor.network.httprequest;

import android.os.Handler;
import android.os.Message;

import cn.obvolor.log.CustomLog;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.entity.mime.MultipartEntity;

public class MultipartProgressEntity extends MultipartEntity {

	private PostContentProgress multipartProgress;
	private String tag = MultipartProgressEntity.class.getName(); 
	private final int WRITE_MESSAGE = 1;

	private final Handler messageHandler = new Handler() {

		public void dispatchMessage(Message msg) {
			switch(msg.what) {
			case WRITE_MESSAGE:
				if (multipartProgress != null) {
					multipartProgress.onPostProgress(msg.arg1);
				}
				break;
			}
		}

	};


	/**
	 * process may be null; bytes are still counted but nothing is reported.
	 */
	public MultipartProgressEntity(PostContentProgress process) {
		super();
		multipartProgress = process;
	}

	public MultipartProgressEntity() {
		this(null);
	}

	@Override
	public void writeTo(OutputStream outstream) throws IOException {
		// a retried request writes into a new stream: count it afresh
		outputProgress = new CalcOutputProcgress(outstream);
		// The total is read once for each write pass and used as the divisor for every percent.
		contentLength = getContentLength();
		super.writeTo(outputProgress);
	}

	private CalcOutputProcgress outputProgress;
	private long contentLength = 0;
	 
	private class CalcOutputProcgress extends FilterOutputStream {
		
		/**
		 * totalLen counts bytes written to this stream. percent starts at -1, so the first write
		 * always posts, even when that write yields 0.
		 */
		private int totalLen = 0;
		private int percent = -1;

		public CalcOutputProcgress(OutputStream out) {
			super(out);
		}

		@Override
		public void write(byte[] buffer, int offset, int length)
				throws IOException {
			super.write(buffer, offset, length);
			totalLen += length;

			// With a zero total no percent can be formed, so the write is only logged.
			if (0 == contentLength) {
				CustomLog.w(tag, "total content length is zero");
				return;
			}

			// For example, 2500 of 10000 bytes gives 25; the int cast rounds down, so 99.9 becomes
			// 99.
			int percentLocal = (int) (totalLen / (float) contentLength * 100);

			if (percentLocal != percent) {
				percent = percentLocal;
				
				Message msg = Message.obtain();
				msg.what = WRITE_MESSAGE;
				msg.arg1 = percent;
				messageHandler.sendMessage(msg);
			}
		}
	}

}
