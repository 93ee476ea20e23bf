/*
 * Parses a JSON reply the same way: status and message fill the header getters and the whole
 * object becomes the body, with success meaning status equals 1.
 */
package cn.obvolor.datacenter.cantacts;

import cn.obvolor.datacenter.Parser;

import org.json.JSONException;
import org.json.JSONObject;

public class DownlaodContactsParser implements Parser {
    protected int rc;

    protected String rd;

    protected JSONObject body;

    @Override
    public int getHeaderValue() {

        return rc;
    }

    @Override
    public String getHeaderText() {

        return rd;
    }

    @Override
    public JSONObject getBody() {

        return body;
    }

    /**
     * 解析返回
     */

    @Override
    public void parse(String content) {
        try {
        	
            JSONObject joContent = new JSONObject(content);
            // headinfo
            
            	rc = joContent.getInt("status");
            	// A missing message leaves rc set but rd and body unchanged, since the exception
            	// is dropped.
            	rd = joContent.getString("message");
           
            body = joContent;
        } catch (JSONException e) {
        }
    }

    @Override
    public boolean isOk() {
        return rc == 1;
    }

}
