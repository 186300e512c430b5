/*
 * Stand-in for the PC receiver program that the app talks to; the real one is not part of this
 * project. It serves only what the app calls, each port on its own thread, and prints what it gets.
 * Run: java stubs/Receiver.java ADDRESS NAME
 *   2500  reads the app's probe, then connects back to the prober on 4343 and sends NAME as a
 *         4-byte little-endian length and its bytes
 *   2525  reads the name that Play sends
 *   1253, 1254, 1255  read the joystick's commands
 *   5252  reads the message sent when the joystick screen is left
 */
import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class Receiver {
	public static void main(String[] args) throws Exception {
		InetAddress address = InetAddress.getByName(args[0]);
		String name = args[1];
		for (int port : new int[] { 2500, 2525, 1253, 1254, 1255, 5252 }) {
			ServerSocket server = new ServerSocket(port, 50, address);
			new Thread(() -> serve(server, name)).start();
		}
		System.out.println("Receiver " + name + " on " + address.getHostAddress());
	}

	static void serve(ServerSocket server, String name) {
		while (true) {
			try (Socket s = server.accept()) {
				String got = new DataInputStream(s.getInputStream()).readUTF();
				System.out.println(server.getLocalPort() + ": " + got);
				if (server.getLocalPort() == 2500) reply(s.getInetAddress(), name);
			} catch (Exception e) {
				System.out.println(server.getLocalPort() + ": " + e);
			}
		}
	}

	/** The app opens 4343 only after its probe is closed, so the connect is retried briefly. */
	static void reply(InetAddress prober, String name) throws Exception {
		byte[] bytes = name.getBytes("UTF-8");
		for (int i = 0; ; i++) {
			try (Socket s = new Socket(prober, 4343)) {
				OutputStream out = s.getOutputStream();
				int n = bytes.length;
				out.write(new byte[] { (byte) n, (byte) (n >> 8), (byte) (n >> 16), (byte) (n >> 24) });
				out.write(bytes);
				return;
			} catch (java.net.ConnectException e) {
				if (i == 50) throw e;
				Thread.sleep(100);
			}
		}
	}
}
