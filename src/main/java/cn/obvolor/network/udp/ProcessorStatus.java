/*
 * Two lifecycle states for UDPProcessor: INIT after a successful init, DESTROY before it and after
 * destroy.
 */
package cn.obvolor.network.udp;

enum ProcessorStatus{
    INIT,
    DESTROY
}
