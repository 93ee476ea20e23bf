/*
 * Carries one user's authentication result (token, identity, contact details, status and
 * per-feature switches) across process boundaries as a Parcelable. writeToParcel writes the twenty
 * String fields and then the eight int fields in one fixed order. The private Parcel constructor,
 * reached only through CREATOR when a receiver unparcels the object, reads them back in exactly
 * that order. The remaining methods each get or set a single field with no checks.
 */
package cn.obvolor.authentication.server;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 鉴权信息：服务端经 binder、Messenger 和广播交给 agent，各字段都写入 Parcel。
 */
public class AuthenticateInfo implements Parcelable {
	private String accessToken;
	private String appType;
	private String headUrl;
	private String imei;
	private String mobile;
	private String name;
	private String nickname;
	private String nubeNumber;
	private String uid;
	private String allowedRecommend;
	private String blockStrangeCall;
	private String message;
	private String prod002;
	private String productId;
	private String password;
	private String deviceType;
	private String mail;
	private String phone;
	private String imeiPreBind;
	private String securityNumber;
	private int status;
	private int serviceType;
	/**
	 * The feature switches are stored and parcelled as plain ints; this class gives their values
	 * no meaning and never checks them.
	 */
	private int isEnableMeeting;
	private int isEnableQueue;
	private int isEnableCharMessage;
	private int isEnableShortVideo;
	private int isEnablePicture;
	private int isEnableCard;

	/**
	 * Leaves every String null and every int 0 until the setters fill them in, and all of those
	 * defaults survive parcelling unchanged.
	 */
	public AuthenticateInfo() {
	}

	/**
	 * A Parcel carries no field names, only values in sequence. Any field added, removed or moved
	 * here must be changed in writeToParcel in the same place, or every later value lands in the
	 * wrong field.
	 */
	private AuthenticateInfo(Parcel in) {
		accessToken = in.readString();
		appType = in.readString();
		headUrl = in.readString();
		imei = in.readString();
		mobile = in.readString();
		name = in.readString();
		nickname = in.readString();
		nubeNumber = in.readString();
		uid = in.readString();
		allowedRecommend = in.readString();
		blockStrangeCall = in.readString();
		message = in.readString();
		prod002 = in.readString();
		productId = in.readString();
		password = in.readString();
		deviceType = in.readString();
		mail = in.readString();
		phone = in.readString();
		imeiPreBind = in.readString();
		securityNumber = in.readString();
		// The ints start only after all twenty strings have been read, which matches the write
		// side.
		status = in.readInt();
		serviceType = in.readInt();
		isEnableMeeting = in.readInt();
		isEnableQueue = in.readInt();
		isEnableCharMessage = in.readInt();
		isEnableShortVideo = in.readInt();
		isEnablePicture = in.readInt();
		isEnableCard = in.readInt();
	}

	/**
	 * flags is ignored, so every field is written the same way whatever the caller passes.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(accessToken);
		out.writeString(appType);
		out.writeString(headUrl);
		out.writeString(imei);
		out.writeString(mobile);
		out.writeString(name);
		out.writeString(nickname);
		out.writeString(nubeNumber);
		out.writeString(uid);
		out.writeString(allowedRecommend);
		out.writeString(blockStrangeCall);
		out.writeString(message);
		out.writeString(prod002);
		out.writeString(productId);
		out.writeString(password);
		out.writeString(deviceType);
		out.writeString(mail);
		out.writeString(phone);
		out.writeString(imeiPreBind);
		out.writeString(securityNumber);
		// A null String is written as a null marker and read back as null, so fields left unset
		// stay null on the receiving side.
		out.writeInt(status);
		out.writeInt(serviceType);
		out.writeInt(isEnableMeeting);
		out.writeInt(isEnableQueue);
		out.writeInt(isEnableCharMessage);
		out.writeInt(isEnableShortVideo);
		out.writeInt(isEnablePicture);
		out.writeInt(isEnableCard);
	}

	/**
	 * Returns 0 because the object holds no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The Parcel framework looks up this public static field by the exact name CREATOR to rebuild
	 * objects on the receiving side, so it must not be renamed or made non-public.
	 */
	public static final Parcelable.Creator<AuthenticateInfo> CREATOR = new Parcelable.Creator<AuthenticateInfo>() {
		public AuthenticateInfo createFromParcel(Parcel in) {
			return new AuthenticateInfo(in);
		}

		// Only allocates the array; every slot stays null until the framework fills it.
		public AuthenticateInfo[] newArray(int size) {
			return new AuthenticateInfo[size];
		}
	};

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getAppType() {
		return appType;
	}

	public void setAppType(String appType) {
		this.appType = appType;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getNubeNumber() {
		return nubeNumber;
	}

	public void setNubeNumber(String nubeNumber) {
		this.nubeNumber = nubeNumber;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getAllowedRecommend() {
		return allowedRecommend;
	}

	public void setAllowedRecommend(String allowedRecommend) {
		this.allowedRecommend = allowedRecommend;
	}

	public String getBlockStrangeCall() {
		return blockStrangeCall;
	}

	public void setBlockStrangeCall(String blockStrangeCall) {
		this.blockStrangeCall = blockStrangeCall;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getProd002() {
		return prod002;
	}

	public void setProd002(String prod002) {
		this.prod002 = prod002;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public String getMail() {
		return mail;
	}

	public void setMail(String mail) {
		this.mail = mail;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getImeiPreBind() {
		return imeiPreBind;
	}

	public void setImeiPreBind(String imeiPreBind) {
		this.imeiPreBind = imeiPreBind;
	}

	public String getSecurityNumber() {
		return securityNumber;
	}

	public void setSecurityNumber(String securityNumber) {
		this.securityNumber = securityNumber;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setServiceType(int serviceType) {
		this.serviceType = serviceType;
	}

	public int getIsEnableMeeting() {
		return isEnableMeeting;
	}

	public void setIsEnableMeeting(int isEnableMeeting) {
		this.isEnableMeeting = isEnableMeeting;
	}

	public int getIsEnableQueue() {
		return isEnableQueue;
	}

	public void setIsEnableQueue(int isEnableQueue) {
		this.isEnableQueue = isEnableQueue;
	}

	public int getIsEnableCharMessage() {
		return isEnableCharMessage;
	}

	public void setIsEnableCharMessage(int isEnableCharMessage) {
		this.isEnableCharMessage = isEnableCharMessage;
	}

	public int getIsEnableShortVideo() {
		return isEnableShortVideo;
	}

	public void setIsEnableShortVideo(int isEnableShortVideo) {
		this.isEnableShortVideo = isEnableShortVideo;
	}

	public int getIsEnablePicture() {
		return isEnablePicture;
	}

	public void setIsEnablePicture(int isEnablePicture) {
		this.isEnablePicture = isEnablePicture;
	}

	public int getIsEnableCard() {
		return isEnableCard;
	}

	public void setIsEnableCard(int isEnableCard) {
		this.isEnableCard = isEnableCard;
	}
}
