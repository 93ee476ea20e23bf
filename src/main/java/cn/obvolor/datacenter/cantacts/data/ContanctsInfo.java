/*
 * Plain data holder for one contact: public, mutable fields for names, numbers, messaging handles,
 * status flags and a timestamp, with no behavior of their own.
 */
package cn.obvolor.datacenter.cantacts.data;

public class ContanctsInfo {
	public String contactId;
	public String name;
	public String nickName;
	public String firstName;
	public String lastName;
	public String urls;
	public String number;
	public String trueNumber;
	public String clientLineNumber;
	public String email;
	public String msn;
	public String qq;
	public String nubeNumber;
	public String contactUserId;
	public String message;
	public int status;
	public int ServiceType;
	public long timestamp;
	public String AppType;
	public int UserFrom;
	public int isDeleted;
}
