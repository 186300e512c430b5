/*
 * Shows the about layout and keeps the "ip" and "name" extras it was started with, so Back can
 * start a new MainActivity carrying them and then finish this screen. An extra that is absent is
 * kept and passed on as null.
 */
package com.renvebex.gravityjoystick;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * About screen: a short text on what the app does. Back returns to MainActivity with the "ip" and
 * "name" extras this screen was started with.
 */
public class AboutNFS extends Activity {
	String remoteip,pcname;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		Intent intent=this.getIntent();
		remoteip=intent.getStringExtra("ip");
		pcname=intent.getStringExtra("name");
	}

	@Override
	public void onBackPressed() {
		Intent intent=new Intent(AboutNFS.this,MainActivity.class);
		intent.putExtra("ip", remoteip);
		intent.putExtra("name", pcname);
		startActivity(intent);
		finish();
	}
}
