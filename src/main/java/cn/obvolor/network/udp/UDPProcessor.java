/*
 * Wraps a UDPSocket so callers can exchange string datagrams with one destination, using a
 * blocking receive thread and a HandlerThread-backed sender. init opens the socket and starts both
 * threads. send queues strings to SendHandler, which writes them to destIp:destPort. RecvThread
 * passes each incoming payload to the UDPReceiver. The state field gates every path: send works
 * only while INIT, and destroy sets DESTROY before closing the socket so the receive loop can end.
 */
package cn.obvolor.network.udp;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import cn.obvolor.log.CustomLog;

import java.net.DatagramPacket;

public class UDPProcessor{
    final static String tag = UDPProcessor.class.getName();
    final static int CMD_BUFFER = 1;
    private String destIp = "127.0.0.1";
    private int destPort;
    private UDPSocket socket = new UDPSocket();
    /**
     * Starts as DESTROY so that init is the only way in; RecvThread also reads it as its loop
     * condition.
     */
    private ProcessorStatus state = ProcessorStatus.DESTROY;
    UDPReceiver udpReceiver = null;
    RecvThread recvThread = null;
    SendHandler sendHander = null;
    HandlerThread sendThread = null;

    public UDPProcessor(UDPReceiver udpReceiver){
        this.udpReceiver = udpReceiver;
    }
    /**
     * 初始化UDP处理器，包括打开端口、初始化发送接收线程等, 该方法为同步接口
     * @return 成功返回绑定的端口号
     */
    public int init(){
        CustomLog.d(tag, "UDPProcessor init");
        int ret;
        // Return codes: the bound port (above 0) on success, -1 if already initialized, and -2 if
        // the socket could not be opened. For example, a socket.init result of -1 becomes -2 here.
        if(ProcessorStatus.DESTROY != state){
            CustomLog.e(tag, "UDPProcessor has initialized");
            ret = -1;
        }else {
            //1.初始化UDPSocket
            if((ret = socket.init())<=0){
                CustomLog.e(tag, "UDPProcessor init udp socket failed");
                ret = -2;
            }else{
                // state must be INIT before the receive thread starts, or its while loop would
                // exit at once.
                state = ProcessorStatus.INIT;
                //2.启动UDP消息接收线程
                recvThread = new RecvThread();
                recvThread.start();
                sendThread = new HandlerThread("SendUDPThread");
                sendThread.start();
                // getLooper waits until the HandlerThread has prepared its looper, so sendHander
                // is usable when init returns.
                sendHander = new SendHandler(sendThread.getLooper());
            }
        }
        return ret;
    }

    public void destroy(){
        CustomLog.d(tag, "UDPProcessor destroy");
        if(ProcessorStatus.DESTROY == state){
            CustomLog.e(tag, "UDPProcessor has destroyed");
        }else {
            // Set first, so that after socket.release breaks the pending receive, RecvThread's
            // loop condition fails and the thread ends.
            state = ProcessorStatus.DESTROY;
            Message msg = Message.obtain();
            msg.what = CMD_BUFFER;
            msg.obj = "quit";
            // SendHandler treats "quit" like any other buffer, so it is queued as an ordinary
            // datagram to the current destination.
            sendHander.sendMessage(msg);
            socket.release();
            // join returns once RecvThread sees DESTROY; the release above makes its blocked
            // receive fail and return null.
            try{recvThread.join();}catch (InterruptedException e){
                CustomLog.d(tag, "UDPProcessor join thread failed");
            }
            recvThread = null;
            CustomLog.d(tag, "UDPProcessor send thread exit");
            sendThread.quit();
            sendThread = null;
            sendHander = null;
        }
    }

    public int setDest(String ip, int port){
        int ret;
        // Only validates the values and does not require init. The new target applies to every
        // buffer handled after this call, including ones already queued.
        if(ip==null || ip.isEmpty() || port <= 0){
            ret = -1;
        }else {
            destIp = ip;
            destPort = port;
            ret = 0;
        }
        return ret;
    }

    public int setDest(int port){
        return setDest("127.0.0.1", port);
    }
    /**
     * 发送字符串类型的数据, 该方法为异步接口
     * @param cmdBuffer 要发送的数据
     * @return 0成功, -1未初始化
     */
    public int send(String cmdBuffer){
        CustomLog.d(tag, "UDPProcessor async send cmd:" + cmdBuffer);
        int ret = 0;
        // A return of 0 only means the buffer was queued; the real socket.send result is logged by
        // SendHandler and never returned.
        if(ProcessorStatus.INIT != state){
            CustomLog.e(tag, "UDPProcessor don't init");
            ret = -1;
        }else {
            Message msg = Message.obtain();
            msg.what = CMD_BUFFER;
            msg.obj = cmdBuffer;
            sendHander.sendMessage(msg);
        }
        return ret;
    }

    class RecvThread extends Thread{
        @Override
        public void run() {
            while (ProcessorStatus.INIT == state) {
                // Blocks until a datagram arrives. A null result means a receive error or a closed
                // socket, and the loop then re-checks state.
                DatagramPacket dgmPkt = socket.receive();
                CustomLog.d(tag, "UDPProcessor receive");
                if (dgmPkt != null) {
                    if (null == udpReceiver) {
                        CustomLog.w(tag, "no receiver handler, ignore data");
                    } else {
                        // Decodes only the received bytes (up to getLength) with the default
                        // charset, and runs on this receive thread.
                        udpReceiver.process(new String(dgmPkt.getData(), 0, dgmPkt.getLength()));
                    }
                } else {
                    CustomLog.e(tag, "UDPProcessor receive exception");
                    try {
                        Thread.sleep(0L);
                    }catch (InterruptedException e){
                    }
                }
            }
            CustomLog.d(tag, "UDPProcessor recv thread exit");
        }
    }

    class SendHandler extends Handler {
        public SendHandler(Looper looper){
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case CMD_BUFFER:
                    // destIp and destPort are read when the message is handled, not when send was
                    // called; getBytes uses the default charset.
                    boolean ret = socket.send(destIp, destPort, ((String)msg.obj).getBytes());
                    CustomLog.d(tag, "UDPProcessor send:" + (String)msg.obj + ",result:" + ret);
                    break;
                default:
                    break;
            }
        }
    }

}
