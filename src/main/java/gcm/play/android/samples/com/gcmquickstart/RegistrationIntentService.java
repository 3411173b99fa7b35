package gcm.play.android.samples.com.gcmquickstart;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.android.gms.gcm.GcmPubSub;
import com.google.android.gms.iid.InstanceID;
import com.pribemex.tesco.MainTab;
import com.pribemex.tesco.R;
import com.pribemex.tesco.net.HttpTask;
import com.pribemex.tesco.net.ResultHandler;

import java.io.IOException;

/**
 * Fetches the GCM token, sends it to the registration URL, and subscribes to topics. It records
 * the outcome under "sentTokenToServer" and then broadcasts "registrationComplete".
 */
public class RegistrationIntentService extends IntentService {

    private static final String TAG = "RegIntentService";
    private static final String[] TOPICS = {"global"};

    public RegistrationIntentService() {
        super(TAG);
    }

    private void sendRegistration (String registration) {

        // Only building and queueing the request can throw here. The POST runs later on its own
        // thread, so its errors go to the handler and not to this catch.
        try {

            Uri.Builder params = new Uri.Builder ()

                    .appendQueryParameter("regId", registration)

                    .appendQueryParameter("app", getString(R.string.gcm_app_Name));

            // MainTab.current may be null. "Register" matches no ResultHandler branch, so the
            // activity is never used.
            ResultHandler handler = new ResultHandler(MainTab.current, "Register");

            new HttpTask(handler).enqueuePost(getResources().getString(R.string.register_url), params);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Subscribe to any GCM topics of interest, as defined by the TOPICS constant.
     *
     * @param token GCM token
     * @throws IOException if unable to reach the GCM PubSub service
     */
    private void subscribeTopics(String token) throws IOException {
        GcmPubSub pubSub = GcmPubSub.getInstance(this);
        for (String topic : TOPICS) {
            pubSub.subscribe(token, "/topics/" + topic, null);
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(this);
        try {
            // Initially this call goes out to the network to retrieve the token, subsequent calls
            // are local.
            InstanceID instanceID = InstanceID.getInstance(this);
            String token = instanceID.getToken(getString(R.string.gcm_defaultSenderId), "GCM", null);

            Log.i(TAG, "GCM Registration Token received");

            // Because the POST is only queued here, "sentTokenToServer" becomes true before the
            // server has answered.
            sendRegistration(token);

            // Subscribe to topic channels
            subscribeTopics(token);

            // Remember whether the token has been sent to the server.
            sharedPreferences.edit().putBoolean("sentTokenToServer", true).apply();

        } catch (Exception e) {
            // Any failure stores false, whether in fetching the token or subscribing to a topic.
            // The broadcast below is sent either way.
            Log.d(TAG, "Failed to complete token refresh", e);
            sharedPreferences.edit().putBoolean("sentTokenToServer", false).apply();

        }
        // Notify UI that registration has completed.
        Intent registrationComplete = new Intent("registrationComplete");
        // Sent after success and failure alike, so listeners must read "sentTokenToServer" to tell
        // the two apart.
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }
}
