/*
 * Stand-in for an IBM MQ Managed File Transfer agent, which cannot run here. It serves its command
 * queue on the stand-in queue manager: for each transfer request it replies, calls the user exits,
 * copies the files for real, replies with the result and publishes the transfer log.
 */
package stubs;

import com.ibm.mq.MQMessage;
import com.ibm.mq.constants.MQConstants;
import com.ibm.mq.headers.MQMD;
import com.ibm.wmqfte.exitroutine.api.DestinationTransferEndExit;
import com.ibm.wmqfte.exitroutine.api.DestinationTransferStartExit;
import com.ibm.wmqfte.exitroutine.api.FileTransferResult;
import com.ibm.wmqfte.exitroutine.api.Reference;
import com.ibm.wmqfte.exitroutine.api.SourceFileExitFileSpecification;
import com.ibm.wmqfte.exitroutine.api.SourceTransferEndExit;
import com.ibm.wmqfte.exitroutine.api.SourceTransferStartExit;
import com.ibm.wmqfte.exitroutine.api.TransferExitResult;

import java.io.File;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Serves the command queue SYSTEM.FTE.COMMAND.<name>. Each managedTransfer request is acknowledged
 * on its reply queue, passed through the start exits, copied item by item, passed through the end
 * exits, answered with the result, and logged as a started message and then a completed or failed
 * message. Unlike an IBM MQ Managed File Transfer agent, one thread acts as both source and
 * destination agent, so both sides' exits run here and the copy stays on this machine. Only file
 * sources with file or directory destinations are copied; other items fail. Exit classes come from
 * system properties and exitClassPath, not from the agent's configuration.
 */
public class Agent implements Runnable {
	private final QueueManagerServer queueManager;
	private final String name;

	/** One item of a transfer: its files and, once done, its result. */
	private static final class Item {
		String source;
		String destination;
		String exist;
		/** Why the item failed; null when it was copied. */
		String message;

		int resultCode() {
			return message == null ? 0 : 1;
		}
	}

	Agent(QueueManagerServer queueManager, String name) {
		this.queueManager = queueManager;
		this.name = name;
	}

	@Override
	public void run() {
		QueueManagerServer.Queue commands = queueManager.queue("SYSTEM.FTE.COMMAND." + name);
		while (true) {
			try {
				transfer(commands.get(MQConstants.MQWI_UNLIMITED, 0, new byte[0], new byte[0]));
			} catch (InterruptedException e) {
				return;
			} catch (Exception e) {
				System.err.println("Agent " + name + ": " + e);
			}
		}
	}

	private void transfer(QueueManagerServer.Message request) throws Exception {
		byte[] requestId = request.descriptor.getMsgId();
		StringBuilder id = new StringBuilder();
		for (byte b : requestId) {
			id.append(String.format("%02X", b));
		}
		String replyQueue = request.descriptor.getReplyToQ().trim();

		MQMessage text = new MQMessage();
		request.descriptor.copyTo(text);
		text.write(request.body);
		text.seek(0);
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		Document document = factory.newDocumentBuilder().parse(new InputSource(new StringReader(text.readStringOfByteLength(text.getDataLength()))));
		Element transfer = (Element) document.getElementsByTagName("managedTransfer").item(0);
		String sourceAgent = attribute(transfer, "sourceAgent", "agent");
		String destinationAgent = attribute(transfer, "destinationAgent", "agent");
		if (replyQueue.isEmpty()) {
			replyQueue = text(transfer, "reply");
		}

		reply(replyQueue, requestId, "<transferReply ID=\"" + id + "\" agent=\"" + escape(name) + "\"><status resultCode=\"0\">"
				+ "<supplement>Transfer request accepted</supplement></status></transferReply>");
		String topic = "SYSTEM.FTE/Log/" + sourceAgent + "/" + id;
		NodeList itemElements = transfer.getElementsByTagName("item");
		publish(topic, "<transaction ID=\"" + id + "\"><action>started</action><sourceAgent agent=\"" + escape(sourceAgent)
				+ "\"/><destinationAgent agent=\"" + escape(destinationAgent) + "\"/><transferSet size=\""
				+ itemElements.getLength() + "\"/></transaction>");

		Map<String, String> transferMetaData = new LinkedHashMap<>();
		NodeList metaData = transfer.getElementsByTagName("metaData");
		for (int i = 0; i < metaData.getLength(); i++) {
			transferMetaData.put(((Element) metaData.item(i)).getAttribute("key"), metaData.item(i).getTextContent());
		}
		List<Item> items = new ArrayList<>();
		List<SourceFileExitFileSpecification> sourceFiles = new ArrayList<>();
		List<Reference<String>> destinationFiles = new ArrayList<>();
		for (int i = 0; i < itemElements.getLength(); i++) {
			Element element = (Element) itemElements.item(i);
			Item item = new Item();
			item.source = text(element, "source");
			item.destination = text(element, "destination");
			item.exist = attribute(element, "destination", "exist");
			String type = attribute(element, "destination", "type");
			Element source = first(element, "source");
			Element sourceKind = source == null ? null : first(source, "*");
			if (sourceKind == null || !sourceKind.getNodeName().equals("file")) {
				item.message = "A source other than a file is not done by the agent stand-in";
			} else if (type.equals("directory")) {
				item.destination = Path.of(item.destination, Path.of(item.source).getFileName().toString()).toString();
			} else if (!type.equals("file")) {
				item.message = "Destination type \"" + type + "\" is not done by the agent stand-in";
			}
			items.add(item);
			sourceFiles.add(new SourceFileExitFileSpecification(item.source, item.destination, new LinkedHashMap<>()));
			destinationFiles.add(new Reference<>(item.destination));
		}

		Map<String, String> sourceEnvironment = environment(sourceAgent);
		Map<String, String> destinationEnvironment = environment(destinationAgent);
		ClassLoader exitLoader = exitLoader();
		TransferExitResult exitResult = TransferExitResult.PROCEED_RESULT;
		for (Object exit : exits(exitLoader, "sourceTransferStartExitClasses")) {
			if (exitResult.proceed()) {
				exitResult = startExit(exit, () -> ((SourceTransferStartExit) exit).onSourceTransferStart(sourceAgent,
						destinationAgent, sourceEnvironment, transferMetaData, sourceFiles));
			}
		}
		for (Object exit : exits(exitLoader, "destinationTransferStartExitClasses")) {
			if (exitResult.proceed()) {
				exitResult = startExit(exit, () -> ((DestinationTransferStartExit) exit).onDestinationTransferStart(sourceAgent,
						destinationAgent, destinationEnvironment, transferMetaData, destinationFiles));
			}
		}

		List<FileTransferResult> results = new ArrayList<>();
		for (Item item : items) {
			if (!exitResult.proceed()) {
				item.message = "Transfer cancelled by a user exit: " + exitResult.getExplanation();
			} else if (item.message == null) {
				copy(item);
			}
			if (item.resultCode() == 0) {
				results.add(new FileTransferResult(item.source, item.destination));
			}
		}

		StringBuilder endExits = new StringBuilder();
		TransferExitResult endResult = exitResult;
		for (Object exit : exits(exitLoader, "destinationTransferEndExitClasses")) {
			endExits.append(endExit(exit, () -> ((DestinationTransferEndExit) exit).onDestinationTransferEnd(endResult,
					sourceAgent, destinationAgent, destinationEnvironment, transferMetaData, results)));
		}
		for (Object exit : exits(exitLoader, "sourceTransferEndExitClasses")) {
			endExits.append(endExit(exit, () -> ((SourceTransferEndExit) exit).onSourceTransferEnd(endResult,
					sourceAgent, destinationAgent, sourceEnvironment, transferMetaData, results)));
		}

		int resultCode = 0;
		StringBuilder itemResults = new StringBuilder();
		for (Item item : items) {
			resultCode = Math.max(resultCode, item.resultCode());
			itemResults.append("<item resultCode=\"").append(item.resultCode()).append("\"><source><file>").append(escape(item.source))
					.append("</file></source><destination><file>").append(escape(item.destination)).append("</file></destination>")
					.append(item.message == null ? "" : "<message>" + escape(item.message) + "</message>").append("</item>");
		}
		String result = "<status resultCode=\"" + resultCode + "\"><supplement>"
				+ (resultCode == 0 ? "Transfer completed" : "Transfer failed") + "</supplement></status><transferSet>"
				+ itemResults + "</transferSet>";
		reply(replyQueue, requestId, "<transferReply ID=\"" + id + "\" agent=\"" + escape(name) + "\">" + result
				+ "<endExits>" + endExits + "</endExits></transferReply>");
		publish(topic, "<transaction ID=\"" + id + "\"><action>" + (resultCode == 0 ? "completed" : "failed") + "</action>"
				+ result + "</transaction>");
	}

	/** Copies the item's source to its destination, replacing it only with exist="overwrite". */
	private static void copy(Item item) {
		Path source = Path.of(item.source);
		Path destination = Path.of(item.destination);
		try {
			if (!Files.isRegularFile(source)) {
				item.message = "Source file does not exist";
			} else if (Files.exists(destination) && !item.exist.equals("overwrite")) {
				item.message = "Destination file already exists";
			} else {
				if (destination.getParent() != null) {
					Files.createDirectories(destination.getParent());
				}
				Files.copy(source, destination, StandardCopyOption.REPLACE_EXISTING);
			}
		} catch (Exception e) {
			item.message = e.toString();
		}
	}

	private Map<String, String> environment(String agentName) throws Exception {
		Map<String, String> environment = new LinkedHashMap<>();
		environment.put("hostName", InetAddress.getLocalHost().getHostName());
		environment.put("userName", System.getProperty("user.name"));
		environment.put("agentName", agentName);
		environment.put("queueManagerName", queueManager.name);
		return environment;
	}

	/** Loads from the folders and jars in exitClassPath, then the class path; one for all exits of a transfer. */
	private static ClassLoader exitLoader() throws Exception {
		List<URL> urls = new ArrayList<>();
		for (String path : System.getProperty("exitClassPath", "").split(File.pathSeparator)) {
			if (!path.isBlank()) {
				urls.add(new File(path).toURI().toURL());
			}
		}
		return new URLClassLoader(urls.toArray(new URL[0]), Agent.class.getClassLoader());
	}

	/** The exits named, comma-separated, by the system property. */
	private static List<Object> exits(ClassLoader loader, String property) throws Exception {
		List<Object> exits = new ArrayList<>();
		String names = System.getProperty(property, "");
		if (names.isBlank()) {
			return exits;
		}
		for (String className : names.split(",")) {
			exits.add(loader.loadClass(className.trim()).getDeclaredConstructor().newInstance());
		}
		return exits;
	}

	private interface ExitCall<T> {
		T call() throws Exception;
	}

	private static TransferExitResult startExit(Object exit, ExitCall<TransferExitResult> call) {
		try {
			TransferExitResult result = call.call();
			return result != null ? result : new TransferExitResult(false, exit.getClass().getName() + " returned no result");
		} catch (Exception e) {
			return new TransferExitResult(false, exit.getClass().getName() + ": " + e);
		}
	}

	private static String endExit(Object exit, ExitCall<String> call) {
		String result;
		try {
			result = call.call();
		} catch (Exception e) {
			result = e.toString();
		}
		return "<endExit class=\"" + escape(exit.getClass().getName()) + "\">" + escape(String.valueOf(result)) + "</endExit>";
	}

	private void reply(String replyQueue, byte[] correlationId, String xml) {
		QueueManagerServer.Queue queue = queueManager.queue(replyQueue);
		if (queue != null) {
			MQMD descriptor = descriptor();
			descriptor.setCorrelId(correlationId);
			queue.put(queueManager.accept(descriptor, xml.getBytes(StandardCharsets.UTF_8)));
		}
	}

	private void publish(String topic, String xml) {
		queueManager.publish(topic, queueManager.accept(descriptor(), xml.getBytes(StandardCharsets.UTF_8)));
	}

	private static MQMD descriptor() {
		MQMD descriptor = new MQMD();
		descriptor.setFormat(MQConstants.MQFMT_STRING);
		descriptor.setCodedCharSetId(1208);
		return descriptor;
	}

	/** The first element of that name ("*": any) below parent, or null. */
	private static Element first(Element parent, String element) {
		NodeList list = parent.getElementsByTagName(element);
		return list.getLength() == 0 ? null : (Element) list.item(0);
	}

	private static String attribute(Element parent, String element, String attribute) {
		Element found = first(parent, element);
		return found == null ? "" : found.getAttribute(attribute);
	}

	/** The trimmed text of the first such element below parent, or of its first child element. */
	private static String text(Element parent, String element) {
		Element found = first(parent, element);
		if (found == null) {
			return "";
		}
		Element child = first(found, "*");
		return (child != null ? child : found).getTextContent().trim();
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
