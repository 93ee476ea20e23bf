package cn.obvolor.datacenter.meetingmanage.data;

/**
 * 服务器用于不需要返回异步请求的任务。
 */
public class ResponseEmpty
{
}
