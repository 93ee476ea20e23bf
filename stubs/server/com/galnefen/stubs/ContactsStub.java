/*
 * Stand-in for the product's contacts service (BaikuUserCenterV2/contacts): uploadContactsData stores the
 * contacts of the account owning the accessToken (new ones get a contactId, each a timestamp and client line
 * number); downloadContactsData returns those changed after a timestamp. Answers {"status":1,"message":..,
 * "contacts":[...]}; an unknown token gets the user centre's refusal.
 */
package com.galnefen.stubs;

import com.galnefen.stubs.Accounts.Refused;
import com.galnefen.stubs.StubServer.Reply;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContactsStub {

    public static final String PATH = "/BaikuUserCenterV2/contacts";

    public static void register(StubServer server) {
        Accounts accounts = Accounts.of(server);
        Map<String, Map<String, JSONObject>> books = new HashMap<>();
        server.handle(PATH, request -> {
            JSONObject in = new JSONObject(request.param("params"));
            JSONObject out = new JSONObject().put("status", 1).put("message", "ok");
            JSONArray contacts = new JSONArray();
            synchronized (books) {
                Map<String, JSONObject> book;
                try {
                    book = books.computeIfAbsent(accounts.byToken(request.param("accessToken")).uid,
                            uid -> new LinkedHashMap<>());
                } catch (Refused refused) {
                    return Reply.json(UserCenterStub.answer(refused.status, refused.getMessage())
                            .put("contacts", contacts).toString());
                }
                if ("uploadContactsData".equals(request.param("service"))) {
                    JSONArray upload = in.getJSONArray("contacts");
                    for (int i = 0; i < upload.length(); i++) {
                        JSONObject contact = upload.getJSONObject(i);
                        String id = contact.optString("contactId");
                        if (id.isEmpty()) {
                            id = String.valueOf(book.size() + 1);
                        }
                        long timestamp = Math.max(System.currentTimeMillis(), contact.optLong("timestamp") + 1);
                        contact.put("contactId", id).put("timestamp", timestamp).put("clientLineNumber",
                                book.containsKey(id) ? book.get(id).getString("clientLineNumber")
                                        : String.valueOf(book.size() + 1));
                        book.put(id, contact);
                        contacts.put(new JSONObject().put("contactId", id).put("timestamp", timestamp));
                    }
                } else {
                    List<JSONObject> changed = new ArrayList<>();
                    for (JSONObject contact : book.values()) {
                        if (contact.getLong("timestamp") > in.optLong("timestamp")
                                && (in.optInt("hasDelete") == 1 || contact.optInt("isDeleted") == 0)) {
                            changed.add(contact);
                        }
                    }
                    int from = Math.min(in.optInt("startLineNo"), changed.size());
                    int max = in.optInt("maxNum", changed.size());
                    for (JSONObject contact : changed.subList(from, Math.min(changed.size(), from + max))) {
                        contacts.put(contact);
                    }
                }
            }
            return Reply.json(out.put("contacts", contacts).toString());
        });
    }
}
