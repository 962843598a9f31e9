/*
 * Calls the four sample exits directly with the same two agent names, environment and transfer
 * metadata, and a pair of files, then checks what each one leaves behind. The two start exits must
 * answer proceed and write a line-per-value listing under /tmp, which is read back whole. The two
 * end exits return a status string. The maps and results are shared fields, so every test sees the
 * same single-entry environment and transfer metadata.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.ibm.wmqfte.exitroutine.api.FileTransferResult;
import com.ibm.wmqfte.exitroutine.api.Reference;
import com.ibm.wmqfte.exitroutine.api.SourceFileExitFileSpecification;
import com.ibm.wmqfte.exitroutine.api.TransferExitResult;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * Each exit called as the agent calls it: two files that carry metadata.
 */
class SampleExitsTest {
	/**
	 * Each metadata map holds one entry, so the order in which the exits print keys is fixed and
	 * the expected line lists can be exact.
	 */
	private final Map<String, String> env = new LinkedHashMap<>(Map.of("hostName", "host1"));
	private final Map<String, String> meta = new LinkedHashMap<>(Map.of("project", "p1"));
	/**
	 * Both end exit tests pass these two results, and a non-empty list is what makes the exits
	 * answer Done.
	 */
	private final List<FileTransferResult> results = List.of(
			new FileTransferResult("/in/a.txt", "/out/a.txt"), new FileTransferResult("/in/b.txt", "/out/b.txt"));

	@Test
	void startExitWritesAgentsMetadataAndFiles() throws Exception {
		// For each file the start exit writes the source path, then the destination path, then
		// that file's own metadata, which is why each file carries a different owner value.
		List<SourceFileExitFileSpecification> files = List.of(
				new SourceFileExitFileSpecification("/in/a.txt", "/out/a.txt", Map.of("owner", "alice")),
				new SourceFileExitFileSpecification("/in/b.txt", "/out/b.txt", Map.of("owner", "bob")));
		TransferExitResult result = new SampleStartExit().onSourceTransferStart("SRC", "DST", env, meta, files);
		assertSame(TransferExitResult.PROCEED_RESULT, result);
		// Lines are compared in full, so any change to a header text, the leading space of key
		// lines or the order of sections fails the test. The file is the one the exit writes, read
		// back after the call returns.
		assertEquals(List.of("SourceTransferStartExit Start", "SourceAgentName : SRC", "DestinationAgentName : DST",
				"EnvironmentMetaData : ", " key: hostName, value: host1", "TransferMetaData : ", " key: project, value: p1",
				"FileMetaData : ", "/in/a.txt", "/out/a.txt", " key: owner, value: alice",
				"/in/b.txt", "/out/b.txt", " key: owner, value: bob"),
				Files.readAllLines(Path.of("/tmp/Metadata.txt")));
	}

	@Test
	void destinationStartExitWritesAgentsMetadataAndFileList() throws Exception {
		List<Reference<String>> files = List.of(new Reference<>("/out/a.txt"), new Reference<>("/out/b.txt"));
		TransferExitResult result = new SampleDstStartExit().onDestinationTransferStart("SRC", "DST", env, meta, files);
		assertSame(TransferExitResult.PROCEED_RESULT, result);
		// The destination side gets only destination paths, as references, and lists them under
		// FileList with no per-file metadata.
		assertEquals(List.of("DestinationTransferStartExit Start", "SourceAgentName : SRC", "DestinationAgentName : DST",
				"EnvironmentMetaData : ", " key: hostName, value: host1", "TransferMetaData : ", " key: project, value: p1",
				"FileList : ", "/out/a.txt", "/out/b.txt"),
				Files.readAllLines(Path.of("/tmp/MetadataD.txt")));
	}

	@Test
	void destinationEndExitAnswersDoneOrNoFiles() {
		SampleDstEndExit exit = new SampleDstEndExit();
		TransferExitResult proceed = TransferExitResult.PROCEED_RESULT;
		assertEquals("Done", exit.onDestinationTransferEnd(proceed, "SRC", "DST", env, meta, results));
		// An empty result list gives No files instead of Done, with all other arguments unchanged.
		assertEquals("No files", exit.onDestinationTransferEnd(proceed, "SRC", "DST", env, meta, Collections.emptyList()));
	}

	@Test
	void sourceEndExitAnswersDoneOrNoFiles() {
		SampleEndExit exit = new SampleEndExit();
		TransferExitResult proceed = TransferExitResult.PROCEED_RESULT;
		assertEquals("Done", exit.onSourceTransferEnd(proceed, "SRC", "DST", env, meta, results));
		assertEquals("No files", exit.onSourceTransferEnd(proceed, "SRC", "DST", env, meta, Collections.emptyList()));
	}
}
