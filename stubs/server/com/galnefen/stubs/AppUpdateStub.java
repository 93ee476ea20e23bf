/*
 * Stand-in for the app's update service (UpdateService, asked by CheckNewVersionHttp): it answers each
 * asked-for package with the release a test published for it (version, download address, SHA-1 as
 * hashCode, forced or not, notes), else with the version the app already runs (no update); and it serves a
 * published release's APK bytes, honouring "Range: bytes=<from>-" with a 206 answer.
 */
package com.galnefen.stubs;

import com.galnefen.stubs.StubServer.Reply;

import java.security.MessageDigest;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppUpdateStub {
    public static final String APK_PATH = "/UpdateService/apk/";

    private static final Map<StubServer, AppUpdateStub> STUBS = new WeakHashMap<>();
    private final String url;
    private final Map<String, JSONObject> releases = new ConcurrentHashMap<>();
    private final Map<String, byte[]> apks = new ConcurrentHashMap<>();
    /** The Range header of the last APK download, or null. */
    public volatile String lastRange;

    private AppUpdateStub(String url) {
        this.url = url;
    }

    /** The update service of a server on which NpsStub registered. */
    public static synchronized AppUpdateStub of(StubServer server) {
        return STUBS.get(server);
    }

    static void register(StubServer server) {
        AppUpdateStub stub = new AppUpdateStub(server.url());
        synchronized (AppUpdateStub.class) {
            STUBS.put(server, stub);
        }
        server.handle(NpsStub.UPDATE_PATH, request -> {
            JSONObject params = new JSONObject(request.param("params"));
            JSONArray asked = new JSONArray(params.getString("softVerList"));
            JSONArray answer = new JSONArray();
            for (int i = 0; i < asked.length(); i++) {
                JSONObject soft = asked.getJSONObject(i);
                JSONObject release = stub.releases.get(soft.getString("softName"));
                answer.put(release != null ? release : new JSONObject().put("softName", soft.getString("softName"))
                        .put("softVerNum", soft.getString("softVerNum")).put("softStatus", "0")
                        .put("softCompatibility", "1").put("softVerInfo", "").put("hashCode", "")
                        .put("softPath", stub.url + APK_PATH + soft.getString("softName") + ".apk"));
            }
            return Reply.json(new JSONObject().put("status", "0").put("softVerList", answer).toString());
        });
        server.handle(APK_PATH, request -> {
            stub.lastRange = request.header("Range");
            byte[] apk = stub.apks.get(request.path.substring(APK_PATH.length()));
            return apk == null ? new Reply(404, "text/plain", new byte[0]) : FileStub.serve(apk, stub.lastRange);
        });
    }

    /**
     * Publishes a release of softName with the SHA-1 of its APK; with apk null the download address answers
     * 404. Returns the entry the service answers with (a test may change it).
     */
    public JSONObject publish(String softName, String version, byte[] apk, boolean forced, String notes) throws Exception {
        String file = softName + version + ".apk";
        StringBuilder sha1 = new StringBuilder();
        if (apk != null) {
            apks.put(file, apk);
            for (byte b : MessageDigest.getInstance("SHA-1").digest(apk)) {
                sha1.append(String.format("%02x", b));
            }
        }
        JSONObject release = new JSONObject().put("softName", softName).put("softVerNum", version)
                .put("softStatus", "0").put("softCompatibility", forced ? "0" : "1").put("softVerInfo", notes)
                .put("hashCode", sha1.toString()).put("softPath", url + APK_PATH + file);
        releases.put(softName, release);
        return release;
    }
}
