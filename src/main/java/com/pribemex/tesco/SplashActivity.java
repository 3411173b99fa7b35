/*
 * Startup screen that initializes AppSettings, applies the bundled Tahoma font to its text views
 * and requests the remote config, whose reply goes to the settings ResultHandler. The public
 * openMainTab and setStatus let other code move on to the main tab or update the status line, and
 * the static instance field points at the running splash screen. On resume it reports a
 * notification open when the launching intent carries a msg_id.
 */
package com.pribemex.tesco;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import com.pribemex.tesco.net.AppSettings;
import com.pribemex.tesco.net.HttpTask;
import com.pribemex.tesco.net.ResultHandler;

public class SplashActivity extends Activity {
	public static SplashActivity instance;
	TextView statusText;
	Typeface typeface;
	ResultHandler settings = new ResultHandler(this,"Settings");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		instance = this;
		// Runs before fetchConfig, which reads AppSettings.firstRun and AppSettings.english.
		AppSettings.init(this);
		typeface = Typeface.createFromAsset(getAssets(), "fonts/tahoma.ttf");
		statusText = (TextView)findViewById(R.id.txt_offact_similar);
		statusText.setTypeface(typeface);
		((TextView)findViewById(R.id.txt_splash_title)).setTypeface(typeface);
		fetchConfig();
	}

	private void fetchConfig() {
		// n is 1 on a first run and 0 otherwise; a first run in non-English mode sends
		// ?n=1&en=false.
		int n = 0;
		if(AppSettings.firstRun) n = 1;
		AppSettings.englishText = "true";
		if(!AppSettings.english){
			AppSettings.englishText = "false";
		}
		new HttpTask(settings).enqueueGet(getResources().getString(R.string.url)+"/andr/config/config.php?n="+n+"&en="+AppSettings.englishText);
	}
	
	public void openMainTab(){
		finish();
		startActivity(new Intent(this, MainTab.class));		
	}

	public void setStatus(String text){
		// The null check skips updates that arrive before onCreate has found the view.
		if(statusText!=null) statusText.setText(text);
	}

	@Override
	public void onResume(){
		super.onResume();
		try{
			Bundle bundle = getIntent().getExtras();
			ResultHandler ackHandler = new ResultHandler(null,"notif_ack");
			if(bundle!=null){
				String messageId = bundle.getString("msg_id");				
				if(messageId!=null){
					new HttpTask(ackHandler).enqueueGet(getResources().getString(R.string.ack_url)+"/incre_open_msg.php?app="+getString(R.string.gcm_app_Name)+"&msg_id="+messageId);
				}
			}
		}catch(Exception e){

		}
	}

}
