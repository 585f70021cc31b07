/*
 * Tests AsyncTaskSocketManager against a real loopback socket. One test has a peer thread read the
 * whole request and write a fixed reply, then checks both directions and that the listener runs on
 * the main looper after the manager stops running. The other points at a closed port to get a
 * connect error, and checks that a cancelled task calls nothing back. The listener records each
 * callback as one string in result, which waitForResult polls while idling the main looper.
 */
package com.dalsalio.client.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AsyncTaskSocketManagerTest {

	private final AsyncTaskSocketManager manager = new AsyncTaskSocketManager();
	private String result;

	private final asyncTaskSocket.onDataRecvListener listener = new asyncTaskSocket.onDataRecvListener() {
		public void onDataRecv(String reply, int requestCode) {
			// Joins the reply, the request code, whether this is the main thread and isRunning, so
			// one assertEquals covers all four.
			result = reply + "|" + requestCode + "|" + (Looper.myLooper() == Looper.getMainLooper()) + "|" + manager.isRunning();
		}

		public void onError(int code, int requestCode) {
			result = "error " + code + "|" + requestCode;
		}
	};

	@Test
	public void replyReachesListenerOnMainThread() throws Exception {
		// Port 0 picks a free port; a backlog of 1 is enough for the single connection.
		final ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		final String[] received = new String[1];
		Thread peer = new Thread() {
			public void run() {
				try {
					Socket s = server.accept();
					InputStream in = s.getInputStream();
					ByteArrayOutputStream buf = new ByteArrayOutputStream();
					// Reads to end of stream, so the reply is written only after the client side
					// has ended its output.
					for (int b; (b = in.read()) >= 0;)
						buf.write(b);
					received[0] = buf.toString("UTF-8");
					s.getOutputStream().write("<root><result>ok</result><name>张三</name></root>".getBytes("UTF-8"));
					s.close();
				} catch (Exception e) {
				}
			}
		};
		peer.start();
		AsyncTaskSocketManager.setServer("127.0.0.1", server.getLocalPort());
		AsyncTaskSocketManager.setTimeOut(5, 0);

		manager.startAsyncTask("<root><functionno>0101</functionno><username>李</username></root>", listener, 65);
		assertTrue(manager.isRunning());
		waitForResult();
		server.close();
		assertEquals("<root><result>ok</result><name>张三</name></root>|65|true|false", result);
		assertEquals("<root><functionno>0101</functionno><username>李</username></root>", received[0]);
	}

	@Test
	public void refusedConnectionGivesErrorZeroAndCancelGivesNoCallback() throws Exception {
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		AsyncTaskSocketManager.setServer("127.0.0.1", closed.getLocalPort());
		// The port number is taken and then the socket closed, so connecting to it is refused,
		// which the manager reports as error code 0.
		closed.close();
		AsyncTaskSocketManager.setTimeOut(5, 1);

		manager.startAsyncTask("<root/>", listener, 7);
		waitForResult();
		assertEquals("error 0|7", result);

		result = null;
		manager.startAsyncTask("<root/>", listener, 8);
		// Cancelled before the main looper is idled, then given 300 ms and an idle. result must
		// stay null, so a cancelled task delivers neither a reply nor an error.
		manager.cancelAsyncTask();
		assertFalse(manager.isRunning());
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(result);
	}

	private void waitForResult() throws InterruptedException {
		// Polls up to 500 times at 10 ms, about 5 s, idling the main looper each time because
		// callbacks are delivered there.
		for (int i = 0; i < 500 && result == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
