/*
 * Appends formatted log lines to one text file per day in an app-specific directory on external
 * storage, and prunes old files. The directory path is static and shared by all instances. init
 * stores the Context so that getFilePath can use the package name, and the first path computed is
 * cached. Each instance keeps its own current day, file and open writer, and reuses them until the
 * day changes.
 */
package com.galnefen.library.log;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.galnefen.vchannel.util.DateUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.OutputStreamWriter;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LogFileManager {

    /**log文件的后缀名*/
    public static final String LOG_FILE_EXTENSION = ".txt";
    
    /**log文件的前缀*/
    public static final String LOG_FILE_PREFIX = "Log";
    
    /**保存log到文件的开关，默认打开*/
    public static final boolean bOpenSaveLogToFile = true;
    
    /** log文件保留的最大数量 */
    public static final int LOG_FILE_DELETE_DELAY = 10;
    
    /**
     * Cached log directory. Once it is non-empty, getFilePath returns it unchanged, so a Context
     * passed to init after the path is set has no effect.
     */
    private static String filePath = "";

    /**
     * Day part (yyyyMMdd) of the last write; when it changes, output moves to a new file.
     */
    private String curDate="";
    private File curLogFile = null;
    /**
     * Stays open across calls so the file is not reopened for every line, and is replaced whenever
     * the target file changes.
     */
    private BufferedWriter out = null;
	private static Context mContext;
    
	public LogFileManager(){
		filePath = getFilePath();
		Log.d("LogFileManager","LogFileManager, filePath="+filePath);
	}

	public static void init(Context conext){
		mContext = conext;
		getFilePath();
	}

	/**
	 * Builds the external storage root + /<package name>/appLog, and uses a fixed package name
	 * when no Context has been set.
	 */
	public static String getFilePath(){
		if(TextUtils.isEmpty(filePath)){
			String pkgName =  File.separator;
			if (mContext!=null){
				pkgName += mContext.getPackageName();
			}else {
				pkgName += "com.galnefen.vchannel";
			}
			filePath = Environment.getExternalStorageDirectory().toString() + (pkgName + File.separator+"appLog");
		}
		return filePath;
	}

	public void saveLogToFile(String logLevel, String tag, String method, String sipId, String status,
			String content) {
		int pid = android.os.Process.myPid();
        int tid = android.os.Process.myTid();
		saveLog(pid, tid, logLevel, tag, method, content);
	}
    
	/**
	 * Synchronized so that concurrent callers on one instance cannot interleave lines or race
	 * while the writer is being swapped.
	 */
	public synchronized void saveLog(int pid, int tid, String logLevel, String tag, String headerStr, String msg){
		//未初始化文件路径时直接返回，不写文件
		if (!bOpenSaveLogToFile || TextUtils.isEmpty(filePath)){
			Log.d("LogFileManager","LogFileManager未初始化，暂不可用，直接返回不写文件");
			return;
		}
		File dest = new File(filePath);
		if(!dest.exists()){
			Log.d("LogFileManager","saveLogToFile, filePath="+filePath);
			//目录创建失败时直接返回
			boolean flag = dest.mkdirs();
			if (!flag){
				Log.d("LogFileManager","sd卡不可用或者没有权限等原因导致无法创建目录的情况，直接返回不写文件");
				return;
			}
		}
		// The timestamp has millisecond precision, and its first 8 characters also choose the day
		// file below.
		String date = DateUtil.getCurrentTimeSpecifyFormat("yyyyMMdd HH:mm:ss.SSS");
		
		StringBuilder logCon = new StringBuilder();
		logCon.append("").append(date)
			.append(" ").append(pid)
			.append("-").append(tid)
			.append(" ").append(logLevel)
			.append("/").append(tag)
			.append(" ").append(headerStr)
			.append(" ").append(msg);

		boolean bIsNewFile = false;
		// Keeps only the yyyyMMdd prefix, so the file name becomes Log + 8 digits + .txt.
		if (!TextUtils.isEmpty(date) && date.length()>=8){
			date = date.substring(0, 8);
		}
		// Three cases need a fresh File: the first write, a new day, or a missing file reference.
		// Each case also marks the writer to be reopened.
		if (TextUtils.isEmpty(curDate)){
			this.curDate = date;
			curLogFile = new File(filePath, LOG_FILE_PREFIX + curDate + LOG_FILE_EXTENSION);
			bIsNewFile = true;
		}else if(!curDate.equals(date)){
			this.curDate = date;
			curLogFile = new File(filePath, LOG_FILE_PREFIX + curDate + LOG_FILE_EXTENSION);
			bIsNewFile = true;
		}else if (curLogFile == null){
			curLogFile = new File(filePath, LOG_FILE_PREFIX + curDate + LOG_FILE_EXTENSION);
			bIsNewFile = true;
		}
		try {
			// Recreates the file if it was removed, for example by cleanLogDir, and forces the
			// writer to reopen on the new file.
			if (!curLogFile.exists()){
				curLogFile.createNewFile();
				bIsNewFile = true;
			}
			if (bIsNewFile || out==null){
				//关闭旧的写入流，避免句柄泄漏
				if (out != null){
					try {
						out.close();
					} catch (Exception closeError) {
						Log.e("LogFileManager", "close log file error", closeError);
					}
				}
				// Opens in append mode, so a restart on the same day adds to the existing file.
				out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(curLogFile, true)));
			}
			// A line break comes before each entry, so entries are newline-separated and a new
			// file starts with an empty line.
			out.newLine();
			out.write(logCon.toString());

			// Flushed after each entry so the line reaches the file at once; any write failure is
			// only logged.
			out.flush();

		} catch (Exception e) {
			Log.e("LogFileManager", "write log file error", e);
		}
	}
	
    /**
     * Keeps the newest LOG_FILE_DELETE_DELAY matching files and deletes the rest, and needs no
     * instance.
     */
    public static void cleanLogDir(){
        try {
            File filePath = new File(getFilePath());
            if(filePath.exists() && filePath.isDirectory()){
                //按文件名排序log文件,日志文件大于LOG_FILE_DELETE_DELAY时进行删除
                List<File> fileList = Arrays.asList(filePath.listFiles(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String filename) {
                        return filename.startsWith(LOG_FILE_PREFIX)&&filename.endsWith(LOG_FILE_EXTENSION);
                    }
                }));

                Collections.sort(fileList, new Comparator<File>() {

                    @Override
                    public int compare(File f1, File f2) {
                        // Names are Log + yyyyMMdd, so name order is date order; hyphens are
                        // stripped before comparing.
                        return f1.getName().replace("-","").compareTo(f2.getName().replace("-",""));
                    }
                });
                // Example: with 13 matching files and a limit of 10, indexes 0 to 2 are deleted,
                // which are the three oldest. The list is fixed-size, so its length does not
                // change during deletion.
                if(fileList.size()>LOG_FILE_DELETE_DELAY){
                    //删除最早的
                    for(int i=0;i<fileList.size()- LOG_FILE_DELETE_DELAY;i++) {
                        boolean flag = fileList.get(i).delete();
                        Log.d("LogFileManager", "delete log file:" + fileList.get(i).getName() + "|success:" + flag);
                    }
                }
            }
        }catch (Exception e){
            Log.e("LogFileManager", "delete log file error", e);
        }
    }
}
