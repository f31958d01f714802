package com.qualetro.pathshala.wsdl;

/**
 * A mutable key/value holder; neither the key nor the value is checked for null.
 */
public class KeyValuePair {
	String key;
	Object Value;
	public KeyValuePair(String key, Object value) {
		this.key = key;
		Value = value;
	}
	/**
	 * @return the key
	 */
	public String getKey() {
		return key;
	}
	/**
	 * @return the value
	 */
	public Object getValue() {
		return Value;
	}
	/**
	 * @param key the key to set
	 */
	public void setKey(String key) {
		this.key = key;
	}
	/**
	 * @param value the value to set
	 */
	public void setValue(Object value) {
		Value = value;
	}
}
