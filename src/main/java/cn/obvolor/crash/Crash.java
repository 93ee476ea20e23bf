/*
 * Installs a process-wide handler for uncaught exceptions. The handler writes each stack trace to
 * a timestamped file on external storage, then passes the exception on to the handler that was
 * installed before. init builds the crash directory from mDir and the process name, so setDir only
 * takes effect if it is called before init. Before each write, deleteOldFile trims the directory
 * so that, counting the new file, it holds at most maxCrashFileCount entries.
 */
package cn.obvolor.crash;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class Crash {
	
	/**
	 * The handler found in init, kept so that every crash is still forwarded to it.
	 */
	private Thread.UncaughtExceptionHandler defaultHandler = null;
	
	/**
	 * Stays null when external storage was not mounted during init, and the handler then skips
	 * writing a file.
	 */
	private String crashDirPath = null;
	
	/**
	 * Cap on entries in the crash directory, counting the file about to be written.
	 */
	private int maxCrashFileCount = 10;
	
	private String mDir = "meeting";
	
	public void setDir(String dir){
		mDir = dir;
	}
	
	/**
	 * 初始化，如果传进来的context或者processName为空，返回-1
	 * @return 成功返回0，参数为空返回-1
	 */
	public int init(final Context context,final String processName)
	{
		
		if(context==null || processName==null)
		{
			return -1;
		}
		
		// The mount state is read only here, so storage mounted later does not enable crash files.
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			StringBuilder strCrashDirPath = new StringBuilder();
			strCrashDirPath.append(Environment.getExternalStorageDirectory().getPath());
			strCrashDirPath.append("/");
			strCrashDirPath.append(mDir);
			strCrashDirPath.append("/crash/");
			strCrashDirPath.append(processName);
			
			crashDirPath = strCrashDirPath.toString();
			
			Log.i("crash", "crashDirPath:"+crashDirPath);
		}
		
		// Captured before the replacement is set, so the new handler forwards to the earlier one
		// and not to itself.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			
			@Override
			public void uncaughtException(Thread paramThread, Throwable paramThrowable) {
				
				//没有sd卡，直接抛给系统处理
				if(crashDirPath==null)
				{
					defaultHandler.uncaughtException(paramThread, paramThrowable);
				}
				else
				{
					File dir = new File(crashDirPath);
					if(!dir.exists())
					{
						dir.mkdirs();
					}
					
					// Covers a failed mkdirs or a plain file sitting at the path; in both cases
					// the crash is only forwarded.
					if(!dir.isDirectory())
					{
						defaultHandler.uncaughtException(paramThread, paramThrowable);
					}
					else
					{
						// Runs before the write, so the new file is never counted or removed.
						deleteOldFile(crashDirPath);
						
						Writer writer = new StringWriter();
						PrintWriter pinter = new PrintWriter(writer);
						//输出异常信息
						paramThrowable.printStackTrace(pinter);
						//获取异常信息
						String strException = writer.toString();
						//关闭
						pinter.close();
						try {
							writer.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
						// Zero-padded fields ordered from year down to second make the names sort
						// in time order, which deleteOldFile relies on.
						SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
						StringBuilder sbCrashFilePath = new StringBuilder();
						sbCrashFilePath.append(crashDirPath);
						sbCrashFilePath.append("/");
						sbCrashFilePath.append(formatter.format(new Date()));
						sbCrashFilePath.append(".crash");
						writeCrashToFile(sbCrashFilePath.toString(), strException);
						
						defaultHandler.uncaughtException(paramThread, paramThrowable);
						// Ends the process if the earlier handler returns.
						System.exit(0);
					}
				}
			}
		});
		
		return 0;
	}
	
    /**
     * 将能捕获的异常写到本地
     * @param fileName 要写的路径和文件名
     * @param content 要写的内容
     */
	private void writeCrashToFile(String fileName,String content){
	    
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(fileName);  
            fos.write(content.getBytes());  
            fos.flush();  
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {  
           e.printStackTrace();  
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
	
	/**
	 * 删除crash目录下的旧crash日志文件
	 * @param crashDirPath crash目录
	 */
	private void deleteOldFile(String crashDirPath)
	{
		File crashFileDir = new File(crashDirPath);
		
		if(!crashFileDir.isDirectory())
		{
			return ;
		}
		
		//获取目录下的文件名
		String[] fileNames = crashFileDir.list();
		// With the cap of 10, nine entries return here, while twelve give deleteCount 12 - 10 + 1
		// = 3, leaving nine plus the new crash file.
		if(fileNames.length<maxCrashFileCount)
		{
			return ;
		}
		List<String> sortedListName = new ArrayList<String>();
		for (String string : fileNames) {
			sortedListName.add(string);
		}
		
		// For names made by the handler in init, lexical order is time order, so the first entries
		// are the oldest.
		Collections.sort(sortedListName);
		//要删除文件的个数
		int deleteCount = fileNames.length-maxCrashFileCount+1;
		
		for(int j=0;j<deleteCount;j++){
			File file = new File(crashDirPath+"/"+sortedListName.get(j));
			
			// Subdirectories count toward the total but are skipped here, so fewer than
			// deleteCount files may go.
			if(file.isFile())
			{
				file.delete();
			}
		}
	}

}
