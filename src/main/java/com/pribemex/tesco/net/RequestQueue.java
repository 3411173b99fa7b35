/*
 * Shared first-in, first-out scheduler that starts each queued Runnable on a new thread and keeps
 * at most five running; a task must call taskFinished when it is done to free its slot and start
 * the next pending one.
 */
package com.pribemex.tesco.net;

import java.util.ArrayList;

public class RequestQueue {
	
	private ArrayList pendingTasks;
	
	private ArrayList activeTasks;
	
	private static RequestQueue instance;
	
	public static synchronized RequestQueue getInstance () {
		
		if (instance == null) { 
			
			instance = new RequestQueue();
		}
		
		return instance;
	}
	
	public RequestQueue () {
		
		pendingTasks = new ArrayList ();
		
		activeTasks = new ArrayList();
	}
	
	/**
	 * Called only from synchronized methods, which guard both lists.
	 */
	private void dispatchNext () {
		
		if (! pendingTasks.isEmpty()) {
			
			Runnable nextTask = (Runnable) pendingTasks.get(0);
			
			pendingTasks.remove(0);
			
			activeTasks.add(nextTask);
			
			Thread taskThread = new Thread(nextTask);
			
			taskThread.start();
		}
	}
	
	public synchronized void enqueue (Runnable task) {
		
		pendingTasks.add(task);
		
		if (activeTasks.size() < 5) {
			
			dispatchNext();
		}
	}
	
	public synchronized void taskFinished(Runnable task) {
		
		activeTasks.remove(task);
		
		dispatchNext();
	}
}
