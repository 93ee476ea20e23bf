/*
 * Reads the classpath resource /config through this class and returns all its lines joined with no
 * separator; for example, lines "a" and "b" give "ab".
 */
package cn.obvolor.readfileinjar;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ReadFileInJar {

	/**
	 * 获取jar包内config资源文件的内容
	 * 
	 * @return 文件内容
	 * @throws IOException
	 */
	public String getConfig() throws IOException {
		return getResource();
	}

	/**
	 * 读取jar包内的资源文件/config, 各行直接拼接
	 * 
	 * @return 文件内容
	 * @throws IOException
	 */
	private String getResource() throws IOException {
		String s = "";
		InputStream is = this.getClass().getResourceAsStream("/config");
		BufferedReader br = new BufferedReader(new InputStreamReader(is));
		try {
			while (true) {
				String tmps = br.readLine();
				if (tmps == null)
					break;
				// readLine strips line terminators, so no line breaks appear in the result.
				s += tmps;
			}
		} finally {
			br.close();
		}

		return s;
	}

}
