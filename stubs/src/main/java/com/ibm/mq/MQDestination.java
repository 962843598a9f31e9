/*
 * Stand-in for the IBM MQ class of the same name (com.ibm.mq.allclient): an open queue or subscription
 * on the loopback server stubs.QueueManagerServer. Only the members the project calls.
 */
package com.ibm.mq;

import com.ibm.mq.constants.MQConstants;
import com.ibm.mq.headers.MQDataException;
import com.ibm.mq.headers.MQMD;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class MQDestination {
	final MQQueueManager queueManager;
	final int handle;
	private final String name;
	private boolean open = true;

	MQDestination(MQQueueManager queueManager, int handle, String name) {
		this.queueManager = queueManager;
		this.handle = handle;
		this.name = name;
	}

	/**
	 * The oldest message that matches the message and correlation ids set in message (all zeros
	 * matches any), waiting up to waitInterval ms with MQGMO_WAIT; none: reason 2033.
	 */
	public void get(MQMessage message, MQGetMessageOptions getMessageOptions) throws MQException {
		int wait = (getMessageOptions.options & MQConstants.MQGMO_WAIT) != 0 ? getMessageOptions.waitInterval : 0;
		MQQueueManager.Reply reply = queueManager.call(this, "GET", handle, wait, getMessageOptions.matchOptions,
				message.messageId, message.correlationId);
		try {
			message.clearMessage();
			readDescriptor(reply.descriptor, message);
			message.write(reply.body);
			message.seek(0);
		} catch (IOException e) {
			throw new MQException(MQConstants.MQCC_FAILED, MQConstants.MQRC_UNEXPECTED_ERROR, this, e);
		}
	}

	/** Closing an object already closed does nothing. */
	public void close() throws MQException {
		if (!open) {
			return;
		}
		open = false;
		synchronized (queueManager) {
			queueManager.objects.remove(this);
		}
		if (queueManager.connected) {
			queueManager.call(this, "CLOSE", handle);
		}
	}

	public String getName() {
		return name;
	}

	/** The descriptor travels as the bytes of the real headers.MQMD. */
	static byte[] writeDescriptor(MQMessage message) throws IOException {
		MQMD descriptor = new MQMD();
		descriptor.copyFrom(message);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		descriptor.write(new DataOutputStream(bytes));
		return bytes.toByteArray();
	}

	static void readDescriptor(byte[] bytes, MQMessage message) throws IOException {
		try {
			new MQMD(new DataInputStream(new ByteArrayInputStream(bytes))).copyTo(message);
		} catch (MQDataException e) {
			throw new IOException(e);
		}
	}
}
