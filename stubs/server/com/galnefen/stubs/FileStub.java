/*
 * Stand-in for the product's file server (path files): a POST stores its body, or the "file" part of a
 * multipart/form-data post, and answers the new file's id as text; GET files/<id> serves the bytes, honouring
 * "Range: bytes=<from>-" with a 206 answer.
 */
package com.galnefen.stubs;

import com.galnefen.stubs.StubServer.Reply;
import com.galnefen.stubs.StubServer.Request;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FileStub {

    public static final String PATH = "/files";

    /** Stored files by id. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();

    public static FileStub register(StubServer server) {
        FileStub stub = new FileStub();
        server.handle(PATH, request -> {
            if ("POST".equals(request.method)) {
                byte[] content = String.valueOf(request.header("Content-Type")).startsWith("multipart/form-data")
                        ? part(request, "file") : request.body;
                String id = String.valueOf(stub.files.size() + 1);
                stub.files.put(id, content);
                return Reply.text("text/plain;charset=UTF-8", id);
            }
            byte[] file = stub.files.get(request.path.substring(PATH.length() + 1));
            if (file == null) {
                return new Reply(404, "text/plain", new byte[0]);
            }
            return serve(file, request.header("Range"));
        });
        return stub;
    }

    /** The file's bytes, or from the start of "Range: bytes=<from>-" on with a 206 answer. */
    static Reply serve(byte[] file, String range) {
        if (range == null || !range.startsWith("bytes=")) {
            return new Reply(200, "application/octet-stream", file);
        }
        int from = Integer.parseInt(range.substring(6, range.indexOf('-')));
        Reply reply = new Reply(206, "application/octet-stream", Arrays.copyOfRange(file, from, file.length));
        reply.headers.put("Content-Range", "bytes " + from + "-" + (file.length - 1) + "/" + file.length);
        return reply;
    }

    /** The content of the named part of a multipart/form-data request. */
    static byte[] part(Request request, String name) {
        String boundary = String.valueOf(request.header("Content-Type")).replaceAll(".*boundary=\"?([^\";]+).*", "$1");
        String text = new String(request.body, StandardCharsets.ISO_8859_1); // one char per byte
        for (String part : text.split("--" + boundary)) {
            int headersEnd = part.indexOf("\r\n\r\n");
            if (headersEnd > 0 && part.substring(0, headersEnd).contains("name=\"" + name + "\"")) {
                String content = part.substring(headersEnd + 4, part.length() - 2); // minus the closing CRLF
                return content.getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        return new byte[0];
    }
}
