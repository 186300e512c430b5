/*
 * Steps through a nine-page setup guide in which each page pairs a picture from images with text
 * from steps. count is the shared index into both arrays and starts at 0. Touches on the image
 * view go to a GestureDetector, whose GestureListener turns horizontal flings into next-page or
 * previous-page changes. Each change redraws the image, step number and text, with a fade-in.
 * onCreate widens the image container in proportion to screen width and shows the first page.
 */
package com.renvebex.gravityjoystick;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TutorialViewer extends Activity{

    /**
     * Fling thresholds in pixels and pixels per second: a fling counts only if horizontal travel
     * exceeds 120 and horizontal speed exceeds 200.
     */
    private static final int SWIPE_MIN_DISTANCE = 120;
    private static final int SWIPE_THRESHOLD_VELOCITY = 200;

    ImageView iv;
	TextView step,todostep;
	/**
	 * Current page index, kept within 0 to 8 by the bounds checks in onFling and shown to the user
	 * as count+1.
	 */
	int count=0;
	Animation animFadeIn,animFadeOut;
    String[] steps={
            "Open your file manager and go to NFS Joystick folder",
            "Copy the NFS Remote.zip file to your pc",
            "Extract it wherever you want",
            "Now open the NFSJoystick.exe file",
            "A command prompt window will appear, Minimize it",
            "When you open your app, your wifi hotspot with your own configuration will be automatically turned on, Connect your pc to that hotspot",

            "After connecting your pc to your hotspot wait for your pc name on connected pc list",
            "Select your pc name from the list",
            "Press play button to begin"
    };
	/**
	 * Page pictures in the same order as steps; both arrays need nine entries for count to stay in
	 * range.
	 */
	Integer[] images={R.drawable.tut1,R.drawable.tut2,R.drawable.tut3,R.drawable.tut4,R.drawable.tut5,R.drawable.tut6,
            R.drawable.tut7,R.drawable.tut8,R.drawable.tut9};

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {


        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // A leftward finger movement advances the page. For example, down at x=600 and up at
            // x=400 gives 200 > 120, so with |velocityX| above 200 the next page is shown.
            // Horizontal checks run first, so a diagonal fling that passes both tests counts as
            // horizontal.
            if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                Log.d("Swipe","left");
                // Stops at the last page (index 8) rather than wrapping around.
                if (count != 8) {
                    count++;
                    iv.setBackgroundResource(images[count]);
                    iv.startAnimation(animFadeIn);
                    step.setText("\nStep: " + String.valueOf(count + 1));
                    todostep.setText("\n\t" + steps[count]);
                }
            }
            else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {

                Log.d("Swipe", "right");
                // A rightward fling goes back one page and stops at the first.
                if (count != 0) {
                    count--;
                    iv.setBackgroundResource(images[count]);
                    iv.startAnimation(animFadeIn);
                    step.setText("\nStep: " + String.valueOf(count + 1));
                    todostep.setText("\n\t" + steps[count]);
                }
            }
            else if (e1.getY() - e2.getY() > SWIPE_MIN_DISTANCE && Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) {
                // bottom to top
            }  else if (e2.getY() - e1.getY() > SWIPE_MIN_DISTANCE && Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) {
                //top to bottom
            }
            // The touch listener ignores the detector's return value, so this result has no
            // effect.
            return false;
        }
    }
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tutorial);
        // Declared final so the anonymous touch listener below can capture it.
        final GestureDetector gdt = new GestureDetector(new GestureListener());
        step=(TextView)findViewById(R.id.stepTxt);
        todostep=(TextView)findViewById(R.id.todoStep);
        todostep.setTypeface(null, Typeface.BOLD_ITALIC);

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        try {
            display.getSize(size);
        } catch (NoSuchMethodError e) {
            size.x = display.getWidth();
            size.y = display.getHeight();
        }
        View view_instance=findViewById(R.id.imgLayout);
        // Scales a 350-pixel design width from a 1280-wide screen, then doubles it: 1280 gives 700
        // and 1920 gives 1050. The height stays as the layout sets it.
        int currentWidth=350*size.x/1280;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)view_instance.getLayoutParams();
        params.width = currentWidth*2;
        view_instance.setLayoutParams(params);

        // Shows page 0 before any swipe, since count is still 0 here.
        step.setText("\nStep: "+String.valueOf(count+1));
        todostep.setText("\n\t"+steps[count]);
        animFadeIn= AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
        animFadeOut= AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fade_out);
        iv=(ImageView)findViewById(R.id.tutorialImg);
        iv.setBackgroundResource(images[count]);
        iv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gdt.onTouchEvent(event);
                // Returning true consumes the initial down event, so the view keeps receiving the
                // move and up events the detector needs to recognize a fling.
                return true;
            }
        });
    }



}
