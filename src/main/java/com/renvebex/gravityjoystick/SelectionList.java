/*
 * Shows a tappable list of ten driving controls beside an image panel and a caption. Tapping an
 * entry changes the panel's picture and shows the matching instruction text. onCreate sizes the
 * panel from the screen size, fills mlist, binds it to the ListView through MyArrayAdapter and
 * installs the click handler. The click position indexes both mlist (through the adapter) and tut,
 * so the two must keep the same order and length. Positions 0 and 1 play frame animations built by
 * forward() and back(), and every other position sets one static drawable.
 */
package com.renvebex.gravityjoystick;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SelectionList extends Activity{
	/**
	 * Instruction captions indexed by list position; entry i must describe mlist entry i, because
	 * onItemClick reads tut[position] directly.
	 */
	String[] tut={
			"Click, drag and release both left and right button upwards(holds down the" +
					" navigation up key)",
			"Click, drag and hold both left and right button downwards(holds down navigation" +
					" down key).",
			"Touch the thunder bolt icon for nitro",
			"Touch the left arrow to turn left",
			"Touch the right arrow to turn right",
			"Slide up the right arrow to turn car right with acceleration",
			"Slide up the left arrow to turn car left with acceleration",
			"Slide down the right arrow to move the car back with stearing turned right",
			"Slide down the left arrow to move the car back with stearing turned leftt",
			"Touch the curved rectancle icon to apply brake"
			};
    /**
     * Backing list for MyArrayAdapter, filled once in onCreate; its order defines the positions
     * the click handler branches on.
     */
    private List<ManualList> mlist=new ArrayList<ManualList>();
    ImageView iv;
    TextView tv;
    /**
     * Holds the animation most recently built by forward() or back(); each such tap replaces it.
     */
    AnimationDrawable anim;
    ListView lv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tutorialselection);

        iv=(ImageView)findViewById(R.id.selectionView);
        tv=(TextView)findViewById(R.id.tutorialTextView);
        tv.setTextColor(Color.BLACK);
        tv.setGravity(Gravity.CENTER);
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        // getSize may be missing on older platforms, so the NoSuchMethodError fallback reads the
        // older width and height getters instead.
        try {
            display.getSize(size);
        } catch (NoSuchMethodError e) {
            size.x = display.getWidth();
            size.y = display.getHeight();
        }
        View view_instance=findViewById(R.id.selectionView);
        // Scales a 500x300 design size, laid out for a 1280x720 screen, to the real screen,
        // multiplying before dividing to keep integer precision. On 1920x1080 this gives
        // 500*1920/1280 = 750 and 300*1080/720 = 450, so the panel becomes 1500x900 after
        // doubling.
        int currentWidth=500*size.x/1280;
        int currentHeight=300*size.y/720;
        // The cast assumes the panel's parent in the layout is a RelativeLayout; with any other
        // parent it throws ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)view_instance.getLayoutParams();
        params.width = currentWidth*2;
        params.height = currentHeight*2;
        view_instance.setLayoutParams(params);

        mlist.add(new ManualList("Forward"));
        mlist.add(new ManualList("Backward"));
        mlist.add(new ManualList("Nitro"));
        mlist.add(new ManualList("Left"));
        mlist.add(new ManualList("Right"));
        mlist.add(new ManualList("Fwd+Right"));
        mlist.add(new ManualList("Fwd+Left"));
        mlist.add(new ManualList("Back+Right"));
        mlist.add(new ManualList("Back+Left"));
        mlist.add(new ManualList("Brake"));


        // Adapter setup failures are only logged, so the activity carries on; the logged count is
        // the number of entries in mlist.
        try{
            ArrayAdapter<ManualList> adp = new MyArrayAdapter();
            lv=(ListView)findViewById(R.id.selectionLv);
            lv.setAdapter(adp);
            Log.d("Size", String.valueOf(adp.getCount()));
        }catch (Exception e){
            Log.d("ListView",e.toString());
        }
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Positions follow the mlist order: 0 Forward, 1 Backward, 2 Nitro, 3 Left, 4
                    // Right, 5 to 8 the combined moves, 9 Brake. The branches are not in numeric
                    // order, but each position matches exactly one of them.
                    if(position==1){
	                    back();
                    }else if(position==0){
	                    forward();
                    }else if(position==2){
	                    iv.setBackgroundResource(R.drawable.nitrotut);
                    }else if(position==5){
	                    iv.setBackgroundResource(R.drawable.fr);
                    }else if(position==6){
	                    iv.setBackgroundResource(R.drawable.fl);
                    }else if(position==7){
	                    iv.setBackgroundResource(R.drawable.br);
                    }else if(position==8){
	                    iv.setBackgroundResource(R.drawable.bl);

                    }else if(position==3){
                        iv.setBackgroundResource(R.drawable.lefttut);
                    }else if(position==4){
                        iv.setBackgroundResource(R.drawable.righttut);
                    }else if(position==9){
                    iv.setBackgroundResource(R.drawable.braketut);
                }
                    // Runs for every position, so the caption updates even when the branch above
                    // starts an animation.
                    tv.setText(tut[position]);
            }
        });
    }
    /**
     * Renders each ManualList from mlist as a bold-italic black text row using the selectiontext
     * layout.
     */
    private class MyArrayAdapter extends ArrayAdapter<ManualList> {
        public MyArrayAdapter() {
            super(SelectionList.this, R.layout.selectiontext, mlist);
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            // Reuses a recycled row when the ListView passes one and inflates a new row only when
            // none is given; attachToRoot is false because the ListView adds the row itself.
            if (v == null) {
                LayoutInflater inflator = getLayoutInflater();
                v = inflator.inflate(R.layout.selectiontext, parent, false);
            }
            try{
                ManualList ml=mlist.get(position);
                TextView tv=(TextView)v.findViewById(R.id.selText);
                tv.setTypeface(null, Typeface.BOLD_ITALIC);
                tv.setTextColor(Color.BLACK);
                // The leading newline pushes the label down one line inside the row.
                tv.setText("\n"+ml.getIp());
            }catch (Exception e){
                Log.d("ErrorList",e.toString());
            }
            return v;
        }

    }

    /**
     * Builds a one-shot frame animation from b1 to b4 at 100 ms per frame and starts it as the
     * panel background. frame1 is added twice, so it stays up for 200 ms, and the whole run lasts
     * 500 ms before stopping on the last frame.
     */
    public void back(){
        BitmapDrawable frame1 = (BitmapDrawable)getResources().getDrawable(R.drawable.b1);
        BitmapDrawable frame2 = (BitmapDrawable)getResources().getDrawable(R.drawable.b2);
        BitmapDrawable frame3 = (BitmapDrawable)getResources().getDrawable(R.drawable.b3);
        BitmapDrawable frame4 = (BitmapDrawable)getResources().getDrawable(R.drawable.b4);

        anim = new AnimationDrawable();
        anim.addFrame(frame1, 100);
        anim.addFrame(frame1, 100);
        anim.addFrame(frame2, 100);
        anim.addFrame(frame3, 100);
        anim.addFrame(frame4, 100);
        anim.setOneShot(true);
        iv.setBackgroundDrawable(anim);
        anim.start();

    }
    /**
     * Works the same way as back(), but with six frames, f1 to f6, at 100 ms each. It never calls
     * setOneShot, so the animation repeats every 600 ms until the background is replaced.
     */
    public void forward(){
        BitmapDrawable frame1 = (BitmapDrawable)getResources().getDrawable(R.drawable.f1);
        BitmapDrawable frame2 = (BitmapDrawable)getResources().getDrawable(R.drawable.f2);
        BitmapDrawable frame3 = (BitmapDrawable)getResources().getDrawable(R.drawable.f3);
        BitmapDrawable frame4 = (BitmapDrawable)getResources().getDrawable(R.drawable.f4);
        BitmapDrawable frame5 = (BitmapDrawable)getResources().getDrawable(R.drawable.f5);
        BitmapDrawable frame6 = (BitmapDrawable)getResources().getDrawable(R.drawable.f6);

        anim = new AnimationDrawable();
        anim.addFrame(frame1, 100);
        anim.addFrame(frame2, 100);
        anim.addFrame(frame3, 100);
        anim.addFrame(frame4, 100);
        anim.addFrame(frame5, 100);
        anim.addFrame(frame6, 100);
        iv.setBackgroundDrawable(anim);
        anim.start();

    }


}
