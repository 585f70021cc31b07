/*
 * Round-trip tests for the xml package. A request template from resources is filled by
 * colon-separated path, serialised with createXML and parsed again, checking values, escaping and
 * missing paths. A malformed or empty document must parse to null.
 */
package com.dalsalio.client.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dalsalio.meeting.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class xmlParserTest {

	@Test
	public void templateIsFilledByPathAndSurvivesCreateXml() {
		xmlNode root = xmlParser.parserXML(RuntimeEnvironment.getApplication().getResources().getXml(R.xml.x0101));
		// The text holds <, & and quotes, which checks that createXML escapes them and the parser
		// restores them.
		root.setText("root:username", "Zhang <&> \"San\"");
		root.setText("root:userinfo:usertype", "2");

		xmlNode back = xmlParser.parserXML(root.createXML(), "utf-8");
		assertEquals("0101", back.getText("root:functionno"));
		assertEquals("Zhang <&> \"San\"", back.getChildNodeText("username"));
		assertNull(back.getChildNodeText("password"));
		assertEquals("2", back.getXmlNode("root:userinfo:usertype").getText());
		assertNull(back.getText("root:userinfo:missing"));
		// Paths start at the root's own name, so a wrong first step gives null rather than the
		// functionno value.
		assertNull(back.getText("other:functionno"));

		// An attribute holding an escaped ampersand, plus whitespace around the element, must
		// survive one more round trip.
		xmlNode item = xmlParser.parserXML("<root>\n  <item type=\"1\" url=\"http://h/?a=1&amp;b=2\">t</item>\n</root>", "utf-8");
		item = xmlParser.parserXML(item.createXML(), "utf-8").getChildNode(0);
		assertEquals("http://h/?a=1&b=2", item.getAttrValue("url"));
		assertEquals("1", item.getAttrValue("type"));
		assertEquals("t", item.getText());
	}

	@Test
	public void brokenDocumentGivesNull() {
		assertNull(xmlParser.parserXML("<root><result>ok</root>", "utf-8"));
		assertNull(xmlParser.parserXML("", "utf-8"));
	}
}
