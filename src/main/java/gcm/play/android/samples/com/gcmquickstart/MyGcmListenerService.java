package gcm.play.android.samples.com.gcmquickstart;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GcmListenerService;
import com.pribemex.tesco.R;
import com.pribemex.tesco.SplashActivity;
import com.pribemex.tesco.net.HttpTask;
import com.pribemex.tesco.net.ResultHandler;

public class MyGcmListenerService extends GcmListenerService {

	/**
	 * Built with a null activity. Its tag matches no ResultHandler branch, so the acknowledgement
	 * reply is discarded and the activity is never touched.
	 */
	ResultHandler ackHandler = new ResultHandler(null, "notif_ack"); 
	
    /**
     * Create and show a simple notification containing the received GCM message.
     *
     * @param message GCM message received.
     */
    private void showNotification(String message, String title, String msgId) {
        
    	Intent intent = new Intent(this, SplashActivity.class);
        
    	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	
    	intent.putExtra("msg_id", msgId);
    	
        // Request code 0 with FLAG_CANCEL_CURRENT replaces the earlier pending intent, so only the
        // newest msg_id reaches SplashActivity.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);

        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(getResources().getString(R.string.app_name))
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The fixed id 0 makes each new message replace the previous notification.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }

    /**
     * Called when message is received.
     *
     * @param from SenderID of the sender.
     * @param data Data bundle containing message data as key/value pairs.
     *             For Set of keys use data.keySet().
     */
    @Override
    public void onMessageReceived(String from, Bundle data) {
        
    	String message = data.getString("message");
        
    	String title = data.getString("title");

        // The message id arrives in the "subtitle" field. It is sent both in the acknowledgement
        // and in the notification intent.
        String msg_id = data.getString("subtitle");

        Log.d("MyGcmListenerService", "From: " + from);
        
        Log.d("MyGcmListenerService", "Message: " + message);

        if (from.startsWith("/topics/")) {
            
        	// message received from some topic.
        }

        // The acknowledgement goes through the shared queue on its own thread, so the notification
        // shows without waiting for it. A missing id is sent as the text "null".
        new HttpTask(ackHandler).enqueueGet(getResources().getString(R.string.ack_url)+"/incre_msg.php?app="+getString(R.string.gcm_app_Name)+"&msg_id="+msg_id);

        showNotification(message, title, msg_id);
    }
}
