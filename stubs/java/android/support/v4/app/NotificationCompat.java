// Replaces the support-library NotificationCompat and its Builder.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;

/**
 * Wraps the platform Notification.Builder directly, unlike the support library, which adapts to
 * older API levels.
 */
public class NotificationCompat {
	public static class Builder {
		final Notification.Builder b;

		public Builder(Context c) {
			b = new Notification.Builder(c);
		}

		public Builder setSmallIcon(int icon) {
			b.setSmallIcon(icon);
			return this;
		}

		public Builder setContentTitle(CharSequence title) {
			b.setContentTitle(title);
			return this;
		}

		public Builder setContentText(CharSequence text) {
			b.setContentText(text);
			return this;
		}

		public Builder setAutoCancel(boolean autoCancel) {
			b.setAutoCancel(autoCancel);
			return this;
		}

		public Builder setSound(Uri sound) {
			b.setSound(sound);
			return this;
		}

		public Builder setContentIntent(PendingIntent i) {
			b.setContentIntent(i);
			return this;
		}

		public Notification build() {
			return b.build();
		}
	}
}
