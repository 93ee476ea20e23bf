/*
 * Reacts to package broadcasts. For each added, removed or replaced package it stores the package
 * name in a shared static field and shows a toast. For added and replaced packages it also starts
 * a thread that calls readAssets and then writeFileSdcardFile, in that order, to copy the bundled
 * asset butelconnect.ini to a file of the same name under CommonUtil.getSDPath().
 */
package com.galnefen.connectevent.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.galnefen.connectevent.base.ManageLog;
import com.galnefen.connectevent.utils.CommonUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

public class AppInstallReceiver extends BroadcastReceiver
{

    /**
     * Assigned before either copy thread starts, because the thread reads the asset through this
     * context.
     */
    Context mContext;

    private final static String TAG = "AppInstallReceiver";
    /**
     * Shared by all instances. It holds the package name from the latest handled broadcast, and
     * starts as "test".
     */
    public static String filename = "test";

    @Override
    public void onReceive(Context context, Intent intent)
    {

        context.getPackageManager();
        mContext = context;
        // The checks are separate ifs, but an intent carries one action, so at most one branch
        // runs.
        if(intent.getAction().equals("android.intent.action.PACKAGE_ADDED"))
        {
            // A package broadcast's data URI is package:<name>, so package:com.example.app yields
            // com.example.app.
            filename = intent.getData().getSchemeSpecificPart();
            Toast.makeText(context, "安装成功"+filename, Toast.LENGTH_LONG).show();

            // The asset copy runs off the thread that calls onReceive. The broadcast can return
            // while the copy is still running.
            new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    ManageLog.D(TAG, "---appinstall onReceive-thread-- ");
                    // An unreadable asset comes back as the text "null", and that text is what
                    // gets written.
                    String fileReadStr = AppInstallReceiver.readAssets(mContext, "butelconnect.ini");

                    try
                    {
                        writeFileSdcardFile(CommonUtil.getSDPath() + "/" + "butelconnect.ini", fileReadStr);
                    }
                    catch (IOException e) {
                        Log.d("slk","error");
                        e.printStackTrace();}
                    }
            }).start();
        }
        if(intent.getAction().equals("android.intent.action.PACKAGE_REMOVED"))
        {
            filename = intent.getData().getSchemeSpecificPart();
            Toast.makeText(context, "卸载成功"+filename, Toast.LENGTH_LONG).show();
        }
        if(intent.getAction().equals("android.intent.action.PACKAGE_REPLACED"))
        {
            filename = intent.getData().getSchemeSpecificPart();
            Toast.makeText(context, "替换成功"+filename, Toast.LENGTH_LONG).show();

            new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    ManageLog.D(TAG, "---appinstall onReceive-thread-- ");
                    String fileReadStr = AppInstallReceiver.readAssets(mContext, "butelconnect.ini");

                    try
                    {
                        writeFileSdcardFile(CommonUtil.getSDPath() + "/" + "butelconnect.ini", fileReadStr);
                    }
                    catch (IOException e) {
                        Log.d("slk","error");
                        e.printStackTrace();}
                }
            }).start();
        }
    }


    /**
     * Sizes the buffer from available(), fills it with a single read and decodes it as UTF-8. Any
     * exception is printed and turns the result into the four-character string "null", never a
     * Java null.
     */
    public static String readAssets(Context contex, String fileName){   
        
        //assets 目录下的文件路径  
        String path = fileName; 
        String content;
        try  
        {  
            //得到相应的输入流  
            InputStream in = contex.getResources().getAssets().open(path);
            //获取文件大小  
            int size = in.available();  
            //初始化一个相应大小的 buffer  
            byte[] buffer = new byte[size];
            //得到文件内容追加到 buffer 中  
            in.read(buffer);
            //关闭输入流  
            in.close();

            //将buffer 转换为 String 类型 并返回文件中的内容  
            content = EncodingUtils.getString(buffer, "UTF-8");
            ManageLog.E(TAG, "---read : " +  content);
        }
        catch (Exception e)
        {  
            e.printStackTrace();  
            content = "null";
        }
         
        return content;
    }
    
    /**
     * Writes the string's bytes in the platform default charset, replacing any earlier content.
     * Parent directories are made first when the file is absent, since FileOutputStream does not
     * create them. An IOException is rethrown, but other exceptions raised in the write are only
     * printed.
     */
    public static void writeFileSdcardFile(String fileName,String write_str) throws IOException
    {
    	ManageLog.E(TAG, "---writeFileSdcardFile " + fileName + "|||" + write_str);
        File file = new File(fileName);
        File fileParent = file.getParentFile();
        if(!file.exists()) 
        {
        	fileParent.mkdirs();
        	ManageLog.E(TAG, "writeFileSdcardFile filepath name not exists");
        } 

        try
        {
            FileOutputStream fout = new FileOutputStream(fileName);
            try
            {
                byte [] bytes = write_str.getBytes();
                fout.write(bytes);
            }
            finally
            {
                fout.close();
            }
        }
        catch(IOException e)
        {
           e.printStackTrace();
           throw e;
        }
        catch(Exception e)
        {
           e.printStackTrace();
        }
    }
}
