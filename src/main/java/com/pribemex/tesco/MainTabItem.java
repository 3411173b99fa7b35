/*
 * Pairs a display label with any value for list adapters; toString returns the label, so adapters
 * show it.
 */
package com.pribemex.tesco;

public class MainTabItem {
	final MainTab tab;
	public String label;
	public Object value;
	
	public MainTabItem(MainTab tab, String label, Object value){
		this.tab = tab;
		this.label = label;
		this.value = value;
	}
	
	@Override
	public String toString(){
		return label;
	}
}
