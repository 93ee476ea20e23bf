/*
 * A file part of a MultipartEntity (httpmime's FileBody) that counts the bytes it writes into the
 * entity's CallBackInfo.
 */
package com.galnefen.vchannel.multipart;

import com.galnefen.vchannel.http.ContentBody;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;

public class FileBody extends org.apache.http.entity.mime.content.FileBody implements ContentBody {

    private MultipartEntity.CallBackInfo callBackInfo = new MultipartEntity.CallBackInfo();

    public FileBody(File file) {
        super(file);
    }

    @Override
    public void setCallBackInfo(MultipartEntity.CallBackInfo callBackInfo) {
        this.callBackInfo = callBackInfo;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        InputStream in = new FileInputStream(getFile());
        try {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                callBackInfo.pos += n;
                if (!callBackInfo.doCallBack(false)) {
                    throw new InterruptedIOException("stop");
                }
            }
            out.flush();
        } finally {
            in.close();
        }
    }
}
