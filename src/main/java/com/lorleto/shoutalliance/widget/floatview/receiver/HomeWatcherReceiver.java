package com.lorleto.shoutalliance.widget.floatview.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Watches the Home key (ACTION_CLOSE_SYSTEM_DIALOGS) for the float view. Nothing registers it
 * yet; AudioService only holds a field of this type.
 */
public class HomeWatcherReceiver extends BroadcastReceiver {
    /**
     * Every intent is ignored; registering this receiver would change nothing.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
