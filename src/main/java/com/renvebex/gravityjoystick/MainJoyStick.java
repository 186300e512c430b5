/*
 * Turns touches on on-screen buttons into short letter commands and sends each changed command
 * over TCP to the host in the "ip" extra. Every touch listener edits the shared navigation and
 * currentStatus strings and then calls combineCommands. combineCommands joins those two strings,
 * updates the steering button backgrounds, and passes the command to sendCommand only if it
 * differs from the last one, cycling through three ports. Pressing back sends a fixed message to
 * port 5252 on a worker thread, then reopens MainActivity with the same ip and name extras.
 */
package com.renvebex.gravityjoystick;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.DataOutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

public class MainJoyStick extends Activity {
	Button right;
	Button left;
	Button logo;
	Button nitro;
	Button brake;
	Button ok;
	Button esc;
	/**
	 * Per-side flags: held in place (leftstate/rightState) or dragged into reverse (the back
	 * states); each steering listener reads the other side's flags to choose between a one-side
	 * and a combined command.
	 */
	public volatile boolean leftstate=false;
	public volatile boolean rightState=false;
	public volatile boolean leftbackstate=false;
	public volatile boolean rightbackstate=false;
	float sensorValueIncrease=0;
	float sensorValueDecrease=0;
	Vibrator vib;
	Boolean logostatus=true;
	/**
	 * Letters for the controls currently active (L, R, S, N, I, E, F, B); combineCommands appends
	 * currentStatus to form the command.
	 */
	String navigation="";
	/**
	 * Port that combineCommands uses next, cycling 1253, 1254, 1255; a failed send sets it back to
	 * the failed port.
	 */
	int nextPort=1253;
	int vibrtime=30;
	int count=0;
	/**
	 * Last command built; a command equal to it is not sent again.
	 */
	String oldcommand="";
	String status="";
	TextView tv,namepc;
	float x=0,y=0,leftY=0,rightY=0;
	/**
	 * Holds "F" when one side is dragged forward while the other side is held in place.
	 */
	String remoteip,pcname,currentStatus="";
	


	@SuppressLint("ClickableViewAccessibility")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_joy_stick);
		Intent intent=this.getIntent();
		// remoteip is the destination for every socket this activity opens.
		remoteip=intent.getStringExtra("ip");
		pcname=intent.getStringExtra("name");
		namepc=(TextView)findViewById(R.id.nameofpc);
		namepc.setTextColor(Color.BLACK);
		namepc.setText(pcname);
		right=(Button)findViewById(R.id.imageViewR);
		left=(Button)findViewById(R.id.imageViewL);
		nitro=(Button)findViewById(R.id.nitro);
		brake=(Button)findViewById(R.id.brakebutt);
		ok=(Button)findViewById(R.id.okButton);
		tv=(TextView)findViewById(R.id.statusText);
		tv.setTextColor(Color.BLACK);
		// The escape control is the view with id logo, which settingLayoutParams sizes as escButt.
		esc=(Button)findViewById(R.id.logo); 
		vib=(Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
        // Must come after setContentView, because it looks views up by id.
        settingLayoutParams();
		// Asks the brake's parent not to intercept touches, so the brake listener keeps getting
		// the whole gesture.
		brake.getParent().requestDisallowInterceptTouchEvent(true);
	    ok.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event1) {
				switch(event1.getAction()){
				case MotionEvent.ACTION_DOWN:
					ok.setBackgroundResource(R.drawable.okactive);
					navigation+="I";
					navigation=navigation.replaceAll("F","");
					navigation=navigation.replaceAll("B","");
					navigation=navigation.replaceAll("S","");
					navigation=navigation.replaceAll("N","");
					vib.vibrate(vibrtime);
					combineCommands();
					break;
				case MotionEvent.ACTION_UP:
					ok.setBackgroundResource(R.drawable.okinactive);
					navigation=navigation.replaceAll("I","");
					combineCommands();
					break;
				}
				// Returning false lets the Button's own touch handling run after this listener.
				return false;
			}
		});
	   
	    brake.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event1) {
	            switch(event1.getAction()){
	            case MotionEvent.ACTION_DOWN:
	            	brake.setBackgroundResource(R.drawable.brakeactive);
	            	navigation+="S";
	            	vib.vibrate(vibrtime);
	            	combineCommands();
	            	break;
	            case MotionEvent.ACTION_UP:
	            	brake.setBackgroundResource(R.drawable.brakeinactive);
	            	// Only one S is removed, matching the single S added on each press.
	            	navigation=navigation.replaceFirst("S","");
	            	combineCommands();
	            	break;
	            	}  
				// Returning true consumes the event, so the Button's own handling does not run for
				// the brake.
				return true;
			}
		});
	    
	   
			esc.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event1) {
					switch(event1.getAction()){
					
					case MotionEvent.ACTION_DOWN:
						esc.setBackgroundResource(R.drawable.escactive);
						navigation+="E";
						navigation=navigation.replaceAll("F","");
						navigation=navigation.replaceAll("B","");
						navigation=navigation.replaceAll("S","");
						navigation=navigation.replaceAll("N","");
						combineCommands();
						vib.vibrate(vibrtime);
						break;
					case MotionEvent.ACTION_UP:
						esc.setBackgroundResource(R.drawable.escinactive);
						navigation=navigation.replaceAll("E","");
						combineCommands();
					
					}
					return false;
				}
			});
		
		
	   
		nitro.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event1) { 
	            switch(event1.getAction()){
	            case MotionEvent.ACTION_DOWN:
	            	nitro.setBackgroundResource(R.drawable.nitroactive);
	            	navigation+="N";
	            	vib.vibrate(vibrtime);
	            	combineCommands();
	            	break;
	            case MotionEvent.ACTION_UP:
	            	// All N letters are removed on release, not only the one added on press.
	            	navigation=navigation.replaceAll("N","");
	            	nitro.setBackgroundResource(R.drawable.nitroinactive);
	            	combineCommands();
	            	break;
	           
	            }
				return false;
			}
		});
		
		
		right.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction()){
				case MotionEvent.ACTION_DOWN:
					rightState=true;
					rightY=event.getRawY();
					right.setBackgroundResource(R.drawable.rightactive);
					vib.vibrate(vibrtime);
					// With left already held, no R is added, so holding both sides adds only the
					// first side's letter.
					if(leftstate){
					}else{
						navigation+="R";
					}
					combineCommands();
					break;
				case MotionEvent.ACTION_UP:
					right.setBackgroundResource(R.drawable.rightinactive);
					// Releasing one side also clears B and F and the F in currentStatus, which
					// drops any forward or reverse state set by the other side.
					navigation=navigation.replaceAll("R","");
					navigation=navigation.replaceAll("B","");
					navigation=navigation.replaceAll("F","");
					currentStatus=currentStatus.replace("F", "");
					rightY=0;
					combineCommands();
					rightState=false;
					rightbackstate=false;
					break;
				case MotionEvent.ACTION_MOVE:
					
					// dragging down past the threshold means reverse, up means forward
					if(event.getRawY()>rightY+40){
						rightState=false;
						rightbackstate=true;
						// Both sides reversed gives the command "B"; otherwise "RB". Either value
						// replaces navigation, so S, N or L letters are lost.
						if(leftbackstate){
							navigation="B";
						}else{
							navigation="RB";
						}
						
						right.setBackgroundResource(R.drawable.back);
						currentStatus=currentStatus.replace("F", "");
						combineCommands();
					}else if(event.getRawY()<rightY-40){
						rightbackstate=false;
						// With left held in place, forward goes into currentStatus and R is
						// removed, so navigation "L" yields the command "LF".
						if(leftstate){
							currentStatus="F";
							navigation=navigation.replaceAll("R", "");
						}else{
							navigation="RF";
						}
						
						right.setBackgroundResource(R.drawable.front);
						combineCommands();
					
					}else{
						right.setBackgroundResource(R.drawable.rightactive);	
						
					}
				}
				return false;
			}
		});
		// Mirrors the right listener, with L in place of R and the left/right flags swapped.
		left.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
	            
				switch(event.getAction()){
				case MotionEvent.ACTION_DOWN:
					leftstate=true;
					leftY=event.getRawY();
					
					left.setBackgroundResource(R.drawable.leftactive);
					vib.vibrate(vibrtime);
					if(rightState){
					}else{
						navigation+="L";
					}
					combineCommands();
					break;
				case MotionEvent.ACTION_UP:
					left.setBackgroundResource(R.drawable.leftinactive);
					navigation=navigation.replaceAll("L","");
					navigation=navigation.replaceAll("B","");
					navigation=navigation.replaceAll("F","");
					currentStatus=currentStatus.replace("F", "");
					leftY=0;
					combineCommands();
					leftstate=false;
					leftbackstate=false;
					break;
				case MotionEvent.ACTION_MOVE:
					
					// dragging down past the threshold means reverse, up means forward
					if(event.getRawY()>leftY+40){
						leftstate=false;
						leftbackstate=true;
						if(rightbackstate){
							navigation="B";
						}else{
							navigation="LB";
						}
						
						left.setBackgroundResource(R.drawable.back);
						currentStatus=currentStatus.replace("F", "");
						combineCommands();
					}else if(event.getRawY()<leftY-40){
						leftbackstate=false;
						if(rightState){
							currentStatus="F";
							navigation=navigation.replaceAll("L", "");
						}else{
							navigation="LF";
						}
						
						left.setBackgroundResource(R.drawable.front);
						combineCommands();
					}else{
						left.setBackgroundResource(R.drawable.leftactive);	
						
					}
				}
				return false;
			}
		});
	}
	
	/**
	 * Sizes the brake layout and the steering, nitro, escape and OK views from the screen width
	 * alone, so each view keeps its aspect ratio.
	 */
	public void settingLayoutParams(){
		Display display= getWindowManager().getDefaultDisplay();
        Point size = new Point();
		// Display.getSize may be absent on older platforms; the NoSuchMethodError fallback reads
		// width and height directly.
		try {
			display.getSize(size);
		} catch (NoSuchMethodError err) {
			size.x = display.getWidth();
			size.y = display.getHeight();
		}
		// button sizes are scaled relative to a 1280px wide reference screen
		View view_instance = this.findViewById(R.id.brakebuttlay);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view_instance.getLayoutParams();
	    // Integer math with the multiply first: at 1280 px wide the brake is 420x220; at 720 px
	    // the width is 720*210/1280 = 118, times 2 = 236.
	    params.width=(size.x)*210/1280*2;
	    params.height=(size.x)*110/1280*2;
	    view_instance.setLayoutParams(params);
	    View leftButt=this.findViewById(R.id.imageViewL);
	    View rightButt=this.findViewById(R.id.imageViewR);
	    RelativeLayout.LayoutParams pl = (RelativeLayout.LayoutParams) leftButt.getLayoutParams();
	    RelativeLayout.LayoutParams pr = (RelativeLayout.LayoutParams) rightButt.getLayoutParams();
	    pl.width=(size.x)*150/1280*2;
	    pl.height=(size.x)*150/1280*2;
	    leftButt.setLayoutParams(pl);
	    pr.width=(size.x)*150/1280*2;
	    pr.height=(size.x)*150/1280*2;
	    rightButt.setLayoutParams(pr);
	    View nitroButt=this.findViewById(R.id.nitro);
	    RelativeLayout.LayoutParams np = (RelativeLayout.LayoutParams) nitroButt.getLayoutParams();
	    np.width=(size.x)*130/1280*2;
	    np.height=(size.x)*130/1280*2;
	    nitroButt.setLayoutParams(np);
	    View escButt=this.findViewById(R.id.logo);
	    RelativeLayout.LayoutParams escPa = (RelativeLayout.LayoutParams) escButt.getLayoutParams();
	    escPa.width=(size.x)*100/1280*2;
	    escPa.height=(size.x)*100/1280*2;
	    escButt.setLayoutParams(escPa);
	    View okButt=this.findViewById(R.id.okButton);
	    RelativeLayout.LayoutParams okPa = (RelativeLayout.LayoutParams) okButt.getLayoutParams();
	    okPa.width=(size.x)*100/1280*2;
	    okPa.height=(size.x)*100/1280*2;
	    okButt.setLayoutParams(okPa);
   
	}
	

	/**
	 * Each call opens a new socket on its own thread, writes the command with writeUTF (a two-byte
	 * length and then modified UTF-8) and closes it.
	 */
	public void sendCommand(final String command,final int port,final String ip){
	
		Thread th=new Thread(new Runnable() {
			// Field initializers run while sendCommand builds the Runnable on the calling thread,
			// so this Handler posts back to that thread's looper and tv can be updated there.
			Handler h=new Handler();
			String failed="";
			@Override
			public void run() {
				Socket s=new Socket();
				try{
					SocketAddress socketAddress = new InetSocketAddress(ip, port);
					// connect is called with no timeout, so a host that cannot be reached holds
					// this worker thread until the connect fails.
					s.connect(socketAddress);
					DataOutputStream dout=new DataOutputStream(s.getOutputStream());
					dout.writeUTF(command);
					dout.flush();
					dout.close();
					s.close();
						
				}catch(Exception e){
					Log.d("SocketException", port+" "+command);
					try{
						s.close();
					}catch(Exception e1){
					}
					// Any non-empty value marks failure; the posted Runnable then shows
					// "connection lost" and makes this port the next one used.
					failed="kk";
				}
				h.post(new Runnable() {
					
					@Override
					public void run() {
						if(!failed.equals("")){
							tv.setText("connection lost");
							nextPort=port;
						}
						
					}
				});
					
			}
		});
		th.start();
	
	}
	

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that reach the activity itself are not consumed.
		return false;
	}


	public void combineCommands(){
		String command=navigation+currentStatus;
		// Both steering buttons show the forward image only when the command is exactly "F".
		if (command.equals("F")) {
			right.setBackgroundResource(R.drawable.front);
			left.setBackgroundResource(R.drawable.front);
		}
		// When only one side letter is present, the other side's button goes back to its inactive
		// image.
		if (command.contains("L") && !command.contains("R")) {
			right.setBackgroundResource(R.drawable.rightinactive);
		}
		if (command.contains("R") && !command.contains("L")) {
			left.setBackgroundResource(R.drawable.leftinactive);
		}
		// Identical commands are not resent; oldcommand is updated either way below.
		if(!command.equals(oldcommand)){
			Log.d("Command", command);
			// rotate through ports 1253-1255 for successive commands
			if(nextPort==1253){
				nextPort=1254;
				sendCommand(command, 1253,remoteip);
			}else if(nextPort==1254){
				nextPort=1255;
				sendCommand(command, 1254,remoteip);	
			}else if(nextPort==1255){
				nextPort=1253;
				sendCommand(command, 1255,remoteip);	
			}
					
		}
		 oldcommand=command;
	}


	@Override
	public void onBackPressed() {
		// activityDestroy only starts a thread, so super.onBackPressed runs without waiting for
		// the send to finish.
		activityDestroy();
		super.onBackPressed();
	}
	
	/**
	 * Sends the fixed string to port 5252, then calls onBack on the main thread whether or not the
	 * send worked.
	 */
	public void activityDestroy(){
		Thread kill=new Thread(new Runnable() {
			// Created while the Runnable is built on the calling thread, so onBack runs on that
			// thread's looper.
			Handler h=new Handler();
			@Override
			public void run() {
				Socket s=new Socket();
				try{
					SocketAddress socketAddress = new InetSocketAddress(remoteip, 5252);
					s.connect(socketAddress);
					DataOutputStream dout=new DataOutputStream(s.getOutputStream());
					dout.writeUTF("x00x");
					dout.flush();
					dout.close();
					s.close();
						
				}catch(Exception e){
					Log.d("JoyStickApp", e.toString());
					try{
						s.close();
					}catch(Exception e1){
					}
				}
				h.post(new Runnable() {
					
					@Override
					public void run() {
						Log.d("JoyStickApp", "finished");
						onBack();
					}
				});
					
			}
		});
		kill.start();
	}

	/**
	 * Reopens MainActivity with the same ip and name extras, then finishes this activity.
	 */
	public void onBack(){
		
		Intent intent=new Intent(MainJoyStick.this,MainActivity.class);
		intent.putExtra("ip", remoteip);
		intent.putExtra("name", pcname);
		
		startActivity(intent);
		finish();
		
	}
}
