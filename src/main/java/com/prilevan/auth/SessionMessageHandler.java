/*
 * Handles replies from the session service. Code 10 shows a toast with arg1, code 21 sets the
 * session's needCheck from isStaleSession on the returned "code" string, and other codes go to the
 * default Handler.
 */
package com.prilevan.auth;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class SessionMessageHandler extends Handler {
	private Session session;
	
	SessionMessageHandler (Session _session) {
		session =_session;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 10:
			Toast.makeText(session.mContext,
					"Messenger Service receive : " + message.arg1,
					Toast.LENGTH_SHORT).show();
			break;
		case 21:
			Bundle bundle = message.getData();
			// A missing "code" gives null, which isStaleSession treats as stale, so needCheck
			// becomes true.
			session.needCheck =  session.isStaleSession(bundle.getString("code"));
			break;
		default:
			super.handleMessage(message);
		}
	}
}
