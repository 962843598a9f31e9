/*
 * Drives the request window through its own buttons against a queue manager started in the test
 * JVM and reached in client mode. The agent command queue exists but nothing reads from it, so
 * every reply wait ends by timeout or cancel. The queue manager is started once on a free port and
 * shared by all tests, while each test opens its own window and the after-each hook closes it.
 * Helpers poll the window's state through the FX thread, and a separate MQ client connection reads
 * or probes queues to check what the window put or left open.
 */
package dorlera;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.mq.MQException;
import com.ibm.mq.MQQueue;

import dorlera.mq.MQBJ;
import dorlera.mq.MQGMOFields;
import dorlera.mq.MQMDParam;
import dorlera.mq.MQOptions;

import java.util.function.BooleanSupplier;

import javafx.scene.control.Button;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stubs.QueueManagerServer;

/**
 * Jobs 9 to 12 through the window's own handlers, against the queue manager stand-in in client
 * mode, with a command queue that no agent serves.
 */
class CommandQueueTest {
	static QueueManagerServer server;
	static String port;
	private dorlera.Window w;

	@BeforeAll
	static void startQueueManager() throws Exception {
		// Port 0 lets the server take any free port, and getPort then gives the one to type into
		// the window's port field.
		server = new QueueManagerServer("QM1", 0);
		server.createQueue("SYSTEM.FTE.COMMAND.AGENT1");
		server.start();
		port = String.valueOf(server.getPort());
	}

	@AfterAll
	static void stopQueueManager() throws Exception {
		server.stop();
	}

	@AfterEach
	void close() {
		w.close();
	}

	/**
	 * Polls every 100 ms. The condition is checked before the deadline, so it is always tried at
	 * least once, and the test fails with timed out if it is still false after millis have passed.
	 */
	static void waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean()) {
			assertTrue(System.currentTimeMillis() < end, "timed out");
			Thread.sleep(100);
		}
	}

	/** The window set to the command queue of AGENT1 on the stand-in, in client mode. */
	static dorlera.Window openClientWindow(String queueManager, String queuePort) {
		return dorlera.Window.open().select("RB_ClientMode", true).set("TF_QueueManager", queueManager,
				"TF_Queue", "SYSTEM.FTE.COMMAND.AGENT1", "TF_HostName", "localhost", "TF_Channel", "ANY.SVRCONN",
				"TF_Port", queuePort, "TF_sourceSpecification", "/tmp/in.txt", "TF_SourceAgent", "AGENT1",
				"TF_DestinationAgent", "AGENT1", "CB_destinationType", "file", "TF_DestinationFile", "/tmp/out.txt");
	}

	boolean executeDisabled() {
		return dorlera.Window.fx(() -> ((Button) w.node("BN_execute")).isDisabled());
	}

	@Test
	void executePutsTheRequestAndTheReplyWaitEndsAtTheTimeout() throws Exception {
		// The 3000 ms timeout is shorter than the 8000 ms allowed below for the reply thread to
		// end, because no reply ever arrives.
		w = openClientWindow("QM1", port).select("CH_Timeout", true).set("TF_Timeout", "3000", "TF_MQUserId", "mqm",
				"TF_MQPassword", "secret");
		w.fire("BN_execute");
		// Execute stays disabled while the reply wait runs, so seeing it disabled shows that the
		// request went out and the wait began.
		waitFor(this::executeDisabled, 2000);

		// A second client connection reads the request the window put, and the 5000 ms wait
		// interval gives the window time to put it.
		MQBJ reader = new MQBJ("QM1", "SYSTEM.FTE.COMMAND.AGENT1", "QM1", "", "localhost", "ANY.SVRCONN", port, "");
		reader.mqConnect();
		MQQueue queue = reader.mqOpenforPut(new MQOptions());
		MQOptions options = new MQOptions();
		options.setMQGMO_Options("MQGMO_WAIT", "");
		MQGMOFields fields = new MQGMOFields();
		fields.setWaitInterval(5000);
		String[] request = reader.mqGet(queue, new MQMDParam(), options, fields);
		reader.mqClose(queue);
		reader.mqDisconnect();
		// The request body must name a reply queue on QM1 whose name starts with WMQFTE., which is
		// the queue the window then waits on, and it must name the source agent from the form.
		assertTrue(request[1].matches("(?s).*<reply QMGR=\"QM1\">WMQFTE\\.\\w+</reply>.*"), request[1]);
		assertTrue(request[1].contains("<sourceAgent agent=\"AGENT1\"/>"), request[1]);
		assertTrue(request[0].contains("WMQFTE."), request[0]);

		// Here only the timeout can end the wait; after it the status reports the thread's end and
		// execute is enabled again.
		waitFor(() -> w.text("LB_statusBar").endsWith("response receive thread end."), 8000);
		waitFor(() -> !executeDisabled(), 2000);
	}

	@Test
	void cancelEndsTheReplyWaitBeforeTheTimeout() throws Exception {
		// An empty timeout with the box checked leaves the wait open, so only cancel can end it
		// within the 5 seconds allowed.
		w = openClientWindow("QM1", port).select("CH_Timeout", true).set("TF_Timeout", "");
		w.fire("BN_execute");
		waitFor(this::executeDisabled, 2000);
		w.fire("BN_cancel");
		waitFor(() -> w.text("LB_statusBar").endsWith("Cancel operation."), 5000);
		assertFalse(executeDisabled());
	}

	/** Whether the stand-in still has the queue, that is, whether its opener has not closed it. */
	static boolean queueExists(String name) {
		try {
			MQBJ probe = new MQBJ("QM1", name, "QM1", "", "localhost", "ANY.SVRCONN", port, "");
			probe.mqConnect();
			try {
				probe.mqClose(probe.mqOpenforPut(new MQOptions()));
				probe.mqDisconnect();
				return true;
			} catch (MQException ex) {
				// Only this reason code counts as the queue being gone. Any other MQ failure, and
				// any failure to connect, fails the test through the AssertionError below.
				if (ex.reasonCode != 2085) {
					throw ex;
				}
				return false;
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	@Test
	void executeRightAfterCancelKeepsTheNewWaitAndItsCancel() throws Exception {
		w = openClientWindow("QM1", port).select("CH_Timeout", true).set("TF_Timeout", "");
		w.fire("BN_execute");
		waitFor(this::executeDisabled, 2000);
		// The reply queue name is trimmed of any blank padding before it is used to reopen the
		// queue.
		String first = w.controller.queueForGet.getName().trim();
		// Cancel and a new execute run back to back. The test then checks that ending the first
		// wait removes only the first reply queue and leaves the second, which only its own cancel
		// removes.
		w.fire("BN_cancel").fire("BN_execute");
		String second = w.controller.queueForGet.getName().trim();
		waitFor(() -> w.text("LB_statusBar").endsWith("Cancel operation."), 5000);
		waitFor(() -> !queueExists(first), 3000);
		assertTrue(queueExists(second));
		w.fire("BN_cancel");
		waitFor(() -> !queueExists(second), 3000);
	}

	@Test
	void connectFailuresLeaveTheReasonInRed() throws Exception {
		// Port 1 has no listener, so the connect fails and the status shows the reason code in
		// red.
		w = openClientWindow("QM1", "1");
		w.fire("BN_execute");
		assertTrue(w.text("LB_statusBar").contains("2059"), w.text("LB_statusBar"));
		assertTrue(w.statusStyle().contains("red"));
		// The right port with an unknown queue manager name gives a different reason code.
		w.set("TF_QueueManager", "QM9", "TF_Port", port);
		w.fire("BN_execute");
		assertTrue(w.text("LB_statusBar").contains("2058"), w.text("LB_statusBar"));
		// A non-numeric coordination port fails before any connect. The exception name shows in
		// the status and the monitor stays stopped.
		w.select("RB_ClientModeC", true).set("TF_CoodinationQmgr", "QM1", "TF_PortC", "x1414");
		w.fire("TB_StartMonitor");
		assertTrue(w.text("LB_statusBar").contains("NumberFormatException"), w.text("LB_statusBar"));
		assertTrue(w.statusStyle().contains("red"));
		assertTrue(w.text("LB_MonitorStatus2").equals("Stopped"));
	}

	@Test
	void startAndStopMonitor() throws Exception {
		// The monitor checks compare the status texts exactly as the window writes them.
		w = dorlera.Window.open().select("RB_ClientModeC", true).set("TF_CoodinationQmgr", "QM1",
				"TF_HostNameC", "localhost", "TF_ChannelC", "ANY.SVRCONN", "TF_PortC", port);
		w.fire("TB_StartMonitor");
		assertTrue(w.text("LB_MonitorStatus1").equals("Started"));
		assertTrue(w.text("LB_statusBar").equals("Subscribing File Transfer Log started"));
		w.fire("TB_StopMonitor");
		assertTrue(w.text("LB_MonitorStatus2").equals("Stopped"));
		assertTrue(w.text("LB_statusBar").equals("Subscribing File Transfer Log stoped"));
	}
}
