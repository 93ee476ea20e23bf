/*
 * Stand-in for the product's version servers: the app update check (BMS/versionService, service=CheckVersion,
 * answered as {"result":{"rc":0 up to date | 1 newer},"response":{...}}) and the ROM check
 * (BMS/romVersionCheck?product=&version=, answered as {"status":"0"|"1","hashCode":...}) over the releases
 * published to it.
 */
package com.galnefen.stubs;

import com.galnefen.stubs.StubServer.Reply;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class VersionStub {

    public static final String PATH = "/BMS/versionService";
    public static final String ROM_PATH = "/BMS/romVersionCheck";

    private final Map<String, JSONObject> releases = new ConcurrentHashMap<>();

    public static VersionStub register(StubServer server) {
        VersionStub stub = new VersionStub();
        server.handle(PATH, request -> {
            JSONObject in = new JSONObject(request.param("params"));
            JSONObject release = stub.releases.get(in.optString("name"));
            boolean newer = release != null && compare(release.getString("version"), in.optString("version")) > 0;
            return Reply.json(new JSONObject()
                    .put("result", new JSONObject().put("rc", newer ? 1 : 0).put("rd", newer ? "update" : "latest"))
                    .put("response", newer ? release : new JSONObject()).toString());
        });
        server.handle(ROM_PATH, request -> {
            JSONObject release = stub.releases.get(request.param("product"));
            boolean newer = release != null && compare(release.getString("version"), request.param("version")) > 0;
            return Reply.json(new JSONObject().put("status", newer ? "1" : "0")
                    .put("hashCode", newer ? release.optString("installerCode") : "").toString());
        });
        return stub;
    }

    /** Publishes a release of a package (or ROM product) with its installer address. */
    public void publish(String name, String version, String installer, boolean forced, String descriptions)
            throws Exception {
        releases.put(name, new JSONObject().put("version", version).put("installer", installer)
                .put("installerCode", Integer.toHexString(installer.hashCode())).put("compatible", forced ? 1 : 0)
                .put("descriptions", descriptions).put("interval", 86400));
    }

    /** Compares dotted version numbers part by part. */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }
}
