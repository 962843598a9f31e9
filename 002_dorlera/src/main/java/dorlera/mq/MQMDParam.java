/*
 * Collects the field values of a message descriptor, each given as text, and converts them into
 * typed values for later reading. Each setter ignores a null or empty argument or writes a
 * default. Otherwise it converts the text in one of four ways: a lookup in a static name-to-number
 * table, a decimal parse, a hex-or-text conversion into bytes, or a date and time parse. It then
 * sets the field's public flag to true, so callers can tell which fields were supplied. Getters
 * return the stored values as they are. The date setter and the time setter both write into one
 * shared calendar and may be called in either order.
 */
package dorlera.mq;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import dorlera.debug.debugMessage;

/**
 * A new instance starts with numeric fields at zero and byte identifiers zero-filled at fixed
 * sizes (24 bytes, or 32 for the accounting token). String fields start as null, and PutDateTime
 * starts at the moment of construction. A getter called before its setter returns these starting
 * values.
 */
public class MQMDParam {
	Integer Version               = 0;
	Integer Report                = 0;
	Integer MsgType               = 0;
	Integer Expiry                = 0;
	Integer Feedback              = 0;
	Integer Encoding              = 0;
	Integer CodedCharSetId        = 0;
	String  Format                ;
	Integer Priority              = 0;
	Integer Persistence           = 0;
	/**
	 * The hex path of setMsgId writes into this array in place, so short hex input changes only
	 * the leading bytes. The plain-text path replaces the array with a new one whose length is the
	 * encoded length of the text.
	 */
	byte[]  MsgId                 = new byte[24];
	byte[]  CorrelId              = new byte[24];
	Integer BackoutCount          = 0;
	String  ReplyToQ              ;
	String  ReplyToQMgr           ;
	String  UserIdentifier        ;
	/**
	 * Holds 32 bytes, so hex input to setAccountingToken may carry up to 64 hex digits before the
	 * writes run past the end.
	 */
	byte[]  AccountingToken       = new byte[32];
	String  ApplIdentityData      ;
	Integer PutApplType           = 0;
	String  PutApplName           ;
	/**
	 * Starts at the current date and time in the default time zone. setPutDate and setPutTime each
	 * overwrite only their own calendar fields, so any part that is never set keeps its
	 * construction-time value.
	 */
	GregorianCalendar PutDateTime = new GregorianCalendar();
	String  ApplOriginData        ;
	byte[]  GroupId               = new byte[24];
	Integer MsgSeqNumber          = 0;
	Integer Offset                = 0;
	Integer MsgFlags              = 0;
	Integer OriginalLength        = 0;

	/**
	 * Each flag becomes true when its setter receives a non-empty argument, and nothing in this
	 * class sets it back to false. On a reused instance, a flag stays true even after a later call
	 * with an empty argument.
	 */
	public boolean Versionflag          ;
	public boolean Reportflag           ;
	public boolean MsgTypeflag          ;
	public boolean Expiryflag           ;
	public boolean Feedbackflag         ;
	public boolean Encodingflag         ;
	public boolean CodedCharSetIdflag   ;
	public boolean Formatflag           ;
	public boolean Priorityflag         ;
	public boolean Persistenceflag      ;
	public boolean MsgIdflag            ;
	public boolean CorrelIdflag         ;
	public boolean BackoutCountflag     ;
	public boolean ReplyToQflag         ;
	public boolean ReplyToQMgrflag      ;
	public boolean UserIdentifierflag   ;
	public boolean AccountingTokenflag  ;
	public boolean ApplIdentityDataflag ;
	public boolean PutApplTypeflag      ;
	public boolean PutApplNameflag      ;
	public boolean PutDateTimeflag      ;
	public boolean ApplOriginDataflag   ;
	public boolean GroupIdflag          ;
	public boolean MsgSeqNumberflag     ;
	public boolean Offsetflag           ;
	public boolean MsgFlagsflag         ;
	public boolean OriginalLengthflag   ;

	/**
	 * Two names map to 2, so looking up either one gives the same stored value.
	 */
	static final Map<String, Integer> VersionMap ;
	static {
		VersionMap = new HashMap<>();
		VersionMap.put("MQMD_VERSION_1",1);
		VersionMap.put("MQMD_VERSION_2",2);
		VersionMap.put("MQMD_CURRENT_VERSION",2);
	}
	/**
	 * The values are bit masks that setReport combines with OR. The richer variants contain the
	 * bits of the plain one: for example 256, 768 = 256|512 and 1792 = 768|1024. Several names map
	 * to 0, so listing them adds no bits.
	 */
	static final Map<String, Integer> ReportMap ;
	static {
		ReportMap = new HashMap<>();
		ReportMap.put("MQRO_EXCEPTION",16777216);
		ReportMap.put("MQRO_EXCEPTION_WITH_DATA",50331648);
		ReportMap.put("MQRO_EXCEPTION_WITH_FULL_DATA",117440512);
		ReportMap.put("MQRO_EXPIRATION",2097152);
		ReportMap.put("MQRO_EXPIRATION_WITH_DATA",6291456);
		ReportMap.put("MQRO_EXPIRATION_WITH_FULL_DATA",14680064);
		ReportMap.put("MQRO_COA",256);
		ReportMap.put("MQRO_COA_WITH_DATA",768);
		ReportMap.put("MQRO_COA_WITH_FULL_DATA",1792);
		ReportMap.put("MQRO_COD",2048);
		ReportMap.put("MQRO_COD_WITH_DATA",6144);
		ReportMap.put("MQRO_COD_WITH_FULL_DATA",14336);
		ReportMap.put("MQRO_PAN",1);
		ReportMap.put("MQRO_NAN",2);
		ReportMap.put("MQRO_ACTIVITY",4);
		ReportMap.put("MQRO_NEW_MSG_ID",0);
		ReportMap.put("MQRO_PASS_MSG_ID",128);
		ReportMap.put("MQRO_COPY_MSG_ID_TO_CORREL_ID",0);
		ReportMap.put("MQRO_PASS_CORREL_ID",64);
		ReportMap.put("MQRO_DEAD_LETTER_Q",0);
		ReportMap.put("MQRO_DISCARD_MSG",134217728);
		ReportMap.put("MQRO_PASS_DISCARD_AND_EXPIRY",16384);
		ReportMap.put("MQRO_NONE",0);
	}
	/**
	 * Names ending in FIRST or LAST are ordinary entries. Looking one up yields a single number,
	 * not a range.
	 */
	static final Map<String, Integer> MsgTypeMap ;
	static {
		MsgTypeMap = new HashMap<>();
		MsgTypeMap.put("MQMT_APPL_FIRST",65536);
		MsgTypeMap.put("MQMT_APPL_LAST",999999999);
		MsgTypeMap.put("MQMT_DATAGRAM",8);
		MsgTypeMap.put("MQMT_MQE_FIELDS",113);
		MsgTypeMap.put("MQMT_MQE_FIELDS_FROM_MQE",112);
		MsgTypeMap.put("MQMT_REPLY",2);
		MsgTypeMap.put("MQMT_REPORT",4);
		MsgTypeMap.put("MQMT_REQUEST",1);
		MsgTypeMap.put("MQMT_SYSTEM_FIRST",1);
		MsgTypeMap.put("MQMT_SYSTEM_LAST",65535);
	}
	/**
	 * setFeedback looks names up by exact, case-sensitive match. A name not listed here makes the
	 * lookup return null, and that null is what gets stored.
	 */
	static final Map<String, Integer> FeedbackMap ;
	static {
		FeedbackMap = new HashMap<>();
		FeedbackMap.put("MQFB_NONE",0);
		FeedbackMap.put("MQFB_SYSTEM_FIRST",1);
		FeedbackMap.put("MQFB_QUIT",256);
		FeedbackMap.put("MQFB_EXPIRATION",258);
		FeedbackMap.put("MQFB_COA",259);
		FeedbackMap.put("MQFB_COD",260);
		FeedbackMap.put("MQFB_APPL_CANNOT_BE_STARTED",265);
		FeedbackMap.put("MQFB_TM_ERROR",266);
		FeedbackMap.put("MQFB_APPL_TYPE_ERROR",267);
		FeedbackMap.put("MQFB_STOPPED_BY_MSG_EXIT",268);
		FeedbackMap.put("MQFB_ACTIVITY",269);
		FeedbackMap.put("MQFB_XMIT_Q_MSG_ERROR",271);
		FeedbackMap.put("MQFB_PAN",275);
		FeedbackMap.put("MQFB_NAN",276);
		FeedbackMap.put("MQFB_STOPPED_BY_CHAD_EXIT",277);
		FeedbackMap.put("MQFB_STOPPED_BY_PUBSUB_EXIT",279);
		FeedbackMap.put("MQFB_NOT_A_REPOSITORY_MSG",280);
		FeedbackMap.put("MQFB_BIND_OPEN_CLUSRCVR_DEL",281);
		FeedbackMap.put("MQFB_MAX_ACTIVITIES",282);
		FeedbackMap.put("MQFB_NOT_FORWARDED",283);
		FeedbackMap.put("MQFB_NOT_DELIVERED",284);
		FeedbackMap.put("MQFB_UNSUPPORTED_FORWARDING",285);
		FeedbackMap.put("MQFB_UNSUPPORTED_DELIVERY",286);
		FeedbackMap.put("MQFB_DATA_LENGTH_ZERO",291);
		FeedbackMap.put("MQFB_DATA_LENGTH_NEGATIVE",292);
		FeedbackMap.put("MQFB_DATA_LENGTH_TOO_BIG",293);
		FeedbackMap.put("MQFB_BUFFER_OVERFLOW",294);
		FeedbackMap.put("MQFB_LENGTH_OFF_BY_ONE",295);
		FeedbackMap.put("MQFB_IIH_ERROR",296);
		FeedbackMap.put("MQFB_NOT_AUTHORIZED_FOR_IMS",298);
		FeedbackMap.put("MQFB_IMS_ERROR",300);
		FeedbackMap.put("MQFB_IMS_FIRST",301);
		FeedbackMap.put("MQFB_IMS_LAST",399);
		FeedbackMap.put("MQFB_CICS_INTERNAL_ERROR",401);
		FeedbackMap.put("MQFB_CICS_NOT_AUTHORIZED",402);
		FeedbackMap.put("MQFB_CICS_BRIDGE_FAILURE",403);
		FeedbackMap.put("MQFB_CICS_CORREL_ID_ERROR",404);
		FeedbackMap.put("MQFB_CICS_CCSID_ERROR",404);
		FeedbackMap.put("MQFB_CICS_ENCODING_ERROR",406);
		FeedbackMap.put("MQFB_CICS_CIH_ERROR",407);
		FeedbackMap.put("MQFB_CICS_UOW_ERROR",408);
		FeedbackMap.put("MQFB_CICS_COMMAREA_ERROR",409);
		FeedbackMap.put("MQFB_CICS_APPL_NOT_STARTED",410);
		FeedbackMap.put("MQFB_CICS_APPL_ABENDED",411);
		FeedbackMap.put("MQFB_CICS_DLQ_ERROR",412);
		FeedbackMap.put("MQFB_CICS_UOW_BACKED_OUT",413);
		FeedbackMap.put("MQFB_PUBLICATIONS_ON_REQUEST",501);
		FeedbackMap.put("MQFB_SUBSCRIBER_IS_PUBLISHER",502);
		FeedbackMap.put("MQFB_MSG_SCOPE_MISMATCH",503);
		FeedbackMap.put("MQFB_SELECTOR_MISMATCH",504);
		FeedbackMap.put("MQFB_NOT_A_GROUPUR_MSG",505);
		FeedbackMap.put("MQFB_IMS_NACK_1A_REASON_FIRST",600);
		FeedbackMap.put("MQFB_IMS_NACK_1A_REASON_LAST",855);
		FeedbackMap.put("MQFB_SYSTEM_LAST",65535);
		FeedbackMap.put("MQFB_APPL_FIRST",65536);
	}
	/**
	 * The values are fixed eight-character strings padded with trailing blanks, and the none entry
	 * is eight blanks. getFormat returns them with the padding intact. Two header names share the
	 * same value.
	 */
	static final Map<String, String> FormatMap  ;
	static {
		FormatMap = new HashMap<>();
		FormatMap.put("MQFMT_ADMIN","MQADMIN ");
		FormatMap.put("MQFMT_CICS","MQCICS  ");
		FormatMap.put("MQFMT_COMMAND_1","MQCMD1  ");
		FormatMap.put("MQFMT_COMMAND_2","MQCMD2  ");
		FormatMap.put("MQFMT_DEAD_LETTER_HEADER","MQDEAD  ");
		FormatMap.put("MQFMT_DIST_HEADER","MQHDIST ");
		FormatMap.put("MQFMT_EMBEDDED_PCF","MQHEPCF ");
		FormatMap.put("MQFMT_EVENT","MQEVENT ");
		FormatMap.put("MQFMT_IMS","MQIMS   ");
		FormatMap.put("MQFMT_IMS_VAR_STRING","MQIMSVS ");
		FormatMap.put("MQFMT_MD_EXTENSION","MQHMDE  ");
		FormatMap.put("MQFMT_NONE","        ");
		FormatMap.put("MQFMT_PCF","MQPCF   ");
		FormatMap.put("MQFMT_REF_MSG_HEADER","MQHREF  ");
		FormatMap.put("MQFMT_RF_HEADER","MQHRF   ");
		FormatMap.put("MQFMT_RF_HEADER_1","MQHRF   ");
		FormatMap.put("MQFMT_RF_HEADER_2","MQHRF2  ");
		FormatMap.put("MQFMT_STRING","MQSTR   ");
		FormatMap.put("MQFMT_TRIGGER","MQTRIG  ");
		FormatMap.put("MQFMT_WORK_INFO_HEADER","MQHWIH  ");
		FormatMap.put("MQFMT_XMIT_Q_HEADER","MQXMIT  ");
	}
	/**
	 * The values run from -1 to 2, and two names share 2, so getPersistence cannot tell which of
	 * those two names was given.
	 */
	static final Map<String, Integer> PersistenceMap ;
	static {
		PersistenceMap = new HashMap<>();
		PersistenceMap.put("MQPER_PERSISTENCE_AS_PARENT",-1);
		PersistenceMap.put("MQPER_NOT_PERSISTENT",0);
		PersistenceMap.put("MQPER_PERSISTENT",1);
		PersistenceMap.put("MQPER_PERSISTENCE_AS_Q_DEF",2);
		PersistenceMap.put("MQPER_PERSISTENCE_AS_TOPIC_DEF",2);
	}
	/**
	 * Several names are aliases for one code (2 is shared by three names, and 6, 13, 26 and 28 by
	 * two each). The stored number does not record which alias was supplied.
	 */
	static final Map<String, Integer> PutApplTypeMap ;
	static {
		PutApplTypeMap = new HashMap<>();
		PutApplTypeMap.put("MQAT_AIX",6);
		PutApplTypeMap.put("MQAT_BATCH",32);
		PutApplTypeMap.put("MQAT_BROKER",26);
		PutApplTypeMap.put("MQAT_CHANNEL_INITIATOR",30);
		PutApplTypeMap.put("MQAT_CICS",1);
		PutApplTypeMap.put("MQAT_CICS_BRIDGE",21);
		PutApplTypeMap.put("MQAT_CICS_VSE",10);
		PutApplTypeMap.put("MQAT_DEFAULT",28);
		PutApplTypeMap.put("MQAT_DOS",5);
		PutApplTypeMap.put("MQAT_DQM",29);
		PutApplTypeMap.put("MQAT_GUARDIAN",13);
		PutApplTypeMap.put("MQAT_IMS",3);
		PutApplTypeMap.put("MQAT_IMS_BRIDGE",19);
		PutApplTypeMap.put("MQAT_JAVA",28);
		PutApplTypeMap.put("MQAT_MCAST_PUBLISH",36);
		PutApplTypeMap.put("MQAT_MVS",2);
		PutApplTypeMap.put("MQAT_NO_CONTEXT",0);
		PutApplTypeMap.put("MQAT_NOTES_AGENT",22);
		PutApplTypeMap.put("MQAT_NSK",13);
		PutApplTypeMap.put("MQAT_OPEN_TP1",15);
		PutApplTypeMap.put("MQAT_OS2",4);
		PutApplTypeMap.put("MQAT_OS390",2);
		PutApplTypeMap.put("MQAT_OS400",8);
		PutApplTypeMap.put("MQAT_QMGR",7);
		PutApplTypeMap.put("MQAT_QMGR_PUBLISH",26);
		PutApplTypeMap.put("MQAT_RRS_BATCH",33);
		PutApplTypeMap.put("MQAT_SIB",34);
		PutApplTypeMap.put("MQAT_SYSTEM_EXTENSION",35);
		PutApplTypeMap.put("MQAT_TPF",23);
		PutApplTypeMap.put("MQAT_UNIX",6);
		PutApplTypeMap.put("MQAT_UNKNOWN",-1);
		PutApplTypeMap.put("MQAT_USER",25);
		PutApplTypeMap.put("MQAT_USER_FIRST",65536);
		PutApplTypeMap.put("MQAT_USER_LAST",999999999);
		PutApplTypeMap.put("MQAT_VM",18);
		PutApplTypeMap.put("MQAT_VMS",12);
		PutApplTypeMap.put("MQAT_VOS",14);
		PutApplTypeMap.put("MQAT_WINDOWS",9);
		PutApplTypeMap.put("MQAT_WINDOWS_NT",11);
		PutApplTypeMap.put("MQAT_WLM",31);
		PutApplTypeMap.put("MQAT_XCF",20);
		PutApplTypeMap.put("MQAT_ZOS",2);
	}
	/**
	 * The nonzero values are single bits (1, 2, 4, 8, 16) that setMsgFlags ORs together. The two
	 * names mapped to 0 contribute nothing when listed.
	 */
	static final Map<String, Integer> MsgFlagsMap ;
	static {
		MsgFlagsMap = new HashMap<>();
		MsgFlagsMap.put("MQMF_SEGMENTATION_INHIBITED",0);
		MsgFlagsMap.put("MQMF_SEGMENTATION_ALLOWED",1);
		MsgFlagsMap.put("MQMF_MSG_IN_GROUP",8);
		MsgFlagsMap.put("MQMF_LAST_MSG_IN_GROUP",16);
		MsgFlagsMap.put("MQMF_SEGMENT",2);
		MsgFlagsMap.put("MQMF_LAST_SEGMENT",4);
		MsgFlagsMap.put("MQMF_NONE",0);
	}

	// ----------------------------------------------------------------------------
	// 概要：コンストラクタ
	public MQMDParam() {
	}

	// ----------------------------------------------------------------------------
	// 概要：引数セッター  ( MQMD.Version :引数)
	//  param[i0] : String    :MQMD のVersion 値
	public void setVersion( String Version )	{
		debugMessage.printDebugMessageStdout( "start: MQMDParam.setVersion");
		// A null or empty name leaves both the value and the flag as they were. Otherwise the flag
		// is set before the lookup, so an unlisted name still sets the flag and stores null in
		// Version.
		if ( Version == null || Version.length() == 0 ) {
		} else {
			this.Versionflag = true;
			this.Version=VersionMap.get(Version);
		}
		debugMessage.printDebugMessageStdout( "stop: MQMDParam.setVersion");
	}
	/**
	 * Returns null only after setVersion was given a name missing from VersionMap. Otherwise it
	 * returns 0 or a mapped version number.
	 */
	public Integer getVersion()	{
		debugMessage.printDebugMessageStdout( "start: MQMDParam.getVersion");
		debugMessage.printDebugMessageStdout( "stop: MQMDParam.getVersion");
		return Version;
	}
	// ----------------------------------------------------------------------------
	// 概要：引数セッター  ( MQMD.Report :引数)
	//  param[i0] : String    :MQMD のReport 値
	public void setReport( String Report, String ReportMulti )	{
		debugMessage.printDebugMessageStdout( "start: MQMDParam.setReport");
		// The single name, when present, replaces Report outright. The multi list is then ORed on
		// top of whatever Report holds, so with an empty single name the bits accumulate onto the
		// previous value.
		if ( Report == null || Report.length() == 0 ) {
		} else {
			this.Reportflag = true;
			this.Report=ReportMap.get(Report);
		}
		if ( ReportMulti == null || ReportMulti.length() == 0 ) {
		} else {
			this.Reportflag = true;
			// Splits on the space character only, and runs of spaces yield no empty tokens.
			// Example: "MQRO_PASS_MSG_ID MQRO_PASS_CORREL_ID" after single name "MQRO_COA" gives
			// 256|128 = 384, then 384|64 = 448.
			StringTokenizer st = new StringTokenizer(ReportMulti," ");
			while(st.hasMoreTokens()) {
				// An unlisted token makes the lookup return null, and the compound OR unboxes it,
				// throwing NullPointerException. Bits from tokens processed earlier remain in
				// Report, and the flag is already true.
				this.Report |=ReportMap.get(st.nextToken());
			}
		}
		debugMessage.printDebugMessageStdout( "stop: MQMDParam.setReport");
	}
	public Integer getReport()	{
		debugMessage.printDebugMessageStdout( "start: MQMDParam.getReport");
		debugMessage.printDebugMessageStdout( "stop: MQMDParam.getReport");
		return Report;
	}
	// ----------------------------------------------------------------------------
	// 概要：引数セッター  ( MQMD.MsgType :引数)
	//  param[i0] : String    :MQMD のMsgType 値
	public void setMsgType( String MsgType )	{
		debugMessage.printDebugMessageStdout( "start: MQMDParam.setMsgType");
		if ( MsgType == null || MsgType.length() == 0 ) {
		} else {
			this.MsgTypeflag = true;
			this.MsgType=MsgTypeMap.get(MsgType);
		}
		debugMessage.printDebugMessageStdout( "stop: MQMDParam.setMsgType");
	}
	public Integer getMsgType()	{
		debugMessage.printDebugMessageStdout( "start: MQMDParam.getMsgType");
		debugMessage.printDebugMessageStdout( "stop: MQMDParam.getMsgType");
		return MsgType;
	}
	// ----------------------------------------------------------------------------
	// 概要：引数セッター  ( MQMD.Expiry :引数)
	//  param[i0] : String    :MQMD のExpiry 値
	public void setExpiry( String Expiry )	{
		debugMessage.printDebugMessageStdout( "start: MQMDParam.setExpiry");
		if ( Expiry == null || Expiry.length() == 0 ) {
			// An absent expiry is stored as -1 rather than the initial 0, while the flag keeps its
			// earlier value.
			this.Expiry = -1;
		} else {
			// The flag is set before parsing. If the text is not a decimal integer,
			// NumberFormatException leaves the flag true and Expiry unchanged.
			this.Expiryflag = true;
			this.Expiry=Integer.parseInt(Expiry);
		}
		debugMessage.printDebugMessageStdout( "stop: MQMDParam.setExpiry");
	}
	public Integer getExpiry()	{
		debugMessage.printDebugMessageStdout( "start: MQMDParam.getExpiry");
		debugMessage.printDebugMessageStdout( "stop: MQMDParam.getExpiry");
		return Expiry;
	}
	// ----------------------------------------------------------------------------
	// 概要：引数セッター  ( MQMD.Feedback :引数)
	//  param[i0] : String    :MQMD のFeedback 値
	public void setFeedback( String Feedback )	{
		debugMessage.printDebugMessageStdout( "start: MQMDParam.setFeedback");
		if ( Feedback == null || Feedback.length() == 0 ) {
		} else {
			this.Feedbackflag = true;
			this.Feedback=FeedbackMap.get(Feedback);
		}
		debugMessage.printDebugMessageStdout( "stop: MQMDParam.setFeedback");
	}
	public Integer getFeedback()	{
		debugMessage.printDebugMessageStdout( "start: MQMDParam.getFeedback");
		debugMessage.printDebugMessageStdout( "stop: MQMDParam.getFeedback");
		return Feedback;
	}
	// ----------------------------------------------------------------------------
	// 概要：引数セッター  ( MQMD.Encoding :引数)
	//  param[i0] : String    :MQMD のEncoding 値
	public void setEncoding( String Encoding )	{
		debugMessage.printDebugMessageStdout( "start: MQMDParam.setEncoding");
		// Only non-empty text is parsed. It must be a plain decimal integer, since parseInt throws
		// NumberFormatException on anything else, including hex with a 0x prefix.
		if ( Encoding == null || Encoding.length() == 0 ) {
		} else {
			this.Encodingflag = true;
			this.Encoding=Integer.parseInt(Encoding);;
		}
		debugMessage.printDebugMessageStdout( "stop: MQMDParam.setEncoding");
	}
	public Integer getEncoding()	{
		debugMessage.printDebugMessageStdout( "start: MQMDParam.getEncoding");
		debugMessage.printDebugMessageStdout( "stop: MQMDParam.getEncoding");
		return Encoding;
	}
	// ----------------------------------------------------------------------------
	// 概要：引数セッター  ( MQMD.CodedCharSetId :引数)
	//  param[i0] : String    :MQMD のCodedCharSetId 値
	public void setCodedCharSetId( String CodedCharSetId )	{
		debugMessage.printDebugMessageStdout( "start: MQMDParam.setCodedCharSetId");
		// Like setEncoding, this parses a decimal integer, and the flag is set before the parse
		// can fail.
		if ( CodedCharSetId == null || CodedCharSetId.length() == 0 ) {
		} else {
			this.CodedCharSetIdflag = true;
			this.CodedCharSetId=Integer.parseInt(CodedCharSetId);;
		}
		debugMessage.printDebugMessageStdout( "stop: MQMDParam.setCodedCharSetId");
	}
	public Integer getCodedCharSetId()	{
		debugMessage.printDebugMessageStdout( "start: MQMDParam.getCodedCharSetId");
		debugMessage.printDebugMessageStdout( "stop: MQMDParam.getCodedCharSetId");
		return CodedCharSetId;
	}
	// ----------------------------------------------------------------------------
	// 概要：引数セッター  ( MQMD.Format :引数)
	//  param[i0] : String    :MQMD のFormat 値
	public void setFormat( String Format )	{
		debugMessage.printDebugMessageStdout( "start: MQMDParam.setFormat");
		// The stored string is the padded table value, not the name passed in. An unlisted name
		// stores null with the flag set.
		if ( Format == null || Format.length() == 0 ) {
		} else {
			this.Formatflag = true;
			this.Format=FormatMap.get(Format);
		}
		debugMessage.printDebugMessageStdout( "stop: MQMDParam.setFormat");
	}
	public String getFormat()	{
		debugMessage.printDebugMessageStdout( "start: MQMDParam.getFormat");
		debugMessage.printDebugMessageStdout( "stop: MQMDParam.getFormat");
		return Format;
	}
	// ----------------------------------------------------------------------------
	// 概要：引数セッター  ( MQMD.Priority :引数)
	//  param[i0] : String    :MQMD のPriority 値
	public void setPriority( String Priority )	{
		debugMessage.printDebugMessageStdout( "start: MQMDParam.setPriority");
		if ( Priority == null || Priority.length() == 0 ) {
			// An empty argument resets Priority to 0 but leaves the flag as it was.
			this.Priority=0;
		} else {
			// Here the parse comes before the flag. A NumberFormatException leaves both Priority
			// and the flag unchanged, unlike setExpiry.
			this.Priority=Integer.parseInt(Priority);;
			this.Priorityflag = true;
		}
		debugMessage.printDebugMessageStdout( "stop: MQMDParam.setPriority");
	}
	public Integer getPriority()	{
		debugMessage.printDebugMessageStdout( "start: MQMDParam.getPriority");
		debugMessage.printDebugMessageStdout( "stop: MQMDParam.getPriority");
		return Priority;
	}
	// ----------------------------------------------------------------------------
	// 概要：引数セッター  ( MQMD.Persistence :引数)
	//  param[i0] : String    :MQMD のPersistence 値
	public void setPersistence( String Persistence )	{
		debugMessage.printDebugMessageStdout( "start: MQMDParam.setPersistence");
		// An unlisted name stores null in Persistence while the flag is still set.
		if ( Persistence == null || Persistence.length() == 0 ) {
		} else {
			this.Persistenceflag = true;
			this.Persistence=PersistenceMap.get(Persistence);
		}
		debugMessage.printDebugMessageStdout( "stop: MQMDParam.setPersistence");
	}
	public Integer getPersistence()	{
		debugMessage.printDebugMessageStdout( "start: MQMDParam.getPersistence");
		debugMessage.printDebugMessageStdout( "stop: MQMDParam.getPersistence");
		return Persistence;
	}
	// ----------------------------------------------------------------------------
	// 概要：引数セッター  ( MQMD.MsgId :引数)
	//  param[i0] : String    :MQMD のMsgId 値
	public void setMsgId( String MsgId )	{
		debugMessage.printDebugMessageStdout( "start: MQMDParam.setMsgId");
		// Two forms are accepted: a "0x" prefix followed by hex digit pairs, or any other text
		// taken as raw bytes.
		if ( MsgId == null || MsgId.length() == 0 ) {
		} else {
			this.MsgIdflag = true;
			if (MsgId.startsWith("0x")) {
				// The loop runs (length - 2) / 2 times, so an odd trailing digit is ignored.
				// Example: "0x0A1BFF" has length 8 and yields three passes, writing 10, 27 and -1
				// (255 cast to byte) into bytes 0 to 2. The remaining bytes keep their earlier
				// contents. More than 24 pairs throws ArrayIndexOutOfBoundsException after the
				// first 24 have been written.
				for (int i=0; (i<(MsgId.length()-2)/2);i++) {
					int ival=Integer.parseInt(MsgId.substring(i*2+2,i*2+2+2), 16);
					this.MsgId[i] = (byte) ival;
				}
			} else {
				// getBytes uses the platform default charset, so the resulting array length and
				// content depend on the text and that charset, not on the 24-byte size.
				this.MsgId=MsgId.getBytes();
			}
			// This closing debug call sits inside the non-empty branch, so it runs only when a
			// value was supplied.
			debugMessage.printDebugMessageStdout( "stop: MQMDParam.setMsgId");
		}
	}
	/**
	 * Returns the field array itself rather than a copy, so changes made by the caller alter this
	 * object's identifier.
	 */
	public byte[] getMsgId()	{
		debugMessage.printDebugMessageStdout( "start: MQMDParam.getMsgId");
		debugMessage.printDebugMessageStdout( "stop: MQMDParam.getMsgId");
		return MsgId;
	}
	// ----------------------------------------------------------------------------
	// 概要：引数セッター  ( MQMD.CorrelId :引数)
	//  param[i0] : String    :MQMD のCorrelId 値
	public void setCorrelId( String CorrelId )	{
		debugMessage.printDebugMessageStdout( "start: MQMDParam.setCorrelId");
		if ( CorrelId == null || CorrelId.length() == 0 ) {
		} else {
			this.CorrelIdflag = true;
			// Same two forms as setMsgId. Hex pairs are written in place into the 24-byte array,
			// and plain text replaces it with its default-charset bytes.
			if (CorrelId.startsWith("0x")) {
				for (int i=0; (i<(CorrelId.length()-2)/2);i++) {
					int ival=Integer.parseInt(CorrelId.substring(i*2+2,i*2+2+2), 16);
					this.CorrelId[i] = (byte) ival;
				}
			} else {
				this.CorrelId=CorrelId.getBytes();
			}
			debugMessage.printDebugMessageStdout( "stop: MQMDParam.setCorrelId");
		}
	}
	/**
	 * Returns the stored array itself, so caller writes show through here.
	 */
	public byte[] getCorrelId()	{
		debugMessage.printDebugMessageStdout( "start: MQMDParam.getCorrelId");
		debugMessage.printDebugMessageStdout( "stop: MQMDParam.getCorrelId");
		return CorrelId;
	}

	// ----------------------------------------------------------------------------
	// 概要：引数セッター  ( MQMD.ReplyToQ :引数)
	//  param[i0] : String    :MQMD のReplyToQ 値
	public void setReplyToQ( String ReplyToQ )	{
		debugMessage.printDebugMessageStdout( "start: MQMDParam.setReplyToQ");
		// An absent queue name becomes the empty string rather than null, and the flag is left as
		// it was.
		if ( ReplyToQ == null || ReplyToQ.length() == 0 ) {
			this.ReplyToQ="";
		} else {
			this.ReplyToQflag = true;
			this.ReplyToQ=ReplyToQ;
		}
		debugMessage.printDebugMessageStdout( "stop: MQMDParam.setReplyToQ");
	}
	public String getReplyToQ()	{
		debugMessage.printDebugMessageStdout( "start: MQMDParam.getReplyToQ");
		debugMessage.printDebugMessageStdout( "stop: MQMDParam.getReplyToQ");
		return ReplyToQ;
	}
	// ----------------------------------------------------------------------------
	// 概要：引数セッター  ( MQMD.ReplyToQMgr :引数)
	//  param[i0] : String    :MQMD のReplyToQMgr 値
	public void setReplyToQMgr( String ReplyToQMgr )	{
		debugMessage.printDebugMessageStdout( "start: MQMDParam.setReplyToQMgr");
		// As with ReplyToQ, an empty argument stores "" and leaves the flag untouched. A non-empty
		// one is stored unchanged, with no trimming or padding.
		if ( ReplyToQMgr == null || ReplyToQMgr.length() == 0 ) {
			this.ReplyToQMgr="";
		} else {
			this.ReplyToQMgrflag = true;
			this.ReplyToQMgr=ReplyToQMgr;
		}
		debugMessage.printDebugMessageStdout( "stop: MQMDParam.setReplyToQMgr");
	}
	public String getReplyToQMgr()	{
		debugMessage.printDebugMessageStdout( "start: MQMDParam.getReplyToQMgr");
		debugMessage.printDebugMessageStdout( "stop: MQMDParam.getReplyToQMgr");
		return ReplyToQMgr;
	}
	// ----------------------------------------------------------------------------
	// 概要：引数セッター  ( MQMD.UserIdentifier :引数)
	//  param[i0] : String    :MQMD のUserIdentifier 値
	public void setUserIdentifier( String UserIdentifier )	{
		debugMessage.printDebugMessageStdout( "start: MQMDParam.setUserIdentifier");
		// Stores "" when absent, so after this call the getter never returns null.
		if ( UserIdentifier == null || UserIdentifier.length() == 0 ) {
			this.UserIdentifier="";
		} else {
			this.UserIdentifierflag = true;
			this.UserIdentifier=UserIdentifier;
		}
		debugMessage.printDebugMessageStdout( "stop: MQMDParam.setUserIdentifier");
	}
	public String getUserIdentifier()	{
		debugMessage.printDebugMessageStdout( "start: MQMDParam.getUserIdentifier");
		debugMessage.printDebugMessageStdout( "stop: MQMDParam.getUserIdentifier");
		return UserIdentifier;
	}
	// ----------------------------------------------------------------------------
	// 概要：引数セッター  ( MQMD.AccountingToken :引数)
	//  param[i0] : String    :MQMD のAccountingToken 値
	public void setAccountingToken( String AccountingToken )	{
		debugMessage.printDebugMessageStdout( "start: MQMDParam.setAccountingToken");
		// Same hex-or-text handling as setMsgId, but with a 32-byte array. For example, "0x"
		// followed by 8 digits fills bytes 0 to 3 and leaves the other 28 untouched.
		if ( AccountingToken == null || AccountingToken.length() == 0 ) {
		} else {
			this.AccountingTokenflag = true;
			if (AccountingToken.startsWith("0x")) {
				for (int i=0; (i<(AccountingToken.length()-2)/2);i++) {
					int ival=Integer.parseInt(AccountingToken.substring(i*2+2,i*2+2+2), 16);
					this.AccountingToken[i] = (byte) ival;
				}
			} else {
				this.AccountingToken=AccountingToken.getBytes();
			}
			debugMessage.printDebugMessageStdout( "stop: MQMDParam.setAccountingToken");
		}
	}
	/**
	 * Returns the stored array, which is 32 bytes after hex input or the encoded text length after
	 * plain input.
	 */
	public byte[] getAccountingToken()	{
		debugMessage.printDebugMessageStdout( "start: MQMDParam.getAccountingToken");
		debugMessage.printDebugMessageStdout( "stop: MQMDParam.getAccountingToken");
		return AccountingToken;
	}

	// ----------------------------------------------------------------------------
	// 概要：引数セッター  ( MQMD.ApplIdentityData :引数)
	//  param[i0] : String    :MQMD のApplIdentityData 値
	public void setApplIdentityData( String ApplIdentityData )	{
		debugMessage.printDebugMessageStdout( "start: MQMDParam.setApplIdentityData");
		// An empty argument stores "", and non-empty text is kept exactly as given.
		if ( ApplIdentityData == null || ApplIdentityData.length() == 0 ) {
			this.ApplIdentityData="";
		} else {
			this.ApplIdentityDataflag = true;
			this.ApplIdentityData=ApplIdentityData;
		}
		debugMessage.printDebugMessageStdout( "stop: MQMDParam.setApplIdentityData");
	}
	public String getApplIdentityData()	{
		debugMessage.printDebugMessageStdout( "start: MQMDParam.getApplIdentityData");
		debugMessage.printDebugMessageStdout( "stop: MQMDParam.getApplIdentityData");
		return ApplIdentityData;
	}
	// ----------------------------------------------------------------------------
	// 概要：引数セッター  ( MQMD.PutApplType :引数)
	//  param[i0] : String    :MQMD のPutApplType 値
	public void setPutApplType( String PutApplType )	{
		debugMessage.printDebugMessageStdout( "start: MQMDParam.setPutApplType");
		// The lookup result is stored directly, so aliases collapse to one code (for example, any
		// of the three names for 2). An unlisted name stores null with the flag set.
		if ( PutApplType == null || PutApplType.length() == 0 ) {
		} else {
			this.PutApplTypeflag = true;
			this.PutApplType=PutApplTypeMap.get(PutApplType);
		}
		debugMessage.printDebugMessageStdout( "stop: MQMDParam.setPutApplType");
	}
	public Integer getPutApplType()	{
		debugMessage.printDebugMessageStdout( "start: MQMDParam.getPutApplType");
		debugMessage.printDebugMessageStdout( "stop: MQMDParam.getPutApplType");
		return PutApplType;
	}
	// ----------------------------------------------------------------------------
	// 概要：引数セッター  ( MQMD.PutApplName :引数)
	//  param[i0] : String    :MQMD のPutApplName 値
	public void setPutApplName( String PutApplName )	{
		debugMessage.printDebugMessageStdout( "start: MQMDParam.setPutApplName");
		// An absent name becomes "" without touching the flag.
		if ( PutApplName == null || PutApplName.length() == 0 ) {
			this.PutApplName="";
		} else {
			this.PutApplNameflag = true;
			this.PutApplName=PutApplName;
		}
		debugMessage.printDebugMessageStdout( "stop: MQMDParam.setPutApplName");
	}
	public String getPutApplName()	{
		debugMessage.printDebugMessageStdout( "start: MQMDParam.getPutApplName");
		debugMessage.printDebugMessageStdout( "stop: MQMDParam.getPutApplName");
		return PutApplName;
	}
	// ----------------------------------------------------------------------------
	// 概要：引数セッター  ( MQMD.PutDate :引数)
	//  param[i0] : String    :MQMD のPutDate 値
	public void setPutDate( String PutDate )	{
		debugMessage.printDebugMessageStdout( "start: MQMDParam.setPutDate");
		// Expects at least eight digits in year, month, day order: characters 0 to 3, 4 to 5 and 6
		// to 7. Shorter text throws StringIndexOutOfBoundsException.
		if ( PutDate == null || PutDate.length() == 0 ) {
		} else {
			this.PutDateTimeflag = true;
			// The month has 1 subtracted because Calendar months count from 0, so "01" becomes 0.
			// This three-argument set changes only year, month and day, leaving the time of day as
			// it was.
			this.PutDateTime.set(Integer.parseInt(PutDate.substring(0,4)),Integer.parseInt(PutDate.substring(4,6))-1,Integer.parseInt(PutDate.substring(6,8)));
		}
		debugMessage.printDebugMessageStdout( "stop: MQMDParam.setPutDate");
	}
	// ----------------------------------------------------------------------------
	// 概要：引数セッター  ( MQMD.PutTime :引数)
	//  param[i0] : String    :MQMD のPutTime 値
	public void setPutTime( String PutTime )	{
		debugMessage.printDebugMessageStdout( "start: MQMDParam.setPutTime");
		// Expects at least nine digits: two for hour, two for minute, two for second, then three
		// for milliseconds. For example, "123456789" gives 12:34:56.789.
		if ( PutTime == null || PutTime.length() == 0 ) {
		} else {
			this.PutDateTimeflag = true;
			// HOUR_OF_DAY takes the 24-hour value directly, so "13" means 1 p.m. A lenient
			// GregorianCalendar rolls an out-of-range value such as 25 into the next day instead
			// of rejecting it.
			this.PutDateTime.set(Calendar.HOUR_OF_DAY,Integer.parseInt(PutTime.substring(0,2)));
			this.PutDateTime.set(Calendar.MINUTE,Integer.parseInt(PutTime.substring(2,4)));
			this.PutDateTime.set(Calendar.SECOND,Integer.parseInt(PutTime.substring(4,6)));
			this.PutDateTime.set(Calendar.MILLISECOND,Integer.parseInt(PutTime.substring(6,9)));
		}
		debugMessage.printDebugMessageStdout( "stop: MQMDParam.setPutTime");
	}
	/**
	 * Returns the calendar object itself. Later calls to setPutDate or setPutTime mutate the same
	 * instance the caller already holds.
	 */
	public GregorianCalendar getPutDateTime()	{
		debugMessage.printDebugMessageStdout( "start: MQMDParam.getPutDateTime");
		debugMessage.printDebugMessageStdout( "stop: MQMDParam.getPutDateTime");
		return PutDateTime;
	}
	// ----------------------------------------------------------------------------
	// 概要：引数セッター  ( MQMD.ApplOriginData :引数)
	//  param[i0] : String    :MQMD のApplOriginData 値
	public void setApplOriginData( String ApplOriginData )	{
		debugMessage.printDebugMessageStdout( "start: MQMDParam.setApplOriginData");
		// Stores "" when absent, with the flag unchanged.
		if ( ApplOriginData == null || ApplOriginData.length() == 0 ) {
			this.ApplOriginData="";
		} else {
			this.ApplOriginDataflag = true;
			this.ApplOriginData=ApplOriginData;
		}
		debugMessage.printDebugMessageStdout( "stop: MQMDParam.setApplOriginData");
	}
	public String getApplOriginData()	{
		debugMessage.printDebugMessageStdout( "start: MQMDParam.getApplOriginData");
		debugMessage.printDebugMessageStdout( "stop: MQMDParam.getApplOriginData");
		return ApplOriginData;
	}
	// ----------------------------------------------------------------------------
	// 概要：引数セッター  ( MQMD.GroupId :引数)
	//  param[i0] : String    :MQMD のGroupId 値
	public void setGroupId( String GroupId )	{
		debugMessage.printDebugMessageStdout( "start: MQMDParam.setGroupId");
		if ( GroupId == null || GroupId.length() == 0 ) {
		} else {
			this.GroupIdflag = true;
			// Same in-place hex or text replacement as setMsgId, on a 24-byte array, with an odd
			// trailing digit ignored.
			if (GroupId.startsWith("0x")) {
				for (int i=0; (i<(GroupId.length()-2)/2);i++) {
					int ival=Integer.parseInt(GroupId.substring(i*2+2,i*2+2+2), 16);
					this.GroupId[i] = (byte) ival;
				}
			} else {
				this.GroupId=GroupId.getBytes();
			}
			// As in setMsgId, this closing debug call runs only when a value was given.
			debugMessage.printDebugMessageStdout( "stop: MQMDParam.setGroupId");
		}
	}

	/**
	 * Returns the stored array itself, not a copy.
	 */
	public byte[] getGroupId()	{
		debugMessage.printDebugMessageStdout( "start: MQMDParam.getGroupId");
		debugMessage.printDebugMessageStdout( "stop: MQMDParam.getGroupId");
		return GroupId;
	}

	// ----------------------------------------------------------------------------
	// 概要：引数セッター  ( MQMD.MsgSeqNumber :引数)
	//  param[i0] : String    :MQMD のMsgSeqNumber 値
	public void setMsgSeqNumber( String MsgSeqNumber )	{
		debugMessage.printDebugMessageStdout( "start: MQMDParam.setMsgSeqNumber");
		if ( MsgSeqNumber == null || MsgSeqNumber.length() == 0 ) {
			// An empty argument resets the sequence number to 0 and leaves the flag as it was.
			this.MsgSeqNumber=0;
		} else {
			this.MsgSeqNumberflag = true;
			// The flag is set before the parse, so non-numeric text throws NumberFormatException
			// with the flag already true.
			this.MsgSeqNumber=Integer.parseInt(MsgSeqNumber);;
		}
		debugMessage.printDebugMessageStdout( "stop: MQMDParam.setMsgSeqNumber");
	}
	public Integer getMsgSeqNumber()	{
		debugMessage.printDebugMessageStdout( "start: MQMDParam.getMsgSeqNumber");
		debugMessage.printDebugMessageStdout( "stop: MQMDParam.getMsgSeqNumber");
		return MsgSeqNumber;
	}
	// ----------------------------------------------------------------------------
	// 概要：引数セッター  ( MQMD.Offset :引数)
	//  param[i0] : String    :MQMD のOffset 値
	public void setOffset( String Offset )	{
		debugMessage.printDebugMessageStdout( "start: MQMDParam.setOffset");
		if ( Offset == null || Offset.length() == 0 ) {
			// An empty argument resets Offset to 0 without touching the flag.
			this.Offset=0;
		} else {
			this.Offsetflag = true;
			this.Offset=Integer.parseInt(Offset);;
		}
		debugMessage.printDebugMessageStdout( "stop: MQMDParam.setOffset");
	}
	public Integer getOffset()	{
		debugMessage.printDebugMessageStdout( "start: MQMDParam.setOffset");
		debugMessage.printDebugMessageStdout( "stop: MQMDParam.setOffset");
		return Offset;
	}
	// ----------------------------------------------------------------------------
	// 概要：引数セッター  ( MQMD.MsgFlags :引数)
	//  param[i0] : String    :MQMD のMsgFlags 値
	public void setMsgFlags( String MsgFlags, String MsgFlagsMulti )	{
		debugMessage.printDebugMessageStdout( "start: MQMDParam.setMsgFlags");
		// The single name replaces MsgFlags, and the multi list is then ORed onto the result. For
		// example, "MQMF_SEGMENTATION_ALLOWED" with "MQMF_MSG_IN_GROUP MQMF_LAST_MSG_IN_GROUP"
		// gives 1|8 = 9, then 9|16 = 25.
		if ( MsgFlags == null || MsgFlags.length() == 0 ) {
		} else {
			this.MsgFlagsflag = true;
			this.MsgFlags=MsgFlagsMap.get(MsgFlags);
		}
		if ( MsgFlagsMulti == null || MsgFlagsMulti.length() == 0 ) {
		} else {
			this.MsgFlagsflag = true;
			StringTokenizer st = new StringTokenizer(MsgFlagsMulti," ");
			while(st.hasMoreTokens()) {
				// An unlisted token returns null, which the OR unboxes, throwing
				// NullPointerException. Bits already ORed in remain.
				this.MsgFlags |=MsgFlagsMap.get(st.nextToken());
			}
		}
		debugMessage.printDebugMessageStdout( "stop: MQMDParam.setMsgFlags");
	}
	public Integer getMsgFlags()	{
		debugMessage.printDebugMessageStdout( "start: MQMDParam.getMsgFlags");
		debugMessage.printDebugMessageStdout( "stop: MQMDParam.getMsgFlags");
		return MsgFlags;
	}
	// ----------------------------------------------------------------------------
	// 概要：引数セッター  ( MQMD.OriginalLength :引数)
	//  param[i0] : String    :MQMD のOriginalLength 値
	public void setOriginalLength( String OriginalLength )	{
		debugMessage.printDebugMessageStdout( "start: MQMDParam.setOriginalLength");
		if ( OriginalLength == null || OriginalLength.length() == 0 ) {
			// An empty argument resets the length to 0 and leaves the flag as it was.
			this.OriginalLength=0;
		} else {
			this.OriginalLengthflag = true;
			// The flag is set before the parse can fail, matching setMsgSeqNumber and setOffset.
			this.OriginalLength=Integer.parseInt(OriginalLength);;
		}
		debugMessage.printDebugMessageStdout( "stop: MQMDParam.setOriginalLength");
	}
	public Integer getOriginalLength()	{
		debugMessage.printDebugMessageStdout( "start: MQMDParam.getOriginalLength");
		debugMessage.printDebugMessageStdout( "stop: MQMDParam.getOriginalLength");
		return OriginalLength;
	}
}
