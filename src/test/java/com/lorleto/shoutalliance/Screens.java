package com.lorleto.shoutalliance;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test side: moving between screens as the system does (the started intent opened, the result
 * handed back to the screen that asked for it).
 */
public final class Screens {

    private Screens() {
    }

    /** The screen that activity started last, opened. */
    public static <T extends Activity> T open(Activity activity, Class<T> screen) {
        // Each call takes one started intent off the queue; if nothing was started, intent is null
        // and the next line throws.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Built with the started intent, so its extras reach the opened screen.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Hands child's result back to the parent that started it. */
    public static void returnResult(Activity child, Activity parent) {
        // The parent's pending request is matched by the child's intent, so the child must be the
        // one built from the parent's started intent, as open does.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
                shadowOf(child).getResultIntent());
    }

    /**
     * A tap. ButterKnife's click listeners ignore taps until a message of theirs has run on the main
     * looper, so the looper runs after each tap, as it does on a device; a test that ended before
     * that message ran (Robolectric drops it) would leave taps off, so they are turned on first.
     */
    public static void click(View view) {
        try {
            // The flag is static, hence the null target; it is shared by every listener.
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Fails with ClassCastException if the id is not an EditText; setText notifies the field's
     * text watchers.
     */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** A pull-to-refresh: the spinner shown and the screen's refresh listener told. */
    public static void pull(SwipeRefreshLayout swip) {
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            // The listener has no getter, so it is read from the field; if the screen set none,
            // onRefresh throws NullPointerException.
            listener.setAccessible(true);
            swip.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swip)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
