/*
 * Stand-in for the IBM MQ Managed File Transfer user exit API, which ships only with an MFT
 * installation and no registry serves. Only the members the exits in 001_part and the agent
 * stand-in call.
 */
package com.ibm.wmqfte.exitroutine.api;

/** One file of a finished transfer as the end exits see it. */
public class FileTransferResult {
	private final String sourceFileSpecification;
	private final String destinationFileSpecification;

	public FileTransferResult(String sourceFileSpecification, String destinationFileSpecification) {
		this.sourceFileSpecification = sourceFileSpecification;
		this.destinationFileSpecification = destinationFileSpecification;
	}

	public String getSourceFileSpecification() {
		return sourceFileSpecification;
	}

	public String getDestinationFileSpecification() {
		return destinationFileSpecification;
	}
}
