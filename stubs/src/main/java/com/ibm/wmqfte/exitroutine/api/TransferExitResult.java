/*
 * Stand-in for the IBM MQ Managed File Transfer user exit API, which ships only with an MFT
 * installation and no registry serves. Only the members the exits in 001_part and the agent
 * stand-in call.
 */
package com.ibm.wmqfte.exitroutine.api;

/** What a start exit answers: proceed, or cancel with an explanation. */
public class TransferExitResult {
	public static final TransferExitResult PROCEED_RESULT = new TransferExitResult(true, null);

	private final boolean proceed;
	private final String explanation;

	public TransferExitResult(boolean proceed, String explanation) {
		this.proceed = proceed;
		this.explanation = explanation;
	}

	public boolean proceed() {
		return proceed;
	}

	public String getExplanation() {
		return explanation;
	}

	@Override
	public String toString() {
		return proceed ? "proceed" : "cancel: " + explanation;
	}
}
