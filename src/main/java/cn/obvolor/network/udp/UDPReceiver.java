/*
 * Gets each received datagram payload as a String, called on UDPProcessor's receive thread.
 */
package cn.obvolor.network.udp;

public interface UDPReceiver{

    public void process(String data);
}
