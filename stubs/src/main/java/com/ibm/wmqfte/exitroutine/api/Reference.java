/*
 * Stand-in for the IBM MQ Managed File Transfer user exit API, which ships only with an MFT
 * installation and no registry serves. Only the members the exits in 001_part and the agent
 * stand-in call.
 */
package com.ibm.wmqfte.exitroutine.api;

/** A value handed to an exit by reference. */
public class Reference<T> {
	private final T value;

	public Reference(T value) {
		this.value = value;
	}

	public T dereference() {
		return value;
	}
}
