/*
 * Checks, with no window or queue manager, the controller's reply formatter and the way MQOptions
 * and MQMDParam turn option and field names into numbers and bytes.
 */
package dorlera;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dorlera.mq.MQMDParam;
import dorlera.mq.MQOptions;

import org.junit.jupiter.api.Test;

/**
 * The rules the jobs rest on: reply formatting and the MQ option and descriptor names.
 */
class RulesTest {

	@Test
	void formatXmlIndentsTwoSpacesPerOpenElement() throws Exception {
		// The output gains an XML declaration, two spaces per nesting level and a final newline,
		// and an empty element stays self-closed.
		String formatted = new FXMLDocumentController().formatXML(
				"<transaction><action>completed</action><status resultCode=\"0\"><supplement>ok</supplement></status><empty/></transaction>");
		assertEquals(String.join("\n",
				"<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\"?>",
				"<transaction>",
				"  <action>completed</action>",
				"  <status resultCode=\"0\">",
				"    <supplement>ok</supplement>",
				"  </status>",
				"  <empty/>",
				"</transaction>", ""), formatted);
	}

	@Test
	void formatXmlRefusesADoctype() {
		// A document with a DOCTYPE is rejected with a parse error instead of having its entity
		// expanded.
		assertThrows(org.xml.sax.SAXParseException.class,
				() -> new FXMLDocumentController().formatXML("<!DOCTYPE a [<!ENTITY e \"x\">]><a>&e;</a>"));
	}

	@Test
	void optionNamesAreReplacedThenOredIn() {
		MQOptions options = new MQOptions();
		// The first argument replaces the whole value and the list is ORed in. WAIT alone gives
		// 0x1, so the two listed names add 0x6000, and a second call with an empty list drops them
		// again.
		options.setMQGMO_Options("MQGMO_WAIT", "MQGMO_FAIL_IF_QUIESCING MQGMO_CONVERT");
		assertEquals(0x6001, options.getMQGMO_Options());
		options.setMQGMO_Options("MQGMO_WAIT", "");
		assertEquals(0x1, options.getMQGMO_Options());
		// A double space between names is tolerated. NO_SYNCPOINT alone gives 0x4, so the list
		// contributes 0x2040 of the 0x2044.
		options.setMQPMO_Options("MQPMO_NO_SYNCPOINT", "MQPMO_NEW_MSG_ID  MQPMO_FAIL_IF_QUIESCING");
		assertEquals(0x2044, options.getMQPMO_Options());
		// MSG_ID alone gives 0x1, so the two listed match names add 0x14.
		options.setMQGMO_matchOptions("MQMO_MATCH_MSG_ID", "MQMO_MATCH_GROUP_ID MQMO_MATCH_OFFSET");
		assertEquals(0x15, options.getMQGMO_matchOptions());
		assertFalse(options.MQOO_openOptionsflag);
		options.setMQOO_openOptions(null, "");
		assertFalse(options.MQOO_openOptionsflag);
		MQOptions listOnly = new MQOptions();
		// With no first name the list alone sets the value, and an unknown name adds nothing.
		listOnly.setMQGMO_Options("", "MQGMO_WAIT MQGMO_NOT_A_NAME");
		listOnly.setMQPMO_Options(null, "MQPMO_NO_SYNCPOINT");
		listOnly.setMQGMO_matchOptions("", "MQMO_MATCH_MSG_ID");
		listOnly.setMQOO_openOptions("", "MQOO_BROWSE");
		assertEquals(0x1, listOnly.getMQGMO_Options());
		assertEquals(0x4, listOnly.getMQPMO_Options());
		assertEquals(0x1, listOnly.getMQGMO_matchOptions());
		assertEquals(0x8, listOnly.getMQOO_openOptions());
	}

	@Test
	void descriptorNamesAndValuesBecomeFields() {
		MQMDParam md = new MQMDParam();
		md.setReport("MQRO_COD", "MQRO_COA MQRO_PAN");
		assertEquals(2305, md.getReport());
		md.setPersistence("MQPER_PERSISTENT");
		assertEquals(1, md.getPersistence());
		assertTrue(md.Persistenceflag);
		md.setPersistence("MQPER_NOT_A_NAME");
		assertNull(md.getPersistence());
		// Hex pairs after 0x become bytes: 0A is 10 and FF is -1 as a signed byte, while the lone
		// last digit leaves the third byte zero.
		md.setMsgId("0x0AFF1");
		assertEquals(0x0A, md.getMsgId()[0]);
		assertEquals(-1, md.getMsgId()[1]);
		assertEquals(0, md.getMsgId()[2]);
		// Without the 0x prefix the text's own bytes are used.
		md.setCorrelId("abc");
		assertArrayEquals("abc".getBytes(), md.getCorrelId());
		md.setReplyToQ("");
		assertFalse(md.ReplyToQflag);
		// Encoding accepts only a plain number.
		assertThrows(NumberFormatException.class, () -> md.setEncoding("x273"));
	}
}
