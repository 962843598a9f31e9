/*
 * Runs when a destination agent begins a transfer. It prints the JVM name, derived process id and
 * thread name to standard output, then writes the agent names, both metadata maps and each entry
 * of the transferred list to a fixed text file under /tmp. It returns the proceed result whether
 * or not writing succeeds, so the transfer continues.
 */
import com.ibm.wmqfte.exitroutine.api.DestinationTransferStartExit;
import com.ibm.wmqfte.exitroutine.api.Reference;
import com.ibm.wmqfte.exitroutine.api.TransferExitResult;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.management.ManagementFactory;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SampleDstStartExit implements DestinationTransferStartExit{

	@Override
	
	public TransferExitResult onDestinationTransferStart(
			String sourceAgentName, String destinationAgentName,
			Map<String, String> environmentMetaData,
			Map<String, String> transferMetaData,
			List<Reference<String>> transferredList) {
		try{
			System.out.println("DestinationTransferStartExit Start!");
			String jvmName = ManagementFactory.getRuntimeMXBean().getName();
			// For a JVM name such as 12345@host, splitting on "@" gives "12345". A name without a
			// numeric prefix makes Long.valueOf throw, and the catch below absorbs that.
			long pid = Long.valueOf(jvmName.split("@")[0]);
			System.out.println("VM Name : " + jvmName);
			System.out.println("PID : " + pid);
			System.out.println(Thread.currentThread().getName());
			// Overwrites any previous content
			FileWriter fstream = new FileWriter("/tmp/MetadataD.txt");
			PrintWriter out = new PrintWriter(fstream);
			out.println("DestinationTransferStartExit Start" );
			
			out.println("SourceAgentName : " + sourceAgentName);
			
			
			out.println("DestinationAgentName : " + destinationAgentName);
			
			
			out.println("EnvironmentMetaData : ");
			Set<String> ITEMS =  environmentMetaData.keySet();
			for (String key : ITEMS) {	
				out.println(" key: " + key + ", value: " + environmentMetaData.get(key));
				}
			
			out.println("TransferMetaData : ");
			Set<String> tmmd =  transferMetaData.keySet();
			for (String key : tmmd) {	
				out.println(" key: " + key + ", value: " + transferMetaData.get(key));
				}
			
			
			out.println("FileList : ");
			for (Reference<String> file : transferredList){
				out.println(file.dereference());
			}
			
			// Closing the PrintWriter flushes its buffered lines to the file before the writer is
			// released.
			out.close();
			fstream.close();
			System.out.println("DestinationTransferStartExit Stop!");
		}
		
		catch (IOException e)
		{
			
			
		}
		
		catch (Exception e)
		
		{
			
			
			
		}
		
		// Reached after normal completion and after either catch block, so a failure while writing
		// does not stop the transfer.
		return TransferExitResult.PROCEED_RESULT;
		}

}
