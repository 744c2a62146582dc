/*
 * Bound service that owns one AudioPlayTools player and exposes it to clients. A client binds,
 * calls AudioBinder.getService to reach this instance, then calls play, dragPlay or
 * switchAudioState, and may register a progress listener that is forwarded to the player. onCreate
 * builds the player and subscribes to phone call state, and onDestroy unsubscribes and releases
 * the player. Between those two calls, incoming calls and hang-ups are relayed to the player.
 */
package com.lorleto.shoutalliance.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.lorleto.shoutalliance.utils.AudioPlayTools;
import com.lorleto.shoutalliance.widget.floatview.receiver.HomeWatcherReceiver;

public class AudioService extends Service {
    private static final String TAG = "AudioService";
    /**
     * The same binder object is returned to every client, and each of them reaches this one
     * service instance.
     */
    private final IBinder binder = new AudioBinder();
    private AudioPlayTools player;
    private HomeWatcherReceiver mHomeKeyReceiver;
    private PhoneListener mPhoneListener;


    @Override
    public IBinder onBind(Intent intent) {
        Log.e(TAG, "onBind: ");
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.e(TAG, "onUnbind: ");
        // Service's default returns false, so onRebind is not called when clients bind again
        // later.
        return super.onUnbind(intent);
    }

    @Override
    public void onRebind(Intent intent) {
        Log.e(TAG, "onRebind: ");
        super.onRebind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e(TAG, "onCreate: ");
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Service.TELEPHONY_SERVICE);
        mPhoneListener = new PhoneListener();
        // Only call-state changes are delivered, which are the events PhoneListener acts on.
        telephonyManager.listen(mPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        player = new AudioPlayTools();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e(TAG, "onStartCommand: ");
        // START_STICKY asks the system to recreate the service if it is killed while started.
        return Service.START_STICKY;
    }

    /**
     * The service holds no playback state of its own; this simply calls the player's pause.
     */
    public void switchAudioState() {
        player.pause();
    }

    public void play(String url,String cover) {
        Log.e(TAG, "setPlayUrl: " + url);
        player.play(url,cover);
    }

    public void dragPlay(int progress){
        player.dragPlay(progress);
    }

    @Override
    public void onDestroy() {
        Log.e(TAG, "onDestroy: ");
        // Stop the call-state events and release the player before the superclass teardown so
        // neither outlives the service.
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Service.TELEPHONY_SERVICE);
        // LISTEN_NONE removes the subscription made in onCreate. This must happen before the
        // player is released, because the listener calls into the player.
        telephonyManager.listen(mPhoneListener, PhoneStateListener.LISTEN_NONE);
        player.release();
        super.onDestroy();
    }

    private final class PhoneListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // Only idle and ringing are handled; other states, such as off-hook, leave the player
            // unchanged.
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE://空闲状态
                    player.callIsDown();
                    break;
                case TelephonyManager.CALL_STATE_RINGING://响铃状态
                    player.callIsComing();
                    break;
            }
        }
    }

    /**
     * Callback that receives the current progress, the duration and a state value. The service
     * does not call it itself; it hands the listener to the player.
     */
    public interface OnServiceProgressListener {
        void onProgressChanged(int progress, int duration,int state);
    }

    /**
     * Must be called after onCreate, because the listener is stored on the player created there.
     */
    public void setOnServiceProgressChangedListener(OnServiceProgressListener listener) {
        player.setOnServiceProgressListener(listener);
    }

    /**
     * Local binder: getService returns the service object itself, which only works for clients in
     * the same process.
     */
    public class AudioBinder extends Binder {
        public AudioService getService() {
            return AudioService.this;
        }
    }
}
