/*
 * Sends a string over loopback between two UDPProcessor instances, each built with a handler for
 * received strings. init binds the socket and returns a positive port, and a second init on the
 * same instance returns -1. setDest followed by send delivers the text to the other instance's
 * handler, which here puts it on a queue. After destroy, send returns -1.
 */
package cn.obvolor.network.udp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UDPProcessorTest {

    @Test
    public void stringSentOnLoopbackReachesTheOtherReceiverAndSecondInitIsRefused() throws Exception {
        BlockingQueue<String> received = new LinkedBlockingQueue<>();
        // The receiver's handler puts each received string on the queue, so the test thread can
        // wait for it.
        UDPProcessor receiver = new UDPProcessor(received::add);
        UDPProcessor sender = new UDPProcessor(data -> { });
        int port = receiver.init();
        assertTrue(port > 0);
        assertTrue(sender.init() > 0);
        try {
            // Called inside the try so both sockets are destroyed even when an assertion fails.
            assertEquals(-1, receiver.init());
            assertEquals(0, sender.setDest("127.0.0.1", port));
            assertEquals(0, sender.send("hello udp"));
            // poll waits at most 5 s and returns null on timeout, so a lost datagram fails the
            // assertion instead of hanging the test.
            assertEquals("hello udp", received.poll(5, TimeUnit.SECONDS));
        } finally {
            sender.destroy();
            receiver.destroy();
        }
        // This check runs after the finally block, so the sender is already destroyed.
        assertEquals(-1, sender.send("after destroy"));
    }
}
