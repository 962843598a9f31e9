/*
 * Stand-in for the IBM MQ class of the same name (com.ibm.mq.allclient): a queue opened on the loopback
 * server stubs.QueueManagerServer. Only the members the project calls.
 */
package com.ibm.mq;

import com.ibm.mq.constants.MQConstants;

import java.io.IOException;

public class MQQueue extends MQDestination {

	MQQueue(MQQueueManager queueManager, int handle, String name) {
		super(queueManager, handle, name);
	}

	/**
	 * Puts the message; the message id, put date and time and reply-to queue manager that the
	 * queue manager gives it show in message afterwards.
	 */
	public void put(MQMessage message, MQPutMessageOptions putMessageOptions) throws MQException {
		try {
			byte[] body = new byte[message.getMessageLength()];
			message.seek(0);
			message.readFully(body);
			MQQueueManager.Reply reply = queueManager.call(this, "PUT", handle, writeDescriptor(message), body);
			readDescriptor(reply.descriptor, message);
		} catch (IOException e) {
			throw new MQException(MQConstants.MQCC_FAILED, MQConstants.MQRC_UNEXPECTED_ERROR, this, e);
		}
	}
}
