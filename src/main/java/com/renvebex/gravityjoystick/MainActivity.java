/*
 * Runs the phone side of a Wi-Fi joystick: it turns the phone's hotspot on, scans the hotspot's
 * /24 for PCs, and sends a player name to the chosen PC before opening the joystick screen.
 * onCreate sets up the views and calls onWifi, which starts loadingList. Each scan thread pings
 * hosts in getClientList, asks each host for its name in isAppRunning, and posts the results to
 * the UI thread. There setArrayAdapterToList swaps in the new lists and loadingList starts the
 * next round. The list click handler and MyArrayAdapter read mlist, pc and statustemp by the same
 * position, and scanstate, set by onResume and onStop, decides whether a round probes the network.
 */
package com.renvebex.gravityjoystick;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.os.Vibrator;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity {

	/**
	 * Rows shown in lv, one IP per row. It is read by position alongside pc and statustemp, so a
	 * row only shows full data when all three have an entry at that index.
	 */
	private List<ManualList> mlist = new ArrayList<ManualList>();
	// The scan thread's rows, which setArrayAdapterToList puts in mlist on the UI thread.
	private List<ManualList> scanned = mlist;
	List<String> listtemp = new ArrayList<String>();
	WifiManager wifiManager;
	Button connect, notifi, abouttext;
	TextView PcName, IpAddress, Heading, connectedpc;
	LinearLayout ll;
	boolean intentstate = false;
	ListView lv, modeList;
	Dialog dialog;
	List<String> pc = new ArrayList<String>();
	List<String> statustemp = new ArrayList<String>();
	List<String> l = null;
	String iname, iip;
	int ipaddress = 0;
	/**
	 * The scan thread reads this flag while onStop and onResume write it on the UI thread, and
	 * volatile makes those writes visible to the scan thread.
	 */
	public volatile boolean scanstate = true;
	List<String> con = new ArrayList<String>();
	String hotspot;
	Uri uri = Uri.parse("http://downloads.example/NFSRemote.zip");

	int vibrtime = 30;
	/**
	 * Static so that the static killApp can reach it; it is null until onCreate assigns it.
	 */
	static ActivityManager activityManager;
	boolean rad=true;
	Vibrator vib;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_activity);
		
		// Lifts the StrictMode checks on the UI thread, so the file copy in makeDirectory, which
		// runs later in onCreate, is not flagged.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);

		Intent inten = getIntent();
		iname=inten.getStringExtra("name");
		iip = inten.getStringExtra("ip");

		modeList = new ListView(this);
		Display display = this.getWindowManager().getDefaultDisplay();
		Point size = new Point();

		PcName = (TextView) findViewById(R.id.pcName);
		IpAddress = (TextView) findViewById(R.id.ipAddress);
		Heading = (TextView) findViewById(R.id.connectHeading);
		PcName.setTextColor(Color.BLACK);
		IpAddress.setTextColor(Color.BLACK);
		Heading.setTextColor(Color.BLACK);
		PcName.setTypeface(null, Typeface.BOLD_ITALIC);
		IpAddress.setTypeface(null, Typeface.BOLD_ITALIC);
		Heading.setTypeface(null, Typeface.BOLD_ITALIC);

		try {
			display.getSize(size);
		} catch (java.lang.NoSuchMethodError e1) { // Ok, try it the old way
			size.x = display.getWidth();
			size.y = display.getHeight();
		}

		View view_instance = findViewById(R.id.linearLayout1);
		View buttonInst = findViewById(R.id.connectToIp);

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view_instance
				.getLayoutParams();
		RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) buttonInst
				.getLayoutParams();

		// Integer math on the screen size, e.g. width 720 gives 360 - 90 = 270 px for the layout.
		params.width = (size.x / 2) - (size.x / 8);
		// The connect button is a square sized from the screen height, e.g. 1280 * 135 / 720 =
		// 240, doubled to 480 px per side.
		params2.height = (size.y * 135 / 720) * 2;
		params2.width = (size.y * 135 / 720) * 2;
		view_instance.setLayoutParams(params);
		buttonInst.setLayoutParams(params2);

		SharedPreferences prefs = getPreferences(Context.MODE_PRIVATE);
		String restoredText = prefs.getString("init", null);
		// The phone's own hotspot address; the scan probes the hosts of its /24.
		hotspot = prefs.getString("hotspot", "192.168.43.1");
		if (restoredText == null) {
			SharedPreferences.Editor editor = getPreferences(MODE_PRIVATE)
					.edit();
			editor.putString("init", "");
			editor.putString("date", "");
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		String[] stringArray = { "How to connect?", "How to play?" };
		ArrayAdapter<String> modeAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, android.R.id.text1,
				stringArray);
		modeList.setAdapter(modeAdapter);
		builder.setView(modeList);
		dialog = builder.create();
		dialog.getWindow().setBackgroundDrawableResource(R.drawable.blue);

		activityManager = (ActivityManager) getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE);

		Toast.makeText(this,
				"Connect your laptop or pc to NFSJoystick wifi hotspot",
				Toast.LENGTH_SHORT).show();
		
		// Builds the listener thread on port 1249 and hands it to t.
		receiverServer();
		
		
		vib = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
		connectedpc = (TextView) findViewById(R.id.connectedPc);
		connectedpc.setTypeface(null, Typeface.BOLD_ITALIC);
		notifi = (Button) findViewById(R.id.notificationText);
		lv = (ListView) findViewById(R.id.listView1);
		abouttext = (Button) findViewById(R.id.aboutText);
		// Opens the about screen with empty name and ip extras and finishes this activity, so
		// onStop runs and scanstate becomes false.
		abouttext.setOnClickListener(new View.OnClickListener() {

	
			public void onClick(View v) {
				vib.vibrate(vibrtime);
				Intent intent = new Intent(MainActivity.this,
						AboutNFS.class);
				intent.putExtra("name","");
				intent.putExtra("ip", "");
				startActivity(intent);
				finish();
			}
		});
		notifi.setTypeface(null, Typeface.BOLD_ITALIC);
		connectedpc.setTextColor(Color.BLACK);
		connect = (Button) findViewById(R.id.connectToIp);
		wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);

		modeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				vib.vibrate(vibrtime);
				if (position == 0) {
					startActivity(new Intent(MainActivity.this,
							TutorialViewer.class));
				} else if (position == 1) {
					startActivity(new Intent(MainActivity.this,
							SelectionList.class));
				}
				dialog.dismiss();
			}
		});

		// Only swaps the button image and vibrates. Returning false leaves the event unconsumed,
		// so the button's normal click handling still runs.
		connect.setOnTouchListener(new OnTouchListener() {

		
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:

					connect.setBackgroundResource(R.drawable.playactive);
					notifi.setTextColor(Color.BLUE);
					vib.vibrate(vibrtime);

					break;
				case MotionEvent.ACTION_UP:
					connect.setBackgroundResource(R.drawable.playinactive);
					break;
				}

				return false;
			}
		});

		// Copies the tapped row's PC name and IP into the fields that connectTo reads. An index
		// that is missing from pc or mlist is caught and logged.
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				try {
					PcName.setText(pc.get(position));
					IpAddress.setText(mlist.get(position).getIp());

				} catch (Exception e) {
					Log.d("kk", e.toString());
				}

			}
		});

		try {
			makeDirectory();
		} catch (Exception e1) {
			Log.d("DIRECTORY", e1.toString());
		}
		// If the hidden hotspot method is missing, the exception is printed and loadingList is
		// never started, so no scan runs.
		try {
			onWifi();
		} catch (IllegalAccessException e1) {
			e1.printStackTrace();
		} catch (IllegalArgumentException e1) {
			e1.printStackTrace();
		} catch (InvocationTargetException e1) {
			e1.printStackTrace();
		} catch (NoSuchMethodException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Reads the two fields filled by a list tap or by typing. A send happens only when both are
	 * non-empty, and the IP is checked first.
	 */
	public void connectTo(View v) {
		String ip = IpAddress.getText().toString();
		String n = PcName.getText().toString();

		if (!ip.equals("")) {
				if (!n.equals("")) {
					sendCommand(ip,n);

					
				} else {
					Toast.makeText(this, "Please enter your name",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				if(rad) Toast.makeText(this, "Please select your ip address", Toast.LENGTH_SHORT).show();
				else Toast.makeText(this, "Please Enter your ip address", Toast.LENGTH_SHORT).show();
			}

	}

	/**
	 * The Handler is created in the Runnable's field initializer, so it binds to the thread that
	 * calls sendCommand, which lets startPlay run back on that thread. The socket connect has no
	 * timeout.
	 */
	public void sendCommand(final String ip, final String name) {
		final Thread sendThread = new Thread(new Runnable() {
			Handler h = new Handler();
			String failed="";
			public void run() {
				Socket s = new Socket();
				try {
					s.connect(new InetSocketAddress(ip, 2525));
					DataOutputStream dout = new DataOutputStream(
							s.getOutputStream());

					// writeUTF sends a 2-byte length followed by the name in modified UTF-8.
					dout.writeUTF(name);
					dout.flush();
					dout.close();				
					s.close();
				} catch (Exception e) {
					Log.d("SocketException", e.toString());
					try {
						s.close();
					} catch (IOException e1) {
					}
					// Any non-empty value marks a failed send. startPlay opens the joystick only when
					// failed is empty.
					failed="mmm";
				}
				
				h.post(new Runnable(){

					public void run() {
						startPlay(failed,name);
					} 
				});
				
			}
		});
		sendThread.start();
	}
	/**
	 * An empty s means the name was delivered: the joystick activity is opened with the IP from
	 * the field and this screen is finished. Any other value shows a toast.
	 */
	public void startPlay(String s,String str){
		Log.d("Remote", str);
		if (s.equals("")) {
			intentstate = false;
			Intent intent = new Intent(MainActivity.this,
					MainJoyStick.class);
			intent.putExtra("ip", IpAddress.getText().toString());
			intent.putExtra("name", str);
			startActivity(intent);
			finish();
		} else
		{
			Log.d("Remote", "no game started");
			Toast.makeText(this,"Make sure the NFSJoystick Receiver is running in your pc or another user already connected", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Each round runs on a new thread. Its result is posted to the UI thread, which then calls
	 * loadingList again, so rounds run one after another without stopping. While scanstate is
	 * false, a round skips the network and posts empty name and status lists.
	 */
	public void loadingList() {

		final Thread scanThread = new Thread(new Runnable() {
			List<String> lis;
			List<String> stat;
			List<String> pcname;
			Handler h;

			{
				lis = new ArrayList<String>();
				stat = new ArrayList<String>();
				pcname = new ArrayList<String>();
				// This instance initializer runs when loadingList builds the Runnable, so the
				// Handler is tied to the caller's thread (the UI thread) rather than the scan
				// thread.
				h = new Handler();
			}

			public void run() {
				try {
					if (scanstate) {
						lis = getClientList();

						if (scanstate) {
							if (lis.size() > 0) {
								// The first reachable address is dropped when it contains the
								// hotspot's own address.
								if (lis.get(0).contains(hotspot)) {

									lis.remove(0);

								}
							}
							for (int i = 0; i < lis.size(); i++) {
								// A host counts as Active when the returned name lacks "Unknown".
								// A failed probe returns "Unknown-Pc" and so marks the host
								// Inactive.
								String name = isAppRunning(lis.get(i));
								if (!name.contains("Unknown")) {

									stat.add("Active");
								} else {
									stat.add("Inactive");
								}
								pcname.add(name);

							}

						}

					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				h.post(new Runnable() {
					public void run() {
						setArrayAdapterToList(lis, stat, pcname);
						loadingList();
					}

				});

			}
		});
		scanThread.setName("scanning");
		scanThread.start();
	}

	/**
	 * Asks a PC for its name. It sends "test" to port 2500, then listens on 4343 and waits, with
	 * no timeout, for the PC to connect back with a length-prefixed reply.
	 */
	public String isAppRunning(String ip) {
		String received = "";
		Socket s = new Socket();
		ServerSocket serverSocket = null;
		Socket socket = null;
		try {
			s.connect(new InetSocketAddress(ip, 2500));
			DataOutputStream dout = new DataOutputStream(s.getOutputStream());
			dout.writeUTF("test");
			dout.flush();
			dout.close();
			s.close();

			// The listener is opened only after the request is sent. The PC must connect back
			// after that, or accept keeps waiting.
			serverSocket = new ServerSocket(4343, 10);
			socket = serverSocket.accept();
			InputStream is = socket.getInputStream();
			socket.getOutputStream();
			byte[] lenBytes = new byte[4];
			is.read(lenBytes, 0, 4);
			// reply length is sent little-endian
			int len = (((lenBytes[3] & 0xff) << 24)
					| ((lenBytes[2] & 0xff) << 16)
					| ((lenBytes[1] & 0xff) << 8) | (lenBytes[0] & 0xff));
			if (len < 0) {
				throw new IOException("Invalid reply length: " + len);
			}
			ByteArrayOutputStream receivedBytes = new ByteArrayOutputStream();
			byte[] chunk = new byte[1024];
			int remaining = len;
			int n;
			// Reads at most 1024 bytes at a time and never past len. For len = 1500 this is one
			// read of up to 1024 bytes, then reads of up to 476. The loop also ends early if read
			// returns 0 or -1.
			while (remaining > 0
					&& (n = is.read(chunk, 0, Math.min(chunk.length, remaining))) > 0) {
				receivedBytes.write(chunk, 0, n);
				remaining -= n;
			}
			// Decoded with the platform's default charset.
			received = new String(receivedBytes.toByteArray());
			Log.d("RemoteServer", received);

			socket.close();
			serverSocket.close();

		} catch (Exception e) {
			received = "Unknown-Pc";
			// The sockets are closed here too, so that the next probe can listen on 4343 again.
			try {
				s.close();
				if (socket != null) socket.close();
				if (serverSocket != null) serverSocket.close();
			} catch (IOException e1) {
			}
		}

		return received;

	}

	public void setArrayAdapterToList(List<String> addresses, List<String> stat,
			List<String> pcn) {
		
		pc.clear();
		// The previous lists are emptied, then replaced. From here on, mlist, pc and statustemp are
		// the lists built by the scan thread.
		mlist = scanned;
		pc = pcn;
		statustemp.clear();
		statustemp = stat;

		// A fresh adapter is set each round. It picks up the current mlist, so lv shows one row
		// per entry of the new list.
		ArrayAdapter<ManualList> adp = new MyArrayAdapter();
		lv.setAdapter(adp);

	}

	public List<String> getClientList() throws Exception {

		Log.d("Remote", "entered into getting list");
		List<String> list = new ArrayList<String>();
		InetAddress localhost = InetAddress.getByName(hotspot);
		byte[] ip = localhost.getAddress();

		for (int i = 1; i <= 254; i++) {
			ip[3] = (byte) i;
			InetAddress address = InetAddress.getByAddress(ip);
			if (address.isReachable(20)) {
				list.add(address.toString().replaceAll("/", ""));
				Log.d("Remote Addr", address.getCanonicalHostName());
			}
		}
		// Rebuilds the shared scanned list from list, skipping index 0: j is incremented only on
		// the first pass, so every later address becomes a row.
		scanned = new ArrayList<ManualList>();
		int j = 0;
		for (int i = 0; i < list.size(); i++) {
			if (j == 0) {
				j++;
			} else {
				scanned.add(new ManualList(list.get(i)));
			}
		}

		return list;
	}
	/**
	 * Client Wi-Fi is switched off first, then the hotspot is enabled through the hidden
	 * setWifiApEnabled method, called by reflection with a null configuration. getMethod throws
	 * NoSuchMethodException if the method is absent, and the scan never starts.
	 */
	public void onWifi() throws IllegalAccessException, IllegalArgumentException, InvocationTargetException, NoSuchMethodException
	{
		if (wifiManager.isWifiEnabled())
			wifiManager.setWifiEnabled(false);
		WifiConfiguration wifi_configuration = null;
		Method method = wifiManager.getClass().getMethod("setWifiApEnabled",
				WifiConfiguration.class, boolean.class);
		method.invoke(wifiManager, wifi_configuration, true);
		
		loadingList();
	}
	public void offWifi() throws IllegalAccessException, IllegalArgumentException, InvocationTargetException{

		// Only methods declared on the runtime class itself are searched. Every one named
		// setWifiApEnabled is invoked with (null, false).
		Method[] wmMethods = wifiManager.getClass().getDeclaredMethods();
		for (Method method : wmMethods) {
			if (method.getName().equals("setWifiApEnabled")) {
				method.invoke(wifiManager, null, false);
				
			}
		}	
	}
	public void facebookLike(View v) {
		vib.vibrate(50);
		Uri fbur = Uri
				.parse("https://www.facebook.com/sampleapps");
		Intent intent = new Intent(Intent.ACTION_VIEW, fbur);
		startActivity(intent);

	}

	@Override
	protected void onPause() {

		Log.d("Remote", "pause");

		super.onPause();
	}

	@Override
	protected void onStop() {
		// Makes later scan rounds skip probing. A round that is already probing runs to its end.
		scanstate = false;
		Log.d("Remote", "stop");

		super.onStop();
	}

	@Override
	protected void onResume() {
		scanstate = true;
		Log.d("Remote", "resume");
		super.onResume();
	}
	public void receiverServer()
	{
		Thread t=new Thread(new Runnable(){
			Handler h=new Handler();
			String str="";
			public void run() {
				while(true){
				try{
	                Log.d("SS", "Server Started");
	                ServerSocket ss = new ServerSocket(1249);
	                Socket s = ss.accept();
                    ss.close();
                    DataInputStream dis = new DataInputStream(s.getInputStream());
                    str = dis.readUTF();
	                }
	                catch (Exception e) {
	                    e.printStackTrace();
	                }
				h.post(new Runnable(){
					public void run() {
						con.add(str);
						
					}					
				});
				}	
				
			}
		});
		
	}
	private class MyArrayAdapter extends ArrayAdapter<ManualList> {
		public MyArrayAdapter() {
			super(MainActivity.this, R.layout.listviewlayout, mlist);

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;

			if (v == null) {
				v = getLayoutInflater().inflate(R.layout.listviewlayout, parent,false);

			}
			ManualList ml = mlist.get(position);

			TextView nameText = (TextView) v.findViewById(R.id.listTextView);
			nameText.setTypeface(null, Typeface.BOLD_ITALIC);
			nameText.setTextColor(Color.BLACK);

			TextView ipText = (TextView) v.findViewById(R.id.pcLinkStatus);
			ipText.setTypeface(null, Typeface.BOLD_ITALIC);
			ipText.setTextColor(Color.BLUE);

			TextView statusText = (TextView) v.findViewById(R.id.pcnametextinlist);
			statusText.setTextColor(Color.BLUE);
			statusText.setTypeface(null, Typeface.BOLD_ITALIC);

			try {
				statusText.setText(statustemp.get(position));
				nameText.setText(pc.get(position));
				ipText.setText(ml.getIp());
			} catch (Exception e) {
				Log.d("Remote","Error in Own Class");
			}

			return v;
		}

	}



	public void playStoreButton(View v){
		vib.vibrate(50);
		String st="https://play.google.com/store/apps/details?id="+ this.getPackageName();
		startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(st)));
	}
	@Override
	protected void onDestroy() {
		// In the usual lifecycle onStop runs before onDestroy and clears scanstate, so this block
		// runs only when destroy comes without a prior stop, e.g. when leaving for the joystick
		// screen with the hotspot still on.
		if(scanstate){
		try{
			offWifi();
			killApp();
		}catch(Exception e){
			Log.d("Remote",e.toString());
		}
		}
		super.onDestroy();
	}
	@Override
	public void onBackPressed() {
		
		
		// Turns the hotspot off and tries to end the process. If killApp kills this process, the
		// lines after it do not run.
		try{
			offWifi();
			killApp();
		}catch(Exception e){
			Log.d("Remote",e.toString());
		}
		Log.d("Remote","Destroyed");
		super.onBackPressed();
	}
	/**
	 * Needs onCreate to have set activityManager first. It compares the first package of each
	 * process case-insensitively with the app's package.
	 */
	public static void killApp() {
		List<RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();

		for (RunningAppProcessInfo appProcess : appProcesses) {
			// Only foreground processes whose first package matches are killed.
			if (appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {

				if (appProcess.pkgList[0].equalsIgnoreCase("com.renvebex.gravityjoystick")) {

					Log.v("ACTIVITY FOUND", appProcess.pkgList[0] + " - "
                            + appProcess.pid);
					activityManager
							.killBackgroundProcesses("com.renvebex.gravityjoystick");
					// Killing this app's own foreground pid ends the current process.
					android.os.Process.killProcess(appProcess.pid);
				}
			}
		}
	}
	public void makeDirectory() throws Exception {
		String path = Environment.getExternalStorageDirectory()+"/NFS Remote";
		File dir = new File(path);
		// mkdirs returns false when the folder already exists, so isDirectory lets the copy run on
		// every launch, overwriting the zip each time.
		if (dir.mkdirs() || dir.isDirectory()) {
			String zipName = "NFS Remote.zip";


			CopyRAWtoSDCard(R.raw.nfsremote, path + File.separator
					+ zipName);

		}
	}
	/**
	 * Streams the raw resource into the file in 1024-byte chunks until read returns 0 or -1. The
	 * finally block closes both streams even when a write fails.
	 */
	private void CopyRAWtoSDCard(int id, String path) throws Exception
    {
         InputStream in = getResources().openRawResource(id);
         FileOutputStream out = new FileOutputStream(path);
         byte[] buff = new byte[1024];
         int read = 0;
         try {
                   while ((read = in.read(buff)) > 0) {
                            out.write(buff, 0, read);
                   }
         } finally {
                   in.close();
                   out.close();
         }
    }

	public void playStoreRate(View v){
		String st="https://play.google.com/store/apps/details?id="+ this.getPackageName();
		startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(st)));
	}



	/**
	 * Shows the help dialog. Its first item opens TutorialViewer, its second opens SelectionList,
	 * and either choice dismisses the dialog.
	 */
	public void tutorialsActivity(View v) {
		vib.vibrate(vibrtime);
		dialog.show();
	}



}
