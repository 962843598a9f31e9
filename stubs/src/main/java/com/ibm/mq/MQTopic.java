/*
 * Stand-in for the IBM MQ class of the same name (com.ibm.mq.allclient): a managed subscription on the
 * loopback server stubs.QueueManagerServer, read with get. Only the members the project calls.
 */
package com.ibm.mq;

public class MQTopic extends MQDestination {

	MQTopic(MQQueueManager queueManager, int handle, String name) {
		super(queueManager, handle, name);
	}
}
