package com.huawei.hae.mcloud.rt.mbus.access;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * The message-bus job: a bundle built into the app (registered as a static bundle with its
 * service provider) is called by name, blocking and with a callback.
 */
@RunWith(RobolectricTestRunner.class)
public class MBusAccessTest {

    /** A bundle's service provider: its public methods are what the bus calls. */
    public static class GreetingProvider extends BaseServiceProvider {
        public String greet(String name) {
            return "hello " + name;
        }
    }

    /** A provider whose method also comes in an async form, taking the callback first. */
    public static class EchoProvider extends BaseServiceProvider {
        public String echo(String text) {
            return "sync " + text;
        }

        public void echoAsync(CallbackEx<String> callback, String text) {
            callback.callResult(0, "async " + text);
        }
    }

    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    @Before
    public void register() {
        MBusAccess.getInstance().init(RuntimeEnvironment.getApplication());
        MBusAccessProviderService.setServiceProvider("GreetingBundle", new GreetingProvider());
        MBusAccess.getInstance().registerStaticBundle("GreetingBundle");
        MBusAccessProviderService.setServiceProvider("EchoBundle", new EchoProvider());
        MBusAccess.getInstance().registerStaticBundle("EchoBundle");
    }

    private <T> T offMainThread(Callable<T> call) throws Exception {
        return worker.submit(call).get(10, TimeUnit.SECONDS);
    }

    @Test
    public void blockingCallReachesTheProvider() throws Exception {
        String result = offMainThread(() -> MBusAccess.getInstance().callServiceSync("GreetingBundle", "greet", "bus"));
        assertEquals("hello bus", result);
    }

    @Test
    public void callbackCallReportsSuccessAndResult() throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        final Object[] outcome = new Object[2];
        offMainThread(() -> {
            MBusAccess.getInstance().callService("GreetingBundle", "greet", new Callback<String>() {
                @Override
                public void callResult(boolean success, String result) {
                    outcome[0] = success;
                    outcome[1] = result;
                    done.countDown();
                }
            }, "async");
            return null;
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(Boolean.TRUE, outcome[0]);
        assertEquals("hello async", outcome[1]);
    }

    @Test
    public void callbackCallUsesTheAsyncFormOnce() throws Exception {
        final List<Object> outcomes = Collections.synchronizedList(new ArrayList<Object>());
        offMainThread(() -> {
            MBusAccess.getInstance().callService("EchoBundle", "echo", new Callback<String>() {
                @Override
                public void callResult(boolean success, String result) {
                    outcomes.add(success + " " + result);
                }
            }, "x");
            return null;
        });
        Thread.sleep(300);
        assertEquals(Collections.singletonList("true async x"), outcomes);
    }

    @Test
    public void unknownMethodFailsWithItsCode() throws Exception {
        try {
            offMainThread(() -> MBusAccess.getInstance().callServiceSync("GreetingBundle", "missing"));
            fail("expected a bus error");
        } catch (java.util.concurrent.ExecutionException e) {
            assertTrue(e.getCause() instanceof BusAccessException);
            assertEquals(-200, ((BusAccessException) e.getCause()).getErrorCode());
        }
    }

    @Test
    public void blockingCallOnTheMainThreadIsRefused() {
        try {
            MBusAccess.getInstance().callServiceSync("GreetingBundle", "greet", "main");
            fail("expected a bus error");
        } catch (BusAccessException e) {
            assertEquals(-4, e.getErrorCode());
        } catch (Exception e) {
            fail("unexpected " + e);
        }
    }
}
