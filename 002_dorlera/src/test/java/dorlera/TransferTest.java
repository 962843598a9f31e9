/*
 * Sends real transfer requests from the window to a queue manager whose AGENT1 command queue is
 * served, so replies arrive, files are copied and the four sample exit classes run. The exits are
 * named through system properties that are set before the server is created. The tests read back
 * the window's reply area, status bar and monitor log, along with the copied files and the
 * listings the start exits write under /tmp. One server and one temporary source directory serve
 * all tests, and each test uses its own destination directory.
 */
package dorlera;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stubs.QueueManagerServer;

/**
 * Execute to the command queue of the agent stand-in, which replies, copies, calls the sample exits
 * of 001_part and publishes the transfer log.
 */
class TransferTest {
	static QueueManagerServer server;
	static String port;
	static Path dir;
	private dorlera.Window w;

	@BeforeAll
	static void startQueueManagerAndAgent() throws Exception {
		// The relative path reaches the compiled classes of 001_part from the test's working
		// directory. Each following property names the one exit class for its hook.
		System.setProperty("exitClassPath", new File("../../../001_part/target/classes").getAbsolutePath());
		System.setProperty("sourceTransferStartExitClasses", "SampleStartExit");
		System.setProperty("destinationTransferStartExitClasses", "SampleDstStartExit");
		System.setProperty("destinationTransferEndExitClasses", "SampleDstEndExit");
		System.setProperty("sourceTransferEndExitClasses", "SampleEndExit");
		server = new QueueManagerServer("QM1", 0, "AGENT1");
		server.start();
		port = String.valueOf(server.getPort());
		// Two small files with known content, which the tests compare against the copies as exact
		// strings.
		dir = Files.createTempDirectory(Path.of("").toAbsolutePath(), "transfer");
		Files.writeString(dir.resolve("a.txt"), "first file\n");
		Files.writeString(dir.resolve("b.txt"), "second file\n");
	}

	@AfterAll
	static void stopQueueManager() throws Exception {
		server.stop();
	}

	@AfterEach
	void close() {
		w.close();
	}

	private dorlera.Window window(String sources, String destination, boolean waitForBoth) {
		// The destination file field is emptied and the type set to directory, so each source
		// lands under the given directory with its own name. The box decides whether the window
		// waits up to 10000 ms for the second reply.
		return CommandQueueTest.openClientWindow("QM1", port).set("TF_sourceSpecification", sources,
				"TF_UserDefinedMetadata", "project=p1,owner=alice", "CB_destinationType", "directory",
				"TF_DestinationFile", "", "TF_DestinationDirectory", destination, "TF_Timeout", "10000")
				.select("CH_Timeout", waitForBoth);
	}

	@Test
	void uncheckedTimeoutShowsTheFirstReply() throws Exception {
		w = window(dir.resolve("a.txt").toString(), dir.resolve("one").toString(), false);
		w.fire("BN_execute");
		// With the box unchecked the wait stops after the first reply. Only the acceptance reply
		// is shown, formatted with two-space indents, and the completion reply never reaches the
		// area.
		CommandQueueTest.waitFor(() -> w.text("LB_statusBar").equals("Get response message. get cout : 1 response receive thread end."), 6000);
		String replies = w.text("TA_ResponseMessage");
		assertTrue(replies.contains("\n  <status resultCode=\"0\">\n    <supplement>Transfer request accepted</supplement>\n"), replies);
		assertTrue(!replies.contains("Transfer completed"), replies);
	}

	@Test
	void checkedTimeoutShowsBothRepliesAndTheFilesArrive() throws Exception {
		Path destination = dir.resolve("two");
		w = window(dir.resolve("a.txt") + ";" + dir.resolve("b.txt"), destination.toString(), true);
		w.fire("BN_execute");
		// With the box checked both replies are counted before the thread ends.
		CommandQueueTest.waitFor(() -> w.text("LB_statusBar").equals("Get response message. get cout : 2 response receive thread end."), 10000);
		String replies = w.text("TA_ResponseMessage");
		assertTrue(replies.contains("<supplement>Transfer completed</supplement>"), replies);
		assertTrue(replies.contains("<endExit class=\"SampleDstEndExit\">Done</endExit>"), replies);
		assertTrue(replies.contains("<endExit class=\"SampleEndExit\">Done</endExit>"), replies);
		assertEquals("first file\n", Files.readString(destination.resolve("a.txt")));
		assertEquals("second file\n", Files.readString(destination.resolve("b.txt")));

		// The start exit keeps the metadata in the order typed in the form and lists each source
		// path followed by its destination path.
		String source = Files.readString(Path.of("/tmp/Metadata.txt"));
		assertTrue(source.contains("SourceAgentName : AGENT1\n"), source);
		assertTrue(source.contains(" key: project, value: p1\n key: owner, value: alice\n"), source);
		assertTrue(source.contains(dir.resolve("b.txt") + "\n" + destination.resolve("b.txt") + "\n"), source);
		String target = Files.readString(Path.of("/tmp/MetadataD.txt"));
		assertTrue(target.contains("FileList : \n" + destination.resolve("a.txt") + "\n" + destination.resolve("b.txt") + "\n"), target);
	}

	@Test
	void aMissingSourceGivesANonZeroResultCode() throws Exception {
		// The missing name has a non-ASCII character, so checking that it comes back in the reply
		// also covers its encoding.
		w = window(dir.resolve("manqué.txt").toString(), dir.resolve("three").toString(), true);
		w.fire("BN_execute");
		CommandQueueTest.waitFor(() -> w.text("LB_statusBar").equals("Get response message. get cout : 2 response receive thread end."), 10000);
		String replies = w.text("TA_ResponseMessage");
		// Both replies still arrive, and the second carries result code 1 and the message.
		assertTrue(replies.contains("<status resultCode=\"1\">"), replies);
		assertTrue(replies.contains("<message>Source file does not exist</message>"), replies);
		assertTrue(replies.contains("manqué.txt</file>"), replies);
	}

	@Test
	void theMonitorShowsTheTransferLog() throws Exception {
		w = window(dir.resolve("a.txt").toString(), dir.resolve("four").toString(), false).select("RB_ClientModeC", true)
				.set("TF_CoodinationQmgr", "QM1", "TF_HostNameC", "localhost", "TF_ChannelC", "ANY.SVRCONN", "TF_PortC", port);
		// The monitor is started before execute so that the log catches the started entry ahead of
		// the completed one.
		w.fire("TB_StartMonitor");
		w.fire("BN_execute");
		CommandQueueTest.waitFor(() -> w.text("TA_FileTransferLog").contains("<action>completed</action>"), 10000);
		String log = w.text("TA_FileTransferLog");
		assertTrue(log.contains("<transaction ID=\""), log);
		assertTrue(log.indexOf("<action>started</action>") < log.indexOf("<action>completed</action>"), log);
		// Items sit two levels deep in the formatted log, which gives them four spaces of indent.
		assertTrue(log.contains("\n    <item resultCode=\"0\">\n"), log);
		w.fire("TB_StopMonitor");
	}
}
