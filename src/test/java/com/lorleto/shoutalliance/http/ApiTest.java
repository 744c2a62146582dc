/*
 * Checks how Api and SimpleObserver dispatch server replies. Two logins, one with the right
 * password and one with a wrong one, run at the same time, each writing its own slot of result. A
 * getMyInfo call without a stored token then has to produce a LogoutEvent, which the test receives
 * through EventBus. setUp and tearDown register and unregister the test on the default bus around
 * each test.
 */
package com.lorleto.shoutalliance.http;

import com.lorleto.shoutalliance.TestBackend;
import com.lorleto.shoutalliance.event.LogoutEvent;
import com.lorleto.shoutalliance.model.MyInfoModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Requests go through Api and SimpleObserver to the backend stand-in: status 200 reaches
 * onSucceed, 9999 posts LogoutEvent, any other status reaches onFailed with the server's msg.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiTest {
    /**
     * Slot 0 is the login with the right password, slot 1 the wrong one. Each stays null until its
     * callback runs, and failures carry a "failed:" prefix.
     */
    private final String[] result = new String[2];
    /**
     * Set by onLogout on the thread EventBus posts from, and read only inside waitFor's condition.
     */
    private LogoutEvent logout;

    @Before
    public void setUp() {
        TestBackend.start();
        // Without registration, onLogout would never receive the LogoutEvent.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregistering stops the default bus, which lives for the whole run, from keeping this
        // instance and delivering later events to it.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onLogout(LogoutEvent event) {
        logout = event;
    }

    @Test
    public void statusDecidesWhichCallbackRuns() {
        // Both requests are in flight at once. Their reply order does not matter, because each
        // observer writes only its own slot.
        Api.getInstance().login(TestBackend.SAMPLE_PHONE, TestBackend.SAMPLE_PASSWORD, observer(0));
        Api.getInstance().login(TestBackend.SAMPLE_PHONE, "wrong-password", observer(1));
        TestBackend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return result[0] != null && result[1] != null;
            }
        });
        assertFalse(result[0].startsWith("failed:"));
        // The failure message must be non-empty, i.e. the server's msg reached onFailed.
        assertTrue(result[1].startsWith("failed:") && result[1].length() > "failed:".length());

        // Logged out, /My/index answers 9999.
        Api.getInstance().getMyInfo(new SimpleObserver<MyInfoModel>() {
            @Override
            protected void onSucceed(MyInfoModel model) {
            }
        });
        TestBackend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return logout != null;
            }
        });
        assertNotNull(logout);
    }

    private SimpleObserver<String> observer(final int index) {
        return new SimpleObserver<String>() {
            @Override
            protected void onSucceed(String token) {
                result[index] = token;
            }

            @Override
            public void onFailed(String message) {
                result[index] = "failed:" + message;
            }
        };
    }
}
