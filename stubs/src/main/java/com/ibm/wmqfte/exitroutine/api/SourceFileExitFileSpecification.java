/*
 * Stand-in for the IBM MQ Managed File Transfer user exit API, which ships only with an MFT
 * installation and no registry serves. Only the members the exits in 001_part and the agent
 * stand-in call.
 */
package com.ibm.wmqfte.exitroutine.api;

import java.util.Map;

/** One file of a transfer as the source start exit sees it. */
public class SourceFileExitFileSpecification {
	private final String source;
	private final String destination;
	private final Map<String, String> sourceFileMetaData;

	public SourceFileExitFileSpecification(String source, String destination, Map<String, String> sourceFileMetaData) {
		this.source = source;
		this.destination = destination;
		this.sourceFileMetaData = sourceFileMetaData;
	}

	public String getSource() {
		return source;
	}

	public String getDestination() {
		return destination;
	}

	public Map<String, String> getSourceFileMetaData() {
		return sourceFileMetaData;
	}
}
