package com.renvebex.gravityjoystick;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void homeScreenOpensWithHintAndCopiesReceiverPackage() throws Exception {
		MainActivity home = Robolectric.setupActivity(MainActivity.class);
		// Setup alone must have shown the hotspot hint and copied the raw nfsremote resource to
		// external storage, which is then compared with the resource byte for byte.
		assertEquals("Connect your laptop or pc to NFSJoystick wifi hotspot", ShadowToast.getTextOfLatestToast());
		File zip = new File(Environment.getExternalStorageDirectory(), "NFS Remote/NFS Remote.zip");
		InputStream raw = home.getResources().openRawResource(R.raw.nfsremote);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		for (int b; (b = raw.read()) != -1;) bytes.write(b);
		assertArrayEquals(bytes.toByteArray(), Files.readAllBytes(zip.toPath()));
	}

	@Test
	public void scanShowsAnsweringPcActiveAndOthersInactive() throws Exception {
		ActivityController<MainActivity> controller = scanWithPcAt127002("DeskPC");
		MainActivity home = controller.get();
		View row = home.lv.getAdapter().getView(0, null, home.lv);
		assertEquals("DeskPC", Start.text(row, R.id.listTextView));
		assertEquals("Active", Start.text(row, R.id.pcnametextinlist));
		assertEquals("127.0.0.2", Start.text(row, R.id.pcLinkStatus));
		row = home.lv.getAdapter().getView(1, null, home.lv);
		assertEquals("Inactive", Start.text(row, R.id.pcnametextinlist));
		assertEquals("127.0.0.3", Start.text(row, R.id.pcLinkStatus));
		// A next pass that finds no hosts leaves the shown rows until it hands its own over.
		home.hotspot = "240.0.0.1";
		home.getClientList();
		assertEquals("127.0.0.2", Start.text(home.lv.getAdapter().getView(0, null, home.lv), R.id.pcLinkStatus));
		controller.pause().stop();
	}

	@Test
	public void aProbeWithABadReplyLeavesThePortFreeForTheNext() throws Exception {
		MainActivity home = Robolectric.setupActivity(MainActivity.class);
		// Read as a little-endian int, this length is 0x80000000, which is negative. No name can
		// be read, so the call falls back to Unknown-Pc.
		answerOneProbe(new byte[] { 0, 0, 0, (byte) 0x80 });
		assertEquals("Unknown-Pc", home.isAppRunning("127.0.0.2"));
		// Length 6, then the six bytes of DeskPC. This second probe only succeeds if the failed
		// one released the phone's port 4343.
		answerOneProbe(new byte[] { 6, 0, 0, 0, 'D', 'e', 's', 'k', 'P', 'C' });
		assertEquals("DeskPC", home.isAppRunning("127.0.0.2"));
	}

	@Test
	public void tappingARowPicksThatPc() throws Exception {
		ActivityController<MainActivity> controller = scanWithPcAt127002("DeskPC");
		MainActivity home = controller.get();
		// Tapping row 0 copies its name and address into the PcName and IpAddress fields, which
		// Play reads.
		home.lv.performItemClick(null, 0, 0);
		assertEquals("DeskPC", home.PcName.getText().toString());
		assertEquals("127.0.0.2", home.IpAddress.getText().toString());
		controller.pause().stop();
	}

	/** The hotspot is 127.0.0.1, and this test plays the PC at 127.0.0.2 for one probe. */
	static ActivityController<MainActivity> scanWithPcAt127002(String name) throws Exception {
		ByteArrayOutputStream reply = new ByteArrayOutputStream();
		// For DeskPC this writes 6, 0, 0, 0, a little-endian length with zero upper bytes.
		reply.write(new byte[] { (byte) name.length(), 0, 0, 0 });
		reply.write(name.getBytes());
		// The listener is bound before launch so it is already waiting when the scan probes
		// 127.0.0.2.
		answerOneProbe(reply.toByteArray());
		ActivityController<MainActivity> controller = Start.launch("127.0.0.1");
		Start.scan(controller.get());
		return controller;
	}

	/** Plays the PC at 127.0.0.2: reads one probe, then sends the reply to the phone's port 4343. */
	static void answerOneProbe(final byte[] reply) throws Exception {
		final ServerSocket probe = new ServerSocket(2500, 1, InetAddress.getByName("127.0.0.2"));
		new Thread(new Runnable() {
			public void run() {
				try (ServerSocket p = probe; Socket s = p.accept()) {
					p.close(); // free 2500 before the reply lets the phone probe again
					new DataInputStream(s.getInputStream()).readUTF();
					// The phone opens 4343 only after probing, so the connect is tried up to 51
					// times 100 ms apart, about five seconds. The last ConnectException is caught
					// below and only printed.
					for (int i = 0; ; i++) {
						try (Socket phone = new Socket("127.0.0.1", 4343)) {
							phone.getOutputStream().write(reply);
							return;
						} catch (java.net.ConnectException e) {
							if (i == 50) throw e;
							Thread.sleep(100);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	@Test
	public void playSendsTheNameAndOpensTheJoystick() throws Exception {
		MainActivity home = Robolectric.setupActivity(MainActivity.class);
		// The play port is bound before the click so the phone's connect finds it. The name must
		// arrive as one writeUTF string.
		try (ServerSocket pc = new ServerSocket(2525, 1, InetAddress.getByName("127.0.0.2"))) {
			home.PcName.setText("DeskPC");
			home.IpAddress.setText("127.0.0.2");
			home.connect.performClick();
			try (Socket s = pc.accept()) {
				assertEquals("DeskPC", new DataInputStream(s.getInputStream()).readUTF());
			}
		}
		// The joystick is started through the main looper after the send, so the test waits for
		// it. It carries ip and name, and home finishes.
		Intent play = nextStarted(home);
		assertEquals(MainJoyStick.class.getName(), play.getComponent().getClassName());
		assertEquals("127.0.0.2", play.getStringExtra("ip"));
		assertEquals("DeskPC", play.getStringExtra("name"));
		assertTrue(home.isFinishing());
	}

	@Test
	public void playWithoutAddressNameOrAnsweringPcOnlyWarns() throws Exception {
		MainActivity home = Robolectric.setupActivity(MainActivity.class);
		home.connect.performClick();
		assertEquals("Please select your ip address", ShadowToast.getTextOfLatestToast());
		// Checks run address, then name, then the PC, so each click fixes one input and shows the
		// next warning.
		home.IpAddress.setText("127.0.0.3");
		home.connect.performClick();
		assertEquals("Please enter your name", ShadowToast.getTextOfLatestToast());
		home.PcName.setText("DeskPC");
		home.connect.performClick();
		// Nothing listens at 127.0.0.3. The failure toast appears only once the main looper runs
		// the posted result, so the test polls up to 100 times, 50 ms apart.
		for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast().startsWith("Please"); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Make sure the NFSJoystick Receiver is running"));
		assertNull(shadowOf(home).getNextStartedActivity());
		assertFalse(home.isFinishing());
	}

	/** Idles the main looper until the activity has started another, for up to five seconds. */
	static Intent nextStarted(Activity activity) throws InterruptedException {
		Intent next = null;
		// Each round sleeps first so other threads can post, then runs what they posted. The
		// method returns null after 100 rounds with nothing started.
		for (int i = 0; i < 100 && next == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(activity).getNextStartedActivity();
		}
		return next;
	}

	@Test
	public void helpMenuOpensEitherGuideAndCloses() {
		MainActivity home = Robolectric.setupActivity(MainActivity.class);
		// notifi shows a dialog holding modeList: row 0 starts TutorialViewer, row 1 starts
		// SelectionList, and each pick dismisses the dialog.
		home.notifi.performClick();
		Dialog menu = ShadowDialog.getLatestDialog();
		assertTrue(menu.isShowing());
		home.modeList.performItemClick(null, 0, 0);
		assertEquals(TutorialViewer.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		assertFalse(menu.isShowing());
		home.notifi.performClick();
		home.modeList.performItemClick(null, 1, 0);
		assertEquals(SelectionList.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		assertFalse(menu.isShowing());
	}

	@Test
	public void aboutOpensAndBackReturnsHomeWithTheExtras() {
		MainActivity home = Robolectric.setupActivity(MainActivity.class);
		// About finishes home, so AboutNFS's Back is the way home and must carry the extras.
		home.abouttext.performClick();
		Intent about = shadowOf(home).getNextStartedActivity();
		assertEquals(AboutNFS.class.getName(), about.getComponent().getClassName());
		assertTrue(home.isFinishing());
		about.putExtra("ip", "127.0.0.2").putExtra("name", "DeskPC");
		AboutNFS screen = Robolectric.buildActivity(AboutNFS.class, about).setup().get();
		screen.onBackPressed();
		Intent back = shadowOf(screen).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
		assertEquals("127.0.0.2", back.getStringExtra("ip"));
		assertEquals("DeskPC", back.getStringExtra("name"));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void linkButtonsOpenTheirPages() {
		MainActivity home = Robolectric.setupActivity(MainActivity.class);
		button(home, "Like").performClick();
		Intent like = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, like.getAction());
		assertEquals("https://www.facebook.com/sampleapps", like.getDataString());
		button(home, "Rate").performClick();
		Intent rate = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.renvebex.gravityjoystick", rate.getDataString());
	}

	static View button(Activity activity, String word) {
		// Finds views whose text contains word, ignoring case, so no ids are needed. get(0) throws
		// if none matched.
		ArrayList<View> found = new ArrayList<View>();
		activity.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
		return found.get(0);
	}

	@Test
	public void backOnHomeEndsTheAppsProcess() {
		MainActivity home = Robolectric.setupActivity(MainActivity.class);
		// Back on home kills the app's own process, which Robolectric only records.
		home.onBackPressed();
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
		assertTrue(home.isFinishing());
	}
}
