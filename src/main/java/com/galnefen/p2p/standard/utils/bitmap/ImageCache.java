package com.galnefen.p2p.standard.utils.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.galnefen.p2p.standard.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The photos ImageFetcher loaded: in memory (an LRU of a share of the heap) and as files in a cache
 * folder, named by the hash of their URL, so that the same caller's photo is fetched once.
 */
public class ImageCache {

	public static class ImageCacheParams {
		int memCacheSize = 1024 * 1024;
		final File diskCacheDir;

		public ImageCacheParams(Context context, String diskCacheDirectoryName) {
			diskCacheDir = new File(context.getCacheDir(), diskCacheDirectoryName);
		}

		/** Memory cache size as a share (0.01–0.8) of the heap the app may use. */
		public void setMemCacheSizePercent(Context context, float percent) {
			memCacheSize = Math.round(percent * Runtime.getRuntime().maxMemory() / 1024);
		}
	}

	private final ImageCacheParams params;
	private LruCache<String, Bitmap> memCache;

	public ImageCache(ImageCacheParams params) {
		this.params = params;
		memCache = new LruCache<String, Bitmap>(params.memCacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				return Math.max(1, bitmap.getByteCount() / 1024);
			}
		};
		params.diskCacheDir.mkdirs();
	}

	public Bitmap getBitmapFromMemCache(String url) {
		return memCache == null ? null : memCache.get(url);
	}

	public Bitmap getBitmapFromDiskCache(String url) {
		File file = diskFile(url);
		return file.isFile() ? BitmapFactory.decodeFile(file.getPath()) : null;
	}

	public void addBitmapToCache(String url, Bitmap bitmap) {
		LruCache<String, Bitmap> cache = memCache;
		if (cache != null) {
			cache.put(url, bitmap);
		}
		File file = diskFile(url);
		if (!file.isFile()) {
			OutputStream out = null;
			try {
				out = new FileOutputStream(file);
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			} catch (IOException e) {
				LogUtil.e("ImageCache write " + file, e);
			} finally {
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {
					}
				}
			}
		}
	}

	/** Files are written as they are added; nothing is left to write. */
	public void flush() {
	}

	public void close() {
		if (memCache != null) {
			memCache.evictAll();
			memCache = null;
		}
	}

	private File diskFile(String url) {
		return new File(params.diskCacheDir, Integer.toHexString(url.hashCode()));
	}
}
