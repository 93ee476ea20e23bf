/*
 * Stand-in for the product's picture upload service (FILE_UPLOAD_SERVER_URL, path FileUploadService/NubePhotoUpload):
 * a multipart/form-data POST stores its file part ("image" for an avatar, "logZipFile" for a recording) and
 * answers {"ok":"1","originalImagePath":<address>,"originalFilePath":<address>}; a GET of that address serves
 * the stored bytes back.
 */
package com.galnefen.stubs;

import com.galnefen.stubs.StubServer.Reply;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class PhotoUploadStub {

    public static final String PATH = "/FileUploadService/";

    public static void register(StubServer server) {
        Map<String, byte[]> files = new ConcurrentHashMap<>();
        server.handle(PATH, request -> {
            if (!"POST".equals(request.method)) {
                byte[] file = files.get(request.path);
                return file == null ? new Reply(404, "text/plain", new byte[0]) : new Reply(200, "image/jpeg", file);
            }
            byte[] file = FileStub.part(request, "image");
            if (file.length == 0) {
                file = FileStub.part(request, "logZipFile");
            }
            if (file.length == 0) {
                return Reply.json(new JSONObject().put("ok", "0").toString());
            }
            String path = PATH + "photos/" + (files.size() + 1) + ".jpg";
            files.put(path, file);
            return Reply.json(new JSONObject().put("ok", "1").put("originalImagePath", server.url() + path)
                    .put("originalFilePath", server.url() + path).toString());
        });
    }
}
