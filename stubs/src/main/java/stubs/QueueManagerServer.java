/*
 * Stand-in for an IBM MQ queue manager, which cannot run here: a loopback server hosting one queue
 * manager for the client stand-ins in com.ibm.mq (MQQueueManager, MQDestination, MQQueue, MQTopic),
 * and an MFT agent stand-in (Agent) for each agent name.
 * Start: <queue manager name> [port, default 1414] [agent name...]
 */
package stubs;

import com.ibm.mq.constants.MQConstants;
import com.ibm.mq.headers.MQDataException;
import com.ibm.mq.headers.MQMD;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Hosts one in-memory queue manager on a loopback socket with one thread per connection. Each
 * request is read field by field and answered with reason, name, handle, descriptor and body, in
 * the order MQQueueManager.call reads them. When a connection ends, its subscriptions and
 * temporary queues are removed. Unlike an IBM MQ queue manager, it speaks its own protocol, keeps
 * messages only in memory without syncpoint, checks no authority, and defines only the default
 * model queue and each agent's command queue. Any other queue name therefore gives reason 2085
 * unless createQueue made it first.
 */
public class QueueManagerServer {
	static final String MODEL_QUEUE = "SYSTEM.DEFAULT.MODEL.QUEUE";

	/** One message: its descriptor and body. */
	static final class Message {
		final MQMD descriptor;
		final byte[] body;

		Message(MQMD descriptor, byte[] body) {
			this.descriptor = descriptor;
			this.body = body;
		}
	}

	/** A queue: messages oldest first. */
	static final class Queue {
		private final LinkedList<Message> messages = new LinkedList<>();

		synchronized void put(Message message) {
			messages.add(message);
			notifyAll();
		}

		/**
		 * The oldest message whose ids match (an all-zero id matches any), waiting up to wait ms
		 * (-1: without limit); null when none came.
		 */
		synchronized Message get(int wait, int matchOptions, byte[] messageId, byte[] correlationId) throws InterruptedException {
			long end = System.currentTimeMillis() + wait;
			while (true) {
				for (Iterator<Message> i = messages.iterator(); i.hasNext();) {
					Message m = i.next();
					if (((matchOptions & MQConstants.MQMO_MATCH_MSG_ID) == 0 || matches(messageId, m.descriptor.getMsgId()))
							&& ((matchOptions & MQConstants.MQMO_MATCH_CORREL_ID) == 0 || matches(correlationId, m.descriptor.getCorrelId()))) {
						i.remove();
						return m;
					}
				}
				long left = end - System.currentTimeMillis();
				if (wait != MQConstants.MQWI_UNLIMITED && left <= 0) {
					return null;
				}
				wait(wait == MQConstants.MQWI_UNLIMITED ? 0 : left);
			}
		}

		private static boolean matches(byte[] wanted, byte[] id) {
			return isZero(wanted) || Arrays.equals(wanted, id);
		}
	}

	/** A managed subscription: what is published to a matching topic string is queued for it. */
	static final class Subscription {
		final String[] levels;
		final Queue queue = new Queue();

		Subscription(String topicString) {
			levels = topicString.split("/", -1);
		}

		boolean matches(String topicString) {
			return matches(0, topicString.split("/", -1), 0);
		}

		private boolean matches(int i, String[] topic, int j) {
			if (i == levels.length) {
				return j == topic.length;
			}
			if (levels[i].equals("#")) {
				return matches(i + 1, topic, j) || (j < topic.length && matches(i, topic, j + 1));
			}
			return j < topic.length && (levels[i].equals("+") || levels[i].equals(topic[j])) && matches(i + 1, topic, j + 1);
		}
	}

	final String name;
	private final String[] agents;
	private final ServerSocket serverSocket;
	private final Map<String, Queue> queues = new ConcurrentHashMap<>();
	private final List<Subscription> subscriptions = new CopyOnWriteArrayList<>();
	private final AtomicInteger counter = new AtomicInteger();
	private final int started = (int) (System.currentTimeMillis() / 1000);

	/**
	 * Listens on localhost only; port 0 takes a free one. Has the model queue and a command queue
	 * SYSTEM.FTE.COMMAND.<agent> for each agent name.
	 */
	public QueueManagerServer(String name, int port, String... agents) throws IOException {
		this.name = name;
		this.agents = agents;
		serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		queues.put(MODEL_QUEUE, new Queue());
		for (String agent : agents) {
			createQueue("SYSTEM.FTE.COMMAND." + agent);
		}
	}

	public static void main(String[] args) throws IOException {
		QueueManagerServer server = new QueueManagerServer(args[0], args.length > 1 ? Integer.parseInt(args[1]) : 1414,
				Arrays.copyOfRange(args, Math.min(args.length, 2), args.length));
		server.start();
		System.out.println("Queue manager " + server.name + " listening on localhost:" + server.getPort());
	}

	public int getPort() {
		return serverSocket.getLocalPort();
	}

	/** Starts the agents, and serves each connection on its own thread until stop. */
	public void start() {
		for (String agent : agents) {
			Thread thread = new Thread(new Agent(this, agent), "agent " + agent);
			thread.setDaemon(true);
			thread.start();
		}
		Thread accept = new Thread(() -> {
			while (!serverSocket.isClosed()) {
				try {
					Socket socket = serverSocket.accept();
					new Thread(() -> serve(socket), "connection " + socket.getPort()).start();
				} catch (IOException e) {
					// closed by stop
				}
			}
		}, "queue manager " + name);
		accept.start();
	}

	public void stop() throws IOException {
		serverSocket.close();
	}

	Queue queue(String queueName) {
		return queues.get(queueName);
	}

	public void createQueue(String queueName) {
		queues.putIfAbsent(queueName, new Queue());
	}

	/** Gives a message that has none a new id, and every message its put date and time. */
	Message accept(MQMD descriptor, byte[] body) {
		if (isZero(descriptor.getMsgId())) {
			descriptor.setMsgId(newId());
		}
		ZonedDateTime now = ZonedDateTime.now(ZoneOffset.UTC);
		descriptor.setPutDate(now.format(DateTimeFormatter.ofPattern("yyyyMMdd")));
		descriptor.setPutTime(now.format(DateTimeFormatter.ofPattern("HHmmss")) + String.format("%02d", now.getNano() / 10000000));
		if (descriptor.getReplyToQMgr().isBlank()) {
			descriptor.setReplyToQMgr(name);
		}
		return new Message(descriptor, body);
	}

	void publish(String topicString, Message message) {
		for (Subscription subscription : subscriptions) {
			if (subscription.matches(topicString)) {
				subscription.queue.put(message);
			}
		}
	}

	byte[] newId() {
		ByteBuffer id = ByteBuffer.allocate(24);
		id.put(String.format("AMQ %-12.12s", name).getBytes(StandardCharsets.US_ASCII));
		id.putInt(started).putInt(counter.incrementAndGet());
		return id.array();
	}

	static boolean isZero(byte[] id) {
		for (byte b : id) {
			if (b != 0) {
				return false;
			}
		}
		return true;
	}

	/** One connection: its requests in turn; what it opened is closed when it ends. */
	private void serve(Socket socket) {
		Map<Integer, Object> objects = new HashMap<>();
		Map<Integer, String> temporary = new HashMap<>();
		try (socket) {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			DataOutputStream out = new DataOutputStream(socket.getOutputStream());
			while (true) {
				String operation = in.readUTF();
				int reason = 0;
				String replyName = "";
				int handle = 0;
				byte[] descriptor = new byte[0];
				byte[] body = new byte[0];
				switch (operation) {
				case "CONNECT": {
					String wanted = in.readUTF();
					reason = wanted.isEmpty() || wanted.equals(name) ? 0 : MQConstants.MQRC_Q_MGR_NAME_ERROR;
					replyName = name;
					break;
				}
				case "OPEN": {
					String queueName = in.readUTF();
					String queueManagerName = in.readUTF();
					String dynamicName = in.readUTF();
					if (!queueManagerName.isEmpty() && !queueManagerName.equals(name)) {
						reason = MQConstants.MQRC_UNKNOWN_REMOTE_Q_MGR;
					} else if (!queues.containsKey(queueName)) {
						reason = MQConstants.MQRC_UNKNOWN_OBJECT_NAME;
					} else {
						handle = counter.incrementAndGet();
						if (queueName.equals(MODEL_QUEUE)) {
							String prefix = dynamicName.isEmpty() ? "AMQ.*" : dynamicName;
							queueName = prefix.endsWith("*")
									? prefix.substring(0, prefix.length() - 1) + String.format("%08X%08X", started, handle)
									: prefix;
							createQueue(queueName);
							temporary.put(handle, queueName);
						}
						objects.put(handle, queues.get(queueName));
						replyName = queueName;
					}
					break;
				}
				case "SUBSCRIBE": {
					Subscription subscription = new Subscription(in.readUTF());
					subscriptions.add(subscription);
					handle = counter.incrementAndGet();
					objects.put(handle, subscription);
					break;
				}
				case "PUT": {
					Object target = objects.get(in.readInt());
					MQMD md = new MQMD(new DataInputStream(new ByteArrayInputStream(in.readNBytes(in.readInt()))));
					byte[] data = in.readNBytes(in.readInt());
					if (!(target instanceof Queue)) {
						reason = MQConstants.MQRC_HOBJ_ERROR;
					} else {
						Message message = accept(md, data);
						((Queue) target).put(message);
						descriptor = bytes(message.descriptor);
					}
					break;
				}
				case "GET": {
					Object source = objects.get(in.readInt());
					int wait = in.readInt();
					int matchOptions = in.readInt();
					byte[] messageId = in.readNBytes(in.readInt());
					byte[] correlationId = in.readNBytes(in.readInt());
					Queue queue = source instanceof Subscription ? ((Subscription) source).queue : (Queue) source;
					if (queue == null) {
						reason = MQConstants.MQRC_HOBJ_ERROR;
						break;
					}
					Message message = queue.get(wait, matchOptions, messageId, correlationId);
					if (message == null) {
						reason = MQConstants.MQRC_NO_MSG_AVAILABLE;
					} else {
						descriptor = bytes(message.descriptor);
						body = message.body;
					}
					break;
				}
				case "CLOSE":
					close(in.readInt(), objects, temporary);
					break;
				default: // DISCONNECT
					break;
				}
				out.writeInt(reason);
				out.writeUTF(replyName);
				out.writeInt(handle);
				out.writeInt(descriptor.length);
				out.write(descriptor);
				out.writeInt(body.length);
				out.write(body);
				out.flush();
				if (operation.equals("DISCONNECT")) {
					break;
				}
			}
		} catch (IOException | MQDataException | InterruptedException e) {
			// the connection ended
		} finally {
			for (Integer handle : objects.keySet().toArray(new Integer[0])) {
				close(handle, objects, temporary);
			}
		}
	}

	private void close(int handle, Map<Integer, Object> objects, Map<Integer, String> temporary) {
		Object object = objects.remove(handle);
		subscriptions.remove(object);
		String queueName = temporary.remove(handle);
		if (queueName != null) {
			queues.remove(queueName);
		}
	}

	static byte[] bytes(MQMD descriptor) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		descriptor.write(new DataOutputStream(bytes));
		return bytes.toByteArray();
	}
}
