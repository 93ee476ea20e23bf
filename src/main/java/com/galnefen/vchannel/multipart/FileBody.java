/*
 * A file part of a MultipartEntity (sent as application/octet-stream under the file's name) that
 * counts the bytes it writes into the entity's CallBackInfo.
 */
package com.galnefen.vchannel.multipart;

import com.galnefen.vchannel.http.ContentBody;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;

public class FileBody implements ContentBody {

    private final File file;
    /**
     * This default lets writeTo run outside a MultipartEntity; with no handler, doCallBack returns
     * true, so nothing is reported or stopped.
     */
    private MultipartEntity.CallBackInfo callBackInfo = new MultipartEntity.CallBackInfo();

    public FileBody(File file) {
        this.file = file;
    }

    @Override
    public void setCallBackInfo(MultipartEntity.CallBackInfo callBackInfo) {
        this.callBackInfo = callBackInfo;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                // pos is shared with the entity and its other parts, so it counts body bytes
                // across every part in order, not just this file.
                callBackInfo.pos += n;
                if (!callBackInfo.doCallBack(false)) {
                    // A handler that returns false aborts the upload with an
                    // InterruptedIOException, and the finally block still closes the file.
                    throw new InterruptedIOException("stop");
                }
            }
            out.flush();
        } finally {
            in.close();
        }
    }

    @Override
    public String getFilename() {
        return file.getName();
    }

    @Override
    public String getMimeType() {
        return "application/octet-stream";
    }

    @Override
    public String getMediaType() {
        return "application";
    }

    @Override
    public String getSubType() {
        return "octet-stream";
    }

    @Override
    public String getCharset() {
        return null;
    }

    @Override
    public String getTransferEncoding() {
        return "binary";
    }

    @Override
    public long getContentLength() {
        // The length is read from the file system when asked, so it matches what writeTo sends
        // only if the file does not change between the two calls.
        return file.length();
    }
}
