/*
 * Holds a token and account number pair; the copy constructor leaves both fields null, not empty,
 * when given null.
 */
package cn.obvolor.datacenter.usercenter.data;

/**
 * 返回数据封装，用于保存返回的数据信息
 */
public class NubeNumberInfo {
	public String token;// 返回的token字符串
	public String nubeNumber;// 帐号Nubenumber

	public NubeNumberInfo() {
		token = "";
		nubeNumber = "";
	}

	public NubeNumberInfo(NubeNumberInfo copy) {
		if (copy != null) {
			token = copy.token;
			nubeNumber = copy.nubeNumber;
		}
	}

}
