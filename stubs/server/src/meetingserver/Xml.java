// Stand-in for the meeting server (stubs/server): writes its XML replies and reads the XML of its
// requests and data files, with the JDK's XML parser.
package meetingserver;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.helpers.DefaultHandler;

/** A reply being written; "{base}" in any text becomes the stand-in's own HTTP address. */
final class Xml {
	private final StringBuilder sb = new StringBuilder();
	private final String base;

	Xml(String base) {
		this.base = base;
	}

	Xml open(String tag) {
		sb.append('<').append(tag).append('>');
		return this;
	}

	Xml close(String tag) {
		sb.append("</").append(tag).append('>');
		return this;
	}

	/** One element with text and attribute name/value pairs; nothing when the text is null. */
	Xml el(String tag, Object text, String... attrs) {
		if (text == null)
			return this;
		sb.append('<').append(tag);
		for (int i = 0; i + 1 < attrs.length; i += 2)
			sb.append(' ').append(attrs[i]).append("=\"").append(esc(sub(attrs[i + 1]))).append('"');
		sb.append('>').append(esc(sub(text.toString())));
		return close(tag);
	}

	/** What inner holds, in an element named tag (none for null); nothing when inner is empty. */
	Xml add(String tag, Xml inner) {
		if (inner.sb.length() > 0) {
			if (tag != null)
				open(tag);
			sb.append(inner.sb);
			if (tag != null)
				close(tag);
		}
		return this;
	}

	/** A data element with its attributes and subtree, whitespace between elements left out. */
	Xml copy(Node n) {
		if (n instanceof Element) {
			Element e = (Element) n;
			sb.append('<').append(e.getTagName());
			NamedNodeMap a = e.getAttributes();
			for (int i = 0; i < a.getLength(); i++)
				sb.append(' ').append(a.item(i).getNodeName()).append("=\"").append(esc(sub(a.item(i).getNodeValue()))).append('"');
			sb.append('>');
			for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling())
				copy(c);
			close(e.getTagName());
		} else if (n != null && n.getNodeType() == Node.TEXT_NODE && !n.getNodeValue().trim().isEmpty()) {
			sb.append(esc(sub(n.getNodeValue())));
		}
		return this;
	}

	String sub(String s) {
		return s == null ? null : s.replace("{base}", base);
	}

	@Override
	public String toString() {
		return sb.toString();
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	static Element parse(String xml) throws Exception {
		return parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), null);
	}

	static Element parse(File f) throws Exception {
		return parse(null, f);
	}

	private static Element parse(ByteArrayInputStream in, File f) throws Exception {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		dbf.setIgnoringComments(true);
		dbf.setCoalescing(true);
		DocumentBuilder db = dbf.newDocumentBuilder();
		db.setErrorHandler(new DefaultHandler()); // errors throw, without a print
		return (in != null ? db.parse(in) : db.parse(f)).getDocumentElement();
	}

	/** Direct child elements with that tag (all of them for null). */
	static List<Element> kids(Element e, String tag) {
		List<Element> l = new ArrayList<>();
		for (Node c = e == null ? null : e.getFirstChild(); c != null; c = c.getNextSibling())
			if (c instanceof Element && (tag == null || tag.equals(((Element) c).getTagName())))
				l.add((Element) c);
		return l;
	}

	/** The element at the path of child tags below e, or null. */
	static Element at(Element e, String... tags) {
		for (String t : tags) {
			List<Element> l = kids(e, t);
			e = l.isEmpty() ? null : l.get(0);
		}
		return e;
	}

	/** An attribute, null when absent. */
	static String a(Element e, String name) {
		return e.hasAttribute(name) ? e.getAttribute(name) : null;
	}
}
