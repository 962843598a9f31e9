/*
 * Sends and receives IBM MQ messages and returns text reports of each message's descriptor,
 * headers and body. Constructors pick a queue or topic target and either clear or fill the
 * process-wide MQEnvironment client settings. put, get, put_get and the no-argument mqConnect
 * connect by queue manager name alone, so those settings decide their connection type. put, get
 * and put_get each connect, work and disconnect in one call. The other mq methods split that work
 * into steps that share the qMgr field and run in order: a connect, an open, mqPut, mqGet or
 * mqTopicGet, mqClose, then mqDisconnect.
 */
package dorlera.mq;

import com.ibm.mq.MQDestination;
import com.ibm.mq.MQEnvironment;
import com.ibm.mq.MQException;
import com.ibm.mq.MQGetMessageOptions;
import com.ibm.mq.MQMessage;
import com.ibm.mq.MQPutMessageOptions;
import com.ibm.mq.MQQueue;
import com.ibm.mq.MQQueueManager;
import com.ibm.mq.constants.MQConstants;
import com.ibm.mq.headers.MQDataException;
import com.ibm.mq.headers.MQHeaderList;
import com.ibm.mq.headers.MQMD;

import java.io.IOException;
import java.util.Hashtable;

import dorlera.debug.debugMessage;

/**
 * Each instance holds one target, either a queue or a topic, and at most one connection at a time
 * in qMgr.
 */
public class MQBJ {

    /**
     * Queue manager name given to every connect call; mqOpenforGet also passes it as the queue
     * manager that owns the model queue.
     */
    String QueueManager;
    /**
     * Queue used by put, get, put_get and mqOpenforPut; the topic constructors leave it null.
     */
    String Queue;
    /**
     * Together with topicObject, passed to accessTopic in mqTopicOpenforGet; both stay null after
     * the queue constructors.
     */
    String topicString;
    String topicObject;
    /**
     * Passed as the object queue manager name only when a queue is opened for output; gets always
     * open on the connected queue manager.
     */
    String ObjectQueueManager;
    /**
     * Body text for put and put_get; mqPut takes its own text instead.
     */
    String message;
    /**
     * Connection shared by all methods; cleared to null after a disconnect or failure, which is
     * why catch blocks test it first. The open, put and get steps use it without a null check, so
     * a connect step must run before them.
     */
    MQQueueManager qMgr;

    /**
     * Local queue form: removes host, channel, port, transport and user from the global
     * MQEnvironment table, so client settings left by an earlier client-mode instance do not carry
     * into the next connection made by name alone.
     */
    public MQBJ(String QueueManager, String Queue,
            String ObjectQueueManager, String message) {
    	debugMessage.printDebugMessageStdout("start: MQBJ.MQBJ");
	MQEnvironment.properties.remove(MQConstants.HOST_NAME_PROPERTY);
        MQEnvironment.properties.remove(MQConstants.CHANNEL_PROPERTY);
        MQEnvironment.properties.remove(MQConstants.PORT_PROPERTY);
        MQEnvironment.properties.remove(MQConstants.TRANSPORT_PROPERTY);
        MQEnvironment.properties.remove(MQConstants.USER_ID_PROPERTY);
        this.QueueManager = QueueManager;
        this.Queue = Queue;
        this.ObjectQueueManager = ObjectQueueManager;
        this.message = message;
    	debugMessage.printDebugMessageStdout("stop: MQBJ.MQBJ");
    }
    
    /**
     * Client queue form: writes host, channel, port, client transport and user into the global
     * MQEnvironment table, which affects every later MQEnvironment-based connection in the
     * process, not only this one. Port "1414" becomes Integer 1414, while "abc" throws
     * NumberFormatException after host and channel are already stored. Hashtable rejects null
     * values, so a null HostName, Channel or UserId throws NullPointerException.
     */
    public MQBJ(String QueueManager, String Queue,
            String ObjectQueueManager, String message, String HostName,String Channel,String Port,String UserId) {
    	debugMessage.printDebugMessageStdout("start: MQBJ.MQBJ");
        this.QueueManager = QueueManager;
        this.Queue = Queue;
        this.ObjectQueueManager = ObjectQueueManager;
        this.message = message;
        MQEnvironment.properties.put(MQConstants.HOST_NAME_PROPERTY, HostName);
	MQEnvironment.properties.put(MQConstants.CHANNEL_PROPERTY, Channel);
	MQEnvironment.properties.put(MQConstants.PORT_PROPERTY, Integer.valueOf(Port));
	MQEnvironment.properties.put(MQConstants.TRANSPORT_PROPERTY, MQConstants.TRANSPORT_MQSERIES_CLIENT);
	MQEnvironment.properties.put(MQConstants.USER_ID_PROPERTY, UserId);
    	debugMessage.printDebugMessageStdout("stop: MQBJ.MQBJ");
    }
    
    /**
     * Topic form of the local constructor: clears the same global entries and sets topicString and
     * topicObject instead of Queue.
     */
    public MQBJ(String QueueManager, String topicString,String topicObject,
            String ObjectQueueManager, String message) {
    	debugMessage.printDebugMessageStdout("start: MQBJ.MQBJ");
	MQEnvironment.properties.remove(MQConstants.HOST_NAME_PROPERTY);
        MQEnvironment.properties.remove(MQConstants.CHANNEL_PROPERTY);
        MQEnvironment.properties.remove(MQConstants.PORT_PROPERTY);
        MQEnvironment.properties.remove(MQConstants.TRANSPORT_PROPERTY);
        MQEnvironment.properties.remove(MQConstants.USER_ID_PROPERTY);
        this.QueueManager = QueueManager;
        this.topicString = topicString;
        this.topicObject = topicObject;
        this.ObjectQueueManager = ObjectQueueManager;
        this.message = message;
    	debugMessage.printDebugMessageStdout("stop: MQBJ.MQBJ");
    }
    
    /**
     * Topic form of the client constructor. Here the global entries are written before any field,
     * so a bad Port fails with host and channel already stored in MQEnvironment.
     */
    public MQBJ(String QueueManager, String topicString,String topicObject,
            String ObjectQueueManager, String message, String HostName,String Channel,String Port,String UserId) {
    	debugMessage.printDebugMessageStdout("start: MQBJ.MQBJ");
        MQEnvironment.properties.put(MQConstants.HOST_NAME_PROPERTY, HostName);
	MQEnvironment.properties.put(MQConstants.CHANNEL_PROPERTY, Channel);
	MQEnvironment.properties.put(MQConstants.PORT_PROPERTY, Integer.valueOf(Port));
	MQEnvironment.properties.put(MQConstants.TRANSPORT_PROPERTY, MQConstants.TRANSPORT_MQSERIES_CLIENT);
	MQEnvironment.properties.put(MQConstants.USER_ID_PROPERTY, UserId);
        this.QueueManager = QueueManager;
        this.topicString = topicString;
        this.topicObject = topicObject;
        this.ObjectQueueManager = ObjectQueueManager;
        this.message = message;
    	debugMessage.printDebugMessageStdout("stop: MQBJ.MQBJ");
    }

    /**
     * Copies each descriptor value from mqmdParam onto msg only when its matching flag is set, so
     * unflagged fields keep what the MQMessage already holds. put and put_get call it after the
     * body is written. On a receive buffer, values such as messageId or correlationId act as match
     * keys together with the get match options: flagging CorrelId and asking for correlation-id
     * matching limits the get to messages carrying that id. groupId, messageSequenceNumber,
     * offset, messageFlags and originalLength are descriptor version 2 fields.
     */
    void setMQMD(MQMessage msg, MQMDParam mqmdParam) throws MQException {
    	debugMessage.printDebugMessageStdout("start: MQBJ.setMQMD");
        if (mqmdParam.Versionflag) {
            msg.setVersion(mqmdParam.getVersion());
        }
        if (mqmdParam.Reportflag) {
            msg.report = mqmdParam.getReport();
        }
        if (mqmdParam.MsgTypeflag) {
            msg.messageType = mqmdParam.getMsgType();
        }
        if (mqmdParam.Expiryflag) {
            msg.expiry = mqmdParam.getExpiry();
        }
        if (mqmdParam.Feedbackflag) {
            msg.feedback = mqmdParam.getFeedback();
        }
        if (mqmdParam.Encodingflag) {
            msg.encoding = mqmdParam.getEncoding();
        }
        if (mqmdParam.CodedCharSetIdflag) {
            msg.characterSet = mqmdParam.getCodedCharSetId();
        }
        if (mqmdParam.Formatflag) {
            msg.format = mqmdParam.getFormat();
        }
        if (mqmdParam.Priorityflag) {
            msg.priority = mqmdParam.getPriority();
        }
        if (mqmdParam.Persistenceflag) {
            msg.persistence = mqmdParam.getPersistence();
        }
        if (mqmdParam.MsgIdflag) {
            msg.messageId=mqmdParam.getMsgId();
        }
        if (mqmdParam.CorrelIdflag) {
        	msg.correlationId=mqmdParam.getCorrelId();
        }
        if (mqmdParam.ReplyToQflag) {
            msg.replyToQueueName = mqmdParam.getReplyToQ();
        }
        if (mqmdParam.ReplyToQMgrflag) {
            msg.replyToQueueManagerName = mqmdParam.getReplyToQMgr();
        }
        // userId, accountingToken and applicationIdData are identity context, and
        // putApplicationType through applicationOriginData are origin context. On a put the queue
        // manager normally fills these in itself, so values copied here survive only when the
        // caller's open and put options request setting context.
        if (mqmdParam.UserIdentifierflag) {
        	msg.userId=mqmdParam.getUserIdentifier();
        }
        if (mqmdParam.AccountingTokenflag) {
        	msg.accountingToken=mqmdParam.getAccountingToken();
        }
        if (mqmdParam.ApplIdentityDataflag) {
        	msg.applicationIdData=mqmdParam.getApplIdentityData();
        }
        if (mqmdParam.PutApplTypeflag) {
            msg.putApplicationType = mqmdParam.getPutApplType();
        }
        if (mqmdParam.PutApplNameflag) {
            msg.putApplicationName = mqmdParam.getPutApplName();
        }
        if (mqmdParam.PutDateTimeflag) {
            msg.putDateTime = mqmdParam.getPutDateTime();
        }
        if (mqmdParam.ApplOriginDataflag) {
        	msg.applicationOriginData=mqmdParam.getApplOriginData();
        }
        if (mqmdParam.GroupIdflag) {
        	msg.groupId=mqmdParam.getGroupId();
        }
        if (mqmdParam.MsgSeqNumberflag) {
        	msg.messageSequenceNumber=mqmdParam.getMsgSeqNumber();
        }
        if (mqmdParam.Offsetflag) {
        	msg.offset=mqmdParam.getOffset();
        }
        if (mqmdParam.MsgFlagsflag) {
        	msg.messageFlags=mqmdParam.getMsgFlags();
        }
        if (mqmdParam.OriginalLengthflag) {
        	msg.originalLength=mqmdParam.getOriginalLength();
        }

	debugMessage.printDebugMessageStdout("stop: MQBJ.setMQMD");
    }

    /**
     * Connects, puts one message built from the message field to Queue via ObjectQueueManager,
     * then closes and disconnects. Returns a report of MQMD, headers and body, or null if an
     * IOException occurs. On MQException or IOException the connection is dropped as well.
     */
    String put(MQMDParam mqmdParam,MQOptions mqOptions) throws MQException, MQDataException {
    	debugMessage.printDebugMessageStdout("start: MQBJ.put");
        String returnMsg = null;
        try {
            System.out.println("Connecting to queue manager: "+QueueManager);
            qMgr = new MQQueueManager(QueueManager);
            // MQOO_OUTPUT is always present; caller bits are OR-ed in, so they can add flags such
            // as MQOO_FAIL_IF_QUIESCING but can never remove output.
            int openOptions = MQConstants.MQOO_OUTPUT;
            System.out.println("Accessing queue: "+Queue);
            if (mqOptions.MQOO_openOptionsflag){
                openOptions |= mqOptions.getMQOO_openOptions();
            }
            System.out.println("ObjectQueueManager"+ObjectQueueManager);
            // The last two arguments are the dynamic queue name and alternate user id, both left
            // empty; ObjectQueueManager chooses which queue manager's Queue is opened.
            MQQueue queue = qMgr.accessQueue(Queue, openOptions, ObjectQueueManager, "", "");
            MQMessage msg = new MQMessage();
            msg.writeString(message);
            setMQMD(msg, mqmdParam);
            
            MQPutMessageOptions pmo = new MQPutMessageOptions();
            // When flagged, the caller's value replaces the put options as a whole; otherwise the
            // MQPutMessageOptions defaults apply.
            if (mqOptions.MQPMO_Optionsflag){
                pmo.options = mqOptions.getMQPMO_Options();
            }
            System.out.println("Sending a message...");
            queue.put(msg,pmo);

            System.out.println("Closing the queue");
            queue.close();

            System.out.println("Disconnecting from the Queue Manager");
            // Disconnect comes before the report is built, because copyFrom and MQHeaderList only
            // read the local message object.
            qMgr.disconnect();
            qMgr = null;

            System.out.println("Done!");
            MQMD md = new MQMD();
            md.copyFrom(msg);
            // The MQMD copy shows values the put filled in, such as a generated messageId, next to
            // the header list and the original body text.
            returnMsg = "Send message:\n" + md + "\n" + new MQHeaderList(msg, true) + message + "\n";
            System.out.println("SUCCESS");
            returnMsg+="SUCCESS\n";

            System.out.println(returnMsg);
            
        } catch (IOException ex) {
            System.out.println("An IOException occured whilst writing to the message buffer: " + ex);
	    if (qMgr != null) {
        	qMgr.disconnect();
        	qMgr = null;
    	    }
        }
        catch (MQException ex) {
	    if (qMgr != null) {
        	qMgr.disconnect();
        	qMgr = null;
    	    }
    	    throw ex;
        }

	debugMessage.printDebugMessageStdout("stop: MQBJ.put");
        return returnMsg; 
    }

    /**
     * Connects, reads one message from Queue, then closes and disconnects. On MQException the
     * connection is dropped and the exception rethrown. On IOException it is dropped too and null
     * is returned.
     */
    String get(MQMDParam mqmdParam,MQOptions mqOptions) throws MQException, MQDataException {
    	debugMessage.printDebugMessageStdout("start: MQBJ.get");
        String returnMsg = null;

        try {
            System.out.println("Connecting to queue manager: "+QueueManager);
            qMgr = new MQQueueManager(QueueManager);

            // Starts at zero, unlike put, because the input mode is chosen just below.
            int openOptions = 0;
            System.out.println("Accessing queue: "+Queue);
            // default to input-as-queue-definition when no input mode is requested
            if (!mqOptions.MQOO_openOptionsflag || ((mqOptions.getMQOO_openOptions() & 0x00000007) == 0x00000000)){
                openOptions |=MQConstants.MQOO_INPUT_AS_Q_DEF;
            }
            // Caller bits are OR-ed in after the default, so every path ends with the caller's
            // flags included.
            if (mqOptions.MQOO_openOptionsflag){
                openOptions |= mqOptions.getMQOO_openOptions();
            }
            System.out.println("openOptions: "+openOptions);
            // The two-argument open reads Queue on the connected queue manager, so
            // ObjectQueueManager plays no part in gets.
            MQQueue queue = qMgr.accessQueue(Queue, openOptions);
            MQMessage rcvMessage=new MQMessage();
            // Values set here are match keys for the get, not content; after a successful get the
            // buffer holds the received message's own descriptor.
            setMQMD(rcvMessage, mqmdParam);

            MQGetMessageOptions gmo = new MQGetMessageOptions();
            if (mqOptions.MQGMO_Optionsflag){
                // When flagged, the caller's value replaces the get options as a whole; whether
                // the call waits or browses depends entirely on these bits.
                gmo.options = mqOptions.getMQGMO_Options();
            }
            System.out.println("gmo.options: "+gmo.options);
            if (mqOptions.MQGMO_matchOptionsflag){
                gmo.matchOptions = mqOptions.getMQGMO_matchOptions();
            }
            System.out.println("...and getting the message back again");
            // An empty queue makes this throw MQException with reason MQRC_NO_MSG_AVAILABLE; the
            // catch below disconnects and rethrows it.
            queue.get(rcvMessage, gmo);

            // Right after a get, getDataLength is the count of unread bytes, which is the whole
            // body; that many bytes are decoded as text.
            String msgText = rcvMessage.readStringOfByteLength(rcvMessage.getDataLength());
            System.out.println("The message is: " + msgText);

            System.out.println("Closing the queue");
            queue.close();

            System.out.println("Disconnecting from the Queue Manager");
            qMgr.disconnect();
            qMgr = null;
            System.out.println("Done!");
            MQMD md = new MQMD();
            md.copyFrom(rcvMessage);
            returnMsg = "Receive message:\n" + md + "\n" + new MQHeaderList(rcvMessage, true) + msgText + "\n";
            System.out.println("SUCCESS");
            returnMsg+="SUCCESS\n";

            System.out.println(returnMsg);

        } catch (IOException ex) {
            System.out.println("An IOException occured whilst writing to the message buffer: " + ex);
	    if (qMgr != null) {
        	qMgr.disconnect();
        	qMgr = null;
    	    }
        }
        catch (MQException ex) {
	    if (qMgr != null) {
        	qMgr.disconnect();
        	qMgr = null;
    	    }
    	    throw ex;
        }
	debugMessage.printDebugMessageStdout("stop: MQBJ.get");
        return returnMsg; 
    }

    // DynamicQname: name of the queue the reply is read from
    String put_get(MQMDParam mqmdParamforPut, MQOptions mqOptionsforPut, MQMDParam mqmdParamforGet, MQOptions mqOptionsforGet,String DynamicQname) throws MQException, MQDataException {
    	// Puts one message to Queue, then gets one message from DynamicQname over a single
    	// connection that stays open between the two steps. The returned text holds only the
    	// receive report, because the send report is printed and then replaced.
    	debugMessage.printDebugMessageStdout("start: MQBJ.put_get");
        String returnMsg = null;

        try {
            System.out.println("Connecting to queue manager: "+QueueManager);
            qMgr = new MQQueueManager(QueueManager);

            int openOptionsforPut = MQConstants.MQOO_OUTPUT;
            System.out.println("Accessing queue: "+Queue);
            if (mqOptionsforPut.MQOO_openOptionsflag){
                openOptionsforPut |= mqOptionsforPut.getMQOO_openOptions();
            }
            System.out.println("ObjectQueueManager"+ObjectQueueManager);
            MQQueue queueforPut = qMgr.accessQueue(Queue, openOptionsforPut, ObjectQueueManager, "", "");
            MQMessage msg = new MQMessage();
            msg.writeString(message);
            setMQMD(msg, mqmdParamforPut);
            
            MQPutMessageOptions pmo = new MQPutMessageOptions();
            if (mqOptionsforPut.MQPMO_Optionsflag){
                pmo.options = mqOptionsforPut.getMQPMO_Options();
            }
            System.out.println("Sending a message...");
            queueforPut.put(msg,pmo);

            System.out.println("Closing the queue");
            queueforPut.close();

            // Unlike put, the connection is not closed here, so the get below reuses it.
            System.out.println("Done!");
            MQMD mdforPut = new MQMD();
            mdforPut.copyFrom(msg);
            returnMsg = "Send message:\n" + mdforPut + "\n" + new MQHeaderList(msg, true) + message + "\n";
            System.out.println("SUCCESS");
            returnMsg+="SUCCESS\n";

            System.out.println(returnMsg);

           // Same input-mode default and caller-bit merge as in get.
           int openOptionsforGet = 0;
            System.out.println("Accessing queue: "+Queue);
            // default to input-as-queue-definition when no input mode is requested
            if (!mqOptionsforGet.MQOO_openOptionsflag || ((mqOptionsforGet.getMQOO_openOptions() & 0x00000007) == 0x00000000)){
                openOptionsforGet |=MQConstants.MQOO_INPUT_AS_Q_DEF;
            }
            if (mqOptionsforGet.MQOO_openOptionsflag){
                openOptionsforGet |= mqOptionsforGet.getMQOO_openOptions();
            }
            System.out.println("openOptionsforGet: "+openOptionsforGet);
            // The reply is read from DynamicQname on the connected queue manager, not from Queue.
            // An MQException from this get, such as no message yet, disconnects and rethrows, and
            // the send report is lost.
            MQQueue queueforGet = qMgr.accessQueue(DynamicQname, openOptionsforGet);
            MQMessage rcvMessage=new MQMessage();
            setMQMD(rcvMessage, mqmdParamforGet);

            MQGetMessageOptions gmo = new MQGetMessageOptions();
            if (mqOptionsforGet.MQGMO_Optionsflag){
                gmo.options = mqOptionsforGet.getMQGMO_Options();
            }
            System.out.println("gmo.options: "+gmo.options);
            if (mqOptionsforGet.MQGMO_matchOptionsflag){
                gmo.matchOptions = mqOptionsforGet.getMQGMO_matchOptions();
            }
            System.out.println("...and getting the message back again");
            queueforGet.get(rcvMessage, gmo);

            String msgText = rcvMessage.readStringOfByteLength(rcvMessage.getDataLength());
            System.out.println("The message is: " + msgText);

            System.out.println("Closing the queue");
            queueforGet.close();

            MQMD mdforGet = new MQMD();
            mdforGet.copyFrom(rcvMessage);
            returnMsg = "Receive message:\n" + mdforGet + "\n" + new MQHeaderList(rcvMessage, true) + msgText + "\n";
            System.out.println("SUCCESS");
            returnMsg+="SUCCESS\n";

            System.out.println(returnMsg);

            // Disconnect comes last here, after both queues are closed and both reports are built.
            System.out.println("Disconnecting from the Queue Manager");
            qMgr.disconnect();
            qMgr = null;

            System.out.println("Done!");

        } catch (IOException ex) {
            System.out.println("An IOException occured whilst writing to the message buffer: " + ex);
	    if (qMgr != null) {
        	qMgr.disconnect();
        	qMgr = null;
    	    }
        }
        catch (MQException ex) {
	    if (qMgr != null) {
        	qMgr.disconnect();
        	qMgr = null;
    	    }
    	    throw ex;
        }
	debugMessage.printDebugMessageStdout("stop: MQBJ.put_get");
        return returnMsg; 
    }
    
    /**
     * Connects by name only, so the connection type follows whatever the constructor left in
     * MQEnvironment. A failed constructor never assigns qMgr, so the catch disconnects any earlier
     * connection this instance still held before rethrowing.
     */
    public MQQueueManager mqConnect() throws MQException, MQDataException {
    	debugMessage.printDebugMessageStdout("start: MQBJ.mqConnect");
        try {
            System.out.println("Connecting to queue manager: "+QueueManager);
            qMgr = new MQQueueManager(QueueManager);
        } catch (MQException ex) {
    	    if (qMgr != null) {
        	qMgr.disconnect();
        	qMgr = null;
    	    }
    	    throw ex;
        }
	debugMessage.printDebugMessageStdout("stop: MQBJ.mqConnect");
	return qMgr;
    }

    /**
     * Passes user and password in a per-call table with MQCSP authentication turned on, rather
     * than through the global MQEnvironment. Hashtable rejects null values, so a null user id or
     * password throws NullPointerException, which is not caught here.
     */
    public MQQueueManager mqConnect(String MQuserId,String MQpassword) throws MQException, MQDataException {
	debugMessage.printDebugMessageStdout("start: MQBJ.mqConnect");
        try {
            System.out.println("Connecting to queue manager: " + QueueManager + " with userId: " + MQuserId);
            Hashtable h = new Hashtable();
	    h.put(MQConstants.USER_ID_PROPERTY, MQuserId);
	    h.put(MQConstants.PASSWORD_PROPERTY, MQpassword);
	    h.put(MQConstants.USE_MQCSP_AUTHENTICATION_PROPERTY, true);
            qMgr = new MQQueueManager(QueueManager,h);
        } catch (MQException ex) {
    	    if (qMgr != null) {
        	qMgr.disconnect();
        	qMgr = null;
    	    }
    	    throw ex;
        }
	debugMessage.printDebugMessageStdout("stop: MQBJ.mqConnect");
	return qMgr;
    }

    /**
     * options are MQ connect options handed straight to the MQQueueManager constructor; failure
     * handling matches the other connect methods.
     */
    public MQQueueManager mqConnect(int options) throws MQException, MQDataException {
        try {
            System.out.println("Connecting to queue manager: "+QueueManager);
            qMgr = new MQQueueManager(QueueManager,options);
        } catch (MQException ex) {
    	    if (qMgr != null) {
        	qMgr.disconnect();
        	qMgr = null;
    	    }
    	    throw ex;
        }
	return qMgr;
    }

    /**
     * Client connection built from a per-call property table rather than the global MQEnvironment.
     * A null hostname, channel or userid throws NullPointerException from Hashtable, which is not
     * caught here.
     */
    public MQQueueManager mqConnect(String hostname, String port, String channel,String userid) throws MQException, MQDataException {

    	debugMessage.printDebugMessageStdout("start: MQBJ.mqConnect");

    	try {
            System.out.println("Connecting to queue manager: "+QueueManager + " with hostname: " + hostname + " port: " + port + " channel: " + channel);

        	// client connection details are passed to the constructor instead of through MQEnvironment
        	Hashtable<String, Object> properties = new Hashtable<String,Object>(); 
            	
            	properties.put(MQConstants.HOST_NAME_PROPERTY, hostname);
	  	
	  	// A null or empty port adds no port entry, leaving the library default; "1414" becomes
	  	// 1414, while "x" throws an uncaught NumberFormatException.
	  	if( (port != null) && (port.length() != 0) )
			properties.put(MQConstants.PORT_PROPERTY, Integer.parseInt(port) );
           	
	   	
	   	properties.put(MQConstants.CHANNEL_PROPERTY, channel);
	   	
	   	properties.put(MQConstants.TRANSPORT_PROPERTY, MQConstants.TRANSPORT_MQSERIES_CLIENT);
		
		
	   	properties.put(MQConstants.USER_ID_PROPERTY,userid);
		
	
		 qMgr = new MQQueueManager(QueueManager, properties); 
		 
		} catch (MQException ex) {
    	    if (qMgr != null) {
        	qMgr.disconnect();
        	qMgr = null;
    	    }
    	    throw ex;
        }
	debugMessage.printDebugMessageStdout("stop: MQBJ.mqConnect");
	return qMgr;
    }
    

    /**
     * Requires qMgr set by a connect step. If disconnect fails, qMgr is still cleared, so this
     * instance forgets the connection and any later call needs a fresh connect.
     */
    public void mqDisconnect() throws MQException, MQDataException {
    	debugMessage.printDebugMessageStdout("start: MQBJ.mqDisconnect");
	try {
            System.out.println("Disconnecting from the Queue Manager");
            qMgr.disconnect();
            qMgr = null;
            System.out.println("Done!");
        } catch (MQException ex) {
    	    if (qMgr != null) {
        	qMgr = null;
    	    }
    	    throw ex;
        }
	debugMessage.printDebugMessageStdout("stop: MQBJ.mqDisconnect");
        return;
    }

    /**
     * Opens Queue for output on the existing connection, with the same option rule as put. The
     * caller owns the returned handle until mqClose. A failed open disconnects the whole
     * connection, which leaves other handles on it unusable.
     */
    public MQQueue mqOpenforPut(MQOptions mqOptions) throws MQException, MQDataException {
    	debugMessage.printDebugMessageStdout("start: MQBJ.mqOpenforPut");
	try {
            int openOptions = MQConstants.MQOO_OUTPUT;
            System.out.println("Accessing queue: "+Queue);
            if (mqOptions.MQOO_openOptionsflag){
                openOptions |= mqOptions.getMQOO_openOptions();
            }
            System.out.println("ObjectQueueManager"+ObjectQueueManager);
            MQQueue queue = qMgr.accessQueue(Queue, openOptions, ObjectQueueManager, "", "");
	    debugMessage.printDebugMessageStdout("stop: MQBJ.mqOpenforPut");
            return queue;
        } catch (MQException ex) {
    	    if (qMgr != null) {
        	qMgr.disconnect();
        	qMgr = null;
    	    }
    	    throw ex;
        }
    }

    /**
     * When ModelQname is a model queue, the open creates a dynamic queue named from DynamicQname,
     * and a name ending in * lets the queue manager complete it. The returned handle refers to
     * that new queue. Input mode defaults as in get.
     */
    public MQQueue mqOpenforGet(MQOptions mqOptions, String ModelQname, String DynamicQname) throws MQException, MQDataException {
    	debugMessage.printDebugMessageStdout("start: MQBJ.mqOpenforGet");
	try {
            int openOptions = 0;
            System.out.println("Accessing queue: "+ModelQname);
            // default to input-as-queue-definition when no input mode is requested
            if (!mqOptions.MQOO_openOptionsflag || ((mqOptions.getMQOO_openOptions() & 0x00000007) == 0x00000000)){
                openOptions |=MQConstants.MQOO_INPUT_AS_Q_DEF;
            }
            if (mqOptions.MQOO_openOptionsflag){
                openOptions |= mqOptions.getMQOO_openOptions();
            }
            System.out.println("openOptionsforGet: "+openOptions);
            // QueueManager, the connected queue manager, is passed as the owner of the model
            // queue.
            MQQueue queue = qMgr.accessQueue(ModelQname, openOptions, QueueManager, DynamicQname, "");
	    debugMessage.printDebugMessageStdout("stop: MQBJ.mqOpenforGet");
            return queue;
        } catch (MQException ex) {
    	    if (qMgr != null) {
        	qMgr.disconnect();
        	qMgr = null;
    	    }
    	    throw ex;
        }
    }

    /**
     * If close fails, qMgr is cleared without a disconnect, so this instance drops its reference
     * and mqDisconnect can no longer reach that connection.
     */
    public void mqClose(MQQueue queue) throws MQException, MQDataException {
	debugMessage.printDebugMessageStdout("start: MQBJ.mqClose");
	try {
            System.out.println("Closing the queue");
            queue.close();
        } catch (MQException ex) {
    	    if (qMgr != null) {
        	qMgr = null;
    	    }
    	    throw ex;
        }
    	debugMessage.printDebugMessageStdout("stop: MQBJ.mqClose");
        return;
    }

    /**
     * Puts putMessage on a handle from mqOpenforPut and leaves both the queue and the connection
     * open for further puts. It returns the same report layout as put. An IOException returns null
     * and keeps the connection; an MQException disconnects and rethrows.
     */
    public String mqPut(MQQueue queue,MQMDParam mqmdParam,MQOptions mqOptions, String putMessage) throws MQException, MQDataException {
        	debugMessage.printDebugMessageStdout("start: MQBJ.mqPut");
	        String returnMsg = null;
        try {
            MQMessage msg = new MQMessage();
            msg.writeString(putMessage);
            setMQMD(msg, mqmdParam);
	    
            MQPutMessageOptions pmo = new MQPutMessageOptions();
            if (mqOptions.MQPMO_Optionsflag){
                pmo.options = mqOptions.getMQPMO_Options();
            }
            System.out.println("Sending a message...");
            queue.put(msg,pmo);

            MQMD md = new MQMD();
            md.copyFrom(msg);
            returnMsg = "Send message:\n" + md + "\n" + new MQHeaderList(msg, true) + putMessage + "\n";
            System.out.println("SUCCESS");
            returnMsg+="SUCCESS\n";
	    
            System.out.println(returnMsg);
             } catch (IOException ex) {
            System.out.println("An IOException occured whilst writing to the message buffer: " + ex);
        }
        catch (MQException ex) {
    	    if (qMgr != null) {
        	qMgr.disconnect();
        	qMgr = null;
    	    }
    	    throw ex;
        }
        debugMessage.printDebugMessageStdout("stop: MQBJ.mqPut");
        return returnMsg;
    }

    
    /**
     * Gets one message from an open handle and returns a two-element array: [0] is the full report
     * and [1] is the body text alone. Unlike most methods here, an MQException leaves the
     * connection open, so the caller can retry after an empty-queue result. IOException is printed
     * and rethrown.
     */
    public String[] mqGet(MQQueue queue,MQMDParam mqmdParam,MQOptions mqOptions,MQGMOFields mqgmoFields) throws MQException, MQDataException, IOException {
    	debugMessage.printDebugMessageStdout("start: MQBJ.mqGet");
        String returnMsg[] = new String[2];
        try {
            MQMessage rcvMessage=new MQMessage();
            setMQMD(rcvMessage, mqmdParam);

            MQGetMessageOptions gmo = new MQGetMessageOptions();
            if (mqOptions.MQGMO_Optionsflag){
                gmo.options = mqOptions.getMQGMO_Options();
            }
            System.out.println("gmo.options: "+gmo.options);
            // Always set, but the queue manager waits only when the get options include
            // MQGMO_WAIT; for example, 5000 with MQGMO_WAIT waits up to five seconds.
            gmo.waitInterval = mqgmoFields.getWaitInterval();
            if (mqOptions.MQGMO_matchOptionsflag){
                gmo.matchOptions = mqOptions.getMQGMO_matchOptions();
            }
            System.out.println("...and getting the message back again");
            queue.get(rcvMessage, gmo);

            String msgText = rcvMessage.readStringOfByteLength(rcvMessage.getDataLength());
            System.out.println("The message is: " + msgText);

            MQMD md = new MQMD();
            md.copyFrom(rcvMessage);
            returnMsg[0] = "Receive message:\n" + md + "\n" + new MQHeaderList(rcvMessage, true) + msgText + "\n";
            returnMsg[1] = msgText;
            System.out.println("SUCCESS");
            returnMsg[0]+="SUCCESS\n";

            System.out.println(returnMsg[0]);
        } catch (IOException ex) {
            System.out.println("An IOException occured whilst writing to the message buffer: " + ex);
            ex.printStackTrace();
	    throw ex;	
        }
        catch (MQException ex) {
	    if (qMgr != null && ex.getReason() != MQConstants.MQRC_NO_MSG_AVAILABLE) {
    	    }
    	    throw ex;
        }
        debugMessage.printDebugMessageStdout("stop: MQBJ.mqGet");
        return returnMsg;
    }

    /**
     * Gets one publication from a subscription handle using caller-built get options. Only the
     * text up to the first line end is returned, because readLine is used; an IOException returns
     * null. An MQException keeps the connection open and is rethrown.
     */
    public String mqTopicGet(MQDestination destinationForGet,MQGetMessageOptions mgmo) throws MQException, MQDataException {
    	debugMessage.printDebugMessageStdout("start: MQBJ.mqTopicGet");
        String returnMsg = null;
        try {
            MQMessage messageForGet = new MQMessage();
            destinationForGet.get(messageForGet,mgmo);
            String messageDataFromGet = messageForGet.readLine();
            System.out.println("Got [" + messageDataFromGet + "]");

            returnMsg = messageDataFromGet;

            System.out.println("SUCCESS");
            

        } catch (IOException ex) {
            System.out.println("An IOException occured whilst writing to the message buffer: " + ex);
        }
        catch (MQException ex) {
	    if (qMgr != null && ex.getReason() != MQConstants.MQRC_NO_MSG_AVAILABLE) {
    	    }
    	    throw ex;
        }
        debugMessage.printDebugMessageStdout("stop: MQBJ.mqTopicGet");
        return returnMsg; 
    }
    
    /**
     * Subscribes on the existing connection, using topicString and topicObject from the topic
     * constructors; mqTopicGet reads from the returned handle.
     */
    public MQDestination mqTopicOpenforGet() throws MQException, MQDataException {
    	debugMessage.printDebugMessageStdout("start: MQBJ.mqTopicOpenforGet");
	try {
            // subscription options
            int openOptionsForGet = MQConstants.MQSO_CREATE | MQConstants.MQSO_NON_DURABLE | MQConstants.MQSO_MANAGED | MQConstants.MQSO_FAIL_IF_QUIESCING;
            // opened as a subscription
            MQDestination destinationForGet = qMgr.accessTopic(topicString,topicObject,MQConstants.MQTOPIC_OPEN_AS_SUBSCRIPTION,openOptionsForGet);
	    debugMessage.printDebugMessageStdout("start: MQBJ.mqTopicOpenforGet");
            return destinationForGet;
        } catch (MQException ex) {
    	    if (qMgr != null) {
        	qMgr.disconnect();
        	qMgr = null;
    	    }
    	    throw ex;
        }
    }
    
}
