/*
 * Holds one blocking TCP socket for a single exchange: connect with the set timeouts, then
 * sendString, then recvString, then close. Shutting the output after sending tells the peer the
 * request is complete, and the reply ends when the peer closes.
 */
package com.dalsalio.client.socket;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * One blocking exchange per connection: sendString writes the whole request and shuts the output
 * down, recvString reads the reply to end of stream.
 */
public class socketAction {

	private Socket socket = null;
	/**
	 * Milliseconds; the connect timeout bounds the connect, the read timeout each single read.
	 */
	private int connectTimeOut = 15000;
	private int readTimeOut = 15000;

	public void setTimeOut(int connectMs, int readMs) {
		connectTimeOut = connectMs;
		readTimeOut = readMs;
	}

	public boolean connect(String ip, int port) {
		try {
			// A fresh Socket per attempt, because a Socket whose connect failed is closed and
			// cannot be reused.
			socket = new Socket();
			socket.connect(new InetSocketAddress(ip, port), connectTimeOut);
			// The read timeout applies to each read, so a silent peer makes recvString give null
			// after readTimeOut.
			socket.setSoTimeout(readTimeOut);
			return true;
		} catch (Exception e) {
			close();
			return false;
		}
	}

	public boolean sendString(String data, String charset) {
		try {
			socket.getOutputStream().write(data.getBytes(charset));
			socket.getOutputStream().flush();
			// Shutting the output sends end of stream while the input stays open for the reply.
			socket.shutdownOutput();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	//读到对方关闭为止；失败或没有收到内容时为null
	public String recvString(String charset) {
		try {
			InputStream in = socket.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0)
				out.write(buf, 0, n);
			return out.size() == 0 ? null : out.toString(charset);
		} catch (Exception e) {
			return null;
		}
	}

	public void close() {
		try {
			if (socket != null)
				socket.close();
		} catch (Exception e) {
		}
	}
}
