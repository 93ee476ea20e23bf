/*
 * Callback that receives upload progress as a whole percent.
 */
package cn.obvolor.network.httprequest;

public interface PostContentProgress {

	void onPostProgress(int percent);
	
}
