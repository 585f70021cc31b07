/*
 * Turns pull-parser events into an xmlNode tree: a start tag creates a node under the node on top
 * of a stack, an end tag pops it, and text is appended to the top node. Both entry points share
 * parse and return null on any parse error.
 */
package com.dalsalio.client.xml;

import android.content.res.XmlResourceParser;
import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/**
 * Builds an xmlNode tree from a compiled res/xml resource or from a document string. Text that is
 * only whitespace is skipped; attributes are kept.
 */
public class xmlParser {

	public static xmlNode parserXML(XmlResourceParser parser) {
		try {
			return parse(parser);
		} catch (Exception e) {
			return null;
		} finally {
			// The resource parser is closed in finally, after success or failure.
			parser.close();
		}
	}

	//解析失败或内容为空时返回null
	public static xmlNode parserXML(String xml, String charset) {
		if (xml == null)
			return null;
		try {
			XmlPullParser parser = Xml.newPullParser();
			// The string is encoded and decoded with the same charset name, so an unsupported name
			// throws and gives null.
			parser.setInput(new ByteArrayInputStream(xml.getBytes(charset)), charset);
			return parse(parser);
		} catch (Exception e) {
			return null;
		}
	}

	private static xmlNode parse(XmlPullParser parser) throws Exception {
		ArrayList<xmlNode> stack = new ArrayList<xmlNode>();
		xmlNode root = null;
		// next() reports tags and text as separate events; the loop runs until END_DOCUMENT.
		for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
			if (event == XmlPullParser.START_TAG) {
				xmlNode node;
				if (stack.isEmpty()) {
					// The first start tag, met with an empty stack, becomes the root.
					node = root = new xmlNode(parser.getName(), null);
				} else {
					node = stack.get(stack.size() - 1).addChildNode(parser.getName(), null);
				}
				for (int i = 0; i < parser.getAttributeCount(); i++) {
					node.setAttrValue(parser.getAttributeName(i), parser.getAttributeValue(i));
				}
				stack.add(node);
			} else if (event == XmlPullParser.END_TAG) {
				// Each end tag pops the node its start tag pushed, so the top of the stack is the
				// innermost open element.
				stack.remove(stack.size() - 1);
			} else if (event == XmlPullParser.TEXT && !stack.isEmpty() && parser.getText().trim().length() > 0) {
				xmlNode node = stack.get(stack.size() - 1);
				node.setText(node.getText() == null ? parser.getText() : node.getText() + parser.getText());
			}
		}
		return root;
	}
}
