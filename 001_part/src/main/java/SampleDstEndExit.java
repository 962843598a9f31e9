import com.ibm.wmqfte.exitroutine.api.DestinationTransferEndExit;
import com.ibm.wmqfte.exitroutine.api.FileTransferResult;
import com.ibm.wmqfte.exitroutine.api.TransferExitResult;

import java.lang.management.ManagementFactory;
import java.util.List;
import java.util.Map;

/**
 * Destination-side end exit that only writes to standard output and returns a short status string.
 */
public class SampleDstEndExit implements DestinationTransferEndExit {
	/**
	 * @param exitResult the indication of whether the transfer succeeded.
	 * @param sourceAgentName the name of the source agent for the transfer.
	 * @param destinationAgentName the name of the destination agent for the transfer.
	 * @param environmentMetaData the environment metadata.
	 * @param transferMetaData the metadata for the transfer.
	 * @param transferredList the list of files processed by this transfer.
	 * @return the result. 
	 */
	@Override
	public String onDestinationTransferEnd(TransferExitResult exitResult, String sourceAgentName, String destinationAgentName, 
			Map<String,String> environmentMetaData, Map<String,String> transferMetaData, List<FileTransferResult> transferredList) {
		System.out.println("DestinationTransferEndExit Start!");
		String jvmName = ManagementFactory.getRuntimeMXBean().getName();
		// Text before the first "@" must be a number, as "4321@host" gives 4321; otherwise
		// NumberFormatException escapes, since nothing here catches it.
		long pid = Long.valueOf(jvmName.split("@")[0]);
		System.out.println("VM Name : " + jvmName);
		System.out.println("PID : " + pid);
		System.out.println(Thread.currentThread().getName());
		System.out.println("Environment Meta Data: " + environmentMetaData);
		System.out.println("Transfer Meta Data:    " + transferMetaData);
		System.out.println("Source agent:          " + sourceAgentName);
		System.out.println("Destination agent:     " + destinationAgentName);
		
		// An empty list returns "No files" early, so "Stop!" appears only when files were listed.
		if(transferredList.isEmpty()) {
			System.out.println("No files in the list");
			return "No files";
		}
		System.out.println("File list: ");
		for (FileTransferResult fileRslt : transferredList) {
			System.out.println("Source file spec: " + fileRslt.getSourceFileSpecification() + 
					", Destination file spec: " + fileRslt.getDestinationFileSpecification());
		}

		System.out.println("DestinationTransferEndExit Stop!");
		return "Done";
	
	}

}
