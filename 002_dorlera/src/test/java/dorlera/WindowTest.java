/*
 * Works the request window with no queue manager. It starts from the two default files in the
 * working directory, saves and reloads them, writes requests to a template file instead of sending
 * them, converts definition files, clears parts of the form and opens the about dialog. Every
 * window a test opens is recorded and closed after it, and both default files are deleted so one
 * test's saved state never seeds the next window. Saved and written files are parsed back with DOM
 * and checked through XPath helpers.
 */
package dorlera;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.Menu;
import javafx.scene.control.TabPane;
import javafx.stage.Stage;
import javafx.stage.Window;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * Jobs 1 to 8: start, save and restore, clear, about and execute to a template or from a
 * definition file.
 */
class WindowTest {
	/**
	 * The window reads these two names at start and the save steps write them, so whether they
	 * exist decides what a new window shows.
	 */
	private final File setup = new File("defaultSetup.xml");
	private final File parameter = new File("defaultParameter.xml");
	private final List<dorlera.Window> windows = new ArrayList<>();

	private dorlera.Window open() {
		dorlera.Window w = dorlera.Window.open();
		windows.add(w);
		return w;
	}

	@AfterEach
	void closeAll() {
		windows.forEach(dorlera.Window::close);
		// Deleting after each test keeps a file written here from filling the next test's window.
		setup.delete();
		parameter.delete();
	}

	static Document parse(File file) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
	}

	/**
	 * Returns the string value of the first match, or an empty string when nothing matches.
	 */
	static String xpath(Document doc, String expression) throws Exception {
		return XPathFactory.newInstance().newXPath().evaluate(expression, doc);
	}

	/**
	 * Counts matching nodes, so absence can be told apart from an empty value, which xpath would
	 * also give as an empty string.
	 */
	static int count(Document doc, String expression) throws Exception {
		return ((NodeList) XPathFactory.newInstance().newXPath().evaluate(expression, doc, XPathConstants.NODESET)).getLength();
	}

	@Test
	void dorleraOpensTheWindowWithItsTabs() {
		dorlera.Window.startFx();
		// Runs the application's own start on a fresh stage, on the FX thread, as launch would.
		Stage stage = dorlera.Window.fx(() -> {
			Stage s = new Stage();
			new Dorlera().start(s);
			return s;
		});
		try {
			int tabs = dorlera.Window.fx(() -> ((TabPane) stage.getScene().lookup("#TP_TabPane")).getTabs().size());
			// The scene lookup uses the tab pane's fx:id as a CSS id.
			assertEquals(4, tabs);
			assertTrue(stage.isShowing());
		} finally {
			// Closed in finally because this stage is not in the windows list that the after-each
			// hook closes.
			dorlera.Window.fx(() -> { stage.close(); return null; });
		}
	}

	@Test
	void startReadsTheTwoDefaultFiles() throws Exception {
		// The mode attribute of each entry chooses the radio button: client for the command side
		// and bind for the coordination side.
		Files.writeString(setup.toPath(), "<initialize><CommandQmgrEntry mode=\"client\"><CmdQmgr>QM1</CmdQmgr>"
				+ "<CmdQueue>SYSTEM.FTE.COMMAND.AGENT1</CmdQueue><CmdQmgrPort>1414</CmdQmgrPort></CommandQmgrEntry>"
				+ "<CoodinationQmgrEntry mode=\"bind\"><CoodQmgr>QM2</CoodQmgr></CoodinationQmgrEntry></initialize>");
		// The QMgr attribute of sourceAgent fills the agent queue manager field, and the single
		// item's source file fills the source specification.
		Files.writeString(parameter.toPath(), "<request><managedTransfer><sourceAgent agent=\"AGENT1\" QMgr=\"QM1\"/>"
				+ "<destinationAgent agent=\"AGENT2\"/><transferSet><item><source><file>/in/a.txt</file></source>"
				+ "</item></transferSet></managedTransfer></request>");
		dorlera.Window w = open();
		assertEquals("QM1", w.text("TF_QueueManager"));
		assertEquals("SYSTEM.FTE.COMMAND.AGENT1", w.text("TF_Queue"));
		assertEquals("1414", w.text("TF_Port"));
		assertTrue(w.selected("RB_ClientMode"));
		assertEquals("QM2", w.text("TF_CoodinationQmgr"));
		assertTrue(w.selected("RB_BindModeC"));
		assertEquals("AGENT1", w.text("TF_SourceAgent"));
		assertEquals("QM1", w.text("TF_SA_agentQMgr"));
		assertEquals("AGENT2", w.text("TF_DestinationAgent"));
		assertEquals("/in/a.txt", w.text("TF_sourceSpecification"));
	}

	@Test
	void setupSavedThenRestoredGivesTheSameFields() throws Exception {
		String[] fields = {"TF_QueueManager", "QM1", "TF_Queue", "Q1", "TF_HostName", "host1", "TF_Channel", "CH1",
				"TF_Port", "1415", "TF_UserId", "u1", "TF_CoodinationQmgr", "QM2", "TF_HostNameC", "host2",
				"TF_ChannelC", "CH2", "TF_PortC", "1416", "TF_UserIdC", "u2"};
		// Both combinations are tried, with the command and coordination sides always in opposite
		// modes, so a save that copied one side's mode to the other would fail.
		for (boolean client : new boolean[] {true, false}) {
			dorlera.Window w = open().set(fields).select(client ? "RB_ClientMode" : "RB_BindMode", true)
					.select(client ? "RB_BindModeC" : "RB_ClientModeC", true);
			// createInitializeXML fills domSource, and writeDom then writes it under the default
			// setup name that the next window reads.
			dorlera.Window.fx(() -> { w.controller.createInitializeXML(null, null); return null; });
			w.writeDom(setup);
			// The second pass overwrites the file, so each reload reflects only its own pass.
			dorlera.Window r = open();
			for (int i = 0; i < fields.length; i += 2) {
				assertEquals(fields[i + 1], r.text(fields[i]), fields[i]);
			}
			assertEquals(client, r.selected("RB_ClientMode"));
			assertEquals(!client, r.selected("RB_ClientModeC"));
		}
	}

	@Test
	void parametersSavedThenRestoredGiveTheSameFields() throws Exception {
		// The values cover every group the parameter file holds, including schedule, trigger,
		// metadata, the four call fields in their comma form and the MQ credentials, so any field
		// lost on save or load fails under its own id.
		String[] fields = {"TF_sourceSpecification", "/in/a.txt;/in/b.txt", "TF_SourceAgent", "AGENT1",
				"TF_DestinationAgent", "AGENT2", "TF_SA_agentQMgr", "QM1", "TF_DA_agentQMgr", "QM1",
				"TF_ScheduleStartTime", "2026-12-24T10:00", "CB_TimeBase", "UTC", "CB_OccurrenceInterval", "hours",
				"TF_OccurrenceFrequency", "2", "TF_OccurrenceCount", "5",
				"TF_ConditionNamelist", "filesize>=1024,/tmp/trigger", "CB_CreateTransferLogEntries", "yes",
				"TF_JobName", "JOB1", "TF_UserDefinedMetadata", "project=p1,owner=alice", "TF_TransferPriority", "3",
				"CB_ChecksumAlgorithm", "MD5", "CB_typeOfFileTransfer", "text",
				"TF_PreSourceCall", "executable:run.sh(a,b),3,10,0", "TF_PostSourceCall", "executable:one.sh(x),1,2,3",
				"TF_PreDestinationCall", "antscript:build.xml(k=v,x=y),1,5,0",
				"TF_PostDestinationCall", "executable:clean.sh(),2,10,0",
				"CB_destinationType", "file", "TF_DestinationFile", "/out/a.txt", "CB_destinationFileBehavior", "overwrite",
				"TF_TransferTemplateFilePath", "/tmp/template.xml", "TF_MQUserId", "mqm", "TF_MQPassword", "secret"};
		dorlera.Window w = open().set(fields).select("CH_recursive", true);
		// createXML must report success before domSource is written to the default parameter file.
		assertTrue(dorlera.Window.fx(() -> w.controller.createXML(2, null, null)));
		w.writeDom(parameter);
		dorlera.Window r = open();
		for (int i = 0; i < fields.length; i += 2) {
			assertEquals(fields[i + 1], r.text(fields[i]), fields[i]);
		}
		assertTrue(r.selected("CH_recursive"));
	}

	@Test
	void executeWithATemplatePathWritesTheRequest() throws Exception {
		File template = new File("request.xml").getAbsoluteFile();
		// The source list has blanks around the separator, the metadata has an entry with no
		// equals sign, and the time base is left unset; the checks below show how each is handled.
		dorlera.Window w = open().set("TF_sourceSpecification", "/in/a.txt ; /in/b.txt", "TF_SourceAgent", "AGENT1",
				"TF_SourceAgentQmgr", "QM1", "TF_DestinationAgent", "AGENT2", "TF_DestinationAgentQmgr", "QM2",
				"TF_ScheduleStartTime", "2026-12-24T10:00", "CB_OccurrenceInterval", "days", "TF_OccurrenceCount", "3",
				"TF_ConditionNamelist", "file=exist,/tmp/go", "CB_CreateTransferLogEntries", "no",
				"TF_UserDefinedMetadata", "project=p1, broken, owner=alice",
				"TF_PreSourceCall", "executable:run.sh(a,b),3,10,0", "TF_PostDestinationCall", "antscript:build.xml(k=v)",
				"CB_destinationType", "directory", "TF_DestinationDirectory", "/out",
				"TF_TransferTemplateFilePath", template.getPath());
		// With a template path set, execute writes the request to that file, shows its path in the
		// status and sends nothing.
		w.fire("BN_execute");
		assertEquals(template.getPath(), w.text("LB_statusBar"));
		Document doc = parse(template);
		assertEquals("AGENT1", xpath(doc, "/request/managedTransfer/sourceAgent/@agent"));
		assertEquals("QM2", xpath(doc, "/request/managedTransfer/destinationAgent/@QMgr"));
		// Splitting on the semicolon and trimming gives two items, each going to the same
		// destination directory.
		assertEquals(2, count(doc, "//transferSet/item"));
		assertEquals("/in/b.txt", xpath(doc, "//transferSet/item[2]/source/file"));
		assertEquals("/out", xpath(doc, "//transferSet/item[2]/destination[@type='directory']/file"));
		// The entry without an equals sign is dropped, which leaves two metadata elements with the
		// other values intact.
		assertEquals("p1,alice", xpath(doc, "//metaData[@key='project']") + "," + xpath(doc, "//metaData[@key='owner']"));
		assertEquals(2, count(doc, "//metaDataSet/metaData"));
		// An unset time base is written as admin.
		assertEquals("admin", xpath(doc, "//schedule/submit/@timebase"));
		assertEquals("days", xpath(doc, "//schedule/repeat/frequency/@interval"));
		assertEquals("3", xpath(doc, "//schedule/repeat/expireCount"));
		// file=exist,/tmp/go becomes a fileExist condition with comparison = and value exist whose
		// text is the path. log no comes from the log entries box.
		assertEquals("/tmp/go", xpath(doc, "//trigger[@log='no']/fileExist[@comparison='='][@value='exist']"));
		// The call text splits into the name, the arguments in brackets, then retry count, retry
		// wait and success code: run.sh(a,b),3,10,0 gives run.sh, a, b, 3, 10 and 0.
		assertEquals("run.sh|a|b|3|10|0", String.join("|", xpath(doc, "//preSourceCall/command[@type='executable']/@name"),
				xpath(doc, "//preSourceCall/command/argument[1]"), xpath(doc, "//preSourceCall/command/argument[2]"),
				xpath(doc, "//preSourceCall/command/@retryCount"), xpath(doc, "//preSourceCall/command/@retryWait"),
				xpath(doc, "//preSourceCall/command/@successRC")));
		// For antscript, k=v inside the brackets becomes a property instead of an argument.
		assertEquals("v", xpath(doc, "//postDestinationCall/command[@type='antscript'][@name='build.xml']/property[@name='k']/@value"));
		// A request written to a template carries no reply element, unlike one put to a command
		// queue.
		assertEquals(0, count(doc, "//reply"));
	}

	@Test
	void executeConvertsAWholeDefinitionFileAndAFragment() throws Exception {
		File template = new File("converted.xml").getAbsoluteFile();
		File whole = new File("whole.xml");
		Files.writeString(whole.toPath(), "<request version=\"6.00\"><managedTransfer>"
				+ "<originator><hostName>h1</hostName><userID>u1</userID></originator>"
				+ "<sourceAgent agent=\"AGENT1\" QMgr=\"QM1\"/><destinationAgent agent=\"AGENT2\" QMgr=\"QM1\"/>"
				+ "<transferSet priority=\"1\"><preSourceCall><command name=\"run.sh\" type=\"executable\">"
				+ "<argument>a1</argument></command></preSourceCall>"
				+ "<item mode=\"binary\"><source disposition=\"leave\"><file>/in/a.txt</file></source>"
				+ "<destination type=\"filespace\" exist=\"error\"><filespace><name>fs1</name></filespace></destination></item>"
				+ "</transferSet><job><name>JOB1</name></job></managedTransfer></request>");
		// The form's source agent is set to a value that must not appear when a whole request is
		// converted.
		dorlera.Window w = open().set("CB_destinationType", "Transfer Definition File",
				"TF_TransferDefinitionFile", whole.getPath(), "TF_TransferTemplateFilePath", template.getPath(),
				"TF_SourceAgent", "IGNORED");
		w.fire("BN_execute");
		Document doc = parse(template);
		// A file whose root is request is taken as it stands, so agents, originator, calls, item
		// attributes, filespace destination and job all come from the file and not from the form.
		assertEquals("AGENT1", xpath(doc, "/request/managedTransfer/sourceAgent/@agent"));
		assertEquals("h1", xpath(doc, "/request/managedTransfer/originator/hostName"));
		assertEquals("a1", xpath(doc, "//transferSet/preSourceCall/command[@name='run.sh'][@type='executable']/argument"));
		assertEquals("/in/a.txt", xpath(doc, "//transferSet/item/source[@disposition='leave']/file"));
		assertEquals("fs1", xpath(doc, "//item/destination[@type='filespace']/filespace/name"));
		assertEquals("JOB1", xpath(doc, "/request/managedTransfer/job/name"));

		File fragment = new File("fragment.xml");
		Files.writeString(fragment.toPath(), "<transferSpecifications><item mode=\"text\"><source><file>/in/f.txt</file>"
				+ "</source><destination type=\"file\" exist=\"overwrite\"><file>/out/f.txt</file></destination></item>"
				+ "</transferSpecifications>");
		// The source specification is set so the test can show that the items come from the
		// fragment and not from the form.
		w.set("TF_TransferDefinitionFile", fragment.getPath(), "TF_sourceSpecification", "/in/unused.txt");
		w.fire("BN_execute");
		doc = parse(template);
		// A transferSpecifications fragment supplies only items and the agents still come from the
		// form, so the form's value now appears and exactly one item is written.
		assertEquals("IGNORED", xpath(doc, "/request/managedTransfer/sourceAgent/@agent"));
		assertEquals(1, count(doc, "//transferSet/item"));
		assertEquals("/in/f.txt", xpath(doc, "//transferSet/item[@mode='text']/source/file"));
		assertEquals("/out/f.txt", xpath(doc, "//transferSet/item/destination[@exist='overwrite']/file"));
	}

	@Test
	void aDefinitionFileThatDoesNotExistOrDoesNotParseLeavesARedStatus() throws Exception {
		dorlera.Window w = open().set("CB_destinationType", "Transfer Definition File",
				"TF_TransferDefinitionFile", "missing.xml", "TF_TransferTemplateFilePath", "never.xml");
		w.fire("BN_execute");
		// A missing definition file stops execute before anything is written and leaves the status
		// red.
		assertTrue(w.text("LB_statusBar").endsWith("file does not exists"));
		assertTrue(w.statusStyle().contains("red"));
		assertFalse(new File("never.xml").exists());
		// A file that is not well-formed XML is reported by its exception name, and the template
		// is still not written.
		Files.writeString(new File("broken.xml").toPath(), "<request><managedTransfer>");
		w.set("TF_TransferDefinitionFile", "broken.xml");
		w.fire("BN_execute");
		assertTrue(w.text("LB_statusBar").contains("SAXParseException"), w.text("LB_statusBar"));
		assertFalse(new File("never.xml").exists());
	}

	@Test
	void clearItemsEmptyTheirPartOfTheForm() {
		dorlera.Window w = open().set("TF_QueueManager", "QM1", "TF_SourceAgent", "AGENT1", "TA_ResponseMessage", "reply",
				"TA_FileTransferLog", "log").select("RB_ClientMode", true);
		// Clear setup empties the connection fields and falls back to bind mode, but leaves the
		// parameters alone.
		w.fire("MI_ClearSetup");
		assertEquals("", w.text("TF_QueueManager"));
		assertTrue(w.selected("RB_BindMode"));
		assertEquals("AGENT1", w.text("TF_SourceAgent"));
		w.fire("MI_ClearParameter");
		assertEquals("", w.text("TF_SourceAgent"));
		// Clear parameter leaves the reply area, which only clear logs or clear all empty.
		assertEquals("reply", w.text("TA_ResponseMessage"));
		w.fire("MI_ClearLogs");
		assertEquals("", w.text("TA_ResponseMessage") + w.text("TA_FileTransferLog"));
		w.set("TF_QueueManager", "QM1", "TF_SourceAgent", "AGENT1", "TA_ResponseMessage", "reply");
		w.fire("MI_Clear");
		// Clear all empties connection, parameter and log fields alike; joining the three texts
		// lets one comparison cover them.
		assertEquals("", w.text("TF_QueueManager") + w.text("TF_SourceAgent") + w.text("TA_ResponseMessage"));
	}

	@Test
	void aboutOpensTheVersionDialogAndOkClosesIt() {
		dorlera.Window w = open();
		// The Help menu is opened first, as a user would open it, before its About item is fired.
		dorlera.Window.fx(() -> { ((Menu) w.node("MN_Help")).show(); return null; });
		w.fire("MI_About");
		// The dialog is found among all open windows by its Information title, since the test
		// holds no handle to it.
		Stage about = dorlera.Window.fx(() -> (Stage) Window.getWindows().stream()
				.filter(s -> s instanceof Stage && "Information".equals(((Stage) s).getTitle())).findFirst().orElseThrow());
		assertTrue(dorlera.Window.fx(() -> ((Label) about.getScene().lookup("#LB_Version")).getText()).contains("Version"));
		// The OK button closes the dialog, so it is no longer showing afterwards.
		dorlera.Window.fx(() -> { ((Button) about.getScene().lookup("#BN_DialogOK")).fire(); return null; });
		assertFalse(dorlera.Window.fx(about::isShowing));
	}
}
