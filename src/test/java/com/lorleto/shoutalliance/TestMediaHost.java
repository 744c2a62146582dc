/*
 * Supplies the device side of media playback for Robolectric tests. install replaces the
 * MediaSessionManager's service with a proxy whose createSession builds a session and a
 * controller. Both share a callback list and the last metadata and playback state.
 * Transport-control calls on the controller are forwarded to the session's callback, and metadata
 * or state set on the session are pushed to every registered controller callback. Every binder
 * interface comes from proxy, which attaches the proxy to a local Binder and fills in defaults for
 * unanswered primitive returns.
 */
package com.lorleto.shoutalliance;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaMetadata;
import android.media.session.ISession;
import android.media.session.ISessionCallback;
import android.media.session.ISessionController;
import android.media.session.ISessionControllerCallback;
import android.media.session.ISessionManager;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.Binder;
import android.os.IInterface;
import android.os.Process;
import android.support.v4.media.MediaBrowserServiceCompat;

import com.lorleto.shoutalliance.widget.audio.MusicService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The device's part of media playback under Robolectric: the system's media session service
 * (a controller's transport controls reach the session's callback; the session's metadata and
 * state reach its controllers), the binder of a running MusicService for the media browser that
 * binds it, and the media facts Robolectric's MediaPlayer needs for every URL (DURATION ms).
 * Tests name RealMediaController in @Config(shadows): it replaces Robolectric's recording
 * stand-in of MediaController with the framework's own, which talks to this session service.
 */
public final class TestMediaHost {
    /**
     * 125000 ms is 2 minutes 5 seconds, reported as the duration of every media URL.
     */
    public static final int DURATION = 125000;

    @Implements(MediaController.class)
    public static class RealMediaController {
    }

    /**
     * The handler behind each proxy. It receives the interface method and its arguments, never
     * null.
     */
    private interface Call {
        Object on(Method method, Object[] args) throws Exception;
    }

    private TestMediaHost() {
    }

    /**
     * Swaps in the session service before the MusicService is created, so any session the service
     * creates from then on goes through session(). It returns the created service so tests can
     * drive it.
     */
    public static MusicService install() {
        Application app = RuntimeEnvironment.getApplication();
        // Only createSession gets an answer. Every other ISessionManager call returns null, or the
        // zero value for a primitive return.
        ReflectionHelpers.setField(app.getSystemService(MediaSessionManager.class), "mService",
                proxy(ISessionManager.class, (m, a) -> "createSession".equals(m.getName())
                        ? session((String) a[0], (ISessionCallback) a[1]) : null));
        // MediaInfo(DURATION, 0): every data source reports 125000 ms and a preparation delay of
        // 0.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(DURATION, 0));
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        // Binding to MusicService's component then returns the binder the service gives for the
        // media browser interface.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                service.onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)));
        return service;
    }

    /**
     * controllers and kept are shared by the controller proxy and the session proxy. kept[0] holds
     * the last metadata and kept[1] the last playback state, both null until first set.
     */
    private static ISession session(String pkg, ISessionCallback callback) {
        List<ISessionControllerCallback> controllers = new ArrayList<>();
        Object[] kept = new Object[2];
        ISessionController controller = proxy(ISessionController.class, (m, a) -> {
            switch (m.getName()) {
                case "registerCallback":
                    // The callback is the second argument, which is why it is read from a[1].
                    controllers.add((ISessionControllerCallback) a[1]);
                    return null;
                case "unregisterCallback":
                    controllers.remove(a[0]);
                    return null;
                case "getMetadata":
                    return kept[0];
                case "getPlaybackState":
                    return kept[1];
                case "getPackageName":
                    return pkg;
                default:
                    // A transport control x(package, args...) reaches the session as
                    // onX(package, pid, uid, args...).
                    for (Method target : ISessionCallback.class.getMethods()) {
                        // Matches by name, ignoring case, and by argument count plus two. For
                        // example, play(pkg) maps to onPlay(pkg, pid, uid), and seekTo(pkg, pos)
                        // maps to onSeekTo(pkg, pid, uid, pos).
                        if (target.getName().equalsIgnoreCase("on" + m.getName())
                                && target.getParameterCount() == a.length + 2) {
                            Object[] args = new Object[a.length + 2];
                            args[0] = a[0];
                            args[1] = Process.myPid();
                            args[2] = Process.myUid();
                            // Copies the arguments after the package name into the slots after pid
                            // and uid.
                            System.arraycopy(a, 1, args, 3, a.length - 1);
                            return target.invoke(callback, args);
                        }
                    }
                    // With no matching callback method, the call is dropped, and proxy turns a
                    // primitive return into its zero value.
                    return null;
            }
        });
        return proxy(ISession.class, (m, a) -> {
            if ("getController".equals(m.getName())) {
                return controller;
            } else if ("setMetadata".equals(m.getName())) {
                kept[0] = a[0];
                // Iterates over a copy, so a callback that registers or unregisters while being
                // notified cannot cause a ConcurrentModificationException.
                for (ISessionControllerCallback c : new ArrayList<>(controllers)) {
                    c.onMetadataChanged((MediaMetadata) a[0]);
                }
            } else if ("setPlaybackState".equals(m.getName())) {
                kept[1] = a[0];
                for (ISessionControllerCallback c : new ArrayList<>(controllers)) {
                    c.onPlaybackStateChanged((PlaybackState) a[0]);
                }
            }
            return null;
        });
    }

    /** A local binder interface answering through call; unhandled calls get default values. */
    private static <T extends IInterface> T proxy(Class<T> type, Call call) {
        // Each proxy has its own Binder. attachInterface later makes queryLocalInterface return
        // the proxy, so the framework's asInterface uses it directly in-process.
        Binder binder = new Binder();
        T proxy = type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (self, m, a) -> {
            // A proxy receives null arguments for no-arg methods, and an empty array keeps the
            // handlers index-safe.
            Object[] args = a == null ? new Object[0] : a;
            switch (m.getName()) {
                case "asBinder":
                    return binder;
                case "hashCode":
                    // Identity-based, so two proxies are never equal.
                    return System.identityHashCode(self);
                case "equals":
                    return self == args[0];
                case "toString":
                    return type.getSimpleName();
                default:
                    Object result = call.on(m, args);
                    Class<?> r = m.getReturnType();
                    // Returning null for a primitive type would throw. A one-element array of that
                    // type yields its zero value instead: 0 for int, false for boolean.
                    return result != null || !r.isPrimitive() || r == void.class
                            ? result : Array.get(Array.newInstance(r, 1), 0);
            }
        }));
        binder.attachInterface(proxy, type.getName());
        return proxy;
    }
}
