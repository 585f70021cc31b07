/*
 * In-memory XML element tree that xmlParser fills and callers query by tag, index or colon path,
 * edit, and serialise back to text. Children keep insertion order and attributes the order they
 * were set in, which createXML reproduces. find walks paths for both reading and setText, creating
 * missing steps only when writing.
 */
package com.dalsalio.client.xml;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One element of an XML tree: tag, attributes, text and child elements, plus an opaque user
 * object. A path is "a:b:c": the first step is this node's own tag, then one direct child per
 * step (the first child with that tag).
 */
public class xmlNode {

	private String tag;
	private String text;
	/**
	 * LinkedHashMap keeps attributes in the order they were set, which is the order createXML
	 * writes them.
	 */
	private LinkedHashMap<String, String> attrs = new LinkedHashMap<String, String>();
	private ArrayList<xmlNode> children = new ArrayList<xmlNode>();
	private Object object;

	public xmlNode(String tag, String text) {
		this.tag = tag;
		this.text = text;
	}

	public String getTag() {
		return tag;
	}

	public String getText() {
		return text;
	}

	public void setText(String value) {
		text = value;
	}

	public String getAttrValue(String name) {
		return attrs.get(name);
	}

	/**
	 * Package-private, so attributes come only from code in this package, such as xmlParser.
	 */
	void setAttrValue(String name, String value) {
		attrs.put(name, value);
	}

	public Object getObject() {
		return object;
	}

	public void setObject(Object obj) {
		object = obj;
	}

	public int getChildCount() {
		return children.size();
	}

	/**
	 * Returns the live list, so changes to it change the tree.
	 */
	public ArrayList<xmlNode> getChildNode() {
		return children;
	}

	public xmlNode getChildNode(int i) {
		return (i >= 0 && i < children.size()) ? children.get(i) : null;
	}

	public xmlNode getChildNode(String tag) {
		return getChildNode(tag, 0);
	}

	//同名子节点中的第i个
	public xmlNode getChildNode(String tag, int i) {
		for (xmlNode child : children) {
			// i counts down only on tag matches; e.g. children b, c, b with tag "b" and i=1 skip
			// the first b, pass c untouched and return the second b.
			if (child.tag.equals(tag) && i-- == 0)
				return child;
		}
		return null;
	}

	public String getChildNodeText(String tag) {
		xmlNode child = getChildNode(tag);
		return child == null ? null : child.text;
	}

	public xmlNode getXmlNode(String path) {
		return find(path, false);
	}

	public String getText(String path) {
		xmlNode node = find(path, false);
		return node == null ? null : node.text;
	}

	//路径上缺少的节点会被创建
	public void setText(String path, String value) {
		xmlNode node = find(path, true);
		if (node != null)
			node.text = value;
	}

	private xmlNode find(String path, boolean create) {
		// Example: on a node tagged "root", "root:a:b" gives root's first a's first b, and "x:a"
		// gives null because the first step must be this node's own tag.
		String[] steps = path.split(":");
		if (!steps[0].equals(tag))
			return null;
		xmlNode node = this;
		for (int i = 1; i < steps.length && node != null; i++) {
			xmlNode child = node.getChildNode(steps[i]);
			// When creating, a new child with null text is appended, so later steps continue below
			// it.
			if (child == null && create)
				child = node.addChildNode(steps[i], null);
			node = child;
		}
		return node;
	}

	public xmlNode addChildNode(String tag, String text) {
		xmlNode child = new xmlNode(tag, text);
		children.add(child);
		return child;
	}

	public void delChildNode(xmlNode child) {
		children.remove(child);
	}

	public String createXML() {
		StringBuilder sb = new StringBuilder();
		write(sb);
		return sb.toString();
	}

	private void write(StringBuilder sb) {
		sb.append('<').append(tag);
		for (Map.Entry<String, String> e : attrs.entrySet()) {
			// Attribute values and text are escaped; tag and attribute names are written as they
			// are.
			sb.append(' ').append(e.getKey()).append("=\"").append(escape(e.getValue())).append('"');
		}
		sb.append('>');
		// Text is written before all children, e.g. a node with text "t" and child b gives
		// "<a>t<b></b></a>".
		if (text != null)
			sb.append(escape(text));
		for (xmlNode child : children)
			child.write(sb);
		sb.append("</").append(tag).append('>');
	}

	private static String escape(String s) {
		// & is replaced first so the entities added by the later replacements are not escaped
		// again.
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/**
	 * Recursively clears children, attributes, text and user objects in the subtree; the tag
	 * stays.
	 */
	public void deinit() {
		for (xmlNode child : children)
			child.deinit();
		children.clear();
		attrs.clear();
		object = null;
		text = null;
	}
}
