/*
 * loadHttpImage checks the memory cache on the calling thread and tags the view with the URL. It
 * then queues a task on a shared pool: the task waits while paused, tries the disk cache,
 * otherwise downloads the image and caches it, and posts the result back to the main thread.
 * pauseWork and exitTasksEarly are shared between callers and pool threads. setPauseWork wakes
 * waiting tasks under pauseLock, and setExitTasksEarly also unpauses so that waiting tasks can
 * end. A task keeps the cache it captured when it was queued, even after closeCache.
 */
package com.galnefen.p2p.standard.utils.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.galnefen.p2p.standard.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads a photo by its http URL into an ImageView, scaled down to about the size asked for:
 * from the ImageCache if there, else downloaded on a background thread and cached.
 */
public class ImageFetcher {

	/**
	 * Static, so all fetchers share one pool and at most two loads run at once.
	 */
	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final int imageSize;
	private ImageCache imageCache;
	/**
	 * Volatile because pool threads and the main thread read it without holding the lock.
	 */
	private volatile boolean exitTasksEarly = false;
	private boolean pauseWork = false;
	private final Object pauseLock = new Object();

	public ImageFetcher(Context context, int imageSize) {
		this.imageSize = imageSize;
	}

	public void addImageCache(ImageCache cache) {
		imageCache = cache;
	}

	/** true: loads still running drop their result (the screen is going away). */
	public void setExitTasksEarly(boolean exitTasksEarly) {
		this.exitTasksEarly = exitTasksEarly;
		// Unpausing wakes tasks blocked in wait, so they see the exit flag and return instead of
		// staying blocked.
		setPauseWork(false);
	}

	/** true: background loads wait (e.g. while a list scrolls) until it is set back to false. */
	public void setPauseWork(boolean pauseWork) {
		synchronized (pauseLock) {
			this.pauseWork = pauseWork;
			if (!pauseWork) {
				pauseLock.notifyAll();
			}
		}
	}

	public void flushCache() {
		if (imageCache != null) {
			imageCache.flush();
		}
	}

	public void closeCache() {
		if (imageCache != null) {
			imageCache.close();
			imageCache = null;
		}
	}

	/** Shows loadingBitmap (if any) until the photo at url, decoded to about width x height, arrives. */
	public void loadHttpImage(final ImageView imageView, final String url, final int width, final int height,
			Bitmap loadingBitmap) {
		Bitmap cached = imageCache == null ? null : imageCache.getBitmapFromMemCache(url);
		// The tag records the URL this view wants now; a reused view given another URL ignores the
		// older result when it arrives.
		imageView.setTag(url);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		if (loadingBitmap != null) {
			imageView.setImageBitmap(loadingBitmap);
		}
		// Captured so that a later closeCache, which nulls the field, does not change the cache
		// this task uses.
		final ImageCache cache = imageCache;
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				synchronized (pauseLock) {
					// Rechecked in a loop after each wake-up; an interrupt ends the task without
					// loading.
					while (pauseWork && !exitTasksEarly) {
						try {
							pauseLock.wait();
						} catch (InterruptedException e) {
							return;
						}
					}
				}
				if (exitTasksEarly) {
					return;
				}
				Bitmap bitmap = cache == null ? null : cache.getBitmapFromDiskCache(url);
				if (bitmap == null) {
					// A width or height of 0 or less falls back to the constructor's imageSize.
					bitmap = download(url, width > 0 ? width : imageSize, height > 0 ? height : imageSize);
					if (bitmap != null && cache != null) {
						cache.addBitmapToCache(url, bitmap);
					}
				}
				final Bitmap result = bitmap;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (result != null && !exitTasksEarly && url.equals(imageView.getTag())) {
							imageView.setImageBitmap(result);
						}
					}
				});
			}
		});
	}

	private static Bitmap download(String url, int reqWidth, int reqHeight) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			InputStream in = conn.getInputStream();
			try {
				byte[] b = new byte[8192];
				// Stops at end of stream (-1) and also on a 0-byte read.
				for (int n; (n = in.read(b)) > 0; ) {
					buf.write(b, 0, n);
				}
			} finally {
				in.close();
			}
			byte[] data = buf.toByteArray();
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			// The first pass decodes only the size, into outWidth and outHeight.
			BitmapFactory.decodeByteArray(data, 0, data.length, opts);
			int sample = 1;
			// The sample doubles while half the current size still covers both requested sides,
			// e.g. 1600x1200 for 300x300: 800x600 fits, giving 2; 400x300 fits, giving 4; 200 is
			// less than 300, so the loop stops and the image decodes at 400x300.
			while (reqWidth > 0 && reqHeight > 0
					&& opts.outWidth / (sample * 2) >= reqWidth && opts.outHeight / (sample * 2) >= reqHeight) {
				sample *= 2;
			}
			opts.inJustDecodeBounds = false;
			opts.inSampleSize = sample;
			return BitmapFactory.decodeByteArray(data, 0, data.length, opts);
		} catch (Exception e) {
			LogUtil.e("loadHttpImage " + url, e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
