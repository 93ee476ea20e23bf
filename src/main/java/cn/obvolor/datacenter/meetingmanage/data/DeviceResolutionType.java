/*
 * Lists four device resolution classes, from qvga through xhdpi.
 */
package cn.obvolor.datacenter.meetingmanage.data;

/**
 * 设备分辨率类型
 */
public enum DeviceResolutionType
{
	qvga,
	vga,
	hdpi,
	xhdpi;
}
