/*
 * A request that collects string form fields and file parts, each keyed by its parameter name.
 */
package com.android.volley.multipart;

import java.io.File;
import java.util.Map;

public interface MultiPartRequest
{

    public void addStringUpload(String param, String content);

    public void addFileUpload(String param, File file);

    public Map<String, String> getStringUploads();

    public Map<String, File> getFileUploads();

}
