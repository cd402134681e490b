/*
 * Stand-in for the weldero API client's LLValue, which no registry serves. Only what this project calls.
 */
package com.weldero.api;

import java.util.HashMap;

/**
 * A value that goes to or comes from the Livelink server: undefined, a String, an Integer, or an
 * assoc of named values.
 */
public class LLValue {

	/** null when undefined, else a String, an Integer or a HashMap of named values. */
	Object value = null;

	/** An undefined value. */
	public LLValue() {
	}

	/**
	 * @param value the string that this value holds
	 */
	public LLValue(String value) {
		this.value = value;
	}

	/**
	 * Makes this an empty assoc.
	 * @return this value
	 */
	public LLValue setAssocNotSet() {
		value = new HashMap<String, Object>();
		return this;
	}

	/**
	 * @param value the integer that this value holds from now on
	 * @return this value
	 */
	public LLValue setInteger(int value) {
		this.value = value;
		return this;
	}

	/**
	 * Makes this value undefined.
	 * @return this value
	 */
	public LLValue setUndefined() {
		value = null;
		return this;
	}

	/**
	 * Adds a named string to this assoc.
	 * @param key the name
	 * @param value the string
	 */
	public void add(String key, String value) {
		assoc().put(key, value);
	}

	/**
	 * Adds a named integer to this assoc.
	 * @param key the name
	 * @param value the integer
	 */
	public void add(String key, int value) {
		assoc().put(key, value);
	}

	/**
	 * @param other the value whose content this value takes
	 */
	public void setValue(LLValue other) {
		value = other.value;
	}

	/**
	 * @return the integer that this value holds
	 * @throws IllegalStateException when it holds no integer
	 */
	public int toInteger() {
		if (!(value instanceof Integer)) {
			throw new IllegalStateException("Not an integer: " + value);
		}
		return (Integer) value;
	}

	/**
	 * @param field a name in this assoc
	 * @return the value of that name as a string, or null when it has none
	 */
	public String toString(String field) {
		Object fieldValue = assoc().get(field);
		return fieldValue == null ? null : fieldValue.toString();
	}

	@SuppressWarnings("unchecked")
	private HashMap<String, Object> assoc() {
		if (!(value instanceof HashMap)) {
			throw new IllegalStateException("Not an assoc: " + value);
		}
		return (HashMap<String, Object>) value;
	}
}
