/*
 * Checks HttpTask's message protocol against a real local server, and checks RequestQueue's limit
 * of five concurrent tasks. HttpTask reports through a Handler on the main looper. It sends a
 * first message with what 0, then either what 2 with the body or what 1 with the exception.
 */
package com.pribemex.tesco;

import static org.junit.Assert.*;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pribemex.tesco.net.HttpTask;
import com.pribemex.tesco.net.RequestQueue;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import offers.server.OffersServer;

import org.junit.Test;

public class NetTest extends AppTest {
	/** Records what and obj of each message HttpTask sends. */
	static class Rec extends Handler {
		/**
		 * Filled on the main looper, so the messages arrive only when waitFor calls idle().
		 */
		final List<Object> got = new ArrayList<>();

		Rec() {
			super(Looper.getMainLooper());
		}

		@Override
		public void handleMessage(Message m) {
			got.add(m.what);
			got.add(m.obj);
		}
	}

	static List<Object> run(int mode, String url, Uri.Builder form) {
		Rec h = new Rec();
		new HttpTask(h).enqueue(mode, url, form);
		// Two messages make four entries: the start message is checked and dropped, and the result
		// pair is returned.
		waitFor(() -> h.got.size() == 4);
		assertEquals(0, h.got.get(0));
		return h.got.subList(2, 4);
	}

	@Test
	public void getJoinsLinesAndFailureReportsException() throws Exception {
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", ex -> {
			byte[] b = "a b\nc\r\nd\n".getBytes();
			ex.sendResponseHeaders(200, b.length);
			ex.getResponseBody().write(b);
			ex.close();
		});
		http.start();
		String url = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
		// Lines are joined with no separator, whether they ended in \n or \r\n: "a b\nc\r\nd\n"
		// gives "a bcd".
		assertEquals(List.of(2, "a bcd"), run(0, url, null));
		http.stop(0);
		List<Object> failed = run(0, url, null);
		assertEquals(1, failed.get(0));
		assertTrue(failed.get(1) instanceof ConnectException);
	}

	@Test
	public void postSendsTheForm() {
		// A fresh server on port 0 starts with no registrations, so the answers are exact: posting
		// r1 twice still gives 1, and r2 makes it 2.
		OffersServer s = OffersServer.start(0, new File("stubs/data"));
		try {
			String url = "http://localhost:" + s.port() + "/catalogs/gcm/register.php";
			for (String[] c : new String[][] { { "r1", "1" }, { "r1", "1" }, { "r2", "2" } })
				assertEquals(List.of(2, c[1]), run(1, url,
						new Uri.Builder().appendQueryParameter("regId", c[0]).appendQueryParameter("app", "x")));
		} finally {
			s.stop();
		}
	}

	@Test
	public void queueRunsFiveAtOnceInArrivalOrder() throws Exception {
		RequestQueue q = new RequestQueue();
		List<Integer> started = Collections.synchronizedList(new ArrayList<>());
		CountDownLatch[] done = new CountDownLatch[7];
		for (int i = 0; i < 7; i++) {
			int n = i;
			done[i] = new CountDownLatch(1);
			q.enqueue(new Runnable() {
				public void run() {
					started.add(n);
					try {
						done[n].await();
					} catch (InterruptedException e) {
					}
					q.taskFinished(this);
				}
			});
		}
		// Every task blocks on its latch, so after the pause only the first five can have started.
		Thread.sleep(300);
		assertEquals(Set.of(0, 1, 2, 3, 4), new HashSet<>(started));
		// Finishing task 3 frees one slot, which goes to task 5, the oldest one waiting; finishing
		// task 0 then starts task 6.
		done[3].countDown();
		waitFor(() -> started.size() == 6);
		done[0].countDown();
		waitFor(() -> started.size() == 7);
		assertEquals(List.of(5, 6), started.subList(5, 7));
		for (CountDownLatch d : done)
			d.countDown();
	}

	@Test
	public void queueRunsEachTaskOnceWhenTasksFinishTogether() {
		RequestQueue q = new RequestQueue();
		// Groups of five running tasks reach taskFinished at the same moment. An await that times
		// out or finds the barrier broken is swallowed, so no task hangs.
		CyclicBarrier together = new CyclicBarrier(5);
		Set<Runnable> ran = ConcurrentHashMap.newKeySet();
		AtomicInteger twice = new AtomicInteger();
		for (int i = 0; i < 6000; i++)
			q.enqueue(new Runnable() {
				public void run() {
					// ran.add fails only for a Runnable that has already run, so twice counts
					// repeated runs.
					if (!ran.add(this))
						twice.incrementAndGet();
					try {
						together.await(1, TimeUnit.SECONDS);
					} catch (Exception e) {
					}
					q.taskFinished(this);
				}
			});
		waitFor(() -> ran.size() == 6000);
		assertEquals(0, twice.get());
	}
}
