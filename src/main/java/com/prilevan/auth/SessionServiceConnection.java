/*
 * Binds Session to its service. On connect it stores a Messenger for the binder, marks the session
 * bound and immediately asks the service for its stored session; on disconnect it drops the
 * Messenger.
 */
package com.prilevan.auth;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Messenger;

final class SessionServiceConnection implements ServiceConnection {
	private Session session;
	
	SessionServiceConnection(Session _session) {
		session = _session;
	}
	
	@Override
	public final void onServiceConnected(ComponentName className, IBinder iBinder) {
    	session.serviceMessenger = new Messenger(iBinder);
    	// serviceBound must be true before sendMessage runs, because it returns early otherwise.
    	session.serviceBound = true;
    	session.sendMessage(session.MSG_snd_GET_AUTH);
    }
	
    @Override
    public final void onServiceDisconnected(ComponentName arg0) {
    	session.serviceMessenger = null;
    	session.serviceBound = false;
    }
}
