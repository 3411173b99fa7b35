/*
 * Plain holder pairing a public string key with a string value.
 */
package com.pribemex.tesco.model;

public class KeyValue {
	public String key;

	public String value;
}
