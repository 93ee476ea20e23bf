/*
 * Owns one DatagramChannel and its DatagramSocket, bound to a local port the system picks. init
 * opens or reopens them, send resolves the address and writes one datagram, receive blocks for one
 * datagram in a fresh buffer, and release closes both. Failures come back as -1, false or null
 * instead of exceptions.
 */
package cn.obvolor.network.udp;

import android.os.NetworkOnMainThreadException;

import cn.obvolor.log.CustomLog;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.channels.DatagramChannel;

public class UDPSocket {
    final static String tag = UDPSocket.class.getName();
    /**
     * Receive buffer size, larger than any single UDP datagram payload, so no packet is cut short.
     */
    private static final int maxLength = 65536;
    private String localAddr = "";

    private DatagramChannel channel = null;
    private DatagramSocket datagramSocket = null;

    public int init(){
        // Closes the socket from any earlier init, so a second init does not leave the old one
        // open.
        release();

        try {
            channel = DatagramChannel.open();
            datagramSocket = channel.socket();
            // Binding to null picks a free port on the wildcard address; the caller treats a
            // returned port above 0 as success.
            datagramSocket.bind(null);
            return datagramSocket.getLocalPort();
        }catch(IllegalArgumentException e){
            CustomLog.e(tag, "UDPSocket bind cause IllegalArgumentException:" + e.getMessage());
        }catch(SocketException ex){
            CustomLog.e(tag, "UDPSocket bind cause SocketException:" + ex.getMessage());
        }catch(IOException ex){
            CustomLog.e(tag, "UDPSocket bind cause IOException:" + ex.getMessage());
        }catch(NetworkOnMainThreadException e){
            CustomLog.e(tag, "UDPSocket bind cause NetworkOnMainThreadException:" + e.getMessage());
        }
        return -1;
    }
    public boolean send(final String remoteAddr, final int remotePort, byte[] msg) {
        boolean isSuccess = false;
        if(datagramSocket != null) {
            try {
                // getByName is called on every send, so a host name may cost a lookup each time; a
                // literal IP is parsed directly.
                DatagramPacket dgmPacket = new DatagramPacket(msg, msg.length,
                        InetAddress.getByName(remoteAddr), remotePort);
                datagramSocket.send(dgmPacket);
                isSuccess = true;
            } catch (UnknownHostException uh) {
                CustomLog.e(tag,"send data UnknownHostException:"+uh.getMessage()
                        +", remoteAddr:"+remoteAddr+",remotePort:"+remotePort);
            } catch (IOException ioe) {
                CustomLog.e(tag,"send data IOException:"+ioe.getMessage()
                        +", remoteAddr:"+remoteAddr+",remotePort:"+remotePort);
            }
        }
        return isSuccess;
    }
    public DatagramPacket receive(){
         DatagramPacket pack = null;
        if(datagramSocket == null) {
            return pack;
        }
        // A new 64 KiB buffer on every call, so each returned packet owns its data.
        byte[] send_rec = new byte[maxLength];
        pack = new DatagramPacket(send_rec, send_rec.length);
        try {
            // Blocks until a datagram arrives; on a closed socket this throws, and the method
            // returns null.
            datagramSocket.receive(pack);
        } catch (IOException e) {
            pack = null;
            CustomLog.e(tag,"UDP接收异常:" + e);
        }
        return pack;
    }

    public void release() {
        // The fields are not cleared, so later send and receive calls still see a non-null but
        // closed socket and fail through their catch blocks.
        if(datagramSocket != null) {
            try {
                datagramSocket.close();
                channel.close();
            } catch (Exception ex) {
                CustomLog.e(tag, "USocket Close Error:" + ex);
            }
        }
    }
    public String getLocalAddress() {
        // Prefers localAddr when it is non-empty, then the socket's bound address, and otherwise
        // returns an empty string.
        if (localAddr != null && localAddr.length() > 0) {
            return localAddr;
        } else if (datagramSocket != null && datagramSocket.getLocalAddress() != null) {
            return datagramSocket.getLocalAddress().getHostAddress();
        }
        return "";
    }
}
