/*
 * Stand-in for the IBM MQ Managed File Transfer user exit API, which ships only with an MFT
 * installation and no registry serves. Only the members the exits in 001_part and the agent
 * stand-in call.
 */
package com.ibm.wmqfte.exitroutine.api;

import java.util.List;
import java.util.Map;

/** Called by the destination agent before a transfer. */
public interface DestinationTransferStartExit {
	TransferExitResult onDestinationTransferStart(String sourceAgentName, String destinationAgentName,
			Map<String, String> environmentMetaData, Map<String, String> transferMetaData,
			List<Reference<String>> transferredList);
}
