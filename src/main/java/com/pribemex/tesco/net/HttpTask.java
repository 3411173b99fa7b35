/*
 * Performs one HTTP GET or POST on a worker thread and reports progress to a Handler. enqueueGet
 * or enqueuePost records the mode, URL and form parameters, then hands the task to RequestQueue,
 * which calls run on its own thread. run sends message 0 on start, then either 2 with the response
 * body or 1 with the exception, and finally tells the queue it finished so the next task can
 * start.
 */
package com.pribemex.tesco.net;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpTask implements Runnable {

	private String endpoint = "http://127.0.0.1:80/catalogs/andr/comps.php";

	URL url;

	HttpURLConnection conn = null;

	/**
	 * The response accumulates here and is never cleared, so reusing an instance would append to
	 * the earlier body.
	 */
	String output = "";
	
	private int mode;

	private Handler handler;
	
	Uri.Builder params;

	public HttpTask(Handler handler) {

		this.handler = handler;
	}
	
	public void enqueue (int mode, String url, Uri.Builder params) {
		
		this.mode = mode;
		this.endpoint = url;
		this.params = params;
		
		RequestQueue.getInstance().enqueue(this);
	}
	
	public void enqueueGet (String url) {
		
		enqueue(0, url, null);
	}
	
	public void enqueuePost (String url, Uri.Builder params) {
		
		enqueue(1, url, params);
	}

	@Override
	public void run() {

		handler.sendMessage(Message.obtain(handler, 0));

		try {

			url = new URL(endpoint);

			switch (mode) {
			
			case 0: // GET

				conn = (HttpURLConnection) url.openConnection();

				BufferedReader br = new BufferedReader(new InputStreamReader(
						conn.getInputStream()));

				String line = br.readLine();
				while (line != null) {
					// Lines are joined without separators, so a body with lines "a" and "b"
					// arrives as "ab".
					output = output + line;
					line = br.readLine();
				}
				br.close();

				break;
				
			case 1: // POST
				
				conn = (HttpURLConnection) url.openConnection();
				// Timeouts, in milliseconds, apply to POST only; the GET branch keeps the
				// connection defaults.
				conn.setReadTimeout(10000);
				conn.setConnectTimeout(15000);
				conn.setRequestMethod("POST");
				conn.setDoInput(true);
				conn.setDoOutput(true);

			    // Encodes the builder's parameters as a form body such as a=1&b=2; a null params
			    // throws and is reported as message 1.
			    String query = params.build().getEncodedQuery();

			    OutputStream os = conn.getOutputStream();
			    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
			    writer.write(query);
			    writer.flush();
			    writer.close();
			    os.close();

			    conn.connect();
			    
				BufferedReader br1 = new BufferedReader(new InputStreamReader(
						conn.getInputStream()));

				String line1 = br1.readLine();
				while (line1 != null) {
					output = output + line1;
					line1 = br1.readLine();
				}
				br1.close();

				break;
			}

			if (mode < 4) {
				Message msg = Message.obtain(handler, 2, output);
				handler.sendMessage(msg);
			}

		} catch (Exception e) {

			e.printStackTrace();

			handler.sendMessage(Message.obtain(handler, 1, e));
		}
		
		RequestQueue.getInstance().taskFinished(this);
	}
}
