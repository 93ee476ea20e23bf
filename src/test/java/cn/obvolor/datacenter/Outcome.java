/*
 * Collects one request's result for a test: the success or fail callback stores its data and sets
 * done, and await or awaitFailure poll the main looper until done, then assert which of the two
 * happened.
 */
package cn.obvolor.datacenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

/** What a request's onSuccess / onFail delivered on the main looper. */
public class Outcome<T> {
    public T value;
    public Integer failCode;
    public String failText;
    private boolean done;

    public void success(T t) {
        value = t;
        done = true;
    }

    public void fail(int code, String text) {
        failCode = code;
        failText = text;
        done = true;
    }

    /** Runs the main looper until the request answered; returns the value (asserting success). */
    public T await() throws InterruptedException {
        awaitAny();
        // A success leaves failCode null; if it is not null, the assertion message shows the
        // server's failText.
        assertEquals("failed: " + failText, null, failCode);
        return value;
    }

    public int awaitFailure() throws InterruptedException {
        awaitAny();
        assertNotNull("no failure", failCode);
        return failCode;
    }

    private void awaitAny() throws InterruptedException {
        // The loop waits at most 1000 rounds of 10 ms (about 10 s), idling the main looper each
        // round so callbacks posted there can run.
        for (int i = 0; i < 1000 && !done; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("no answer", true, done);
    }
}
