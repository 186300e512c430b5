/*
 * Robolectric checks of the joystick screen, with the test playing the PC at 127.0.0.2. The
 * joystick sends each changed command as one writeUTF string on a new connection, going round
 * ports 1253, 1254 and 1255. next() accepts from them in that order, so one command too many or
 * too few shifts every later read. The traces show which letters each control adds or removes.
 * They also show that a failed send shows connection lost and stays on its port, and that Back
 * sends x00x to 5252 and starts home once.
 */
package com.renvebex.gravityjoystick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainJoyStickTest {
	/**
	 * ports[i] listens on 1253 + i. Entries left null by tests that bind fewer ports are skipped
	 * by close.
	 */
	ServerSocket[] ports = new ServerSocket[3];
	int sent = 0;

	MainJoyStick joystick(String ip) {
		Intent intent = new Intent().putExtra("ip", ip).putExtra("name", "DeskPC");
		return Robolectric.buildActivity(MainJoyStick.class, intent).setup().get();
	}

	/** The PC at 127.0.0.2 listening on the joystick's three command ports. */
	MainJoyStick playing() throws Exception {
		for (int i = 0; i < 3; i++) {
			// A backlog of 10 queues connections that arrive before next() accepts them. The 5000
			// ms timeout makes a missing command fail the test instead of hanging it.
			ports[i] = new ServerSocket(1253 + i, 10, InetAddress.getByName("127.0.0.2"));
			ports[i].setSoTimeout(5000);
		}
		return joystick("127.0.0.2");
	}

	@After
	public void close() throws Exception {
		for (ServerSocket port : ports) if (port != null) port.close();
	}

	/** The next command, read from the port the joystick sends it to: 1253, 1254, 1255 in turn. */
	String next() throws Exception {
		// sent starts at 0, so the fourth command is read from ports[0] again.
		return read(ports[sent++ % 3]);
	}

	static String read(ServerSocket port) throws Exception {
		try (Socket s = port.accept()) {
			return new DataInputStream(s.getInputStream()).readUTF();
		}
	}

	static void touch(View button, int action, float y) {
		// x stays at 50, so only y carries movement on the drive sides.
		MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 50, y, 0);
		button.dispatchTouchEvent(event);
		event.recycle();
	}

	@Test
	public void drivingSendsEachChangedCommandToTheNextPort() throws Exception {
		MainJoyStick joy = playing();
		assertEquals("DeskPC", joy.namepc.getText().toString());
		// Down at y 500 sends L; moving up 100 px to 400 sends LF.
		touch(joy.left, MotionEvent.ACTION_DOWN, 500);
		assertEquals("L", next());
		touch(joy.left, MotionEvent.ACTION_MOVE, 400);
		assertEquals("LF", next());
		// A further 10 px keeps LF, so nothing is sent, and the up clears the command to the empty
		// string.
		touch(joy.left, MotionEvent.ACTION_MOVE, 390);
		touch(joy.left, MotionEvent.ACTION_UP, 390);
		assertEquals("", next());
		touch(joy.right, MotionEvent.ACTION_DOWN, 500);
		assertEquals("R", next());
	}

	@Test
	public void buttonsAndBothSidesMakeTheirLetters() throws Exception {
		MainJoyStick joy = playing();
		touch(joy.nitro, MotionEvent.ACTION_DOWN, 0);
		assertEquals("N", next());
		// Each brake down adds an S, so two downs send NS then NSS, and one up removes one S.
		touch(joy.brake, MotionEvent.ACTION_DOWN, 0);
		touch(joy.brake, MotionEvent.ACTION_DOWN, 0);
		assertEquals("NS", next());
		assertEquals("NSS", next());
		touch(joy.brake, MotionEvent.ACTION_UP, 0);
		assertEquals("NS", next());
		touch(joy.ok, MotionEvent.ACTION_DOWN, 0);
		assertEquals("I", next());
		touch(joy.ok, MotionEvent.ACTION_UP, 0);
		assertEquals("", next());
		touch(joy.nitro, MotionEvent.ACTION_DOWN, 0);
		assertEquals("N", next());
		touch(joy.esc, MotionEvent.ACTION_DOWN, 0);
		assertEquals("E", next());
		touch(joy.esc, MotionEvent.ACTION_UP, 0);
		assertEquals("", next());

		touch(joy.left, MotionEvent.ACTION_DOWN, 500);
		assertEquals("L", next());
		// Right going down at 500 sends nothing new. Left moved back 100 px sends LB, and once
		// right has moved back as well, only B is sent.
		touch(joy.right, MotionEvent.ACTION_DOWN, 500);
		touch(joy.left, MotionEvent.ACTION_MOVE, 600);
		assertEquals("LB", next());
		touch(joy.right, MotionEvent.ACTION_MOVE, 600);
		assertEquals("B", next());
		touch(joy.left, MotionEvent.ACTION_UP, 600);
		touch(joy.right, MotionEvent.ACTION_UP, 600);
		assertEquals("", next());

		touch(joy.left, MotionEvent.ACTION_DOWN, 500);
		assertEquals("L", next());
		touch(joy.right, MotionEvent.ACTION_DOWN, 500);
		touch(joy.left, MotionEvent.ACTION_MOVE, 400);
		touch(joy.right, MotionEvent.ACTION_MOVE, 400);
		// With both sides moved up to 400, the first command read is F.
		assertEquals("F", next());
		touch(joy.right, MotionEvent.ACTION_UP, 400);
		touch(joy.left, MotionEvent.ACTION_UP, 400);
		assertEquals("", next());
	}

	@Test
	public void aFailedSendShowsConnectionLostAndIsRetriedOnItsPort() throws Exception {
		// No listener is bound, so the send fails and connection lost is set through the main
		// looper.
		MainJoyStick joy = joystick("127.0.0.2");
		touch(joy.nitro, MotionEvent.ACTION_DOWN, 0);
		for (int i = 0; i < 100 && !joy.tv.getText().toString().equals("connection lost"); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("connection lost", joy.tv.getText().toString());
		// Binding 1253 only now shows that the next command goes to the port of the failed send
		// rather than on to 1254.
		ports[0] = new ServerSocket(1253, 10, InetAddress.getByName("127.0.0.2"));
		ports[0].setSoTimeout(5000);
		touch(joy.nitro, MotionEvent.ACTION_UP, 0);
		// Nitro up clears the command, so the empty string arrives.
		assertEquals("", read(ports[0]));
	}

	@Test
	public void backTellsThePcAndReturnsHomeOnce() throws Exception {
		MainJoyStick joy = joystick("127.0.0.2");
		try (ServerSocket leave = new ServerSocket(5252, 1, InetAddress.getByName("127.0.0.2"))) {
			leave.setSoTimeout(5000);
			// Back sends x00x to 5252 before starting home with the same ip and name extras.
			joy.onBackPressed();
			assertEquals("x00x", read(leave));
		}
		Intent home = MainActivityTest.nextStarted(joy);
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		assertEquals("127.0.0.2", home.getStringExtra("ip"));
		assertEquals("DeskPC", home.getStringExtra("name"));
		// Waiting and idling again shows that home is started only once.
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(joy).getNextStartedActivity());
		assertTrue(joy.isFinishing());
	}

	@Test
	public void backWithNoAnswerStillReturnsHomeOnce() throws Exception {
		MainJoyStick joy = joystick("127.0.0.2");
		// Nothing listens on 5252, so the send fails, yet home is still started, and only once.
		joy.onBackPressed();
		assertEquals(MainActivity.class.getName(), MainActivityTest.nextStarted(joy).getComponent().getClassName());
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(joy).getNextStartedActivity());
	}
}
