/*
 * Stand-in for the product's customer-service system (CustomerServiceSystem): Interface/saveFileURL.html
 * takes a device's test-record report (multipart form fields deviceType, nubeNumber and fileURL, the report
 * naming the uploaded record's address), keeps it and answers {"status":"0","message":"保存成功"}.
 */
package com.galnefen.stubs;

import com.galnefen.stubs.StubServer.Reply;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class CustomerServiceStub {
    public static final String PATH = "/CustomerServiceSystem/";

    private static final Map<StubServer, CustomerServiceStub> STUBS = new WeakHashMap<>();
    /** The reports received, each as its form fields. */
    public final List<Map<String, String>> reports = new CopyOnWriteArrayList<>();

    /** The customer-service system of a server on which NpsStub registered. */
    public static synchronized CustomerServiceStub of(StubServer server) {
        return STUBS.get(server);
    }

    static void register(StubServer server) {
        CustomerServiceStub stub = new CustomerServiceStub();
        synchronized (CustomerServiceStub.class) {
            STUBS.put(server, stub);
        }
        server.handle(PATH + "Interface/saveFileURL.html", request -> {
            Map<String, String> report = new HashMap<>();
            for (String field : new String[] {"deviceType", "nubeNumber", "fileURL"}) {
                report.put(field, new String(FileStub.part(request, field), StandardCharsets.UTF_8));
            }
            if (report.get("fileURL").isEmpty()) {
                return Reply.json(new JSONObject().put("status", "-1").put("message", "fileURL missing").toString());
            }
            stub.reports.add(report);
            return Reply.json(new JSONObject().put("status", "0").put("message", "保存成功").toString());
        });
    }
}
