// Replaces the support-library NotificationCompat.Builder.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;

public class bd {
	final Notification.Builder b;

	public bd(Context c) {
		b = new Notification.Builder(c);
	}

	public bd a(int icon) {
		b.setSmallIcon(icon);
		return this;
	}

	public bd a(CharSequence title) {
		b.setContentTitle(title);
		return this;
	}

	public bd b(CharSequence text) {
		b.setContentText(text);
		return this;
	}

	public bd a(boolean autoCancel) {
		b.setAutoCancel(autoCancel);
		return this;
	}

	public bd a(Uri sound) {
		b.setSound(sound);
		return this;
	}

	public bd a(PendingIntent i) {
		b.setContentIntent(i);
		return this;
	}

	public Notification a() {
		return b.build();
	}
}
