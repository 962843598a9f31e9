/*
 * Builds, saves and submits file transfer request XML from a JavaFX form, and shows the replies
 * and the transfer log messages received over MQ. traverse fills the parameter fields and
 * traverseForInit fills the connection fields from XML. createXML and createInitializeXML turn the
 * form back into XML and leave it in the shared domSource, which a Transformer then writes to a
 * file or to a message. Execute either writes the request to a template file, or puts it on the
 * command queue and starts getReponseMessageThread to read replies from the reply queue it opened.
 * The monitor buttons start and stop a Subscriber thread that reads a log topic, and threadState
 * and gmthreadState tell each button whether its thread is running.
 */
package dorlera;

import com.ibm.mq.MQDestination;
import com.ibm.mq.MQException;
import com.ibm.mq.MQGetMessageOptions;
import com.ibm.mq.MQQueue;
import com.ibm.mq.MQQueueManager;
import com.ibm.mq.constants.MQConstants;
import com.ibm.mq.headers.MQDataException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Scanner;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.fxml.Initializable;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuItem;
import javafx.scene.control.RadioButton;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.control.ToggleButton;
import javafx.stage.FileChooser;
import javafx.stage.Modality;
import javafx.stage.Stage;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import dorlera.debug.debugMessage;
import dorlera.mq.MQBJ;
import dorlera.mq.MQGMOFields;
import dorlera.mq.MQMDParam;
import dorlera.mq.MQOptions;

import org.w3c.dom.Attr;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class FXMLDocumentController implements Initializable {
	
	/**
	 * Each choice list begins with an empty entry, which initParameter selects.
	 * createAttribute_setAttributeNode skips empty text, so an empty choice leaves the matching
	 * attribute out of the generated XML instead of writing it empty.
	 */
	ObservableList<String> checksumAlgorithmList = FXCollections.observableArrayList("","MD5","none");
	ObservableList<String> timeBaseList = FXCollections.observableArrayList("","admin","source","UTC");
	ObservableList<String> occurrenceIntervalList = FXCollections.observableArrayList("","minutes","hours","days","weeks","months","years");
	ObservableList<String> createTransferLogEntriesList = FXCollections.observableArrayList("","yes","no");
	ObservableList<String> setsMessagePropertiesList = FXCollections.observableArrayList("","true","false");
	/**
	 * 'Transfer Definition File' is not written as a destination type. createXML treats it as a
	 * request to convert the file named in TF_TransferDefinitionFile, and traverse selects it only
	 * from the managedTransfer.transferDefinitionFile attribute, never from destination.type.
	 */
	ObservableList<String> destinationTypeList = FXCollections.observableArrayList("","Transfer Definition File","file","directory","dataset","pds","filespace","queue");
	ObservableList<String> persistentList = FXCollections.observableArrayList("","true","false","qdef");
	ObservableList<String> positionList = FXCollections.observableArrayList("","prefix","postfix");
	ObservableList<String> destinationFileBehaviorList = FXCollections.observableArrayList("","error","overwrite");
	ObservableList<String> typeOfFileTransferList = FXCollections.observableArrayList("","binary","text");
	ObservableList<String> destinationLineEndingList = FXCollections.observableArrayList("","LF","CRLF");
	ObservableList<String> sourceFileDispositionList = FXCollections.observableArrayList("","leave","delete");
	ObservableList<String> positionOfSourceRecordDelimiterList = FXCollections.observableArrayList("","prefix","postfix");
	ObservableList<String> positionOfSourceTextAndBinaryDelimitersList = FXCollections.observableArrayList("","prefix","postfix");

	
	/**
	 * Menus for saving and restoring the setup and parameter files, clearing parts of the form,
	 * exit and about. initialize installs all of their handlers.
	 */
	@FXML private Menu MN_File;
	@FXML private Menu MN_Edit;
	@FXML private Menu MN_Help;
	
	@FXML private MenuItem MI_SaveSetup;
	@FXML private MenuItem MI_RestoreSetup;
	@FXML private MenuItem MI_SaveParameter;
	@FXML private MenuItem MI_RestoreParameter;
	@FXML private MenuItem MI_Exit;
	@FXML private MenuItem MI_ClearSetup;
	@FXML private MenuItem MI_ClearParameter;
	@FXML private MenuItem MI_ClearLogs;
	@FXML private MenuItem MI_Clear;
	@FXML private MenuItem MI_About;
	
	/**
	 * Command queue manager connection that Execute puts requests on: bind or client mode, plus
	 * host, channel, port and user id for client mode. createInitializeXML saves these fields and
	 * traverseForInit restores them.
	 */
	@FXML private TextField TF_QueueManager;
	@FXML private TextField TF_Queue;
	@FXML private RadioButton RB_BindMode;
	@FXML private RadioButton RB_ClientMode;
	@FXML private TextField TF_HostName;
	@FXML private TextField TF_Channel;
	@FXML private TextField TF_Port;
	@FXML private TextField TF_UserId;
	
	/**
	 * The reply thread disables Execute while replies are pending. Cancel interrupts that thread
	 * and enables Execute again at once.
	 */
	@FXML private Button BN_execute;
	@FXML private Button BN_cancel;
	
	/**
	 * Source and destination agent queue manager details. createXML uses TF_SA_agentQMgr and
	 * TF_SA_agentQMgrHost only as fallbacks, when TF_SourceAgentQmgr or TF_HostName is empty.
	 */
	@FXML private TextField TF_SA_agentQMgr;
	@FXML private TextField TF_SA_agentQMgrPort;
	@FXML private TextField TF_SA_agentQMgrHost;
	@FXML private TextField TF_SA_agentQMgrChannel;
	@FXML private TextField TF_DA_agentQMgr;
	@FXML private TextField TF_DA_agentQMgrPort;
	@FXML private TextField TF_DA_agentQMgrHost;
	@FXML private TextField TF_DA_agentQMgrChannel;
	
	/**
	 * Transfer request fields. TF_sourceSpecification holds one or more sources separated by ';',
	 * and each one becomes an item. TF_ConditionNamelist and TF_UserDefinedMetadata hold the text
	 * formats that createXML parses in its trigger and metadata steps.
	 */
	@FXML private TextField TF_sourceSpecification;
	@FXML private TextField TF_SourceAgent;
	@FXML private TextField TF_SourceAgentQmgr;
	@FXML private TextField TF_DestinationAgent;
	@FXML private TextField TF_DestinationAgentQmgr;
	/**
	 * A non-empty template path makes Execute write the request XML to this file instead of
	 * sending it.
	 */
	@FXML private TextField TF_TransferTemplateFilePath;
	@FXML private TextField TF_ScheduleStartTime;
	@FXML private ComboBox CB_TimeBase;
	@FXML private ComboBox CB_OccurrenceInterval;
	@FXML private TextField TF_OccurrenceFrequency;
	@FXML private TextField TF_OccurrenceCount;
	@FXML private TextField TF_ScheduleEndTime;
	@FXML private TextField TF_ConditionNamelist;
	@FXML private ComboBox CB_CreateTransferLogEntries;
	@FXML private TextField TF_JobName;
	@FXML private TextField TF_UserDefinedMetadata;
	@FXML private ComboBox CB_ChecksumAlgorithm;
	@FXML private TextField TF_TransferPriority;

	@FXML private ComboBox CB_SetsMessageProperties;
	
	/**
	 * Destination queue delimiter settings and the four call fields. Each call field holds the
	 * 'type:name(args),retryCount,retryWait,successRC' text that makeCommandSpec builds and
	 * invokeProgram parses back.
	 */
	@FXML private TextField TF_MessageSize;
	@FXML private CheckBox CH_IncludeTheDelimiter;
	@FXML private TextField TF_ConfigurationOptions;
	/**
	 * When CH_Timeout is selected, the reply thread waits for a second reply, and its timeout
	 * comes from TF_Timeout, with an empty field meaning no limit.
	 */
	@FXML private CheckBox CH_Timeout;
	@FXML private TextField TF_Timeout;
	@FXML private TextField TF_PreSourceCall;
	@FXML private TextField TF_PreDestinationCall;
	@FXML private TextField TF_PostSourceCall;
	@FXML private TextField TF_PostDestinationCall;
	
	/**
	 * Destination fields. Which one is filled or read depends on the value in CB_destinationType.
	 */
	@FXML private ComboBox CB_destinationType;
	@FXML private TextField TF_TransferDefinitionFile;
	@FXML private TextField TF_DestinationFile;
	@FXML private TextField TF_DestinationDirectory;
	@FXML private TextField TF_DestinationSequentialDataSet;
	@FXML private TextField TF_DestinationPartitionedDataSet;
	@FXML private TextField TF_DestinationUser;
	@FXML private TextField TF_DestinationQueue;

	@FXML private ComboBox CB_Persistent;

	@FXML private TextField TF_HexadecimalDelimiterD;
	@FXML private TextField TF_Pattern;
	@FXML private ComboBox CB_Position;
	@FXML private ComboBox CB_destinationFileBehavior;
	@FXML private ComboBox CB_typeOfFileTransfer;
	@FXML private TextField TF_DestinationCharacterEncoding;
	@FXML private ComboBox CB_DestinationLineEnding;
	@FXML private CheckBox CH_DestinationRecordsAreTruncated;
	@FXML private TextField TF_Attributes;
	@FXML private TextField TF_MQUserId;
	@FXML private TextField TF_MQPassword;
	
	@FXML private ComboBox CB_sourceFileDisposition;
	@FXML private CheckBox CH_recursive;
	@FXML private TextField TF_SourceCharacterEncoding;
	@FXML private CheckBox CH_TrailingSpacesAreKeptOnSourceRecords;
	@FXML private TextField TF_Delimiter;
	@FXML private ComboBox CB_PositionOfSourceRecordDelimiter;
	@FXML private CheckBox CH_TheSourceOfATransferIsAQueue;
	@FXML private CheckBox CH_TheMessagesAreGroupedByWMQGroupID;
	@FXML private TextField TF_TextDelimiter;
	@FXML private TextField TF_HexadecimalDelimiterS;
	@FXML private ComboBox CB_PositionOfSourceTextAndBinaryDelimiters;
	@FXML private TextField TF_WaitTime;

	
	/**
	 * Status bar for progress and errors, which background threads update through
	 * Platform.runLater, and the area where formatted replies are appended.
	 */
	@FXML private Label LB_statusBar;
	@FXML private TextArea TA_ResponseMessage;

	
	/**
	 * Queue manager that the monitor subscribes to for transfer log messages, with its own bind or
	 * client settings below.
	 */
	@FXML private TextField TF_CoodinationQmgr;
	
	/**
	 * Monitor controls. LB_MonitorStatus1 shows Started and LB_MonitorStatus2 shows Stopped, and
	 * only one of them has text at a time.
	 */
	@FXML private ToggleButton TB_StartMonitor;
	@FXML private ToggleButton TB_StopMonitor;
    @FXML private RadioButton RB_BindModeC;
	@FXML private RadioButton RB_ClientModeC;
	@FXML private Label LB_MonitorStatus1;
	@FXML private Label LB_MonitorStatus2;
	@FXML private TextField TF_HostNameC;
	@FXML private TextField TF_ChannelC;
	@FXML private TextField TF_PortC;
	@FXML private TextField TF_UserIdC;
	@FXML private TextArea TA_FileTransferLog;
	@FXML private TabPane TP_TabPane;
	@FXML private Tab TB_CreateTransfer;
	@FXML private Tab TB_AgentProperties;

	/**
	 * Connection and get state for one request, shared with the response thread. The thread keeps
	 * its own mqbj and queueForGet from when it is created, and closes those.
	 */
	MQBJ mqbj;
	/**
	 * The get options, get descriptor and wait fields are read by the reply thread on every pass,
	 * unlike the connection and queue it copies when it is created. A new Execute therefore
	 * replaces them for any thread still running.
	 */
	MQOptions mqOptionsForGet;
	MQQueue queueForGet;
	MQMDParam mqmdParamForGet;
	MQGMOFields mqgmoFields;
	
	/**
	 * Log monitor state, set by Start Monitor and read by the Subscriber thread through the
	 * controller. Stop Monitor disconnects and closes these once that thread has ended.
	 */
	MQBJ mqbjTranLog;
	MQDestination destinationForGet;
	MQGetMessageOptions mgmo;
	
	/**
	 * Output of createXML and createInitializeXML, read by whichever handler writes or sends it
	 * next. Building and writing must therefore follow each other on the same path.
	 */
	DOMSource domSource = null;
	/**
	 * One element name per nesting depth, filled as a traverse method descends. A node's parent is
	 * at level - 1 and its grandparent at level - 2.
	 */
	String xmlTagLevel[];
	/**
	 * Copy of the element at each depth in the request being built by traverseForTDF2CommandXML.
	 * Children are appended to the copy one slot above them.
	 */
	Element xmlTagLevelEL[];
	
	// call spec parts: type, name, retryCount, retryWait, successRC
	String preSourceCall[];
	String preDestinationCall[];
	String postSourceCall[];
	String postDestinationCall[];
	
	/**
	 * Arguments collected from command/argument text while traverse reads a parameter file, in
	 * document order. makeCommandSpec lists them inside the parentheses of the call field.
	 */
	List<String> preSourceCall_commandArgument;
	List<String> preDestinationCall_commandArgument;
	List<String> postSourceCall_commandArgument;
	List<String> postDestinationCall_commandArgument;
	
	/**
	 * Property [name, value] pairs for calls that use properties. Whichever of property.name or
	 * property.value comes first starts a pair, and the other completes it.
	 */
	List<String[]> preSourceCall_property;
	List<String[]> preDestinationCall_property;
	List<String[]> postSourceCall_property;
	List<String[]> postDestinationCall_property;
	
	/**
	 * Reply wait limit, compared with the 1000 that the reply thread adds for each get pass. -1
	 * means no limit. Execute sets it before each launch.
	 */
	int timeout = 1;

	/**
	 * Topic string, object name and queue manager used to open the log subscription, stored when
	 * Start Monitor is pressed.
	 */
	private String topicString;
	private String topicObject;
	private String coodinationQueueManagerName;
	private Hashtable<String, Object> properties;
	/**
	 * Running Subscriber, if any. Stop Monitor polls isAlive on it before closing the connection.
	 */
	private Thread subscriber;
	/**
	 * 1 while the Subscriber loop should run. Stop Monitor or the thread's own error path sets it
	 * to 0, and it is volatile because both threads read and write it.
	 */
	private volatile int threadState = 0;
	/**
	 * Status bar prefix for errors. It is written by handlers and by both thread types, so it
	 * holds whichever name was stored last.
	 */
	private String myName;
	/**
	 * The reply thread started last. An older thread compares itself with this field so it does
	 * not reset gmthreadState for a newer one.
	 */
	private getReponseMessageThread getReponseMessageThread;
	/**
	 * 1 from launch until the current reply thread ends. Cancel does nothing unless it is 1.
	 */
	private volatile int gmthreadState = 0;

    /**
     * Runs once after FXML injection. It resets all controls, loads defaultSetup.xml and
     * defaultParameter.xml from the working directory when they exist, and then installs every
     * button and menu handler. A read or parse failure only shows on the status bar; the handlers
     * are still installed, because the try ends before them.
     */
    @Override
    public void initialize(URL location, ResourceBundle resources) {
        // Debug output is on only when the DEBUG_MESSAGE system property is exactly TRUE. The same
        // flag decides whether the traverse methods print their level markers and tag names.
        if (System.getProperty("DEBUG_MESSAGE" , "FALSE").equals("TRUE")) {
          debugMessage.setDebugFlag(true);
        }

		debugMessage.printDebugMessageStdout("start: FXMLDocumentController.initialize");

        // Clears both field groups and gives each combo box its choice list. This must run before
        // the default files are read, so that fields they do not mention stay empty.
        initAllControl();
        // get defaultSetup.xml
		try {
  		  File defaultSetupFile = new File("defaultSetup.xml");
  		  // A missing defaultSetup.xml is not an error: the connection fields simply stay cleared.
  		  if (defaultSetupFile.exists()) {
            initSetup();
  	        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory
  	                .newInstance();
  	        DocumentBuilder documentBuilder = documentBuilderFactory
  	                .newDocumentBuilder();
  	        Document document = documentBuilder.parse(defaultSetupFile);

  	        Element root = document.getDocumentElement();
  	        root.getNodeName();
  	        // Sixteen slots hold one element name per depth, 0 to 15, overwritten as
  	        // traverseForInit descends.
  	        xmlTagLevel = new String[16];
            traverseForInit(root,0);
          } // end if defaultSetupFile.exists()
          File defaultParameterFile = new File("defaultParameter.xml");
          // A missing defaultParameter.xml likewise leaves the parameter fields cleared, with no
          // message.
          if (defaultParameterFile.exists()) {
            initParameter(true);
            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory
                    .newInstance();
            DocumentBuilder documentBuilder = documentBuilderFactory
                    .newDocumentBuilder();
            Document document = documentBuilder.parse(defaultParameterFile);
        
            Element root = document.getDocumentElement();
            root.getNodeName();
  	        xmlTagLevel = new String[16];
                int dimSize;
                // makeCommandSpec calls isEmpty on all five slots, so each call array must hold
                // empty strings rather than nulls before traverse fills any slot from the file.
                preSourceCall = new String[5];
                for (dimSize=0; dimSize < 5; dimSize++) {
                    preSourceCall[dimSize]  = "";
                }
                preDestinationCall = new String[5];
                for (dimSize=0; dimSize < 5; dimSize++) {
                    preDestinationCall[dimSize]  = "";
                }
                postSourceCall = new String[5];
                for (dimSize=0; dimSize < 5; dimSize++) {
                    postSourceCall[dimSize]  = "";
                }
                postDestinationCall = new String[5];
                for (dimSize=0; dimSize < 5; dimSize++) {
                    postDestinationCall[dimSize]  = "";
                }
                // New lists ensure that arguments and properties from an earlier read are not
                // added to the calls read from this file.
                preSourceCall_commandArgument = new ArrayList<>();
                preDestinationCall_commandArgument = new ArrayList<>();
                postSourceCall_commandArgument = new ArrayList<>();
                postDestinationCall_commandArgument = new ArrayList<>();
                preSourceCall_property = new ArrayList<>();
                preDestinationCall_property = new ArrayList<>();
                postSourceCall_property = new ArrayList<>();
                postDestinationCall_property = new ArrayList<>();
            // Only the root's children are walked, so the root element is never recorded and its
            // children sit at level 0. In a request document, managedTransfer is at level 0 and
            // originator at level 1.
            traverse(root,0);
  		  } // end if defaultParameterFile.exists()
  	    } catch (FileNotFoundException e) {
			// This failure is only printed to standard output. The parse errors below also go to
			// the log and to the status bar in red.
			System.out.println(e);
		} catch (ParserConfigurationException ex) {
			Logger.getLogger(FXMLDocumentController.class.getName()).log(Level.SEVERE, null, ex);
	        Platform.runLater(() -> LB_statusBar.setText(myName + " " + ex));
    		Platform.runLater(() -> LB_statusBar.setStyle("-fx-text-fill:red"));
		} catch (SAXException ex) {
			Logger.getLogger(FXMLDocumentController.class.getName()).log(Level.SEVERE, null, ex);
	        Platform.runLater(() -> LB_statusBar.setText(myName + " " + ex));
    		Platform.runLater(() -> LB_statusBar.setStyle("-fx-text-fill:red"));
		} catch (IOException ex) {
			Logger.getLogger(FXMLDocumentController.class.getName()).log(Level.SEVERE, null, ex);
	        Platform.runLater(() -> LB_statusBar.setText(myName + " " + ex));
    		Platform.runLater(() -> LB_statusBar.setStyle("-fx-text-fill:red"));
		}

        // System.exit does not return, so any reply or subscriber thread ends with the JVM and its
        // MQ objects are not closed by this handler.
        MI_Exit.setOnAction((ActionEvent event) -> {
            debugMessage.printDebugMessageStdout("start: MI_Exit.setOnAction");
            Platform.exit();
            System.exit(0); 
            debugMessage.printDebugMessageStdout("stop: MI_Exit.setOnAction");
        });    
        // Clears only the connection fields; the parameters and the logs keep their contents.
        MI_ClearSetup.setOnAction((ActionEvent event) -> {
            debugMessage.printDebugMessageStdout("start: MI_ClearSetup.setOnAction");
            initSetup();
            debugMessage.printDebugMessageStdout("stop: MI_ClearSetup.setOnAction");
        });
        // Passing true also clears the timeout checkbox and value, which Restore Parameter keeps.
        MI_ClearParameter.setOnAction((ActionEvent event) -> {
            debugMessage.printDebugMessageStdout("start: MI_ClearParameter.setOnAction");
            initParameter(true);
            debugMessage.printDebugMessageStdout("stop: MI_ClearParameter.setOnAction");
        });
        // Empties both message areas and the status bar but leaves all form fields alone.
        MI_ClearLogs.setOnAction((ActionEvent event) -> {
            debugMessage.printDebugMessageStdout("start: MI_ClearLogs.setOnAction");
            cleanDisplay();
            debugMessage.printDebugMessageStdout("stop: MI_ClearLogs.setOnAction");
        });
        // Full reset: connection fields, parameter fields with the timeout, and all displays.
        MI_Clear.setOnAction((ActionEvent event) -> {
            debugMessage.printDebugMessageStdout("start: MI_Clear.setOnAction");
            initSetup();
            initParameter(true);
            cleanDisplay();
            debugMessage.printDebugMessageStdout("stop: MI_Clear.setOnAction");
        });
        
        // Loads Modal.fxml into a new window-modal stage. Its owner is the window holding the
        // menu, reached through the item's parent popup because a MenuItem is not a Node.
        MI_About.setOnAction((ActionEvent event) -> {
            debugMessage.printDebugMessageStdout("start: MI_About.setOnAction");
            try {
     		   // Stack frame 1 is the running method, so myName gets this handler's own method
     		   // name to use as the error prefix.
     		   myName = Thread.currentThread().getStackTrace()[1].getMethodName();
                Stage stage = new Stage();
                Parent root = FXMLLoader.load(getClass().getResource("Modal.fxml"));

                stage.setScene(new Scene(root));  
                stage.setTitle("Information");
                stage.initModality(Modality.WINDOW_MODAL);
                stage.initOwner(((MenuItem) event.getSource()).getParentPopup().getOwnerWindow());            
                stage.show();
            } catch (IOException ex) {
                Logger.getLogger(FXMLDocumentController.class.getName()).log(Level.SEVERE, null, ex);
                Platform.runLater(() -> LB_statusBar.setText(myName + " " + ex));
    		    Platform.runLater(() -> LB_statusBar.setStyle("-fx-text-fill:red"));
            }
            debugMessage.printDebugMessageStdout("stop: MI_About.setOnAction");
        });
        
        // Execute has two paths. With a template path it writes the request built by createXML(0)
        // to that file and touches no queue. Otherwise it connects, opens the command queue and a
        // reply queue, puts the request built by createXML(1), and hands the reply queue to a new
        // reply thread.
        BN_execute.setOnAction((ActionEvent event) -> {
            debugMessage.printDebugMessageStdout("start: BN_execute.setOnAction");
            try {
     		   myName = Thread.currentThread().getStackTrace()[1].getMethodName();
                // A non-empty template path is the only test choosing the file path; every MQ
                // field is ignored on that path.
                if (TF_TransferTemplateFilePath.getText() != null && TF_TransferTemplateFilePath.getText().length() != 0) {
                	// createXML returns false after showing its own red status, so nothing is
                	// written and the previous file is left as it was.
                	if (createXML(0,null,null)) {
            		    // The stream is closed in the finally even when transform fails. The cyan
            		    // status naming the file is set only after a successful write.
            		    FileOutputStream os = new FileOutputStream(TF_TransferTemplateFilePath.getText());
            		    StreamResult result = new StreamResult(os);
            		    TransformerFactory transFactory = TransformerFactory.newInstance();
            		    Transformer transformer = transFactory.newTransformer();
            		    transformer.setOutputProperty(OutputKeys.METHOD, "xml");
            		    transformer.setOutputProperty(OutputKeys.INDENT, "yes");
                		// The indent-amount output property of the JDK's transformer makes the
                		// saved file use two-space indentation.
                		transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
                		transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
                		try {
                		    transformer.transform(domSource,result);
                		} finally {
                		    os.close();
                		}
            		    Platform.runLater(() -> LB_statusBar.setText(TF_TransferTemplateFilePath.getText()));
            		    Platform.runLater(() -> LB_statusBar.setStyle("-fx-text-fill:cyan"));
                	}
               
                } else {

                    // Each value passed to Platform.runLater is first put in a local, because the
                    // lambdas need effectively final variables.
                    String strQueueManager = TF_QueueManager.getText();
                    String strQueue = TF_Queue.getText();
                    String strStatus = strQueueManager + " " + strQueue;
                    // The object queue manager falls back from TF_SourceAgentQmgr, to
                    // TF_SA_agentQMgr, to the command queue manager itself, and is passed to MQBJ
                    // as its third argument. For example, an empty first field and 'QMA' in the
                    // second give 'QMA'.
                    String strObjectQueueManager = strQueueManager;
                    if ((TF_SourceAgentQmgr.getText() != null && TF_SourceAgentQmgr.getText().length() != 0)) {
                    	strObjectQueueManager = TF_SourceAgentQmgr.getText();
                    } else if ((TF_SA_agentQMgr.getText() != null && TF_SA_agentQMgr.getText().length() != 0)) {
                    	strObjectQueueManager = TF_SA_agentQMgr.getText();
                    }  
                    System.out.println ("Set Object QueueManager: " + strObjectQueueManager);
                    
                    Platform.runLater(() -> LB_statusBar.setText(strStatus));
                    Platform.runLater(() -> LB_statusBar.setStyle("-fx-text-fill:cyan"));
                    // The model queue name and a 'WMQFTE.*' name pattern go to mqOpenforGet. The
                    // trimmed name of the queue it returns becomes the reply queue named in the
                    // request.
                    String modelQueueName = "SYSTEM.DEFAULT.MODEL.QUEUE";
                    String dynamicQueuePrefix = "WMQFTE.";
                    // Timeout used when CH_Timeout is off. At 1000 per pass, the reply thread
                    // stops after its fifth pass, whether or not a reply arrived.
                    Integer defaultWaitInterval = 5000;

    		        System.out.println("using base java");
    		        
            		// The bind-mode constructor takes only names. The client constructor also
            		// takes host, channel, port and user id from the connection fields.
            		if (RB_BindMode.isSelected()) {
               		    System.out.println("bind mode test");
            	        mqbj = new MQBJ(strQueueManager, strQueue, strObjectQueueManager, "");
                    } else {
               		    System.out.println("client mode test");
                        String strHostName = TF_HostName.getText();
                        String strChannel = TF_Channel.getText();
                        String strPort = TF_Port.getText();
                        String strUserId = TF_UserId.getText();
                        mqbj = new MQBJ(strQueueManager,strQueue, strObjectQueueManager, "", strHostName, strChannel, strPort, strUserId);
                    }
         		    
        		    MQQueueManager qMgr;
            		String MQuserId = TF_MQUserId.getText();
            		String MQpassword = TF_MQPassword.getText();
            		// The credentials are used only when both the user id and the password are
            		// non-empty; otherwise the connect with no arguments is used.
            		if (MQuserId != null && MQuserId.length() !=0 && 
            			MQpassword != null && MQpassword.length() !=0) { 
                   	    System.out.println("MQuserId =" + TF_MQUserId.getText());
        			    qMgr = mqbj.mqConnect(MQuserId, MQpassword);
            		} else {
            			qMgr = mqbj.mqConnect();
            		}
       			
        			// The put options stay local. The get options are stored on the controller,
        			// because the reply thread reads them on every pass.
        			MQOptions mqOptionsForPut = new MQOptions(); 
        			mqOptionsForGet = new MQOptions(); 
        			MQQueue queueForPut = mqbj.mqOpenforPut(mqOptionsForPut);

                    queueForGet = mqbj.mqOpenforGet(mqOptionsForGet, modelQueueName, dynamicQueuePrefix + "*");
                    
                	// createXML(1) adds a reply element naming the opened reply queue and the
                	// connected queue manager. Both names are trimmed, because MQ returns object
                	// names padded with blanks.
                	if (createXML(1,queueForGet.getName().trim(),qMgr.getName().trim())) {
                        TransformerFactory transFactory = TransformerFactory.newInstance();
                        Transformer transformer = transFactory.newTransformer();
                		// No indent-amount is set here, so the message body uses the transformer's
                		// default indentation, unlike the saved files.
                		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
                		transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
                		StringWriter sw = new StringWriter();
                		transformer.transform(domSource,new StreamResult(sw));
                        String putMessage = sw.toString();
                        System.out.println(putMessage);

                        // The get descriptor is stored on the controller for the reply thread. The
                        // put descriptor stays local to this send.
                        mqmdParamForGet = new MQMDParam();
                        MQMDParam mqmdParamForPut = new MQMDParam();
                    	// The put descriptor names the reply queue, so replies come back to the
                    	// queue the thread will read, and requests persistent delivery.
                    	mqmdParamForPut.setReplyToQ(queueForGet.getName().trim());	
                    	mqmdParamForPut.setPersistence("MQPER_PERSISTENT");
    		        
                    	mqbj.mqPut(queueForPut, mqmdParamForPut, mqOptionsForPut, putMessage);
                        System.out.println("put xml message");

                        // Each get waits for a message. The 1000 wait interval is the same amount
                        // the reply thread adds to its elapsed count per pass, so timeout is
                        // compared in the same unit.
                        mqOptionsForGet.setMQGMO_Options("MQGMO_WAIT", "");
                        mqgmoFields = new MQGMOFields();
                        mqgmoFields.setWaitInterval(1000);
                        
                        // With CH_Timeout on and '30000' in TF_Timeout, the thread stops after 30
                        // passes; on with an empty field gives -1, meaning no limit; off gives
                        // 5000. Integer.valueOf expects digits only.
                        if (CH_Timeout.isSelected()) {
                            if (TF_Timeout.getText() != null && TF_Timeout.getText().length() != 0) {
                                timeout = Integer.valueOf(TF_Timeout.getText());
                            } else {
                                timeout = -1;
                            }    
                        } else {
                        	timeout = defaultWaitInterval;
                        	System.out.println("Timeout: " + timeout);
                        }
                        // Only the put queue is closed here. The reply queue and the connection
                        // stay open for the thread, whose finally closes them.
                        mqbj.mqClose(queueForPut);
                        // Must run after mqbj and queueForGet are assigned: the new thread copies
                        // both fields when it is constructed and ignores later changes to them.
                        launchGetReponseMessageThread();
                	} else {
                	    // No request to put: the queues and the connection opened for it are released.
                	    mqbj.mqClose(queueForPut);
                	    mqbj.mqClose(queueForGet);
                	    mqbj.mqDisconnect();
                	}
                }   
            } catch (TransformerConfigurationException ex) {
                Logger.getLogger(FXMLDocumentController.class.getName()).log(Level.SEVERE, null, ex);
		        Platform.runLater(() -> LB_statusBar.setText(myName + " " + ex));
    		    Platform.runLater(() -> LB_statusBar.setStyle("-fx-text-fill:red"));
            }catch (TransformerException ex) {
                Logger.getLogger(FXMLDocumentController.class.getName()).log(Level.SEVERE, null, ex);
		        Platform.runLater(() -> LB_statusBar.setText(myName + " " + ex));
    		    Platform.runLater(() -> LB_statusBar.setStyle("-fx-text-fill:red"));
	    	} catch (MQException ex) {
			    // A no-message reason shows the acknowledgement timeout text. Any other MQ error
			    // shows the exception itself. Both leave the handler before any reply thread
			    // starts.
			    if (ex.reasonCode == MQConstants.MQRC_NO_MSG_AVAILABLE) { 
			    	Platform.runLater(() -> LB_statusBar.setText("Could not receive ACK within the timeout specified."));
    		    	Platform.runLater(() -> LB_statusBar.setStyle("-fx-text-fill: red"));
	                System.out.println("Could not receive ACK within the timeout specified.");
				    return;
	    		} else {
			        Logger.getLogger(FXMLDocumentController.class.getName()).log(Level.SEVERE, null, ex);
			        Platform.runLater(() -> LB_statusBar.setText(myName + " " + ex));
    		        Platform.runLater(() -> LB_statusBar.setStyle("-fx-text-fill:red"));
    		        return;
	    	    }
    		} catch (MQDataException ex) {
     		    Logger.getLogger(FXMLDocumentController.class.getName()).log(Level.SEVERE, null, ex);
     		    Platform.runLater(() -> LB_statusBar.setText(myName + " " + ex));
  		        Platform.runLater(() -> LB_statusBar.setStyle("-fx-text-fill:red"));
  		        return;
        	} catch (IOException ex) {
  		        Logger.getLogger(FXMLDocumentController.class.getName()).log(Level.SEVERE, null, ex);
  		        Platform.runLater(() -> LB_statusBar.setText(myName + " " + ex));
    		    Platform.runLater(() -> LB_statusBar.setStyle("-fx-text-fill:red"));
   		        return;
            }
            finally {
            	debugMessage.printDebugMessageStdout("stop: BN_execute.setOnAction");
            }
        });    
        // Acts only while gmthreadState is 1. The interrupt is seen after the thread's current get
        // returns, and the thread then ends with the 'Cancel operation.' status and closes its own
        // queue and connection.
        BN_cancel.setOnAction((ActionEvent event) -> {
            debugMessage.printDebugMessageStdout("start: BN_cancel.setOnAction");
            if (gmthreadState != 1) {
            	System.out.println("Recieve Thread not started.");
       	    	return;
            }

            
            System.out.println("Stop Recieve Thread.");
            getReponseMessageThread.cancel();
            

            // Execute is enabled at once rather than when the thread ends. The thread enables it
            // again in its finally.
            Platform.runLater(() -> BN_execute.setDisable(false));
            debugMessage.printDebugMessageStdout("stop: BN_cancel.setOnAction");
        });    
        // Writes the connection settings, built by createInitializeXML, to a file chosen in a save
        // dialog that starts in the user's home directory.
        MI_SaveSetup.setOnAction((ActionEvent event) -> {
            debugMessage.printDebugMessageStdout("start: MI_SaveSetup.setOnAction");
            try {
     		   myName = Thread.currentThread().getStackTrace()[1].getMethodName();
               FileChooser fcw = new FileChooser();
               fcw.setTitle("ファイル選択");
               fcw.setInitialDirectory(new File(System.getProperty("user.home")));
               fcw.getExtensionFilters().add(new FileChooser.ExtensionFilter("XML", "*.xml", "*.fxml"));
               // The status bar label is used only to reach the main window that owns the dialog.
               File outputFile = fcw.showSaveDialog(LB_statusBar.getScene().getWindow());
               // Cancelling the dialog gives null, and nothing is built or written.
               if (outputFile != null) {
            	   createInitializeXML(null,null);
               	   FileOutputStream os = new FileOutputStream(outputFile);
            	   StreamResult result = new StreamResult(os);
            	   TransformerFactory transFactory = TransformerFactory.newInstance();
            	   Transformer transformer = transFactory.newTransformer();
            	   transformer.setOutputProperty(OutputKeys.METHOD, "xml");
            	   transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            	   transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
            	   transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            	   try {
            	       // The transformer settings match the template file output: XML method,
            	       // two-space indentation and UTF-8.
            	       transformer.transform(domSource,result);
            	   } finally {
                       os.close();
            	   }
            	}
            } catch (FileNotFoundException ex) {
                Logger.getLogger(FXMLDocumentController.class.getName()).log(Level.SEVERE, null, ex);
                Platform.runLater(() -> LB_statusBar.setText(myName + " " + ex));
    		    Platform.runLater(() -> LB_statusBar.setStyle("-fx-text-fill:red"));
            return;
            } catch (TransformerException ex) {
                Logger.getLogger(FXMLDocumentController.class.getName()).log(Level.SEVERE, null, ex);
                Platform.runLater(() -> LB_statusBar.setText(myName + " " + ex));
    		    Platform.runLater(() -> LB_statusBar.setStyle("-fx-text-fill:red"));
            return;
            } catch (IOException ex) {
                Logger.getLogger(FXMLDocumentController.class.getName()).log(Level.SEVERE, null, ex);
                Platform.runLater(() -> LB_statusBar.setText(myName + " " + ex));
    		    Platform.runLater(() -> LB_statusBar.setStyle("-fx-text-fill:red"));
            return;
            }
            finally {
            	debugMessage.printDebugMessageStdout("stop: MI_SaveSetup.setOnAction");
            }
        });    
        // Clears the connection fields and then fills them from the chosen file, so fields with no
        // matching element in the file end up empty.
        MI_RestoreSetup.setOnAction((ActionEvent event) -> {
            debugMessage.printDebugMessageStdout("start: MI_RestoreSetup.setOnAction");
            try {
      		   myName = Thread.currentThread().getStackTrace()[1].getMethodName();
               FileChooser fc = new FileChooser();
               fc.setTitle("ファイル選択");
               fc.setInitialDirectory(new File(System.getProperty("user.home")));
               fc.getExtensionFilters().add(new FileChooser.ExtensionFilter("XML", "*.xml", "*.fxml"));
               File importFile = fc.showOpenDialog(LB_statusBar.getScene().getWindow());   
               if (importFile != null) {
            	   initSetup();
            	   DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory
            			   .newInstance();
            	   DocumentBuilder documentBuilder = documentBuilderFactory
            			   .newDocumentBuilder();
            	   Document document = documentBuilder.parse(importFile);

            	   Element root = document.getDocumentElement();
                   root.getNodeName();
                   // A new name array, as at startup, for the walk of the chosen file.
                   xmlTagLevel = new String[16];
                   traverseForInit(root,0);
            	}
            } catch (ParserConfigurationException ex) {
                Logger.getLogger(FXMLDocumentController.class.getName()).log(Level.SEVERE, null, ex);
		        Platform.runLater(() -> LB_statusBar.setText(myName + " " + ex));
    		    Platform.runLater(() -> LB_statusBar.setStyle("-fx-text-fill:red"));
                return;
            } catch (SAXException ex) {
                Logger.getLogger(FXMLDocumentController.class.getName()).log(Level.SEVERE, null, ex);
		        Platform.runLater(() -> LB_statusBar.setText(myName + " " + ex));
    		    Platform.runLater(() -> LB_statusBar.setStyle("-fx-text-fill:red"));
                return;
            } catch (IOException ex) {
                Logger.getLogger(FXMLDocumentController.class.getName()).log(Level.SEVERE, null, ex);
		        Platform.runLater(() -> LB_statusBar.setText(myName + " " + ex));
    		    Platform.runLater(() -> LB_statusBar.setStyle("-fx-text-fill:red"));
                return;
            }
            finally {
            	debugMessage.printDebugMessageStdout("stop: MI_RestoreSetup.setOnAction");
            }
        });    
        
        // Unlike the default load in initialize, initParameter(false) keeps the timeout checkbox
        // and value across a restore. The MQ user id and password are still cleared and come back
        // only if the file holds them.
        MI_RestoreParameter.setOnAction((ActionEvent event) -> {
            debugMessage.printDebugMessageStdout("start: MI_RestoreParameter.setOnAction");
           try {
     		   myName = Thread.currentThread().getStackTrace()[1].getMethodName();
               FileChooser fc = new FileChooser();
               fc.setTitle("ファイル選択");
               fc.setInitialDirectory(new File(System.getProperty("user.home")));
               fc.getExtensionFilters().add(new FileChooser.ExtensionFilter("XML", "*.xml", "*.fxml"));
               File importFile = fc.showOpenDialog(LB_statusBar.getScene().getWindow());   
               if (importFile != null) {
            	   initParameter(false);
            	   DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory
                       .newInstance();
            	   DocumentBuilder documentBuilder = documentBuilderFactory
                       .newDocumentBuilder();
            	   Document document = documentBuilder.parse(importFile);
            	
            	   Element root = document.getDocumentElement();
            	   root.getNodeName();
  	               xmlTagLevel = new String[16];
 	               int dimSize;
                   // The call arrays and lists are reset as at startup, because makeCommandSpec
                   // needs non-null slots and arguments must not carry over from the previous
                   // file.
                   preSourceCall = new String[5];
                   for (dimSize=0; dimSize < 5; dimSize++) {
                       preSourceCall[dimSize]  = "";
                   }
                   preDestinationCall = new String[5];
                   for (dimSize=0; dimSize < 5; dimSize++) {
                       preDestinationCall[dimSize]  = "";
                   }
                   postSourceCall = new String[5];
                   for (dimSize=0; dimSize < 5; dimSize++) {
                       postSourceCall[dimSize]  = "";
                   }
                   postDestinationCall = new String[5];
                   for (dimSize=0; dimSize < 5; dimSize++) {
                       postDestinationCall[dimSize]  = "";
                   }
                   preSourceCall_commandArgument = new ArrayList<>();
                   preDestinationCall_commandArgument = new ArrayList<>();
                   postSourceCall_commandArgument = new ArrayList<>();
                   postDestinationCall_commandArgument = new ArrayList<>();
                   preSourceCall_property = new ArrayList<>();
                   preDestinationCall_property = new ArrayList<>();
                   postSourceCall_property = new ArrayList<>();
                   postDestinationCall_property = new ArrayList<>();
            	   traverse(root,0);
            	}
            } catch (ParserConfigurationException ex) {
                Logger.getLogger(FXMLDocumentController.class.getName()).log(Level.SEVERE, null, ex);
		        Platform.runLater(() -> LB_statusBar.setText(myName + " " + ex));
    		    Platform.runLater(() -> LB_statusBar.setStyle("-fx-text-fill:red"));
            	return;
            } catch (SAXException ex) {
                Logger.getLogger(FXMLDocumentController.class.getName()).log(Level.SEVERE, null, ex);
		        Platform.runLater(() -> LB_statusBar.setText(myName + " " + ex));
    		    Platform.runLater(() -> LB_statusBar.setStyle("-fx-text-fill:red"));
            	return;
            } catch (IOException ex) {
                Logger.getLogger(FXMLDocumentController.class.getName()).log(Level.SEVERE, null, ex);
		        Platform.runLater(() -> LB_statusBar.setText(myName + " " + ex));
    		    Platform.runLater(() -> LB_statusBar.setStyle("-fx-text-fill:red"));
            	return;
            }
            finally {
            	debugMessage.printDebugMessageStdout("stop: MI_RestoreParameter.setOnAction");
            }
        });    
        // createXML(2) writes the form as a parameter file. It also records the definition file
        // path, the template path and the MQ credentials that traverse reads back on restore.
        MI_SaveParameter.setOnAction((ActionEvent event) -> {
            debugMessage.printDebugMessageStdout("start: MI_SaveParameter.setOnAction");
            try {
     		   myName = Thread.currentThread().getStackTrace()[1].getMethodName();
               FileChooser fcw = new FileChooser();
               fcw.setTitle("ファイル選択");
               fcw.setInitialDirectory(new File(System.getProperty("user.home")));
               fcw.getExtensionFilters().add(new FileChooser.ExtensionFilter("XML", "*.xml", "*.fxml"));
               File outputFile = fcw.showSaveDialog(LB_statusBar.getScene().getWindow());
               if (outputFile != null) {
            	   if (createXML(2,null,null)) {
            		   FileOutputStream os = new FileOutputStream(outputFile);
            		   StreamResult result = new StreamResult(os);
            		   TransformerFactory transFactory = TransformerFactory.newInstance();
            		   Transformer transformer = transFactory.newTransformer();
            		   transformer.setOutputProperty(OutputKeys.METHOD, "xml");
            		   transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            		   transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
            		   transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            		   try {
            		       transformer.transform(domSource,result);
            		   } finally {
            		       os.close();
            		   }
            	   }
               }
            } catch (FileNotFoundException ex) {
                Logger.getLogger(FXMLDocumentController.class.getName()).log(Level.SEVERE, null, ex);
		        Platform.runLater(() -> LB_statusBar.setText(myName + " " + ex));
    		    Platform.runLater(() -> LB_statusBar.setStyle("-fx-text-fill:red"));
            	return;
            } catch (TransformerException ex) {
                Logger.getLogger(FXMLDocumentController.class.getName()).log(Level.SEVERE, null, ex);
		        Platform.runLater(() -> LB_statusBar.setText(myName + " " + ex));
    		    Platform.runLater(() -> LB_statusBar.setStyle("-fx-text-fill:red"));
            	return;
            } catch (IOException ex) {
                Logger.getLogger(FXMLDocumentController.class.getName()).log(Level.SEVERE, null, ex);
		        Platform.runLater(() -> LB_statusBar.setText(myName + " " + ex));
    		    Platform.runLater(() -> LB_statusBar.setStyle("-fx-text-fill:red"));
            	return;
            }
            finally {
            	debugMessage.printDebugMessageStdout("stop: MI_SaveParameter.setOnAction");
            }
        });
        // A second press while threadState is 1 does nothing. Otherwise the handler connects to
        // the coordination queue manager, opens the log topic and starts a Subscriber.
        TB_StartMonitor.setOnAction((ActionEvent event) -> {
            debugMessage.printDebugMessageStdout("start: TB_StartMonitor.setOnAction");
    		if (threadState == 1) { 
    			return;
    		} else {
                // '#' is the multi-level topic wildcard, so the subscription receives every topic
                // below SYSTEM.FTE/Log.
                topicString = "SYSTEM.FTE/Log/#";
                topicObject = "";
                coodinationQueueManagerName = TF_CoodinationQmgr.getText();
                // This first MQBJ is replaced inside the try by the one matching the selected
                // mode, bind or client.
                mqbjTranLog = new MQBJ(coodinationQueueManagerName, topicString, topicObject, coodinationQueueManagerName, "");
                try {
     		        myName = Thread.currentThread().getStackTrace()[1].getMethodName();
    		        System.out.println(myName + " - ***Subscribing***");
                    if (RB_BindModeC.isSelected()) {
               		    System.out.println("bind mode to Coodination Qmgr");
            	        mqbjTranLog = new MQBJ(coodinationQueueManagerName, topicString, topicObject, coodinationQueueManagerName, "");
                    } else {
                  	    System.out.println("client mode to Coodination Qmgr");
                        String strHostName = TF_HostNameC.getText();
                        String strChannel = TF_ChannelC.getText();
                        String strPort = TF_PortC.getText();
                        String strUserId = TF_UserIdC.getText();
                        mqbjTranLog = new MQBJ(coodinationQueueManagerName, topicString, topicObject, coodinationQueueManagerName, "", strHostName, strChannel, strPort, strUserId);
                    }
               		
                	// This connect takes no credentials, unlike the one Execute makes.
                	mqbjTranLog.mqConnect();
               		destinationForGet = mqbjTranLog.mqTopicOpenforGet();
               		
               		// Each topic get waits up to 1000 for a message before failing with the
               		// no-message reason, which the Subscriber treats as empty.
               		mgmo = new MQGetMessageOptions();
               		mgmo.options = MQConstants.MQGMO_WAIT;
               		mgmo.waitInterval = 1000;
                } catch (Exception e) {
                        System.err.println(myName + " " + e);
                        e.printStackTrace();
					    for (Throwable t = e.getCause(); t != null; t = t.getCause()) {
					        System.out.println("... Caused by ");
                    	    t.printStackTrace();
                	    }
    			        // threadState stays 0, so Start can be pressed again after the failure is
    			        // fixed.
    			        threadState = 0;
    				    Platform.runLater(() -> LB_statusBar.setText(myName + " " + e));
    				    Platform.runLater(() -> LB_statusBar.setStyle("-fx-text-fill:red"));
    				    return;
    			}
    			// The labels are set directly because this handler runs on the FX application
    			// thread.
    			LB_MonitorStatus1.setText("Started");
    			LB_MonitorStatus2.setText("");
    			Platform.runLater(() -> LB_statusBar.setText("Subscribing File Transfer Log started"));
    			Platform.runLater(() -> LB_statusBar.setStyle("-fx-text-fill:cyan"));
    			// Runs only after destinationForGet and mgmo are assigned, since the Subscriber
    			// reads both through the controller's fields.
    			launchSubscriber();
            }
            debugMessage.printDebugMessageStdout("stop: TB_StartMonitor.setOnAction");
    		});    
        // Setting threadState to 0 ends the subscriber loop at its next check. This handler then
        // checks every second until that thread is gone, and only then disconnects and closes, so
        // no get is still using the connection.
        TB_StopMonitor.setOnAction((ActionEvent event) -> {
            debugMessage.printDebugMessageStdout("start: TB_StopMonitor.setOnAction");
    		threadState = 0;
    		LB_MonitorStatus1.setText("");
    		LB_MonitorStatus2.setText("Stopped");
    		myName = Thread.currentThread().getStackTrace()[1].getMethodName();
    		// A stop before any start has no thread or connection to release; only the labels
    		// change.
    		if (subscriber==null) { return; }
    		// Each subscriber pass can include a get that waits up to 1000 and a 1000 sleep, so
    		// this wait may run for a few seconds on the calling thread.
    		while (subscriber.isAlive() == true) {
    		     System.out.println("Thread is Alive!");
    			 try {
    				Thread.sleep(1000);
    			 } catch (InterruptedException ex) {
    				Logger.getLogger(FXMLDocumentController.class.getName()).log(Level.SEVERE, null, ex);
    				Platform.runLater(() -> LB_statusBar.setText(myName + " " + ex));
    				Platform.runLater(() -> LB_statusBar.setStyle("-fx-text-fill:red"));
    			 }
    		}
    		try {
    		    System.out.println("Disconnecting from the Queue Manager");
    			mqbjTranLog.mqDisconnect();
    			System.out.println("Closing the queue");
    			destinationForGet.close();
    	   		Platform.runLater(() -> LB_statusBar.setText("Subscribing File Transfer Log stoped"));
    	   		Platform.runLater(() -> LB_statusBar.setStyle("-fx-text-fill:cyan"));
    		 } catch (MQException ex) {
				Logger.getLogger(FXMLDocumentController.class.getName()).log(Level.SEVERE, null, ex);
				Platform.runLater(() -> LB_statusBar.setText(myName + " " + ex));
				Platform.runLater(() -> LB_statusBar.setStyle("-fx-text-fill:red"));
    		 } catch (MQDataException ex) {
				Logger.getLogger(FXMLDocumentController.class.getName()).log(Level.SEVERE, null, ex);
				Platform.runLater(() -> LB_statusBar.setText(myName + " " + ex));
				Platform.runLater(() -> LB_statusBar.setStyle("-fx-text-fill:red"));
    		}
			// Cleared even when the close failed, so a later start opens a new destination.
			destinationForGet = null;
            debugMessage.printDebugMessageStdout("stop: TB_StopMonitor.setOnAction");
    		});    

        debugMessage.printDebugMessageStdout("stop: FXMLDocumentController.initialize");
    }//end initialize


	// Private methods
	//////////////////
	// launchSubscriber.launches subscriber thread
	private void launchSubscriber() {
        debugMessage.printDebugMessageStdout("start: FXMLDocumentController.launchSubscriber");
  		// threadState is set before start, so the new thread's loop condition already holds when
  		// run begins.
  		threadState = 1;
  		System.out.println("Launching the subscriber!");
  		subscriber = new Subscriber("Subscriver");
  		subscriber.start();
        debugMessage.printDebugMessageStdout("stop: FXMLDocumentController.launchSubscriber");
  	}

    /**
     * Marks a reply thread as running and starts a new one, which copies the current mqbj and
     * queueForGet as it is constructed. The thread sets gmthreadState back to 0 when it ends,
     * unless a later launch has replaced it in getReponseMessageThread.
     */
    private Thread launchGetReponseMessageThread() {
        debugMessage.printDebugMessageStdout("start: FXMLDocumentController.launchGetReponseMessageThread");
  		gmthreadState = 1;
  		System.out.println("Launching the GetReponseMessageThread!");
  		// Replacing the field is what lets an older thread, still waiting after a Cancel, see that
  		// it is no longer current.
  		getReponseMessageThread = new getReponseMessageThread("GetReponseMessageThread");
  		getReponseMessageThread.start();
        debugMessage.printDebugMessageStdout("stop: FXMLDocumentController.launchGetReponseMessageThread");
        return getReponseMessageThread;  
    }
    
    /**
     * Re-indents an XML message for display. The text is parsed, serialized with line breaks but
     * no indentation, and each line is then given two spaces per open element, based on which of
     * four line shapes it matches. Parse and transformer errors go to the caller, and the
     * Subscriber then shows the raw text.
     */
    public String formatXML(String rawXML) throws
            ParserConfigurationException,
            SAXException,
            IOException,
            TransformerConfigurationException,
            TransformerException {
        debugMessage.printDebugMessageStdout("start: FXMLDocumentController.formatXML");
    	
        DocumentBuilderFactory documentBuilderFactoryRes = DocumentBuilderFactory
                           .newInstance();
        // received messages must not pull in external entities
        documentBuilderFactoryRes.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        DocumentBuilder documentBuilderRes = documentBuilderFactoryRes
                           .newDocumentBuilder();
        // The message string is parsed from memory. A DOCTYPE makes the parse fail, as set on the
        // factory above.
        Document documentRes = documentBuilderRes.parse(new InputSource(new StringReader(rawXML)));
        DOMSource domSourceRes = new DOMSource(documentRes);
        TransformerFactory transFactoryRes = TransformerFactory.newInstance();
        Transformer transformerRes = transFactoryRes.newTransformer();
        transformerRes.setOutputProperty(OutputKeys.METHOD, "xml");
        transformerRes.setOutputProperty(OutputKeys.INDENT, "yes");
        // Lines must start at column 0 for the patterns below; the JDK's transformer indents by
        // four unless told otherwise.
        transformerRes.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "0");
        transformerRes.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        StringWriter swRes = new StringWriter();
        transformerRes.transform(domSourceRes,new StreamResult(swRes));
        // The unindented form is printed to standard output before it is re-indented.
        System.out.println(swRes.toString());
 
        // The patterns are tried in order: self-closing first, then opening tag, closing tag, and
        // element with text. The opening-tag pattern also refuses lines ending in '/>', so a
        // self-closing tag is never counted as an opening one.
        String regexp1 = "/>$"; // <I-A />
        String regexp2 = "^<[^/][^<>]*[^/]>$"; // <I-B>
        String regexp3 = "^</"; // </I-C>
        String regexp4 = "</[^/]*>$"; // <D>test</D>
        Pattern pt1 = Pattern.compile(regexp1);
        Pattern pt2 = Pattern.compile(regexp2);
        Pattern pt3 = Pattern.compile(regexp3);
        Pattern pt4 = Pattern.compile(regexp4);
        
        // Scanner splits the serialized text into lines, and the indented result is rebuilt line
        // by line in indentString.
        Scanner scanner = new Scanner(swRes.toString());
        String indentString = "";
        String line;
        Matcher m1;
        Matcher m2;
        Matcher m3;
        Matcher m4;
        
        // flag holds the shape of the previous line. Only an opening-tag line (2) makes the next
        // line one level deeper.
        Integer flag = 0;
        try {
            int indent = 0;
            // The first serialized line is copied with no padding and takes no part in the depth
            // count.
            line = scanner.nextLine();
            indentString = line + "\n";

            while (scanner.hasNextLine()) {
                // Example: the lines '<item>', '<name>x</name>' and '</item>' get padding 0, 1 and
                // 0. '<item>' sets flag 2, so indent rises to 1 before the next line, and
                // '</item>' lowers it back to 0 before it is written.
                if (flag == 2) { indent++; }
                line = scanner.nextLine();
                
                m1 = pt1.matcher(line);
                if (m1.find()) {
                    debugMessage.printDebugMessageStdout("P1 : " + line);
                    flag = 1;
                    // rightPad adds the spaces to the end of the text built so far, which ends in
                    // a newline, so they land at the start of this line.
                    indentString = rightPad(indentString, indent) + line + "\n";
                    continue;
                }

                m2 = pt2.matcher(line);
                if (m2.find()) {
                    debugMessage.printDebugMessageStdout("P2 : " + line);
                    flag = 2;
                    indentString = rightPad(indentString, indent) + line + "\n";
                    continue;
                }
                
                m3 = pt3.matcher(line);
                if (m3.find()) {
                    debugMessage.printDebugMessageStdout("P3 : " + line);
                    flag = 3;
                    // The depth never goes below zero, even for a closing line with no opening
                    // line before it.
                    if (indent > 0) { indent--; }
                    indentString = rightPad(indentString, indent) + line + "\n";
                    continue;
                }
                
                // A line holding text and its closing tag keeps the current depth for itself and
                // for the next line.
                m4 = pt4.matcher(line);
                if (m4.find()) {
                    debugMessage.printDebugMessageStdout("P4 : " + line);
                    flag = 4;
                    indentString = rightPad(indentString, indent) + line + "\n";
                }
            }
          } finally {
              scanner.close();
              System.out.println(indentString);
          }
          debugMessage.printDebugMessageStdout("stop: FXMLDocumentController.formatXML");
          // Each kept line is followed by '\n', so the result ends with a newline.
          return indentString;
      }
  
      /**
       * Returns str followed by size pairs of spaces. A size of 0 or less returns str unchanged.
       */
      private static String rightPad(String str, int size) {
          debugMessage.printDebugMessageStdout("start: FXMLDocumentController.rightPad");
        StringBuilder sb = new StringBuilder();
        sb.append(str);
        for (int i = 0; i < size; i++) {
          sb.append("  ");
        }
        debugMessage.printDebugMessageStdout("stop: FXMLDocumentController.rightPad");
        return sb.toString();
      }

	// traverse-recursively in and out of the xml node.
 	public void traverse( Node node , int level){
 		// Fills the parameter fields from a request or parameter document. Each element child
 		// records its name in xmlTagLevel[level] and has its attributes matched as
 		// 'element.attribute'. Each text child is matched as 'grandparent.parent', using the names
 		// above it. Every child is then walked at level + 1. Slots are overwritten, never cleared,
 		// so the lookups rely on the node's ancestors having just filled the lower slots.
 		debugMessage.printDebugMessageStdout("start: FXMLDocumentController.traverse");
 	    // here we extract the first child of the current node
 	    // next we traverse to its successive siblings until null.
 	    for( Node child = node.getFirstChild();child != null;
 	            child = child.getNextSibling())
 	    {
	            // These hold the first half of a queue delimiter pair until the other attribute is
	            // seen. They are reset for every child, so both halves must be on the same
	            // element.
	            String delimiterTypeWork = "";
	            String delimiterWork = "";

	        // increase the level (aesthetics of xml)
 	        for(int i=0;i<level;i++)
 	        {
 	        	// The '+' level markers are printed only in debug mode.
 	        	if (debugMessage.getDebugFlag()) {
 	        		System.out.print("+");
 	        	}
 	        } 
    
 	        // extract the type of node. possible values. check Node's constant.
 	        short type = child.getNodeType();
 	        String typeStr = "";
 	        switch(type){
 			    case Node.ATTRIBUTE_NODE:
 			        typeStr+="Attribute : ";
 			        break;
 			    case Node.CDATA_SECTION_NODE:
 			        typeStr+="CDATA Section : ";
 			        break;
 			    case Node.COMMENT_NODE:
 			        typeStr+="Comment : ";
 			        break;
 			    case Node.DOCUMENT_FRAGMENT_NODE:
 			        typeStr+="Minimum document object : ";
 			        break;
 			    case Node.DOCUMENT_NODE:
 			        typeStr+="Document : ";
 			        break;
 			    case Node.DOCUMENT_TYPE_NODE:
 			        typeStr+="Document Type : ";
 			        break;
 			    case Node.ELEMENT_NODE:
 			        typeStr+="Element : ";
 			        String current_name = child.getNodeName();
                     debugMessage.printDebugMessageStdout(typeStr+current_name);
 			        // This element's name at its depth. Its own attribute names and its children's
 			        // lookups read this slot and the ones above it.
 			        xmlTagLevel[level]=current_name;
 			        if (debugMessage.getDebugFlag()) {
 				      for(int i=0;i<=level;i++)
  			          {
  				         System.out.print("xmlTagLevel : "+i+" "+xmlTagLevel[i]+ " "); 
  			          } // end for 
 			        } 
                    NamedNodeMap nodeMap = child.getAttributes();
                    if ( null != nodeMap ) {
                        for (int j = 0; j < nodeMap.getLength(); j++) {
                            String attributeName = nodeMap.item(j).getNodeName();
                            String attributeValue = nodeMap.item(j).getNodeValue();
                            debugMessage.printDebugMessageStdout("Attribute "+attributeName+":"+attributeValue);
                            // Example: a sourceAgent element with agent='A1' gives
                            // 'sourceAgent.agent' and sets TF_SourceAgent to A1. Attributes with
                            // no case here are ignored.
                            String nameWork = xmlTagLevel[level] + "." + attributeName;
                            switch (nameWork) {
                                case "submit.timebase":
                                	CB_TimeBase.setValue(attributeValue);
                                	break;
                                case "frequency.interval":
                               		CB_OccurrenceInterval.setValue(attributeValue);
                                	break;
                                case "sourceAgent.agent":
                               		TF_SourceAgent.setText(attributeValue);
                                	break;
                                case "sourceAgent.QMgr":
                               		TF_SA_agentQMgr.setText(attributeValue);
                                	break;
                                case "destinationAgent.QMgr":
                               		TF_DA_agentQMgr.setText(attributeValue);
                                	break;
                                case "destinationAgent.agent":
                               		TF_DestinationAgent.setText(attributeValue);
                                	break;
                                case "destinationAgent.hostName":
                               		TF_DA_agentQMgrHost.setText(attributeValue);
                                	break;
                                case "destinationAgent.portNumber":
                               		TF_DA_agentQMgrPort.setText(attributeValue);
                                	break;
                                case "destinationAgent.channel":
                               		TF_DA_agentQMgrChannel.setText(attributeValue);
                                	break;
                                case "trigger.log":
                               		CB_CreateTransferLogEntries.setValue(attributeValue);
                                	break;
                                // Value and comparison are appended to TF_ConditionNamelist, and
                                // the element's text later adds ',name'. With comparison read
                                // before value, 'filesize>=' then '1024' then ',/tmp/x' rebuild
                                // 'filesize>=1024,/tmp/x', and '=' with 'exist' gives
                                // 'file=exist,…', the form createXML parses.
                                case "fileExist.value":
                                	TF_ConditionNamelist.appendText(attributeValue);
                                	break;
                                // Only '>=' maps to the 'filesize' prefix. '=' and '!=' become
                                // 'file=' and 'file!=', matching the prefixes createXML switches
                                // on.
                                case "fileExist.comparison":
                                	if (attributeValue.equals(">=")) {
                                		TF_ConditionNamelist.appendText("filesize"+attributeValue);
                                	} else {
                                		TF_ConditionNamelist.appendText("file"+attributeValue);
                                	}
                                	break;
                                // Each key adds a new entry, with a comma before all but the
                                // first, and the metaData element's text later appends '=value'.
                                // Keys k1 and k2 with texts v1 and v2 rebuild 'k1=v1,k2=v2', which
                                // createXML splits again.
                                case "metaData.key":
                               		if (TF_UserDefinedMetadata.getText() != null && TF_UserDefinedMetadata.getText().length() != 0) {
                                		TF_UserDefinedMetadata.appendText("," + attributeValue);
                               		} else {
                                		TF_UserDefinedMetadata.setText(attributeValue);
                           			}
                                	break;
                                case "transferSet.priority":
                               		TF_TransferPriority.setText(attributeValue);
                                	break;
                                case "item.checksumMethod":
                               		CB_ChecksumAlgorithm.setValue(attributeValue);
                                	break;
                                case "item.mode":
                               		CB_typeOfFileTransfer.setValue(attributeValue);
                                	break;
                                case "source.disposition":
                               		CB_sourceFileDisposition.setValue(attributeValue);
                                	break;
                                // Only the exact text 'true' selects the box; any other value
                                // clears it.
                                case "source.recursive":
                                	if (attributeValue.equals("true")) {
                                		CH_recursive.setSelected(true);
                                	} else {
                               			CH_recursive.setSelected(false);
                            		}
                                	break;
                                case "destination.exist":
                               		CB_destinationFileBehavior.setValue(attributeValue);
                                	break;
                                // The destination type set here is used later by the
                                // destination.file text to choose the target field. The order
                                // works because attributes are handled before an element's
                                // children are walked.
                                case "destination.type":
                                	if (!attributeValue.equals("Transfer Definition File")) {
                               		    CB_destinationType.setValue(attributeValue);
                                	}
                                	break;
                                case "file.truncateRecords":
                                	if("true".equals(attributeValue)) {
                                	    CH_DestinationRecordsAreTruncated.setSelected(true);
                                    } else {
                                    	CH_DestinationRecordsAreTruncated.setSelected(false);
                                    }
                                    break;
                                case "queue.setMqProps":
                               		CB_SetsMessageProperties.setValue(attributeValue);
                                	break;
                                // queue.delimiterType and queue.delimiter form a pair: whichever
                                // comes first is held, and the second completes it, so either
                                // attribute order works. Under a 'source' parent, binary and text
                                // go to the source delimiter fields; elsewhere size, binary and
                                // text go to TF_MessageSize, TF_HexadecimalDelimiterD and
                                // TF_Pattern. Example: delimiterType='size' then delimiter='1024'
                                // on a destination queue sets TF_MessageSize to 1024.
                                case "queue.delimiterType":
                                	if (delimiterWork.isEmpty()) {
                                		delimiterTypeWork = attributeValue;
                                	} else {
                                		// At level 0 there is no parent name to test, so the pair
                                		// is dropped.
                                		if (level < 1) { break; }
                                		if (xmlTagLevel[level-1].equals("source")) {   	
                                			switch (attributeValue) {
                                			case "binary":
                                				TF_HexadecimalDelimiterS.setText(delimiterWork);
                                				break;
                                			case "text":
                                				TF_TextDelimiter.setText(delimiterWork);
                                				break;
                                			default:
                                			}
                                		} else {   	
                                			switch (attributeValue) {
                                			case "size":
                                				TF_MessageSize.setText(delimiterWork);
                                				break;
                                			case "binary":
                                				TF_HexadecimalDelimiterD.setText(delimiterWork);
                                				break;
                                			case "text":
                                				TF_Pattern.setText(delimiterWork);
                                				break;
                                			default:
                                			}
                                		}
                                		delimiterTypeWork = "";
                                		delimiterWork = "";
                                	}
                                	break;
                                // The mirror case of delimiterType: the held type picks the field,
                                // and the parent's name picks source or destination.
                                case "queue.delimiter":
                                	if (delimiterTypeWork.isEmpty()) {
                                		delimiterWork = attributeValue;
                                	} else {
                                		if (level < 1) { break; }
                                		if (xmlTagLevel[level-1].equals("source")) {   	
                                			switch (delimiterTypeWork) {
                                			case "binary":
                                				TF_HexadecimalDelimiterS.setText(attributeValue);
                                				break;
                                			case "text":
                                				TF_TextDelimiter.setText(attributeValue);
                                				break;
                                			default:
                                			}
                                		} else {
                                			switch (delimiterTypeWork) {
                                			case "size":
                                				TF_MessageSize.setText(attributeValue);
                                				break;
                                			case "binary":
                                				TF_HexadecimalDelimiterD.setText(attributeValue);
                                				break;
                                			case "text":
                                				TF_Pattern.setText(attributeValue);
                                				break;
                                			default:
                                			}
                                		}
                                		delimiterTypeWork = "";
                                		delimiterWork = "";
                                	}
                                	break;
                                case "queue.persistent":
                               		CB_Persistent.setValue(attributeValue);
                                	break;
                                // A delimiter position under a source queue goes to the source
                                // position box; under any other parent it goes to the destination
                                // box.
                                case "queue.delimiterPosition":
                                	if (level < 1) { break; }
                                	if (xmlTagLevel[level-1].equals("source")) {
                               		    CB_PositionOfSourceTextAndBinaryDelimiters.setValue(attributeValue);
                                	} else {
                               	        CB_Position.setValue(attributeValue);
                                	}
                               	     break;
                                // The wait time is copied as text, whatever its parent.
                                case "queue.waitTime":
                               		TF_WaitTime.setText(attributeValue);
                                	break;
                                // Like the other checkboxes read here, only 'true' selects it.
                                case "queue.includeDelimiterInMessage":
                                	if("true".equals(attributeValue)) {
                                        CH_IncludeTheDelimiter.setSelected(true);
                                    } else {
                                        CH_IncludeTheDelimiter.setSelected(false);
                                    }
                                    break;
                                // EOL from a file, filespace or queue element always goes to the
                                // single destination line-ending box.
                                case "file.EOL":
                                case "filespace.EOL":
                                case "queue.EOL":
                               	    CB_DestinationLineEnding.setValue(attributeValue);
                                    break;
                                // The parent's name decides the field: under 'source' the encoding
                                // fills the source encoding, and under anything else the
                                // destination encoding.
                                case "file.encoding":
                                case "filespace.encoding":
                                case "queue.encoding":
                                	if (level < 1) { break; }
                                	if (xmlTagLevel[level-1].equals("source")) {
                               	        TF_SourceCharacterEncoding.setText(attributeValue);
                                	} else {
                               		    TF_DestinationCharacterEncoding.setText(attributeValue);
                                	}
                                    break;
                                // The presence of either attribute selects the box, whatever its
                                // value. createXML writes both when the box is selected.
                                case "queue.useGroups":
                                case "queue.groupId":
                               		CH_TheMessagesAreGroupedByWMQGroupID.setSelected(true);
                                	break;
                                // Trailing spaces are kept only for an exact 'true'.
                                case "file.keepTrailingSpaces":
                                	if (attributeValue.equals("true")) {
                                		CH_TrailingSpacesAreKeptOnSourceRecords.setSelected(true);
                                	} else {
                               			CH_TrailingSpacesAreKeptOnSourceRecords.setSelected(false);
                            		}
                                	break;
                                case "file.delimiter":
                               		TF_Delimiter.setText(attributeValue);
                                	break;
                                case "file.delimiterPosition":
                               		CB_PositionOfSourceRecordDelimiter.setValue(attributeValue);
                                	break;
                                // A command's attributes fill the slots of the call array chosen
                                // by the command's parent, and the call field is rebuilt after
                                // each one so it always shows the parts read so far. Example:
                                // name='run.sh' then retryCount='3' shows 'executable:run.sh' and
                                // then 'executable:run.sh(),3', because an empty type prints as
                                // 'executable'.
                                case "command.type":
                                	if (level < 1) { break; }
                                	switch (xmlTagLevel[level-1]) {
                                	case "preSourceCall":
                                		preSourceCall[0] = attributeValue;
                            	        TF_PreSourceCall.setText(
                                	    makeCommandSpec(preSourceCall, preSourceCall_commandArgument, null));
                                		break;
                                    case "preDestinationCall":
                                   		preDestinationCall[0] = attributeValue;
                                	    TF_PreDestinationCall.setText(
                                	    makeCommandSpec(preDestinationCall, preDestinationCall_commandArgument, null));
                                    	break;
                            	    case "postSourceCall":
                                		postSourceCall[0] = attributeValue;
                                	    TF_PostSourceCall.setText(
                                	    makeCommandSpec(postSourceCall, postSourceCall_commandArgument, null));
                                    	break;
                                	case "postDestinationCall":
                                  		postDestinationCall[0] = attributeValue;
                                	    TF_PostDestinationCall.setText(
                                	    makeCommandSpec(postDestinationCall, postDestinationCall_commandArgument, null));
                                    	break;
                                	default:
                                	}
                                	break;
                                // Slot 1, the name, chosen by the same parent rule. The call field
                                // is rebuilt with the argument list.
                                case "command.name":
                                	if (level < 1) { break; }
                                	switch (xmlTagLevel[level-1]) {
                                	case "preSourceCall":
                               		    preSourceCall[1] = attributeValue;
                                	    debugMessage.printDebugMessageStdout("TF_PreSourceCall command.name before: " + TF_PreSourceCall.getText());
                               		TF_PreSourceCall.setText(
                               			makeCommandSpec(preSourceCall, preSourceCall_commandArgument, null));
                                	    debugMessage.printDebugMessageStdout("TF_PreSourceCall command.name after: " + TF_PreSourceCall.getText());
                               		break;
                                    case "preDestinationCall":
                                  		preDestinationCall[1] = attributeValue;
                                	    TF_PreDestinationCall.setText(
                                       		makeCommandSpec(preDestinationCall, preDestinationCall_commandArgument, null));
                                    	break;
                               	    case "postSourceCall":
                                		postSourceCall[1] = attributeValue;
                                	    TF_PostSourceCall.setText(
                                	    makeCommandSpec(postSourceCall, postSourceCall_commandArgument, null));
                                    	break;
                                	case "postDestinationCall":
                                  		postDestinationCall[1] = attributeValue;
                                	    TF_PostDestinationCall.setText(
                                		makeCommandSpec(postDestinationCall, postDestinationCall_commandArgument, null));
                                    	break;
                                	default:
                                	}
                               		break;
                                // Slot 2, the retry count. A value here adds '()' after the name
                                // when no arguments have been read yet.
                                case "command.retryCount":
                                	if (level < 1) { break; }
                                	switch (xmlTagLevel[level-1]) {
                                	case "preSourceCall":
                               		    preSourceCall[2] = attributeValue;
                                	    TF_PreSourceCall.setText(
                               		    makeCommandSpec(preSourceCall, preSourceCall_commandArgument, null));
                               		    break;
                                    case "preDestinationCall":
                                  		preDestinationCall[2] = attributeValue;
                                	    TF_PreDestinationCall.setText(
                                        makeCommandSpec(preDestinationCall, preDestinationCall_commandArgument, null));
                                    	break;
                               	    case "postSourceCall":
                                		postSourceCall[2] = attributeValue;
                                	    TF_PostSourceCall.setText(
                                	    makeCommandSpec(postSourceCall, postSourceCall_commandArgument, null));
                                    	break;
                                	case "postDestinationCall":
                                  		postDestinationCall[2] = attributeValue;
                                	    TF_PostDestinationCall.setText(
                                		makeCommandSpec(postDestinationCall, postDestinationCall_commandArgument, null));
                                    	break;
                                	default:
                                	}
                                	break;
                                // Slot 3, the retry wait. An empty retry count keeps its place as
                                // an empty part between commas.
                                case "command.retryWait":
                                	if (level < 1) { break; }
                                	switch (xmlTagLevel[level-1]) {
                                	case "preSourceCall":
                               		    preSourceCall[3] = attributeValue;
                            	        TF_PreSourceCall.setText(
                                	    makeCommandSpec(preSourceCall, preSourceCall_commandArgument, null));
                                		break;
                                    case "preDestinationCall":
                                  		preDestinationCall[3] = attributeValue;
                                	    TF_PreDestinationCall.setText(
                               		    makeCommandSpec(preDestinationCall, preDestinationCall_commandArgument, null));
                                    	break;
                            	    case "postSourceCall":
                                		postSourceCall[3] = attributeValue;
                                	    TF_PostSourceCall.setText(
                                	    makeCommandSpec(postSourceCall, postSourceCall_commandArgument, null));
                                    	break;
                                	case "postDestinationCall":
                                  		postDestinationCall[3] = attributeValue;
                                	    TF_PostDestinationCall.setText(
                                		makeCommandSpec(postDestinationCall, postDestinationCall_commandArgument, null));
                                    	break;
                                	default:
                                	}
                                	break;
                                // Slot 4, the success return code, last among the parts joined
                                // after the arguments.
                                case "command.successRC":
                                	if (level < 1) { break; }
                                	switch (xmlTagLevel[level-1]) {
                                	case "preSourceCall":
                               		    preSourceCall[4] = attributeValue;
                                	    debugMessage.printDebugMessageStdout("TF_PreSourceCall command.successRC before: " + TF_PreSourceCall.getText());
                               		TF_PreSourceCall.setText(
                               			makeCommandSpec(preSourceCall, preSourceCall_commandArgument, null));
                                	    debugMessage.printDebugMessageStdout("TF_PreSourceCall command.successRC after: " + TF_PreSourceCall.getText());
                             			break;
                                    case "preDestinationCall":
                                  		preDestinationCall[4] = attributeValue;
                                	    TF_PreDestinationCall.setText(
                                       		makeCommandSpec(preDestinationCall, preDestinationCall_commandArgument, null));
                                    	break;
                            	    case "postSourceCall":
                                		postSourceCall[4] = attributeValue;
                                	    TF_PostSourceCall.setText(
                                	    makeCommandSpec(postSourceCall, postSourceCall_commandArgument, null));
                                    	break;
                                	case "postDestinationCall":
                                  		postDestinationCall[4] = attributeValue;
                                	    TF_PostDestinationCall.setText(
                                		makeCommandSpec(postDestinationCall, postDestinationCall_commandArgument, null));
                                    	break;
                                	default:
                                	}
                               		break;
                                // Properties sit one level below command, so the call is named by
                                // the grandparent. A name fills the last pair if that pair has no
                                // name yet; otherwise it starts a new pair. For the very first
                                // pair the code moves on to the next attribute without rebuilding
                                // the field, which is updated when the value arrives.
                                case "property.name":
                                	if (level < 2) { break; }
                                	switch (xmlTagLevel[level-2]) {
                                	case "preSourceCall":
                                		if (preSourceCall_property.size() == 0) {
                                			String tmpString[] = new String[2];
                                  			tmpString[0] = attributeValue;
                                  			tmpString[1] = "";
                                    		preSourceCall_property.add(tmpString);
                                    		continue;
                                		} else {
                                			// The last pair is updated in place, so a value read
                                			// before its name is joined to that name.
                                			String tmpString[] = preSourceCall_property.get(preSourceCall_property.size() -1);
                                   			if (tmpString[0] == "") {
                                				tmpString[0] = attributeValue;
                                    			preSourceCall_property.set(preSourceCall_property.size() -1,tmpString);
                                   			} else {
                                				tmpString = new String[2];
                                 	  			tmpString[0] = attributeValue;
                                  				tmpString[1] = "";
                                    			preSourceCall_property.add(tmpString);
                                   			}
                                		}
                               	   	    TF_PreSourceCall.setText(
                                			makeCommandSpec(preSourceCall, null, preSourceCall_property));
                              			break;
                                    case "preDestinationCall":
                                		if (preDestinationCall_property.size() == 0) {
                                			String tmpString[] = new String[2];
                                  			tmpString[0] = attributeValue;
                                  			tmpString[1] = "";
                                    		preDestinationCall_property.add(tmpString);
                                    		continue;
                                		} else {
                                			String tmpString[] = preDestinationCall_property.get(preDestinationCall_property.size() -1);
                                   			if (tmpString[0] == "") {
                                				tmpString[0] = attributeValue;
                                    			preDestinationCall_property.set(preDestinationCall_property.size() -1,tmpString);
                                   			} else {
                                				tmpString = new String[2];
                                 	  			tmpString[0] = attributeValue;
                                  				tmpString[1] = "";
                                    			preDestinationCall_property.add(tmpString);
                                   			}
                                		}
                                	   	TF_PreDestinationCall.setText(
                                		makeCommandSpec(preDestinationCall, null, preDestinationCall_property));
                                    	break;
                            	    case "postSourceCall":
                                		if (postSourceCall_property.size() == 0) {
                                			String tmpString[] = new String[2];
                                  			tmpString[0] = attributeValue;
                                  			tmpString[1] = "";
                                    		postSourceCall_property.add(tmpString);
                                    		continue;
                                		} else {
                                			String tmpString[] = postSourceCall_property.get(postSourceCall_property.size() -1);
                                   			if (tmpString[0] == "") {
                                				tmpString[0] = attributeValue;
                                    			postSourceCall_property.set(postSourceCall_property.size() -1,tmpString);
                                   			} else {
                                				tmpString = new String[2];
                                 	  			tmpString[0] = attributeValue;
                                  				tmpString[1] = "";
                                    			postSourceCall_property.add(tmpString);
                                   			}
                                		}
                                	    TF_PostSourceCall.setText(
                                		makeCommandSpec(postSourceCall, null, postSourceCall_property));
                                		break;
                                	case "postDestinationCall":
                                  		if (postDestinationCall_property.size() == 0) {
                                			String tmpString[] = new String[2];
                                  			tmpString[0] = attributeValue;
                                  			tmpString[1] = "";
                                    		postDestinationCall_property.add(tmpString);
                                    		continue;
                                		} else {
                                			String tmpString[] = postDestinationCall_property.get(postDestinationCall_property.size() -1);
                                   			if (tmpString[0] == "") {
                                				tmpString[0] = attributeValue;
                                    			postDestinationCall_property.set(postDestinationCall_property.size() -1,tmpString);
                                   			} else {
                                				tmpString = new String[2];
                                 	  			tmpString[0] = attributeValue;
                                  				tmpString[1] = "";
                                    			postDestinationCall_property.add(tmpString);
                                   			}
                                		}
                                	    TF_PostDestinationCall.setText(
                                		makeCommandSpec(postDestinationCall, null, postDestinationCall_property));
                                		break;
                                	default:
                                	}
                                	break;
                                // The mirror of property.name: a value fills the last pair if that
                                // pair has no value yet, and otherwise starts a pair with an empty
                                // name.
                                case "property.value":
                                	if (level < 2) { break; }
                                	switch (xmlTagLevel[level-2]) {
                                	case "preSourceCall":
                                		if (preSourceCall_property.size() == 0) {
                                			String tmpString[] = new String[2];
                                  			tmpString[0] = "";
                                  			tmpString[1] = attributeValue;
                                    		preSourceCall_property.add(tmpString);
                                    		continue;
                                		} else {
                                			String tmpString[] = preSourceCall_property.get(preSourceCall_property.size() -1);
                                   			if (tmpString[1] == "") {
                                				tmpString[1] = attributeValue;
                                    			preSourceCall_property.set(preSourceCall_property.size() -1,tmpString);
                                   			} else {
                                				tmpString = new String[2];
                                 	  			tmpString[0] = "";
                                  				tmpString[1] = attributeValue;
                                    			preSourceCall_property.add(tmpString);
                                   			}
                                		}
                               	   	    TF_PreSourceCall.setText(
                                			makeCommandSpec(preSourceCall, null, preSourceCall_property));
                              			break;
                                    case "preDestinationCall":
                                		if (preDestinationCall_property.size() == 0) {
                                			String tmpString[] = new String[2];
                                  			tmpString[0] = "";
                                  			tmpString[1] = attributeValue;
                                    		preDestinationCall_property.add(tmpString);
                                    		continue;
                                		} else {
                                			String tmpString[] = preDestinationCall_property.get(preDestinationCall_property.size() -1);
                                   			if (tmpString[1] == "") {
                                				tmpString[1] = attributeValue;
                                    			preDestinationCall_property.set(preDestinationCall_property.size() -1,tmpString);
                                   			} else {
                                				tmpString = new String[2];
                                 	  			tmpString[0] = "";
                                  				tmpString[1] = attributeValue;
                                    			preDestinationCall_property.add(tmpString);
                                   			}
                                		}
                                	   	TF_PreDestinationCall.setText(
                                		makeCommandSpec(preDestinationCall, null, preDestinationCall_property));
                                    	break;
                            	    case "postSourceCall":
                                		if (postSourceCall_property.size() == 0) {
                                			String tmpString[] = new String[2];
                                  			tmpString[0] = "";
                                  			tmpString[1] = attributeValue;
                                    		postSourceCall_property.add(tmpString);
                                    		continue;
                                		} else {
                                			String tmpString[] = postSourceCall_property.get(postSourceCall_property.size() -1);
                                   			if (tmpString[1] == "") {
                                				tmpString[1] = attributeValue;
                                    			postSourceCall_property.set(postSourceCall_property.size() -1,tmpString);
                                   			} else {
                                				tmpString = new String[2];
                                 	  			tmpString[0] = "";
                                  				tmpString[1] = attributeValue;
                                    			postSourceCall_property.add(tmpString);
                                   			}
                                		}
                                	    TF_PostSourceCall.setText(
                                		makeCommandSpec(postSourceCall, null, postSourceCall_property));
                                		break;
                                	case "postDestinationCall":
                                  		if (postDestinationCall_property.size() == 0) {
                                			String tmpString[] = new String[2];
                                  			tmpString[0] = "";
                                  			tmpString[1] = attributeValue;
                                    		postDestinationCall_property.add(tmpString);
                                    		continue;
                                		} else {
                                			String tmpString[] = postDestinationCall_property.get(postDestinationCall_property.size() -1);
                                   			if (tmpString[1] == "") {
                                				tmpString[1] = attributeValue;
                                    			postDestinationCall_property.set(postDestinationCall_property.size() -1,tmpString);
                                   			} else {
                                				tmpString = new String[2];
                                 	  			tmpString[0] = "";
                                  				tmpString[1] = attributeValue;
                                    			postDestinationCall_property.add(tmpString);
                                   			}
                                		}
                                	    TF_PostDestinationCall.setText(
                                		makeCommandSpec(postDestinationCall, null, postDestinationCall_property));
                                		break;
                                	default:
                                	}
                               		break;
								// These four managedTransfer attributes appear only in files saved
								// by createXML(2). Reading the definition file path also selects
								// the 'Transfer Definition File' destination type.
								case "managedTransfer.transferDefinitionFile":
    		                    	CB_destinationType.setValue("Transfer Definition File");
     		                    	TF_TransferDefinitionFile.setText(attributeValue);
                                	break;
                                case "managedTransfer.transferTemplateFilePath":
                                	TF_TransferTemplateFilePath.setText(attributeValue);
                                	break;
                                // The MQ credentials saved in a parameter file come back into the
                                // user id and password fields that Execute's connect uses.
                                case "managedTransfer.mqUserId":
                               		TF_MQUserId.setText(attributeValue);
                                	break;
                                case "managedTransfer.mqPassword":
                               		TF_MQPassword.setText(attributeValue);
                                	break;
                                default:
                                	break;
                            }
                        }
                    } 
                    break ;
		        case Node.ENTITY_NODE:
				    typeStr+="Entity : ";
					break ;
				case Node.ENTITY_REFERENCE_NODE:
					typeStr+="Entity Reference : ";
					break ;
				case Node.NOTATION_NODE:
					typeStr+="Notation : ";
					break ;
				case Node.PROCESSING_INSTRUCTION_NODE:
					typeStr+="Processing Instruction : ";
					break ;
				// Every text child is checked, including whitespace between elements. Whitespace
				// sits under container pairs such as 'item.source' that have no case, so it
				// changes nothing.
				case Node.TEXT_NODE:
		            typeStr+="Text : ";

		            String sValue = child.getNodeValue();
             	    debugMessage.printDebugMessageStdout(typeStr+ "\"" + sValue + "\"");
		            String nameWork;
   		            // Example: text 'h1' in managedTransfer/originator/hostName is at level 3,
   		            // which gives 'originator.hostName'. At level 1 only the parent's name is
   		            // used.
   		            if (level >= 2) { 
   		            	nameWork = xmlTagLevel[level - 2] + "." + xmlTagLevel[level - 1];
   		            } else if (level >= 1) { 
   		                 nameWork = xmlTagLevel[level - 1];
   		            } else { break; }
		            debugMessage.printDebugMessageStdout("serch name :" + nameWork);
                    switch (nameWork) {
                        case "originator.hostName":
               		    	TF_HostName.setText(sValue);
                        	break;
                        case "originator.userID":
               		    	TF_UserId.setText(sValue);
                        	break;
                        case "schedule.submit":
                           	TF_ScheduleStartTime.setText(sValue);
                        	break;
                        case "repeat.frequency":
                           	TF_OccurrenceFrequency.setText(sValue);
                        	break;
                        case "repeat.expireCount":
                           	TF_OccurrenceCount.setText(sValue);
                        	break;
                        case "repeat.expireTime":
                           	TF_ScheduleEndTime.setText(sValue);
                        	break;
                        // The file name from the fileExist text is appended after the comparison
                        // and value its attributes already added.
                        case "trigger.fileExist":
                           	TF_ConditionNamelist.appendText("," + sValue);
                        	break;
                        // Appends '=value' to the key that the metaData.key attribute just added.
                        case "metaDataSet.metaData":
                           	TF_UserDefinedMetadata.appendText("=" + sValue);
                        	break;
                        // Each source file or queue is appended after a ';', the separator
                        // createXML splits into items. The queue checkbox follows the last source
                        // read.
                        case "source.file":
                           	CH_TheSourceOfATransferIsAQueue.setSelected(false);
                    		if (TF_sourceSpecification.getText() != null &&
                    		    TF_sourceSpecification.getText().length() != 0) {
                    		    TF_sourceSpecification.appendText(";" + sValue);
                       		} else {
                    		    TF_sourceSpecification.setText(sValue);
                   			}
                        	break;
                        case "source.queue":
                           	CH_TheSourceOfATransferIsAQueue.setSelected(true);
                    		if (TF_sourceSpecification.getText() != null &&
                    		    TF_sourceSpecification.getText().length() != 0) {
                    		    TF_sourceSpecification.appendText(";" + sValue);
                       		} else {
                    		    TF_sourceSpecification.setText(sValue);
                   			}
                        	break;
                        // The field is chosen by the type read from this destination's type
                        // attribute. For queue, filespace or an unset type the text is not used.
                        case "destination.file":
                        	switch (CB_destinationType.getValue().toString()) {
                        	case "file":
               		    	    TF_DestinationFile.setText(sValue);
                        		break;
                        	case "directory":
               		    	    TF_DestinationDirectory.setText(sValue);
                        		break;
                        	case "dataset":
               		    	    TF_DestinationSequentialDataSet.setText(sValue);
                        		break;
                        	case "pds":
               		    	    TF_DestinationPartitionedDataSet.setText(sValue);
                        		break;
                        	case "queue":
                        	case "filespace":
                        	default:
                        	}
                        	break;
                        // A filespace name fills TF_DestinationUser; createXML writes that field
                        // back as filespace/name.
                        case "filespace.name":
           		    	    TF_DestinationUser.setText(sValue);
                    	    break;
                        case "destination.queue":
           		    	    TF_DestinationQueue.setText(sValue);
                    	    break;
                        // Argument text lies in preSourceCall/command/argument, so the call is
                        // three levels above the text. Example: managedTransfer 0, transferSet 1,
                        // preSourceCall 2, command 3, argument 4 and the text at 5 give
                        // xmlTagLevel[2] as the call.
                        case "command.argument":
                    		if (level < 3) { break; }
                        	switch (xmlTagLevel[level-3]) {
                        	case "preSourceCall":
                            	debugMessage.printDebugMessageStdout("preSourceCall");
                        		preSourceCall_commandArgument.add(sValue);
                            	TF_PreSourceCall.setText(makeCommandSpec(preSourceCall, preSourceCall_commandArgument, null));
                        		break;
                        	case "preDestinationCall":
                            	debugMessage.printDebugMessageStdout("preDestinationCall");
                        		preDestinationCall_commandArgument.add(sValue);
                            	TF_PreDestinationCall.setText(makeCommandSpec(preDestinationCall, preDestinationCall_commandArgument, null));
                        		break;
                        	case "postSourceCall":
                        		postSourceCall_commandArgument.add(sValue);
                            	TF_PostSourceCall.setText(makeCommandSpec(postSourceCall, postSourceCall_commandArgument, null));
                        		break;
                        	case "postDestinationCall":
                        		postDestinationCall_commandArgument.add(sValue);
                            	TF_PostDestinationCall.setText(makeCommandSpec(postDestinationCall, postDestinationCall_commandArgument, null));
                        		break;
                        	// Arguments under any other parent are only printed.
                        	default:
                        		System.out.println("default " + xmlTagLevel[level-2] + " " + xmlTagLevel[level-1]);
                            	debugMessage.printDebugMessageStdout("default " + xmlTagLevel[level-2] + " " + xmlTagLevel[level-1]);
                   		        break;
                        	}
                        	break;
                        // Destination attributes are joined with ';', the separator createXML
                        // splits them on again.
                        case "attributes.attribute":
                    		if (TF_Attributes.getText() != null && TF_Attributes.getText().length() != 0) {
                    		    TF_Attributes.appendText(";" + sValue);
                       		} else {
                    		    TF_Attributes.setText(sValue);
                   			}
                    	    break;
                        case "job.name":
           		    	    TF_JobName.setText(sValue);
                    	    break;

                        default:
                    		break;
                    }
		    		break ;
 		    	default:
 		    		break;
 		    } 
 	        // The type label is printed in debug mode, after any field update for this child.
 	        debugMessage.printDebugMessageStdout(typeStr);

 	        // Recursion reaches text children one level below their element, which is what the
 	        // level - 1 and level - 2 lookups expect.
 	        traverse(child,level+1); 
 	    } 
 		debugMessage.printDebugMessageStdout("stop: FXMLDocumentController.traverse");
 	} // end method Traverse 
 	
 	/**
 	 * Builds the call field text 'type:name(args),retryCount,retryWait,successRC' from a call
 	 * array and either its argument list or its property pairs, then removes trailing commas. An
 	 * empty type prints as 'executable'. Example: name 'run.sh', arguments a and b and no retry
 	 * parts give 'executable:run.sh(a,b),,,', which becomes 'executable:run.sh(a,b)'.
 	 */
 	private String makeCommandSpec(String calldim[], List<String> commandArgument, List<String[]> commandProperty) {
 		debugMessage.printDebugMessageStdout("start: FXMLDocumentController.makeCommandSpec");
 		String returnString = (calldim[0].isEmpty() ? "executable" : calldim[0]) + ":" + calldim[1];
 		
 		// Only one list is listed. Arguments take precedence when both are non-null, and every
 		// caller passes null for the other.
 		if (commandArgument != null) {
 			for (int i=0; i<commandArgument.size();i++){  
 				// With several items, the first opens the parenthesis and the last closes it with
 				// '),'; a single item does both. Example with a, b and c: '(a', ',b', ',c),'.
 				if (i==0 && commandArgument.size()!=1) {
 					returnString += "(" ;
 					returnString += commandArgument.get(i);
 				} else if (i==(commandArgument.size()-1)) {
 					if (commandArgument.size()==1) {
 						returnString += "(" + commandArgument.get(i) + "),";	
 					} else {
 						returnString += "," + commandArgument.get(i) + "),";
 					}
 				} else {
 					returnString += ",";
 					returnString += commandArgument.get(i);
 				}
 			}
 		} else if (commandProperty != null) {
 			// Properties are written as 'name=value' with the same bracketing. One pair [k, v]
 			// gives '(k=v),'.
 			for (int i=0; i<commandProperty.size();i++){  
 				if (i==0 && commandProperty.size()!=1) {
 					returnString += "(" ;
 					returnString += commandProperty.get(i)[0] + "=" + commandProperty.get(i)[1] ;
 				} else if (i==(commandProperty.size()-1)) {
 					if (commandProperty.size()==1) {
 	 					returnString += "(" + commandProperty.get(i)[0] + "=" + commandProperty.get(i)[1] + "),";	
 					} else {
 	 					returnString += "," + commandProperty.get(i)[0] + "=" + commandProperty.get(i)[1] + "),";
 					}
 				} else {
 					returnString += ",";
 					returnString += commandProperty.get(i)[0] + "=" + commandProperty.get(i)[1];
 				}
 			}
 		}
 		// A call with no arguments or properties but with a retry part gets empty parentheses, so
 		// invokeProgram reads the retry parts apart from the name. Example: name "run.sh" with
 		// retry parts 3, 10, 0 gives "executable:run.sh(),3,10,0".
 		if (!returnString.endsWith("),") && !(calldim[2] + calldim[3] + calldim[4]).isEmpty()) {
 			returnString += "(),";
 		}
 		// The three retry parts always follow, even when empty. The strip below then removes the
 		// commas left by empty trailing parts.
 		returnString +=  calldim[2] + "," + calldim[3] + "," + calldim[4];
// delete right ','
        int end = returnString.length();
        String stripChars = ",";
        // Walks back over any run of trailing commas. end stops at 0 for a string made only of
        // commas.
        while( end != 0 && stripChars.indexOf( returnString.charAt(end - 1) ) != -1 ) {
            end--;
        }

        returnString =  returnString.substring( 0, end );
        
		debugMessage.printDebugMessageStdout("stop: FXMLDocumentController.makeCommandSpec");
 		return returnString;
 	}
 	
 	// traverse-recursively in and out of the xml node.
 	public void traverseForInit( Node node , int level){
 		// Fills the connection fields from a setup document written by createInitializeXML. The
 		// mode attribute of each entry selects bind or client, and each child's text is matched as
 		// 'entry.child'. The walk and its level handling are the same as in traverse.
 		debugMessage.printDebugMessageStdout("start: FXMLDocumentController.traverseForInit");
 	    for( Node child = node.getFirstChild();child != null;
 	            child = child.getNextSibling())
 	    {
	        for(int i=0;i<level;i++)
 	        {
 	        	if (debugMessage.getDebugFlag()) {
 	        		System.out.print("+");
 	        	}
 	        } 
 	 
 	        short type = child.getNodeType();
 	        String typeStr = "";
 	        switch(type){
 			    case Node.ATTRIBUTE_NODE:
 			        typeStr+="Attribute : ";
 			        break;
 			    case Node.CDATA_SECTION_NODE:
 			        typeStr+="CDATA Section : ";
 			        break;
 			    case Node.COMMENT_NODE:
 			        typeStr+="Comment : ";
 			        break;
 			    case Node.DOCUMENT_FRAGMENT_NODE:
 			        typeStr+="Minimum document object";
 			        break;
 			    case Node.DOCUMENT_NODE:
 			        typeStr+="Document";
 			        break;
 			    case Node.DOCUMENT_TYPE_NODE:
 			        typeStr+="Document Type";
 			        break;
 			    case Node.ELEMENT_NODE:
 			        typeStr+="Element";
 			        String current_name = child.getNodeName();
                    debugMessage.printDebugMessageStdout(typeStr+current_name);
 			        // The entry elements are at level 0 and their fields at level 1, because the
 			        // walk starts below the root.
 			        xmlTagLevel[level]=current_name;
 			        if (debugMessage.getDebugFlag()) {
 				      for(int i=0;i<=level;i++)
  			          {
  				         System.out.print("xmlTagLevel : "+i+" "+xmlTagLevel[i]+ " "); 
  			          } 
 			        } 
                    NamedNodeMap nodeMap = child.getAttributes();
                    if ( null != nodeMap ) {
                        for (int j = 0; j < nodeMap.getLength(); j++) {
                            String attributeName = nodeMap.item(j).getNodeName();
                            String attributeValue = nodeMap.item(j).getNodeValue();
                            debugMessage.printDebugMessageStdout("Attribute : "+attributeName+":"+attributeValue);
                            String nameWork = xmlTagLevel[level] + "." + attributeName;
                            switch (nameWork) {
                                // Any mode other than 'bind' selects client. An entry with no mode
                                // attribute leaves the radio buttons as they were.
                                case "CommandQmgrEntry.mode":
                            		if ("bind".equals(attributeValue)) {
                                        RB_BindMode.setSelected(true);
                            		} else {
                            			RB_ClientMode.setSelected(true);
                            		}
                                	break;
                                case "CoodinationQmgrEntry.mode":
                               		if ("bind".equals(attributeValue)) {
                                        RB_BindModeC.setSelected(true);
                               		} else {
                               			RB_ClientModeC.setSelected(true);
                               		}
                               		break;
                                default:
                                	break;
                            }
                        }
                    } 
                    break ;
		        case Node.ENTITY_NODE:
				    typeStr+="Entity : ";
					break ;
				case Node.ENTITY_REFERENCE_NODE:
					typeStr+="Entity_Reference : ";
					break ;
				case Node.NOTATION_NODE:
					typeStr+="Notation : ";
					break ;
				case Node.PROCESSING_INSTRUCTION_NODE:
					typeStr+="Processing_Instruction : ";
					break ;
				case Node.TEXT_NODE:
		            typeStr+="Text : ";

		            // Text values are always printed here, not only in debug mode.
		            String sValue = child.getNodeValue();
		            System.out.println(typeStr+ "\"" + sValue + "\"");
		            String nameWork;
 		            // Example: initialize/CommandQmgrEntry/CmdQmgr text is at level 2 and gives
 		            // 'CommandQmgrEntry.CmdQmgr', which fills TF_QueueManager.
 		            if (level >= 2) { 
		            	nameWork = xmlTagLevel[level - 2] + "." + xmlTagLevel[level - 1];
			        } else if (level >= 1) { 
		                 nameWork = xmlTagLevel[level - 1];
		            } else { break; }
		            debugMessage.printDebugMessageStdout("serch name :" + nameWork);
                    // An element written empty has no text child, so its field keeps the cleared
                    // value set before the walk.
                    switch (nameWork) {
                        case "CommandQmgrEntry.CmdQmgr":
               		    	TF_QueueManager.setText(sValue);
               		    	break;
                        case "CommandQmgrEntry.CmdQueue":
               		    	TF_Queue.setText(sValue);
                        	break;
                        case "CommandQmgrEntry.CmdQmgrHost":
               		    	TF_HostName.setText(sValue);
                        	break;
                        case "CommandQmgrEntry.CmdQmgrChannel":
               		    	TF_Channel.setText(sValue);
                        	break;
                        case "CommandQmgrEntry.CmdQmgrPort":
               		    	TF_Port.setText(sValue);
                        	break;
                        case "CommandQmgrEntry.CmdQmgrUserID":
               		    	TF_UserId.setText(sValue);
                        	break;
                        case "CoodinationQmgrEntry.CoodQmgr":
                           	TF_CoodinationQmgr.setText(sValue);
                           	break;
                        case "CoodinationQmgrEntry.CoodQmgrHost":
                    		TF_HostNameC.setText(sValue);
                        	break;
                        case "CoodinationQmgrEntry.CoodQmgrChannel":
                     		TF_ChannelC.setText(sValue);
                        	break;
                        case "CoodinationQmgrEntry.CoodQmgrPort":
                     	    TF_PortC.setText(sValue);
                        	break;
                        case "CoodinationQmgrEntry.CoodQmgrUserID":
                     	    TF_UserIdC.setText(sValue);
                        	break;                        	
                        default:
                    		break;
                    }
		    		break ;
 		    	default:
 		    		break;
 		    } 
 	        debugMessage.printDebugMessageStdout(typeStr);

 	        traverseForInit(child,level+1); 
 	    } 
 		debugMessage.printDebugMessageStdout("stop: FXMLDocumentController.traverseForInit");
 	} // end method Traverse

	// traverse-recursively in and out of the xml node.
 	public void traverseForTDF2CommandXML( Node node , Document document, int level, String replyToQName, String replyToQmgrName){
 		// Copies a transfer definition document into the request being built. Listed elements are
 		// recreated under the copy of their parent held in xmlTagLevelEL[level-1], listed
 		// attributes are copied onto the element's copy, and listed text is appended to the copy
 		// of its parent. The caller seeds slot 0 for a whole file or slot 1 for a partial one with
 		// the element to copy under.
 		debugMessage.printDebugMessageStdout("start: FXMLDocumentController.traverseForTDF2CommandXML");
 	    // here we extract the first child of the current node
 	    // next we traverse to its successive siblings until null.
 	    for( Node child = node.getFirstChild();child != null;
 	            child = child.getNextSibling())
 	    {
	            // Declared for symmetry with traverse, but the copy needs no delimiter pairing:
	            // attributes are copied one by one as they stand.
	            String delimiterTypeWork = "";
	            String delimiterWork = "";

	        // increase the level (aesthetics of xml)
 	        for(int i=0;i<level;i++)
 	        {
 	        	System.out.print("+");
 	        } 
    
 	        // extract the type of node. possible values. check Node's constant.
 	        short type = child.getNodeType();
 	        String typeStr = "";
 	        switch(type){
 			    case Node.ATTRIBUTE_NODE:
 			        typeStr+="Attribute : ";
 			        break;
 			    case Node.CDATA_SECTION_NODE:
 			        typeStr+="CDATA Section : ";
 			        break;
 			    case Node.COMMENT_NODE:
 			        typeStr+="Comment : ";
 			        break;
 			    case Node.DOCUMENT_FRAGMENT_NODE:
 			        typeStr+="Document_Fragment : ";
 			        break;
 			    case Node.DOCUMENT_NODE:
 			        typeStr+="Document : ";
 			        break;
 			    case Node.DOCUMENT_TYPE_NODE:
 			        typeStr+="Document Type : ";
 			        break;
 			    case Node.ELEMENT_NODE:
 			        typeStr+="Element : ";
 			        String current_name = child.getNodeName();
                    debugMessage.printDebugMessageStdout(typeStr+current_name);
 			        // The source name is recorded even for elements that are not copied, so the
 			        // name lookups below still see the full path.
 			        xmlTagLevel[level]=current_name;
 			        if (debugMessage.getDebugFlag()) {
 				      for(int i=0;i<=level;i++)
  			          {
  				         System.out.println("xmlTagLevel : "+i+" "+xmlTagLevel[i]+ " "); 
  			          } 
 			        } 
 			        // Level 0 elements are not copied. The element the caller seeded in slot 0
 			        // stands in for them, so their children attach to it. For a file whose root
 			        // holds one managedTransfer, that element is the new request's
 			        // managedTransfer.
 			        if (level < 1) {
 			        	debugMessage.printDebugMessageStdout("FXMLDocumentController.traverseForTDF2CommandXML : level < 1");
 			        	break;
 			        }
                	     // Only these names are recreated. Each copy is stored at its depth so its
                	     // own attributes and children find it.
                	     switch (current_name) {
                		 case "originator":
                		 case "hostName" :	 
                		 case "userID":
                		 case "schedule":
                		 case "submit":
                		 case "repeat":
                		 case "frequency":
                		 case "expireCount":
                		 case "expireTime":
                		 case "sourceAgent":
                		 case "trigger":
                		 case "fileExist":
                		 case "reply":
                		 case "transferSet":
                		 case "metaDataSet":
                		 case "metaData":
                		 case "preSourceCall":
                		 case "postSourceCall":
                		 case "preDestinationCall":
                		 case "postDestinationCall":
                		 case "item":
                		 case "source":
                		 case "file":
                		 case "destination":
                		 case "queue":
                		 case "job":
                		 case "name":
                		 case "attributes":
                		 case "attribute":
                		 case "command":
                		 case "argument":
                		 case "property":
                		 case "filespace":
                			 debugMessage.printDebugMessageStdout("traverseForTDF2CommandXML: " + current_name);
                			 xmlTagLevelEL[level] = createElement_appendChild(document,xmlTagLevelEL[level-1],current_name);
                			 break;
                    	case "destinationAgent":
               			 debugMessage.printDebugMessageStdout("traverseForTDF2CommandXML: " + current_name);
               			 xmlTagLevelEL[level] = createElement_appendChild(document,xmlTagLevelEL[level-1],current_name);
               			 // When a reply queue is given, a reply element carrying the QMGR
               			 // attribute is added right after the copied destinationAgent, as its
               			 // sibling.
               			 if (replyToQName != null) {                  			 
               				 Element reply = createElementTextNode_appendChild(document,xmlTagLevelEL[level-1],"reply",replyToQName);
               				 createAttribute_setAttributeNode(document,reply,null,"QMGR",replyToQmgrName);
               			 }
               			 break;
                	     default:
                	    	break;
                	     }
 		                // Attributes go onto the copy made just above. Pairs not listed below are
 		                // not copied, and createAttribute_setAttributeNode drops empty values.
 		                NamedNodeMap nodeMap = child.getAttributes();
        		        if ( null != nodeMap ) {
                        	for (int j = 0; j < nodeMap.getLength(); j++) {
                        		String attributeName = nodeMap.item(j).getNodeName();
                                String attributeValue = nodeMap.item(j).getNodeValue();
                                System.out.println("属性" + attributeName + ":" + attributeValue);
                                // The same 'element.attribute' key form that traverse uses, so the
                                // listed pairs match the ones traverse reads.
                                String nameWork = xmlTagLevel[level] + "." + attributeName;
                                switch (nameWork) {
                                case "submit.timebase":
                                case "frequency.interval":
                                case "sourceAgent.agent":
                                case "sourceAgent.QMgr":
                                case "destinationAgent.QMgr":
                                case "destinationAgent.agent":
                                case "destinationAgent.hostName":
                                case "destinationAgent.portNumber":
                                case "destinationAgent.channel":
                                case "trigger.log":
                                case "fileExist.value":
                                case "fileExist.comparison":
                                case "metaData.key":
                                case "transferSet.priority":
                                case "item.checksumMethod":
                                case "item.mode":
                                case "source.disposition":
                                case "source.recursive":
                                case "destination.exist":
                                case "destination.type":
                                case "file.truncateRecords":
                                case "queue.setMqProps":
                                case "queue.delimiterType":
                                case "queue.delimiter":
                                case "queue.persistent":
                                case "queue.delimiterPosition":
                                case "queue.includeDelimiterInMessage":
                                case "file.EOL":
                                case "filespace.EOL":
                                case "queue.EOL":
                                case "file.encoding":
                                case "filespace.encoding":
                                case "file.keepTrailingSpaces":
                                case "file.delimiterType":
                                case "file.delimiter":
                                case "file.delimiterPosition":
                                case "queue.encoding":
                                case "queue.useGroups":
                                case "queue.groupId":
                                case "queue.waitTime":
                                case "command.type":
                                case "command.name":
                                case "command.retryCount":
                                case "command.retryWait":
                                case "command.successRC":
                                case "property.name":
                                case "property.value":
                                	debugMessage.printDebugMessageStdout("traverseForTDF2CommandXML: " + nameWork);
                                	createAttribute_setAttributeNode(document,xmlTagLevelEL[level],null,attributeName,attributeValue);
                                	break;
                                default:
                                	break;
                                }
                        	}
                    	} 
 		                break;
 		            case Node.ENTITY_NODE:
 				        typeStr+="Entity : ";
 					    break ;
 				    case Node.ENTITY_REFERENCE_NODE:
 					    typeStr+="Entity_Reference : ";
 					    break ;
 				    case Node.NOTATION_NODE:
 					    typeStr+="Notation : ";
 					    break ;
 				    case Node.PROCESSING_INSTRUCTION_NODE:
 					    typeStr+="Processing_Instruction : ";
 					    break ;
 				    case Node.TEXT_NODE:
 		                typeStr+="Text : ";

 		                // Text is matched by 'grandparent.parent', as in traverse, and copied only
 		                // for the pairs listed.
 		                String sValue = child.getNodeValue();
 		                debugMessage.printDebugMessageStdout(typeStr+ "\"" + sValue + "\"");
 		                String nameWork;
 		                if (level >= 2) { 
 		                	nameWork = xmlTagLevel[level - 2] + "." + xmlTagLevel[level - 1];
 		                } else if (level >= 1) { 
	                	     nameWork = xmlTagLevel[level - 1];
	                	} else { 
	                		break; 
	                	}
 		                debugMessage.printDebugMessageStdout("serch name :" + nameWork);
                        switch (nameWork) {
                        case "originator.hostName":
                   	    case "originator.userID":
                       	case "schedule.submit":
                       	case "repeat.frequency":
                       	case "repeat.expireCount":
                       	case "repeat.expireTime":
                           	case "trigger.fileExist":
                           	case "metaDataSet.metaData":
                           	case "source.file":
                           	case "destination.file":
                           	case "destination.queue":
                       	case "command.argument":
                       	case "attributes.attribute":
                       	case "source.queue":
                       	case "job.name":
                       	case "filespace.name":
                    		debugMessage.printDebugMessageStdout("traverseForTDF2CommandXML: " + nameWork);
                           	// The text goes to the copy of its parent element, one slot above the
                           	// text's own level.
                           	appendTextNode(document,xmlTagLevelEL[level-1],sValue);
                    	    break;
                        default:
                   			break;
                        }
	        			break;
	 			default:
	 				break;
 		    } 
 	        debugMessage.printDebugMessageStdout(typeStr);
 	        // Reply names pass down unchanged, so a destinationAgent at any depth gets its reply
 	        // sibling.
 	        traverseForTDF2CommandXML(child,document,level+1,replyToQName,replyToQmgrName); 
 	    } 
 		debugMessage.printDebugMessageStdout("stop: FXMLDocumentController.traverseForTDF2CommandXML");
 	}
 	
 	/**
 	 * Builds the request document into domSource. Flag 0 makes a plain request for writing to the
 	 * template file. Flag 1 makes a request to submit, with a <reply> naming replyToQName on
 	 * replyToQmgrName. Flag 2 makes a parameter save that also records the definition file path,
 	 * template path and MQ user id and password on managedTransfer for traverse to read back.
 	 * Returns false when the chosen transfer definition file does not exist or cannot be read or
 	 * parsed, or when no document builder can be made.
 	 */
 	public boolean createXML (Integer flag, String replyToQName, String replyToQmgrName) {
 		// Example for flag 1: reply queue 'Q1' on 'QM1' adds <reply QMGR="QM1">Q1</reply> after
 		// destinationAgent, built either from the form or during a full definition file copy.
 		debugMessage.printDebugMessageStdout("start: FXMLDocumentController.createXML");
 		
		String xsi_namespace_uri = "http://www.w3.org/2001/XMLSchema-instance";
		String xmlns_namespace_uri = "http://www.w3.org/2000/xmlns/";
	    // Set when the definition file does not hold exactly one managedTransfer. The form then
	    // supplies the header, and the file supplies what goes inside the transfer set.
	    Boolean bPartialTDF = false;
        Element rootTDF = null;
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		try {
			myName = Thread.currentThread().getStackTrace()[1].getMethodName();
			DocumentBuilder builder = factory.newDocumentBuilder();
    	    DOMImplementation domImpl = builder.getDOMImplementation();
    
			// The request root has no namespace, matching the noNamespaceSchemaLocation attribute
			// added next.
			Document document = domImpl.createDocument("", "request", null); 
			Element request = document.getDocumentElement();
     	
            createAttribute_setAttributeNode(document,request,xsi_namespace_uri,"xsi:noNamespaceSchemaLocation","FileTransfer.xsd");
            createAttribute_setAttributeNode(document,request,xmlns_namespace_uri,"xmlns:xsi",xsi_namespace_uri);
            createAttribute_setAttributeNode(document,request,null,"version","6.00");
 
            // Every path builds under this managedTransfer element, including the whole-file copy,
            // which is seeded with it.
            Element managedTransfer = createElement_appendChild(document,request,"managedTransfer");
            // The parameter save skips any definition file: the form is written as it stands, plus
            // the paths and credentials traverse reads back.
            if (flag == 2) {
            	createAttribute_setAttributeNode(document,managedTransfer,null,"transferDefinitionFile",TF_TransferDefinitionFile.getText());
            	createAttribute_setAttributeNode(document,managedTransfer,null,"transferTemplateFilePath",TF_TransferTemplateFilePath.getText());
            	createAttribute_setAttributeNode(document,managedTransfer,null,"mqUserId",TF_MQUserId.getText());
            	createAttribute_setAttributeNode(document,managedTransfer,null,"mqPassword",TF_MQPassword.getText());
            } else if (CB_destinationType.getValue().equals("Transfer Definition File") &&
            	       TF_TransferDefinitionFile.getText() != null &&
            	       TF_TransferDefinitionFile.getText().length() != 0) { 
				File TDF = new File(TF_TransferDefinitionFile.getText());
				// A missing file stops the build before anything is assigned to domSource.
				if (!TDF.exists()) {
					Platform.runLater(() -> LB_statusBar.setText(myName + " file does not exists"));
    		        Platform.runLater(() -> LB_statusBar.setStyle("-fx-text-fill:red"));
					return false;
				}

				DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory
						   .newInstance();
				DocumentBuilder documentBuilder = documentBuilderFactory
						   .newDocumentBuilder();
				Document documentTDF = documentBuilder.parse(TDF);

	            rootTDF = documentTDF.getDocumentElement();
	  	        // The arrays are created only on this path, which is the one that uses them. Slot
	  	        // 0 is seeded with the new managedTransfer for the whole-file copy.
	  	        xmlTagLevel = new String[16];
	  	        xmlTagLevelEL = new Element[16];
	  	        xmlTagLevel[0] = "managedTransfer";
	  	        xmlTagLevelEL[0] = managedTransfer;
            
	  	        NodeList nodeList = documentTDF.getElementsByTagName("managedTransfer");
	  	        // Exactly one managedTransfer in the file means a complete request. It is copied
	  	        // as a whole, and the form's own fields are ignored.
	  	        if (nodeList.getLength() == 1) {
	  	        	// Transfer Definition File is correct! converted to command.xml
                    traverseForTDF2CommandXML(rootTDF,document,0,replyToQName,replyToQmgrName);
                    domSource = new DOMSource(document);
                    return true;
	  	        } else {
                    // Any other count falls through to the form-built request, which then copies
                    // the file's contents into its transferSet.
                    bPartialTDF = true;
	  	        } 
            }
 
            Element originator = createElement_appendChild(document,managedTransfer,"originator");
            // The host name falls back to the source agent queue manager host when TF_HostName is
            // empty. If both are empty, createElementTextNode_appendChild adds no hostName
            // element.
            createElementTextNode_appendChild(document,originator,"hostName",TF_HostName.getText() != null && 
                                                                                   TF_HostName.getText().length() != 0 ?  
                                                                                   TF_HostName.getText() : 
                                                                                   TF_SA_agentQMgrHost.getText()
                                             ); 
            // The originator user id is the JVM's user.name, not a form field.
            createElementTextNode_appendChild(document,originator,"userID",System.getProperty("user.name"));
            // A schedule is written only when a start time is given, and the repeat settings below
            // are ignored otherwise.
            if (TF_ScheduleStartTime.getText() != null &&
            	TF_ScheduleStartTime.getText().length() != 0) {
                Element schedule = createElement_appendChild(document,managedTransfer,"schedule"); 
                Element submit = createElementTextNode_appendChild(document,schedule,"submit",TF_ScheduleStartTime.getText());
                // The submit time carries the JVM's user.timezone. The time base defaults to
                // 'admin' when the box is empty.
                createAttribute_setAttributeNode(document,submit,null,"timezone",System.getProperty("user.timezone"));
                createAttribute_setAttributeNode(document,submit,null,"timebase",CB_TimeBase.getValue() != null &&
                                                                                 !CB_TimeBase.getValue().equals("") ?  
                                                                                 CB_TimeBase.getValue().toString() : "admin"
                                                );
                // A repeat element is added when any one of interval, frequency, count or end time
                // is set. Parts left empty are simply omitted inside it.
                if ((CB_OccurrenceInterval.getValue() != null &&
                	!CB_OccurrenceInterval.getValue().equals("")) ||
                    (TF_OccurrenceFrequency.getText() != null &&
                	 TF_OccurrenceFrequency.getText().length() != 0) ||
                    (TF_OccurrenceCount.getText() != null &&
                	 TF_OccurrenceCount.getText().length() != 0) ||
                    (TF_ScheduleEndTime.getText() != null &&
                	 TF_ScheduleEndTime.getText().length() != 0)) {
                    Element repeat = createElement_appendChild(document,schedule,"repeat");
                    // The frequency element is written even with empty text, so the interval
                    // attribute always has an element to sit on.
                    Element frequency = createElementTextNode_appendChild2(document,repeat,"frequency",TF_OccurrenceFrequency.getText());
                    createAttribute_setAttributeNode(document,frequency,null,"interval",CB_OccurrenceInterval.getValue().toString());
                    createElementTextNode_appendChild(document,repeat,"expireCount",TF_OccurrenceCount.getText());
                    createElementTextNode_appendChild(document,repeat,"expireTime",TF_ScheduleEndTime.getText());
                }
            }            	 
            Element sourceAgent = createElement_appendChild(document,managedTransfer,"sourceAgent"); 
            createAttribute_setAttributeNode(document,sourceAgent,null,"QMgr",TF_SourceAgentQmgr.getText() != null &&
           		                                                              TF_SourceAgentQmgr.getText().length() != 0 ?
  		                                                                      TF_SourceAgentQmgr.getText() : TF_SA_agentQMgr.getText());
            createAttribute_setAttributeNode(document,sourceAgent,null,"agent",TF_SourceAgent.getText());
            Element destinationAgent = createElement_appendChild(document,managedTransfer,"destinationAgent"); 
            createAttribute_setAttributeNode(document,destinationAgent,null,"QMgr",TF_DestinationAgentQmgr.getText() != null &&
                                                                                   TF_DestinationAgentQmgr.getText().length() != 0 ?
                                                                                   TF_DestinationAgentQmgr.getText() : TF_DA_agentQMgr.getText());
            createAttribute_setAttributeNode(document,destinationAgent,null,"agent",TF_DestinationAgent.getText());
            createAttribute_setAttributeNode(document,destinationAgent,null,"channel",TF_DA_agentQMgrChannel.getText());
            createAttribute_setAttributeNode(document,destinationAgent,null,"portNumber",TF_DA_agentQMgrPort.getText());

            createAttribute_setAttributeNode(document,destinationAgent,null,"hostName",TF_DA_agentQMgrHost.getText());
            // A trigger is written only for a non-empty condition field. Its log attribute comes
            // from the create-log-entries box.
            if (TF_ConditionNamelist.getText() != null &&
                TF_ConditionNamelist.getText().length() != 0) {
                Element trigger = createElement_appendChild(document,managedTransfer,"trigger"); 
                createAttribute_setAttributeNode(document,trigger,null,"log",CB_CreateTransferLogEntries.getValue().toString());
                // TF_ConditionNamelist has the form "condition=value,fileName", and the prefix
                // before '=' picks the comparison. "file" gives exist with "=", "file!" gives
                // exist with "!=", and "filesize>" gives ">=" with the number between '=' and ','.
                // Example: "filesize>=1024,/tmp/x" gives value 1024, comparison ">=" and text
                // "/tmp/x". Text without '=' picks no comparison.
                int index = TF_ConditionNamelist.getText().indexOf(",");
                // With no comma, indexOf gives -1 and the whole text becomes the file name.
                Element fileExist = createElementTextNode_appendChild(document,trigger,"fileExist",TF_ConditionNamelist.getText().substring(index + 1));
                int index2 = TF_ConditionNamelist.getText().indexOf("=");
                Attr value =  null;
                Attr comparison =  null;
                // The text before the first '=' picks the case. For example 'file!=,/a' gives
                // 'file!' and writes exist with '!='.
                switch (TF_ConditionNamelist.getText().substring(0,Math.max(index2,0))) {
                case "file":
                        	value = createAttribute_setAttributeNode(document,fileExist,null,"value","exist");
                        	comparison = createAttribute_setAttributeNode(document,fileExist,null,"comparison","=");
                        		break;
                case "file!":
            			    value = createAttribute_setAttributeNode(document,fileExist,null,"value","exist");
                        	comparison = createAttribute_setAttributeNode(document,fileExist,null,"comparison","!=");
                          	break;
                case "filesize>":
            			    value = createAttribute_setAttributeNode(document,fileExist,null,"value",TF_ConditionNamelist.getText().substring(index2 + 1,index));
                        	comparison = createAttribute_setAttributeNode(document,fileExist,null,"comparison",">=");
                        		break;
                default:
                    		break;
                }
            }
            // On the form-built path the reply comes right after the optional trigger, before
            // transferSet.
            if (flag == 1) {
                Element reply = createElementTextNode_appendChild(document,managedTransfer,"reply",replyToQName);
				createAttribute_setAttributeNode(document,reply,null,"QMGR",replyToQmgrName);
            }
            // The transfer set holds the priority, the metadata, the call elements and the items,
            // in that order.
            Element transferSet = createElement_appendChild(document,managedTransfer,"transferSet"); 
            createAttribute_setAttributeNode(document,transferSet,null,"priority",TF_TransferPriority.getText());
            if (TF_UserDefinedMetadata.getText() != null &&
                TF_UserDefinedMetadata.getText().length() != 0) {
                Element metaDataSet = createElement_appendChild(document,transferSet,"metaDataSet");
                // Example: ' env = prod , bad, a=b=c' gives a metaData element with key env and
                // text prod. 'bad' and 'a=b=c' do not split into exactly two parts and are
                // skipped.
                StringTokenizer stmd = new StringTokenizer(TF_UserDefinedMetadata.getText(), ",");
                while(stmd.hasMoreTokens()) {
                    StringTokenizer stmd2 = new StringTokenizer(stmd.nextToken().trim(), "=");
					if(stmd2.countTokens() != 2) { continue; }
          			    String keyName = stmd2.nextToken().trim();
      				    Element metaData = createElementTextNode_appendChild(document,metaDataSet,"metaData",stmd2.nextToken().trim());
          			    createAttribute_setAttributeNode(document,metaData,null,"key",keyName);
                }
            }
            // The four calls are added in the order pre-source, post-source, pre-destination,
            // post-destination, each parsed from its trimmed field text.
            if (TF_PreSourceCall.getText() != null &&
                TF_PreSourceCall.getText().length() != 0) {
            	invokeProgram("preSourceCall",TF_PreSourceCall.getText().trim(),document,transferSet);
            }
            if (TF_PostSourceCall.getText() != null &&
                TF_PostSourceCall.getText().length() != 0) {
                invokeProgram("postSourceCall",TF_PostSourceCall.getText().trim(),document,transferSet);
            }
            if (TF_PreDestinationCall.getText() != null &&
                TF_PreDestinationCall.getText().length() != 0) {
                invokeProgram("preDestinationCall",TF_PreDestinationCall.getText().trim(),document,transferSet);
            }
            if (TF_PostDestinationCall.getText() != null &&
                TF_PostDestinationCall.getText().length() != 0) {
            	invokeProgram("postDestinationCall",TF_PostDestinationCall.getText().trim(),document,transferSet);
            }
             
            StringTokenizer st = new StringTokenizer(TF_sourceSpecification.getText(), ";");
            // A partial definition file is walked from level 2, so its root's children attach
            // under this transferSet, seeded in slot 1. No reply names are passed on this path.
            if (bPartialTDF) {
        	    xmlTagLevel[1] = "transferSet ";
 		        xmlTagLevelEL[1] = transferSet;
                traverseForTDF2CommandXML(rootTDF,document,2,null,null);
            }
            // One item is built per ';'-separated source, and none when the definition file
            // supplied the contents.
            while(st.hasMoreTokens() && !bPartialTDF) {
                Element item = createElement_appendChild(document,transferSet,"item");
                // Empty combo values give no attribute, because the helper skips empty text.
                createAttribute_setAttributeNode(document,item,null,"checksumMethod",CB_ChecksumAlgorithm.getValue().toString());
                createAttribute_setAttributeNode(document,item,null,"mode",CB_typeOfFileTransfer.getValue().toString());
                Element source = createElement_appendChild(document,item,"source");
                createAttribute_setAttributeNode(document,source,null,"disposition",CB_sourceFileDisposition.getValue().toString());
                // The recursive attribute is written only for file sources.
                if (!CH_TheSourceOfATransferIsAQueue.isSelected()) {
                    createAttribute_setAttributeNode(document,source,null,"recursive",CH_recursive.isSelected() ? "true" : "false");
                }
                if (!CH_TheSourceOfATransferIsAQueue.isSelected()) {
                	// A source file carries encoding, keepTrailingSpaces when checked, a binary
                	// delimiter when TF_Delimiter is set, and its delimiter position.
                	Element source_file = createElementTextNode_appendChild(document,source,"file",st.nextToken().trim());
                       createAttribute_setAttributeNode(document,source_file,null,"encoding",TF_SourceCharacterEncoding.getText());
                    // Passing null when the box is not checked makes the helper omit the attribute
                    // instead of writing 'false'.
                    createAttribute_setAttributeNode(document,source_file,null,"keepTrailingSpaces",CH_TrailingSpacesAreKeptOnSourceRecords.isSelected() ? "true" : null);
                    if (TF_Delimiter.getText() != null &&
                        TF_Delimiter.getText().length() != 0) {
                        createAttribute_setAttributeNode(document,source_file,null,"delimiterType","binary");
                        createAttribute_setAttributeNode(document,source_file,null,"delimiter",TF_Delimiter.getText());
                    }
                    createAttribute_setAttributeNode(document,source_file,null,"delimiterPosition",CB_PositionOfSourceRecordDelimiter.getValue().toString());
                } else {
                	Element source_queue = createElementTextNode_appendChild(document,source,"queue",st.nextToken().trim());
                    // Grouping writes useGroups and a groupId of '${GROUPID}', written literally
                    // as that text.
                    if (CH_TheMessagesAreGroupedByWMQGroupID.isSelected()) {
                        createAttribute_setAttributeNode(document,source_queue,null,"useGroups","true");
                        createAttribute_setAttributeNode(document,source_queue,null,"groupId","${GROUPID}");
                    }
                    // The transfer mode decides which source delimiter field is used: 'text' reads
                    // TF_TextDelimiter, and any other mode reads the hexadecimal field.
                    if (CB_typeOfFileTransfer.getValue().toString().equals("text")) {
                        if (TF_TextDelimiter.getText() != null &&
                            TF_TextDelimiter.getText().length() != 0) {
                            createAttribute_setAttributeNode(document,source_queue,null,"delimiterType","text");
                            createAttribute_setAttributeNode(document,source_queue,null,"delimiter",TF_TextDelimiter.getText());
                        }
                    } else {
                        if (TF_HexadecimalDelimiterS.getText() != null &&
                            TF_HexadecimalDelimiterS.getText().length() != 0) {
                            createAttribute_setAttributeNode(document,source_queue,null,"delimiterType","binary");
                            createAttribute_setAttributeNode(document,source_queue,null,"delimiter",TF_HexadecimalDelimiterS.getText());
                        }
                    }
                    createAttribute_setAttributeNode(document,source_queue,null,"delimiterPosition",CB_PositionOfSourceTextAndBinaryDelimiters.getValue().toString());
                    createAttribute_setAttributeNode(document,source_queue,null,"waitTime",TF_WaitTime.getText());
                }
                // With the definition file type, no destination element is written for the item.
                if (!CB_destinationType.getValue().toString().equals("Transfer Definition File")) {
            	    Element destination = createElement_appendChild(document,item,"destination");
                    createAttribute_setAttributeNode(document,destination,null,"exist",CB_destinationFileBehavior.getValue().toString());
                    createAttribute_setAttributeNode(document,destination,null,"type",CB_destinationType.getValue().toString());
            		Element destination_type = null;
            		String destination_fileS = null;
            		String destination_delimiterTypeS = null;
            		String destination_delimiterS = null;
                    switch (CB_destinationType.getValue().toString()) {
                    case "file":
        		    case "directory":
        		    case "dataset":
        		    case "pds":
        		    	debugMessage.printDebugMessageStdout("destinationType: " + CB_destinationType.getValue().toString());
                        // The first non-empty of the file, directory, sequential and partitioned
                        // data set fields is used, whichever of these four types is selected.
                        if (TF_DestinationFile.getText() != null &&
                        	TF_DestinationFile.getText().length() != 0) {
                        	destination_fileS = TF_DestinationFile.getText();
        	                debugMessage.printDebugMessageStdout("Destination file?:" + TF_DestinationFile.getText());
                        } else if (TF_DestinationDirectory.getText() != null &&
                        	       TF_DestinationDirectory.getText().length() != 0) {
                        	destination_fileS = TF_DestinationDirectory.getText();
       	                    debugMessage.printDebugMessageStdout("Destination Directory?:"+ TF_DestinationDirectory.getText());
                        } else if (TF_DestinationSequentialDataSet.getText() != null &&
        	                       TF_DestinationSequentialDataSet.getText().length() != 0) {
                        	destination_fileS = TF_DestinationSequentialDataSet.getText();
                        	debugMessage.printDebugMessageStdout("Destination Sequential Data Set?:" + TF_DestinationSequentialDataSet.getText());
                        } else if (TF_DestinationPartitionedDataSet.getText() != null &&
        	                       TF_DestinationPartitionedDataSet.getText().length() != 0) {
        	                destination_fileS = TF_DestinationPartitionedDataSet.getText();
            	            debugMessage.printDebugMessageStdout("Destination Partitioned Data Set?:" + TF_DestinationPartitionedDataSet.getText());
        	            }
                      	destination_type = createElementTextNode_appendChild(document,destination,"file",destination_fileS);
                      	// If all four fields are empty, no file element is made. The break then
                      	// also skips EOL, encoding and attributes, which need it.
                      	if (destination_type == null) { break; }
                      	createAttribute_setAttributeNode(document,destination_type,null,"truncateRecords",CH_DestinationRecordsAreTruncated.isSelected() ? "true" : null);
                    	break;
                    case "filespace":
           			    // The filespace element is always created here; only its name child
           			    // depends on TF_DestinationUser.
           			    destination_type = createElement_appendChild(document,destination,"filespace");
                        if (destination_type == null) { break; }
                        createElementTextNode_appendChild(document,destination_type,"name",TF_DestinationUser.getText());
                 	    break;
                    case "queue":
  		       		    destination_type = createElementTextNode_appendChild(document,destination,"queue",TF_DestinationQueue.getText());
                        if (destination_type == null) { break; }
                        // Only one queue delimiter is written, chosen in the order message size,
                        // hexadecimal, then text pattern.
                        if (TF_MessageSize.getText() != null &&
                            TF_MessageSize.getText().length() != 0) {
                        	destination_delimiterTypeS = "size";
                            destination_delimiterS = TF_MessageSize.getText();                		 
                        } else if (TF_HexadecimalDelimiterD.getText() != null &&
                                   TF_HexadecimalDelimiterD.getText().length() != 0) {
                        	destination_delimiterTypeS = "binary";
                            destination_delimiterS = TF_HexadecimalDelimiterD.getText();
                        } else if (TF_Pattern.getText() != null &&
                               	   TF_Pattern.getText().length() != 0) {
                        	destination_delimiterTypeS = "text";
                            destination_delimiterS = TF_Pattern.getText();
                        }
                        createAttribute_setAttributeNode(document,destination_type,null,"delimiterType",destination_delimiterTypeS);
                        createAttribute_setAttributeNode(document,destination_type,null,"delimiter",destination_delimiterS);
                        createAttribute_setAttributeNode(document,destination_type,null,"setMqProps",CB_SetsMessageProperties.getValue().toString());
                        createAttribute_setAttributeNode(document,destination_type,null,"persistent",CB_Persistent.getValue().toString());
                        createAttribute_setAttributeNode(document,destination_type,null,"delimiterPosition",CB_Position.getValue().toString());
                        // includeDelimiterInMessage is written only when checked, since null is
                        // omitted.
                        createAttribute_setAttributeNode(document,destination_type,null,"includeDelimiterInMessage",CH_IncludeTheDelimiter.isSelected() ? "true" : null);
                    	break;
                    default:
                    	break;
                    }
                    // Line ending, encoding and attributes are written only when a destination
                    // child exists to hold the first two.
                    if (destination_type != null) { 
                        createAttribute_setAttributeNode(document,destination_type,null,"EOL",CB_DestinationLineEnding.getValue().toString());
                              createAttribute_setAttributeNode(document,destination_type,null,"encoding",TF_DestinationCharacterEncoding.getText());
                        // The attributes element goes on destination itself, with one attribute
                        // element per ';'-separated entry.
                        if (TF_Attributes.getText() != null &&
                            TF_Attributes.getText().length() != 0) {
                            Element attributes = createElement_appendChild(document,destination,"attributes");
                            StringTokenizer stattr = new StringTokenizer(TF_Attributes.getText(), ";");
                            while(stattr.hasMoreTokens()) {
                                createElementTextNode_appendChild(document,attributes,"attribute",stattr.nextToken().trim());
                            }
                    	}
                    }
                }
            }
            // A job element is written only for a non-empty job name, as the last child of
            // managedTransfer.
            if (TF_JobName.getText() != null &&
                TF_JobName.getText().length() != 0) {
                Element job = createElement_appendChild(document,managedTransfer,"job");
                createElementTextNode_appendChild(document,job,"name",TF_JobName.getText());
            }
            // This is reached only on success. On an exception domSource keeps the previous call's
            // document and the method returns false.
            domSource = new DOMSource(document);
		   
		} catch (ParserConfigurationException ex) {
		    Logger.getLogger(FXMLDocumentController.class.getName()).log(Level.SEVERE, null, ex);
     		Platform.runLater(() -> LB_statusBar.setText(myName + " " + ex));
		    Platform.runLater(() -> LB_statusBar.setStyle("-fx-text-fill:red"));
		    return false;
		} catch (SAXException ex) {
     		Logger.getLogger(FXMLDocumentController.class.getName()).log(Level.SEVERE, null, ex);
     		Platform.runLater(() -> LB_statusBar.setText(myName + " " + ex));
		    Platform.runLater(() -> LB_statusBar.setStyle("-fx-text-fill:red"));
		    return false;
		} catch (IOException ex) {
     		Logger.getLogger(FXMLDocumentController.class.getName()).log(Level.SEVERE, null, ex);
     		Platform.runLater(() -> LB_statusBar.setText(myName + " " + ex));
		    Platform.runLater(() -> LB_statusBar.setStyle("-fx-text-fill:red"));
		    return false;
		}
		debugMessage.printDebugMessageStdout("stop: FXMLDocumentController.createXML");
        return true;
	}

    /**
     * Adds <optionName><command/></optionName> under parent by parsing a call field of the form
     * 'type:name(args),retryCount,retryWait,successRC', the reverse of makeCommandSpec. It returns
     * the option element as soon as a part is missing, keeping the parts already written. Example:
     * 'executable:run.sh(a,b),3,10,0' gives type executable, name run.sh, arguments a and b, and
     * retry parts 3, 10 and 0.
     */
    private Element invokeProgram(String optionName, String Parameter, Document doc, Element parent) {
		debugMessage.printDebugMessageStdout("star: FXMLDocumentController.invokeProgram");
        Element child = createElement_appendChild(doc,parent,optionName);
        Element command = createElement_appendChild(doc,child,"command");
        int index = Parameter.indexOf(":");
        String strPSCType;
        String strPSC;
        // With no ':' the whole text is the name and the type defaults to executable.
        if (index == -1) {
        	strPSCType = "executable";
        	strPSC = Parameter;
        } else {
            StringTokenizer stPSC = new StringTokenizer(Parameter,":");
            strPSCType = stPSC.nextToken().trim();
            if (stPSC.hasMoreTokens()) {
                strPSC = stPSC.nextToken().trim();
            } else {
                // A type with nothing after ':' leaves a command element with no attributes.
                return child;
            }
        }
        createAttribute_setAttributeNode(doc,command,null,"type",strPSCType);
        // For jcl the name ends at the first comma and nothing after it is read. Other types end
        // the name at '('.
        if ( strPSCType.equals("jcl")) {
            index = strPSC.indexOf(",");
        } else {
            index = strPSC.indexOf("(");
        }
        // With no parenthesis, or no comma for jcl, the whole remaining text is the name.
        if (index == -1) {
            createAttribute_setAttributeNode(doc,command,null,"name",strPSC);
            return child;
        } else { 
            createAttribute_setAttributeNode(doc,command,null,"name",strPSC.substring(0, index));
        } 

        if (strPSC.length() == index) { return child; }
        // strPSC now starts just after '('. For 'run.sh(a,b),3,10,0' it becomes 'a,b),3,10,0'.
        strPSC = strPSC.substring(index + 1);
        if (!strPSCType.equals("jcl")) {
            // The arguments end at the first ')'. For 'a,b),3,10,0' that index is 3, giving 'a,b'.
            index = strPSC.indexOf(")");
            if (index == -1) { return child; }
            String strCommandSpec = strPSC.substring(0,index);
            StringTokenizer stCommandSpec = new StringTokenizer(strCommandSpec,",");
            while(stCommandSpec.hasMoreTokens()) {
                switch (strPSCType) {
                // Each 'k=v' token becomes a property with name k and value v, both trimmed. A
                // token with no '=' gets no attributes.
                case "antscript":
                	Element property = createElement_appendChild(doc,command,"property");
                    String strCommandParameter = stCommandSpec.nextToken().trim(); 
                    int index2 = strCommandParameter.indexOf("=");
                    if (index2 == -1) { continue; }
                    createAttribute_setAttributeNode(doc,property,null,"name",strCommandParameter.substring(0, index2).trim());
                    if (strCommandParameter.length() == index2) { continue; }
                    createAttribute_setAttributeNode(doc,property,null,"value",strCommandParameter.substring(index2 + 1).trim());
                    break;
                // Each comma-separated token becomes one argument element, in order.
                case "executable":
                case "os4690background":
                    createElementTextNode_appendChild(doc,command,"argument",stCommandSpec.nextToken().trim());
                	break;
                default:
                	break;
                }
            }
            // Skips the ')' and its comma to reach the retry parts. For 'a),3' index is 1 and the
            // parts start at index 3; 'a)' alone has no retry parts.
            if (strPSC.length() < index + 2) { return child; }
            strPSC = strPSC.substring(index + 2);
            debugMessage.printDebugMessageStdout("strPSC!!!!:" + strPSC);
            StringTokenizer stPSCretryWait = new StringTokenizer(strPSC, ",");
            
            // Retry count, retry wait and success code are read in that order, and the first
            // missing part ends the parse.
            if (stPSCretryWait.hasMoreTokens()) {
                createAttribute_setAttributeNode(doc,command,null,"retryCount", stPSCretryWait.nextToken().trim());
            } else {
            	return child;
            }
        	if (stPSCretryWait.hasMoreTokens()) {
                createAttribute_setAttributeNode(doc,command,null,"retryWait", stPSCretryWait.nextToken().trim());
        	} else {
            	return child;
            }
        	if (stPSCretryWait.hasMoreTokens()) {
                createAttribute_setAttributeNode(doc,command,null,"successRC", stPSCretryWait.nextToken().trim());
        	} else {
            	return child;
            }
       }
		
     debugMessage.printDebugMessageStdout("stop: FXMLDocumentController.invokeProgram");
     return child;
    }
		
	/**
	 * Builds the setup document into domSource: an initialize root holding CommandQmgrEntry and
	 * CoodinationQmgrEntry, each with a bind or client mode attribute and one child per connection
	 * field. Children are written even when empty, and traverseForInit reads those back as fields
	 * left cleared.
	 */
	public void createInitializeXML (String replyToQName, String replyToQmgrName) {
		debugMessage.printDebugMessageStdout("start: FXMLDocumentController.createInitializeXML");

	    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		try {
			myName = Thread.currentThread().getStackTrace()[1].getMethodName();
			DocumentBuilder builder = factory.newDocumentBuilder();
    	    DOMImplementation domImpl = builder.getDOMImplementation();
			// The root name 'initialize' is not checked by traverseForInit, which walks whatever
			// root it is given.
			Document document = domImpl.createDocument("", "initialize", null); 
			Element initialize = document.getDocumentElement();
     	
            Element CommandQmgrEntry = createElement_appendChild(document,initialize,"CommandQmgrEntry");
            // The mode is stored as text and traverseForInit maps it back: 'bind' selects bind,
            // anything else client.
            createAttribute_setAttributeNode(document,CommandQmgrEntry,null,"mode",RB_BindMode.isSelected() ? "bind" : "client");
            createElementTextNode_appendChild2(document,CommandQmgrEntry,"CmdQmgr",TF_QueueManager.getText());
            createElementTextNode_appendChild2(document,CommandQmgrEntry,"CmdQueue",TF_Queue.getText());
            createElementTextNode_appendChild2(document,CommandQmgrEntry,"CmdQmgrHost",TF_HostName.getText());
            createElementTextNode_appendChild2(document,CommandQmgrEntry,"CmdQmgrChannel",TF_Channel.getText());
            createElementTextNode_appendChild2(document,CommandQmgrEntry,"CmdQmgrPort",TF_Port.getText());
            createElementTextNode_appendChild2(document,CommandQmgrEntry,"CmdQmgrUserID",TF_UserId.getText());

            Element CoodinationQmgrEntry = createElement_appendChild(document,initialize,"CoodinationQmgrEntry");
            createAttribute_setAttributeNode(document,CoodinationQmgrEntry,null,"mode",RB_BindModeC.isSelected() ? "bind" : "client");
            createElementTextNode_appendChild2(document,CoodinationQmgrEntry,"CoodQmgr",TF_CoodinationQmgr.getText());
            createElementTextNode_appendChild2(document,CoodinationQmgrEntry,"CoodQmgrHost",TF_HostNameC.getText());
            createElementTextNode_appendChild2(document,CoodinationQmgrEntry,"CoodQmgrChannel",TF_ChannelC.getText());
            createElementTextNode_appendChild2(document,CoodinationQmgrEntry,"CoodQmgrPort",TF_PortC.getText());
            createElementTextNode_appendChild2(document,CoodinationQmgrEntry,"CoodQmgrUserID",TF_UserIdC.getText());
            // On a parser configuration failure domSource is not reassigned, and only the status
            // bar shows the error.
            domSource = new DOMSource(document);
		} catch (ParserConfigurationException ex) {
		    Logger.getLogger(FXMLDocumentController.class.getName()).log(Level.SEVERE, null, ex);
     		Platform.runLater(() -> LB_statusBar.setText(myName + " " + ex));
		    Platform.runLater(() -> LB_statusBar.setStyle("-fx-text-fill:red"));
		}
		debugMessage.printDebugMessageStdout("stop: FXMLDocumentController.createInitializeXML");
	}
		
		
    // create child Element and append to parent.
	private Element createElement_appendChild(Document doc,Element parent, String name) {
		debugMessage.printDebugMessageStdout("start: FXMLDocumentController.createElement_appendChild");
        // Returns null and adds nothing for a null or empty name. Elements are created with no
        // namespace.
        if (name == null || name.isEmpty()) { return null; }
        Element child = doc.createElementNS(null,name);
        parent.appendChild(child);
		debugMessage.printDebugMessageStdout("stop: FXMLDocumentController.createElement_appendChild");
		return child;
	} 
    // create child Text (not appended).
	private Text createText_appendChild(Document doc, String text) {
		debugMessage.printDebugMessageStdout("start: FXMLDocumentController.createText_appendChild");
		// Creates a text node for non-empty text without attaching it, and returns null otherwise.
		if (text == null || text.isEmpty()) { return null; }
        Text child = doc.createTextNode(text);
		debugMessage.printDebugMessageStdout("stop: FXMLDocumentController.createText_appendChild");
		return child;
	} 

	// create child Element-Text and append to parent.
    private Element createElementTextNode_appendChild(Document doc,Element parent, String name, String text) {
		debugMessage.printDebugMessageStdout("start: FXMLDocumentController.createElementTextNode_appendChild");
    	// Null or empty text gives no element and a null result. Callers test for null to skip the
    	// attributes that depend on the element.
    	if (text == null || text.isEmpty()) { return null; }
        Element child = doc.createElementNS(null,name);
        child.appendChild(doc.createTextNode(text));
        parent.appendChild(child);
		debugMessage.printDebugMessageStdout("stop: FXMLDocumentController.createElementTextNode_appendChild");
		return child;
    } 
	// create child Element-Text and append to parent, also when the text is empty.
    private Element createElementTextNode_appendChild2(Document doc, Element parent, String name, String text) {
		debugMessage.printDebugMessageStdout("start: FXMLDocumentController.createElementTextNode_appendChild2");
        Element child = doc.createElementNS(null,name);
        // The element is appended in every case; only non-empty text gets a text child.
        if (text != null && !text.isEmpty()) { child.appendChild(doc.createTextNode(text)); }
        parent.appendChild(child);
		debugMessage.printDebugMessageStdout("stop: FXMLDocumentController.createElementTextNode_appendChild2");
		return child;
    } 

    // Add a TextNode to the supplied Node.
    private Text appendTextNode(Document doc,Element parent, String text) {
		debugMessage.printDebugMessageStdout("start: FXMLDocumentController.appendTextNode");
    	// Only null is refused: an empty string is still appended as a text node.
    	if (text == null) { return null; }
        Text textNode = doc.createTextNode(text);
        parent.appendChild(textNode);
		debugMessage.printDebugMessageStdout("stop: FXMLDocumentController.appendTextNode");
        return textNode;        
    }
    
    // create attribute and set to parent.
	private Attr createAttribute_setAttributeNode(Document doc, Element parent, String nameSpace, String name, String text) {
		debugMessage.printDebugMessageStdout("start: FXMLDocumentController.createAttribute_setAttributeNode");
		// Null or empty text adds nothing, so callers pass null to omit an attribute, as for
		// unchecked boxes. setAttributeNodeNS replaces any attribute with the same namespace and
		// name.
		if (text == null || text.isEmpty()) { return null; }
        Attr attr = doc.createAttributeNS(nameSpace,name);
        attr.setValue(text);
        parent.setAttributeNodeNS(attr);
		debugMessage.printDebugMessageStdout("stop: FXMLDocumentController.createAttribute_setAttributeNode");
		return attr;
	} 

 	/**
 	 * Clears the command and coordination queue manager fields and selects bind mode for both.
 	 * These are exactly the fields createInitializeXML saves.
 	 */
 	private void initSetup() {
		debugMessage.printDebugMessageStdout("start: FXMLDocumentController.initSetup");
        TF_QueueManager.clear();
        TF_Queue.clear();
   	    RB_BindMode.setSelected(true);
        TF_HostName.clear();
        TF_Channel.clear();
        TF_Port.clear();
        TF_UserId.clear();
        TF_CoodinationQmgr.clear();
   	    RB_BindModeC.setSelected(true);
        TF_HostNameC.clear();
        TF_ChannelC.clear();
        TF_PortC.clear();
        TF_UserIdC.clear();
		debugMessage.printDebugMessageStdout("stop: FXMLDocumentController.initSetup");
	}
	
 	/**
 	 * Clears every transfer parameter field and resets each combo box to its empty entry and its
 	 * choice list. With mode false the timeout checkbox and value are kept; the MQ user id and
 	 * password are cleared either way.
 	 */
 	private void initParameter(boolean mode) {
		debugMessage.printDebugMessageStdout("start: FXMLDocumentController.initParameter");
        TF_SA_agentQMgr.clear();
        TF_SA_agentQMgrPort.clear();
        TF_SA_agentQMgrHost.clear();
        TF_SA_agentQMgrChannel.clear();
        TF_DA_agentQMgr.clear();
        TF_DA_agentQMgrPort.clear();
        TF_DA_agentQMgrHost.clear();
        TF_DA_agentQMgrChannel.clear();
        TF_sourceSpecification.clear();
        TF_SourceAgent.clear();
        TF_SourceAgentQmgr.clear();
        TF_DestinationAgent.clear();
        TF_DestinationAgentQmgr.clear();
        TF_TransferTemplateFilePath.clear();
        TF_ScheduleStartTime.clear();
        CB_TimeBase.setValue("");
        CB_TimeBase.setItems(timeBaseList);
        CB_OccurrenceInterval.setValue("");
        CB_OccurrenceInterval.setItems(occurrenceIntervalList);
        TF_OccurrenceFrequency.clear();
        TF_OccurrenceCount.clear();
        TF_ScheduleEndTime.clear();
        TF_ConditionNamelist.clear();
        CB_CreateTransferLogEntries.setValue("");
        CB_CreateTransferLogEntries.setItems(createTransferLogEntriesList);
        TF_JobName.clear();
        TF_UserDefinedMetadata.clear();
        CB_ChecksumAlgorithm.setValue("");
        CB_ChecksumAlgorithm.setItems(checksumAlgorithmList);
        TF_TransferPriority.clear();
        CB_SetsMessageProperties.setValue("");
        CB_SetsMessageProperties.setItems(setsMessagePropertiesList);
        TF_MessageSize.clear();
        CH_IncludeTheDelimiter.setSelected(false);
        TF_ConfigurationOptions.clear();
        // Only the menu clears and the startup and default loads pass true; Restore Parameter
        // keeps the timeout settings.
        if (mode) {
    	    CH_Timeout.setSelected(false);
            TF_Timeout.clear();
        }
        TF_PreSourceCall.clear();
        TF_PreDestinationCall.clear();
        TF_PostSourceCall.clear();
        TF_PostDestinationCall.clear();
        CB_destinationType.setValue("");
        CB_destinationType.setItems(destinationTypeList);
        TF_TransferDefinitionFile.clear();
        TF_DestinationFile.clear();
        TF_DestinationDirectory.clear();
        TF_DestinationSequentialDataSet.clear();
        TF_DestinationPartitionedDataSet.clear();
        TF_DestinationUser.clear();
        TF_DestinationQueue.clear();
        CB_Persistent.setValue("");
        CB_Persistent.setItems(persistentList);
    	TF_HexadecimalDelimiterD.clear();
        TF_Pattern.clear();
        CB_Position.setValue("");
        CB_Position.setItems(positionList);
        CB_destinationFileBehavior.setValue("");
        CB_destinationFileBehavior.setItems(destinationFileBehaviorList);
        CB_typeOfFileTransfer.setValue("");
        CB_typeOfFileTransfer.setItems(typeOfFileTransferList);
        TF_DestinationCharacterEncoding.clear();
        CB_DestinationLineEnding.setValue("");
        CB_DestinationLineEnding.setItems(destinationLineEndingList);
        TF_Attributes.clear();
        TF_MQUserId.clear();
        TF_MQPassword.clear();
        CB_sourceFileDisposition.setValue("");
        CB_sourceFileDisposition.setItems(sourceFileDispositionList);
        CH_recursive.setSelected(false);
        TF_SourceCharacterEncoding.clear();
        CH_TrailingSpacesAreKeptOnSourceRecords.setSelected(false);
        TF_Delimiter.clear();
        CB_PositionOfSourceRecordDelimiter.setValue("");
        CB_PositionOfSourceRecordDelimiter.setItems(positionOfSourceRecordDelimiterList);
        CH_TheSourceOfATransferIsAQueue.setSelected(false);
        CH_TheMessagesAreGroupedByWMQGroupID.setSelected(false);
        TF_TextDelimiter.clear();
        TF_HexadecimalDelimiterS.clear();
        CB_PositionOfSourceTextAndBinaryDelimiters.setValue("");
        CB_PositionOfSourceTextAndBinaryDelimiters.setItems(positionOfSourceTextAndBinaryDelimitersList);
        TF_WaitTime.clear();
		debugMessage.printDebugMessageStdout("stop: FXMLDocumentController.initParameter");
	}

 	/**
 	 * Empties the status bar and both message areas, and sets the status colour back to cyan. Form
 	 * fields are untouched.
 	 */
 	private void cleanDisplay() {
		debugMessage.printDebugMessageStdout("start: FXMLDocumentController.cleanDisplay");
        Platform.runLater(() -> LB_statusBar.setText(""));
        Platform.runLater(() -> LB_statusBar.setStyle("-fx-text-fill:cyan"));
        TA_ResponseMessage.clear();
        TA_FileTransferLog.clear();
		debugMessage.printDebugMessageStdout("stop: FXMLDocumentController.cleanDisplay");
	}

	/**
	 * Startup reset: both field groups, the displays, and the monitor labels, which show Stopped.
	 */
	private void initAllControl() {
		debugMessage.printDebugMessageStdout("start: FXMLDocumentController.initialize.initAllControl");
    	initSetup();
    	initParameter(true);
        cleanDisplay();
        LB_MonitorStatus1.setText("");
        LB_MonitorStatus2.setText("Stopped");
		debugMessage.printDebugMessageStdout("stop: FXMLDocumentController.initialize.initAllControl");
    }
	
	// Thread receiving the reply messages of a submitted transfer request.
	class getReponseMessageThread extends Thread {
        // This request's connection and reply queue. An execute right after Cancel replaces the
        // controller's fields while this thread still waits, so it reads from and closes its own.
        private final MQBJ mqbj = FXMLDocumentController.this.mqbj;
        private final MQQueue queueForGet = FXMLDocumentController.this.queueForGet;
         
        /**
         * Runs on the creating thread, so myName is set before start. The queue and connection
         * fields above are copied as the object is built.
         */
        getReponseMessageThread(String getReponseMessageThreadName) {
		    super(getReponseMessageThreadName);
    		debugMessage.printDebugMessageStdout("start: getReponseMessageThread.getReponseMessageThread");
		    myName = getReponseMessageThreadName;
    		debugMessage.printDebugMessageStdout("stop: getReponseMessageThread.getReponseMessageThread");
        }
      
        /**
         * interrupt sets the flag that run tests with interrupted() after each get pass.
         */
        public void cancel() {
    		debugMessage.printDebugMessageStdout("start: getReponseMessageThread.cancel");
            interrupt();
    		debugMessage.printDebugMessageStdout("stop: getReponseMessageThread.cancel");
        }

        /**
         * Reads replies in passes. Each get waits up to the configured interval, and each reply is
         * counted, formatted and appended to TA_ResponseMessage. The loop ends on enough replies,
         * on cancel, or when the elapsed count reaches timeout. Any other MQ or I/O error ends the
         * thread with a red status. The finally closes this thread's reply queue and connection
         * and enables Execute again.
         */
        @Override
        public void run() {
    		debugMessage.printDebugMessageStdout("start: getReponseMessageThread.run");
            // Records whether the loop ended because of Cancel, for the final status text.
            int interruptflag = 0;
 
    		try {
       		    // Execute stays disabled while replies are pending.
       		    Platform.runLater(() -> BN_execute.setDisable(true));

         		myName = Thread.currentThread().getStackTrace()[1].getMethodName();
         		// getResponseCount counts replies; i counts 1000 per pass to compare with timeout.
         		int getResponseCount = 0;
           		int i = 0;
           		String[] getMsg = null;
    		
           		while(true) {
    		    	try {
 	                    // The get parameters come from the controller's fields; the connection and
 	                    // queue are this thread's own copies.
 	                    getMsg = mqbj.mqGet(queueForGet, mqmdParamForGet, mqOptionsForGet, mqgmoFields);
    		        	if (getMsg != null) {
                            getResponseCount++;
 	      		            System.out.println("Get response message. get cout : " + getResponseCount );
	    	                String sGetCountMessage = "Get response message. get cout : " + getResponseCount;
	    	                Platform.runLater(() -> LB_statusBar.setText(sGetCountMessage));
    		                // Element 1 of the get result is the message text passed to formatXML.
    		                // A formatting failure falls to the outer catch and ends the thread.
    		                String fommattedXML = formatXML(getMsg[1]);
    		                Platform.runLater(() -> TA_ResponseMessage.appendText(fommattedXML));
    		                Platform.runLater(() -> TA_ResponseMessage.appendText("\n"));
		
	                    	// With CH_Timeout off, the first reply ends the loop. With it on, the
	                    	// loop waits for a second reply, for example a first reply on pass 2
	                    	// and a second on pass 7, if timeout allows that many passes.
	                    	if (CH_Timeout.isSelected() != true) {
	                    				System.out.println("do not wait transfer complete: " + getResponseCount);
	                    				break;
	                    	} else {
	            			    		if (getResponseCount >= 2) {
	            			    			System.out.println("wait transfer complete: " + getResponseCount);
	                    			            break;
	                    			    		}
	                    		System.out.println("wait transfer not complete: " + getResponseCount);
	                    	}
    		        	}
    		    	} catch (MQException ex) {
       		            System.out.println("ReasonCode: " + ex.getReason());
                        // The no-message reason only means the wait ran out; the pass continues to
                        // the cancel and timeout checks.
                        if (ex.getReason() != MQConstants.MQRC_NO_MSG_AVAILABLE) {	
		        	        System.out.println("ReasonCode != 2033");
                            throw ex;      	
		    	        }
    		    	} catch (IOException ex) {
				        System.out.println("mqbj : " + mqbj.toString());
				        ex.printStackTrace();
                        throw ex;    		
    		    	}
    	        	// One pass adds 1000 whether or not a reply arrived. With timeout 5000 the
    	        	// fifth pass ends the loop, and -1 never ends it this way.
    	        	i = i + 1000;
    	        	// interrupted() also clears the flag, and this check runs only after the get
    	        	// returns.
    	        	if (interrupted()) { 
    	   		    	interruptflag = 1;
    	   			    break;
    	   	    	}
   		     	if (timeout != -1 && i >= timeout) { 
 		        		break;
    		     	}
	            } //end while
   	        // The final status names the reply count and whether Cancel or the normal end stopped
   	        // the thread.
   	        String sGetCountMessage2 = "Get response message. get cout : " + getResponseCount + 
   	        	                          (interruptflag == 1 ? " Cancel operation." : " response receive thread end.");
    	    System.out.println(sGetCountMessage2);
    	    Platform.runLater(() -> LB_statusBar.setText(sGetCountMessage2));
           
    	    System.out.println("Thread before end..");
    		} catch (Exception e) {
                System.err.println(myName + " " + e);
                e.printStackTrace();
				for (Throwable t = e.getCause(); t != null; t = t.getCause()) {
					System.out.println("... Caused by ");
					t.printStackTrace();
				}
                // Only the current thread resets the shared state; a thread replaced by a later
                // Execute leaves it alone.
                if (getReponseMessageThread == this) { gmthreadState = 0; }
    		    Platform.runLater(() -> LB_statusBar.setText(myName + " " + e));
    		    Platform.runLater(() -> LB_statusBar.setStyle("-fx-text-fill:red"));
		    	System.out.println("Thread Fail..");
    		    return;
        	} finally {
	            System.out.println("Thread reach finally..");
                Platform.runLater(() -> BN_execute.setDisable(false));
                try {
                    // The thread closes the queue and connection it copied, not whatever the
                    // controller holds now.
                    mqbj.mqClose(queueForGet);
					mqbj.mqDisconnect();
                } catch (MQException ex) {
                    Logger.getLogger(FXMLDocumentController.class.getName()).log(Level.SEVERE, null, ex);
                } catch (MQDataException ex) {
                    Logger.getLogger(FXMLDocumentController.class.getName()).log(Level.SEVERE, null, ex);
                }
        	}
       		
       		System.out.println("Thread return..");
       		// Reached only on the normal path; the catch resets gmthreadState itself before
       		// returning. A thread that a later execute has replaced leaves the state to the new one.
       		if (getReponseMessageThread == this) { gmthreadState = 0; }
       		Platform.runLater(() -> BN_execute.setDisable(false));
    		debugMessage.printDebugMessageStdout("stop: getReponseMessageThread.run");
        } //end run					
    }//end getReponseMessageThread
	
	// Subscriber: thread receiving the file transfer log topic.
		class Subscriber extends Thread {
         
		/**
		 * Sets myName on the creating thread. run sets it again to its own method name.
		 */
		Subscriber(String subscriberName) {
		    super(subscriberName);
    		debugMessage.printDebugMessageStdout("start: Subscriber.Subscriber");
            myName = subscriberName;
    		debugMessage.printDebugMessageStdout("stop: Subscriber.Subscriber");
        }
      
        /**
         * Reads the log topic while threadState is 1. A get that finds no message sleeps and tries
         * again. A message is shown formatted, or as received if formatting fails, and each pass
         * then sleeps 1000. Any other failure, including an interrupted sleep, sets threadState to
         * 0 and shows the error in red.
         */
        @Override
        public void run() {
    		debugMessage.printDebugMessageStdout("start: Subscriber.run");
    		try {
     			myName = Thread.currentThread().getStackTrace()[1].getMethodName();

    	        // The condition is checked once per pass, so Stop Monitor takes effect only after
    	        // the current get and sleep finish.
    	        while(threadState == 1) {
		        	System.out.println(myName + " - ***Retrieving***");
		        	String messageDataFromGet;
		        	try {
		        		messageDataFromGet = mqbjTranLog.mqTopicGet(destinationForGet,mgmo);
		        	} catch (MQException me) {
		        		// The no-message reason only means the wait ran out, so the thread sleeps
		        		// before the next get.
		        		if (me.reasonCode == MQConstants.MQRC_NO_MSG_AVAILABLE) {
		        			sleep(1000);
		        			continue;
		        		} else {
		        			throw me;
	                        	}
		        	}
		        	
		        	try {
                        // A log message that is not well-formed XML, or that has a DOCTYPE, makes
                        // formatXML throw.
                        String formattedXML = formatXML(messageDataFromGet);
		        		Platform.runLater(() -> TA_FileTransferLog.appendText(formattedXML));
		        		Platform.runLater(() -> TA_FileTransferLog.appendText("\n"));
		        	} catch (Exception e) {
		        		// The raw text is shown instead, so a message that cannot be formatted is
		        		// still displayed.
		        		Platform.runLater(() -> TA_FileTransferLog.appendText(messageDataFromGet));
		        		Platform.runLater(() -> TA_FileTransferLog.appendText("\n"));
		        	}
		        	sleep(1000);
		        }//end while
    		} catch (Exception e) {
                System.err.println(myName + " " + e);
                e.printStackTrace();
                for (Throwable t = e.getCause(); t != null; t = t.getCause()) {
                    System.out.println("... Caused by ");
                    t.printStackTrace();
                }
    			// The error path clears threadState itself, so Start Monitor can start a new
    			// thread.
    			threadState = 0; 
    			Platform.runLater(() -> LB_statusBar.setText(myName + " " + e));
    			Platform.runLater(() -> LB_statusBar.setStyle("-fx-text-fill:red"));
    			return;
    		}
    		// The normal exit after Stop Monitor leaves the state at 0 as well.
    		threadState = 0;
    		debugMessage.printDebugMessageStdout("stop: Subscriber.run");
        } //end run					
    }//end Subscriber
}
