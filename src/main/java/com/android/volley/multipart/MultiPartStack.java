/*
 * The HTTP stack that sends a MultiPartRequest as a multipart/form-data POST (its string fields,
 * then its files); every other request goes through HurlStack unchanged.
 */
package com.android.volley.multipart;

import com.android.volley.AuthFailureError;
import com.android.volley.Header;
import com.android.volley.Request;
import com.android.volley.toolbox.HttpResponse;
import com.android.volley.toolbox.HurlStack;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;

/**
 * Extends HurlStack to reuse createConnection and to hand every non-multipart request to the
 * parent unchanged.
 */
public class MultiPartStack extends HurlStack {

    @Override
    public HttpResponse executeRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        if (!(request instanceof MultiPartRequest)) {
            return super.executeRequest(request, additionalHeaders);
        }
        MultiPartRequest multiPart = (MultiPartRequest) request;
        // Browser-compatible mode writes the part headers the way HTML forms do. Text parts are
        // UTF-8 plain text, and file parts get the builder's default binary type and the file's
        // name.
        MultipartEntityBuilder builder = MultipartEntityBuilder.create()
                .setMode(HttpMultipartMode.BROWSER_COMPATIBLE).setCharset(Charset.forName("UTF-8"));
        for (Map.Entry<String, String> part : multiPart.getStringUploads().entrySet()) {
            builder.addTextBody(part.getKey(), part.getValue(), ContentType.create("text/plain", "UTF-8"));
        }
        for (Map.Entry<String, File> part : multiPart.getFileUploads().entrySet()) {
            builder.addBinaryBody(part.getKey(), part.getValue());
        }
        // The whole body is built before connecting so that its Content-Type, which carries the
        // generated boundary, is known.
        HttpEntity entity = builder.build();

        HttpURLConnection connection = createConnection(new URL(request.getUrl()));
        connection.setConnectTimeout(request.getTimeoutMs());
        connection.setReadTimeout(request.getTimeoutMs());
        connection.setUseCaches(false);
        connection.setDoInput(true);
        connection.setDoOutput(true);
        // Always POST, whatever method the request was created with.
        connection.setRequestMethod("POST");
        // The headers are copied so that additionalHeaders override the request's own headers
        // without changing the map getHeaders returned.
        Map<String, String> headers = new HashMap<String, String>(request.getHeaders());
        headers.putAll(additionalHeaders);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        // This is set after the loop so that any Content-Type from the headers is replaced by the
        // one naming the boundary; without it the server cannot split the parts.
        connection.setRequestProperty("Content-Type", entity.getContentType().getValue());
        OutputStream out = connection.getOutputStream();
        try {
            entity.writeTo(out);
        } finally {
            out.close();
        }

        int status = connection.getResponseCode();
        // getResponseCode returns -1 when the reply is not valid HTTP.
        if (status == -1) {
            throw new IOException("Could not retrieve response code from HttpUrlConnection.");
        }
        List<Header> responseHeaders = new ArrayList<Header>();
        for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
            // HttpURLConnection lists the status line under a null key, which is skipped here.
            if (header.getKey() != null) {
                for (String value : header.getValue()) {
                    responseHeaders.add(new Header(header.getKey(), value));
                }
            }
        }
        // For codes of 400 and above the body comes from the error stream, since getInputStream
        // throws for those codes.
        InputStream content = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
        return new HttpResponse(status, responseHeaders, connection.getContentLength(), content);
    }
}
