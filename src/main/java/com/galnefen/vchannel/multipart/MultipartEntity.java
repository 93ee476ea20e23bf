/*
 * A multipart/form-data request body (httpmime's) built from this package's ContentBody parts,
 * reporting the bytes written through the RequestCallBackHandler given to setCallBack.
 */
package com.galnefen.vchannel.multipart;

import com.galnefen.vchannel.http.ContentBody;
import com.galnefen.vchannel.http.RequestCallBackHandler;
import com.galnefen.vchannel.http.UploadEntity;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.content.AbstractContentBody;

@SuppressWarnings("deprecation")
public class MultipartEntity extends org.apache.http.entity.mime.MultipartEntity implements UploadEntity {

    /** The upload's progress, shared by the entity and its parts. */
    public static class CallBackInfo {
        public RequestCallBackHandler callBackHandler;
        public long totalLength;
        public long pos;

        /** Reports the bytes written so far; false when the handler asks to stop. */
        public boolean doCallBack(boolean done) {
            return callBackHandler == null || callBackHandler.updateProgress(totalLength, pos, done);
        }
    }

    private final CallBackInfo callBackInfo = new CallBackInfo();

    public void addPart(String name, final ContentBody body) {
        body.setCallBackInfo(callBackInfo);
        addPart(name, new AbstractContentBody(ContentType.create(body.getMimeType(), body.getCharset())) {
            public String getFilename() {
                return body.getFilename();
            }

            public void writeTo(OutputStream out) throws IOException {
                body.writeTo(out);
            }

            public String getTransferEncoding() {
                return body.getTransferEncoding();
            }

            public long getContentLength() {
                return body.getContentLength();
            }
        });
    }

    @Override
    public void setCallBack(RequestCallBackHandler cb) {
        callBackInfo.callBackHandler = cb;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        callBackInfo.totalLength = getContentLength();
        callBackInfo.pos = 0;
        super.writeTo(out);
        callBackInfo.doCallBack(true);
    }
}
