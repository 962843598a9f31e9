/*
 * Runs when a source agent begins a transfer. It prints the JVM name, derived process id and
 * thread name to standard output. It then writes the agent names, the transfer-level metadata and,
 * for each file, its source, destination and source-file metadata to a fixed file under /tmp. It
 * returns the proceed result whether or not writing succeeds.
 */
import com.ibm.wmqfte.exitroutine.api.SourceFileExitFileSpecification;
import com.ibm.wmqfte.exitroutine.api.SourceTransferStartExit;
import com.ibm.wmqfte.exitroutine.api.TransferExitResult;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.management.ManagementFactory;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SampleStartExit implements SourceTransferStartExit{

	@Override
	public TransferExitResult onSourceTransferStart(String sourceAgentName,
			String destinationAgentName,
			Map<String, String> environmentMetaData,
			Map<String, String> transferMetaData,
			List<SourceFileExitFileSpecification> files) {
		
		try
		{
			System.out.println("SourceTransferStartExit Start!");
		String jvmName = ManagementFactory.getRuntimeMXBean().getName();
		// For a JVM name such as 12345@host, the text before "@" is "12345". A non-numeric prefix
		// makes Long.valueOf throw NumberFormatException, which the Exception catch below absorbs.
		long pid = Long.valueOf(jvmName.split("@")[0]);
		System.out.println("VM Name : " + jvmName);
		System.out.println("PID : " + pid);
		System.out.println(Thread.currentThread().getName());
			
			// Overwrites any previous content
			FileWriter fstream = new FileWriter("/tmp/Metadata.txt");

			PrintWriter out = new PrintWriter(fstream);
			
			out.println("SourceTransferStartExit Start" );
					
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
			
			out.println("FileMetaData : ");
			
			for (SourceFileExitFileSpecification fileSpec : files){
			out.println(fileSpec.getSource());
			out.println(fileSpec.getDestination());

			// Keys come from one call to getSourceFileMetaData, and each value is looked up with
			// another call. Each file therefore writes its source and destination lines, followed
			// by one " key: ..., value: ..." line per metadata entry.
			Set<String> fmd =  fileSpec.getSourceFileMetaData().keySet();
			for (String key : fmd) {	
				out.println(" key: " + key + ", value: " + fileSpec.getSourceFileMetaData().get(key));
			}
			
			}
			
			System.out.println("SourceTransferStartExit Stop!");
			
			// Closing the PrintWriter flushes its buffered lines to the file.
			out.close();
			fstream.close();
		}
		
		catch (IOException e)
		{
			
			
		}
		
		catch (Exception e)
		
		{
			
			
			
		}
		
		return TransferExitResult.PROCEED_RESULT;
		}

}
