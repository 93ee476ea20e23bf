/*
 * Contract for turning a reply string into a result code, text and JSON body.
 */
package cn.obvolor.datacenter;

import org.json.JSONObject;

public interface Parser {

	int getHeaderValue();

	String getHeaderText();

	JSONObject getBody();

	boolean isOk();

	void parse(String content);

}
