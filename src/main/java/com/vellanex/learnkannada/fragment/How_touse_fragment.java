/*
 * Shows a "How to Use" tutorial whose pages sit in a ViewFlipper and change with horizontal
 * swipes. onCreateView picks the tablet or phone layout and sets the header text. It toggles the
 * right drawer and wires the next arrow to start Module_Zigzag_Activity and Home to
 * goToModuleZigzag. The touch listener stores the x position on press and compares it on release
 * to choose a direction. fameCount tracks the page, and three dot buttons show which of pages 1 to
 * 3 is active.
 */
package com.vellanex.learnkannada.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.vellanex.learnkannada.App;
import com.vellanex.learnkannada.Global;
import com.vellanex.learnkannada.R;
import com.vellanex.learnkannada.activity.Module_Zigzag_Activity;
import com.vellanex.learnkannada.communicator.ModuleCommunicator;

@SuppressLint("NewApi") public class How_touse_fragment extends Fragment{

	View view;
	App app_class_global;
	ModuleCommunicator module_communicator;
	Context context;
	ViewFlipper viewFlipper;
	/**
	 * x position saved on ACTION_DOWN and compared on ACTION_UP.
	 */
	float lastX=0;
	/**
	 * Page counter starting at 1 (left dot); only the values 1, 2 and 3 change the dots.
	 */
	int fameCount = 1;
	private ImageButton rightPointImage;
	private ImageButton leftPointImage;
	private ImageButton centerPointImage;
	ImageView next_imageView;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The application context, not the activity.
		context = activity.getApplicationContext();
		app_class_global = (App)activity.getApplicationContext();
		module_communicator = (ModuleCommunicator)activity;
		

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {


		if(app_class_global.isTablet()) {
			view=inflater.inflate(R.layout.demo_how_to_use,container,false);
			// Tablets call FromQuiz(false); phones call FromSearch(true), and unlike the other
			// fragments this one doesn't hide the search button.
			module_communicator.FromQuiz(false);
		}
		else {
			view=inflater.inflate(R.layout.demo_how_to_use_slab,container,false);
			module_communicator.FromSearch(true);	
		}
		
		module_communicator.setHeaderText("How to Use");
       
        //Make the Name of the ViewFlipper same as the ViewFlipper in design layout
         viewFlipper = (ViewFlipper) view.findViewById(R.id.view_flipper);
       
        //Touchable
        view.setOnTouchListener(TouchEvents);
        
        leftPointImage = (ImageButton) view.findViewById(R.id.leftPointImage);
        centerPointImage = (ImageButton) view.findViewById(R.id.centerPointImage);
        rightPointImage=(ImageButton)view.findViewById(R.id.rightPointImage);
        
        
        next_imageView=(ImageView)view.findViewById(R.id.next_imageView);
        
        // This toggles rather than opens, so the drawer's state after this depends on its state
        // before.
        Global.slide_me.toggleRightDrawer();
        next_imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Starts the module activity on top; this fragment's activity stays in the back
				// stack.
				Intent i = new Intent(getActivity(),Module_Zigzag_Activity.class);
					
				getActivity().startActivity(i);
			}
		});
        
        Global.home.setVisibility(View.VISIBLE);
		 Global.home.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					module_communicator.goToModuleZigzag();
				}
			});

		 // The shared progress layout is hidden while the tutorial shows.
		 Global.progresslayout.setVisibility(View.INVISIBLE);
		return view;

	}

	
	/**
	 * Always returns true; returning false on ACTION_DOWN would stop the later ACTION_UP from
	 * reaching this listener.
	 */
	View.OnTouchListener TouchEvents = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent touchevent) {
			switch (touchevent.getAction())
			{
			// when user first touches the screen we get the x coordinate
			case MotionEvent.ACTION_DOWN:
			{
				lastX = touchevent.getX();
				break;
			}
			case MotionEvent.ACTION_UP:
			{
				// Equal x positions, as on a tap, match neither branch and change nothing.
				float currentX = touchevent.getX();
				Log.i("Current ",currentX+" and last "+lastX);

				//From Left to Right
				if (lastX < currentX) 
				{
					// The counter drops after the edge check, so a swipe at child 0 leaves it.
					if (viewFlipper.getDisplayedChild()==0)
						break;
					// The break above leaves the whole switch, so the second direction check is
					// skipped too.
					fameCount--;

					viewFlipper.setInAnimation(getActivity(),R.anim.in_from_left);
					viewFlipper.setOutAnimation(getActivity(),R.anim.out_to_right);
					// ViewFlipper wraps, so showNext from the last child goes to the first.
					viewFlipper.showNext();
					Log.i("Chiild at\t",viewFlipper.getCurrentView().toString());
					Log.i("fameCount ",fameCount+"");

					// Exactly one dot is enabled for the counter value; any other value leaves the
					// dots as they were.
					if(fameCount == 1){
						Log.d(" 1 ", "true ");
						leftPointImage.setImageResource(R.drawable.point_enable);
						centerPointImage.setImageResource(R.drawable.point_desable);
						rightPointImage.setImageResource(R.drawable.point_desable);
					}else if(fameCount == 2){
						Log.d(" 2 ", "true ");
						leftPointImage.setImageResource(R.drawable.point_desable);
						centerPointImage.setImageResource(R.drawable.point_enable);
						rightPointImage.setImageResource(R.drawable.point_desable);
					}else if(fameCount == 3){
						Log.d(" 3 ", "true ");

						leftPointImage.setImageResource(R.drawable.point_desable);
						centerPointImage.setImageResource(R.drawable.point_desable);
						rightPointImage.setImageResource(R.drawable.point_enable);
					}
				}
				//From Right to Left
				if (lastX > currentX) 
				{
					// The counter rises after the check, so a swipe at child 1 leaves it.
                    if (viewFlipper.getDisplayedChild()==1)
                    	break;
					// Right-to-left swipe raises the counter; for example, from page 1 at child 0
					// it becomes 2.
					fameCount++;

                    viewFlipper.setInAnimation(getActivity(),R.anim.in_from_right);
                    viewFlipper.setOutAnimation(getActivity(),R.anim.out_to_left);
                    // showPrevious wraps from the first child to the last.
                    viewFlipper.showPrevious();
   
                    if(fameCount == 1){
						Log.d(" 1 ", "true ");
						leftPointImage.setImageResource(R.drawable.point_enable);
						centerPointImage.setImageResource(R.drawable.point_desable);
						rightPointImage.setImageResource(R.drawable.point_desable);
					}else if(fameCount == 2){
						Log.d(" 2 ", "true ");
						leftPointImage.setImageResource(R.drawable.point_desable);
						centerPointImage.setImageResource(R.drawable.point_enable);
						rightPointImage.setImageResource(R.drawable.point_desable);
					}else if(fameCount == 3){
						Log.d(" 3 ", "true ");

						leftPointImage.setImageResource(R.drawable.point_desable);
						centerPointImage.setImageResource(R.drawable.point_desable);
						rightPointImage.setImageResource(R.drawable.point_enable);
					}
				}
				break;

			}
			// Moves and other actions are consumed without effect.
			default:
			{
				break;
			}
			}
			return true;
		}
	};
}
