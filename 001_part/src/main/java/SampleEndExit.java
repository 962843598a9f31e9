import com.ibm.wmqfte.exitroutine.api.FileTransferResult;
import com.ibm.wmqfte.exitroutine.api.SourceTransferEndExit;
import com.ibm.wmqfte.exitroutine.api.TransferExitResult;

import java.lang.management.ManagementFactory;
import java.util.List;
import java.util.Map;

/**
 * Source-side end exit that only writes to standard output and returns a short status string, the
 * same way as the destination end exit.
 */
public class SampleEndExit implements SourceTransferEndExit{

	@Override
	/**
	 * @param exitResult the indication of whether the transfer succeeded.
	 * @param sourceAgentName the name of the source agent for the transfer.
	 * @param destinationAgentName the name of the destination agent for the transfer.
	 * @param environmentMetaData the environment metadata.
	 * @param transferMetaData the metadata for the transfer.
	 * @param transferredList the list of files processed by this transfer.
	 * @return the result. 
	 */
	public String onSourceTransferEnd(TransferExitResult exitResult, String sourceAgentName, String destinationAgentName,
			Map<String,String> environmentMetaData, Map<String,String> transferMetaData, List<FileTransferResult> transferredList){
		System.out.println("SourceTransferEndExit Start!");
		String jvmName = ManagementFactory.getRuntimeMXBean().getName();
		// Text before the first "@" must be numeric, as "4321@host" gives 4321; otherwise
		// NumberFormatException leaves this method uncaught.
		long pid = Long.valueOf(jvmName.split("@")[0]);
		System.out.println("VM Name : " + jvmName);
		System.out.println("PID : " + pid);
		System.out.println(Thread.currentThread().getName());
		System.out.println("Environment Meta Data: " + environmentMetaData);
		System.out.println("Transfer Meta Data:    " + transferMetaData);
		System.out.println("Source agent:          " + sourceAgentName);
		System.out.println("Destination agent:     " + destinationAgentName);
		
		// An empty list returns "No files" before the "Stop!" line is printed.
		if(transferredList.isEmpty()) {
			System.out.println("No files in the list");
			return "No files";
		}
		System.out.println("File list: ");
		for (FileTransferResult fileRslt : transferredList) {
			System.out.println("Source file spec: " + fileRslt.getSourceFileSpecification() + 
					", Destination file spec: " + fileRslt.getDestinationFileSpecification());
		}

		System.out.println("SourceTransferEndExit Stop!");
		return "Done";
	
	}
	}
