/*
 * Stand-in for the IBM MQ class of the same name (com.ibm.mq.allclient), which only speaks to a real
 * queue manager. This one talks to the loopback server stubs.QueueManagerServer. Only the members the
 * project calls; every other com.ibm.mq class stays the real package's.
 */
package com.ibm.mq;

import com.ibm.mq.constants.MQConstants;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class MQQueueManager {
	/** The fields of one reply of the server, the same for every request. */
	static final class Reply {
		String name;
		int handle;
		byte[] descriptor;
		byte[] body;
	}

	private final Socket socket;
	private final DataInputStream in;
	private final DataOutputStream out;
	private final String name;
	final List<MQDestination> objects = new ArrayList<>();
	boolean connected;

	public MQQueueManager(String queueManagerName) throws MQException {
		this(queueManagerName, new Hashtable<String, Object>());
	}

	public MQQueueManager(String queueManagerName, int options) throws MQException {
		this(queueManagerName, new Hashtable<String, Object>());
	}

	/**
	 * Client mode when the transport is "MQSeries Client" (the table's entries win over
	 * MQEnvironment.properties): host and port from the properties, 1414 when no port. Otherwise
	 * bind mode: the queue manager on this machine, localhost:1414.
	 */
	public MQQueueManager(String queueManagerName, Hashtable properties) throws MQException {
		boolean client = MQConstants.TRANSPORT_MQSERIES_CLIENT.equals(property(properties, MQConstants.TRANSPORT_PROPERTY));
		Object host = client ? property(properties, MQConstants.HOST_NAME_PROPERTY) : null;
		Object port = client ? property(properties, MQConstants.PORT_PROPERTY) : null;
		try {
			socket = new Socket(host == null || host.toString().isBlank() ? "localhost" : host.toString().trim(),
					port == null ? 1414 : ((Number) port).intValue());
			in = new DataInputStream(socket.getInputStream());
			out = new DataOutputStream(socket.getOutputStream());
		} catch (IOException e) {
			throw new MQException(MQConstants.MQCC_FAILED, MQConstants.MQRC_Q_MGR_NOT_AVAILABLE, this, e);
		}
		connected = true;
		try {
			name = call(this, "CONNECT", queueManagerName == null ? "" : queueManagerName.trim()).name;
		} catch (MQException e) {
			close();
			throw e;
		}
	}

	private static Object property(Hashtable properties, String key) {
		Object value = properties == null ? null : properties.get(key);
		return value != null ? value : MQEnvironment.properties.get(key);
	}

	/**
	 * Sends one request (strings, ints and byte arrays) and reads the reply; a reason other than 0
	 * is thrown as an MQException of the given source.
	 */
	synchronized Reply call(Object source, String operation, Object... fields) throws MQException {
		if (!connected) {
			throw new MQException(MQConstants.MQCC_FAILED, MQConstants.MQRC_HCONN_ERROR, source);
		}
		int reason;
		Reply reply = new Reply();
		try {
			ByteArrayOutputStream request = new ByteArrayOutputStream();
			DataOutputStream data = new DataOutputStream(request);
			data.writeUTF(operation);
			for (Object field : fields) {
				if (field instanceof String) {
					data.writeUTF((String) field);
				} else if (field instanceof Integer) {
					data.writeInt((Integer) field);
				} else {
					data.writeInt(((byte[]) field).length);
					data.write((byte[]) field);
				}
			}
			out.write(request.toByteArray());
			out.flush();
			reason = in.readInt();
			reply.name = in.readUTF();
			reply.handle = in.readInt();
			reply.descriptor = in.readNBytes(in.readInt());
			reply.body = in.readNBytes(in.readInt());
		} catch (IOException e) {
			close();
			throw new MQException(MQConstants.MQCC_FAILED, MQConstants.MQRC_CONNECTION_BROKEN, source, e);
		}
		if (reason != 0) {
			throw new MQException(MQConstants.MQCC_FAILED, reason, source);
		}
		return reply;
	}

	public MQQueue accessQueue(String queueName, int openOptions) throws MQException {
		return accessQueue(queueName, openOptions, "", "", "");
	}

	/**
	 * Opening the model queue with a dynamic name makes a temporary queue, whose name the returned
	 * queue's getName() gives.
	 */
	public MQQueue accessQueue(String queueName, int openOptions, String queueManagerName, String dynamicQueueName,
			String alternateUserId) throws MQException {
		Reply reply = call(this, "OPEN", queueName.trim(), queueManagerName == null ? "" : queueManagerName.trim(),
				dynamicQueueName == null ? "" : dynamicQueueName.trim());
		return register(new MQQueue(this, reply.handle, reply.name));
	}

	/** Opens a managed subscription to the topic string, read with get like a queue. */
	public MQTopic accessTopic(String topicString, String topicObject, int openAs, int options) throws MQException {
		Reply reply = call(this, "SUBSCRIBE", topicString);
		return register(new MQTopic(this, reply.handle, reply.name));
	}

	private synchronized <T extends MQDestination> T register(T object) {
		objects.add(object);
		return object;
	}

	/** Closes every object of this connection, then the connection. */
	public void disconnect() throws MQException {
		if (!connected) {
			return;
		}
		for (MQDestination object : new ArrayList<>(objects)) {
			object.close();
		}
		call(this, "DISCONNECT");
		close();
	}

	private void close() {
		connected = false;
		try {
			socket.close();
		} catch (IOException e) {
			// already gone
		}
	}

	public String getName() {
		return name;
	}
}
