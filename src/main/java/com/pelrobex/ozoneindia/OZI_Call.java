/*
 * Screen that shows contact text and offers to open the phone dialer with the app's contact
 * number. onCreate logs an analytics event, loads two Roboto fonts from assets onto the four text
 * views, and registers the activity as click listener for the call and cancel buttons. onClick
 * either goes back through onBackPressed or, on devices with telephony, logs a dial event and
 * starts ACTION_DIAL, which only fills in the number and leaves the user to place the call.
 */
package com.pelrobex.ozoneindia;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.pelrobex.utils.CommonMethod;

public class OZI_Call extends AppCompatActivity implements View.OnClickListener {

	public String fontPath,fontPath2;

	public TextView headingText,bodyText,headingtextagain,phonenumberText;
	public Button clicktocall,cancel;

	// Storage Permissions
	public static final int REQUEST_EXTERNAL_STORAGE = 1;

	/**
	 * The cancel button routes here as well, through onClick.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent i = new Intent();
		setResult(RESULT_CANCELED,i);
		finish();
	}


	@Override
	public void onClick(View v) {
		// Both buttons are told apart by id; a click on any other view matches neither check and
		// does nothing.
		if(v.getId()==cancel.getId()){
			onBackPressed();
		}
		if(v.getId()==clicktocall.getId()){

			// Firebase Analytics Event
			Bundle bundle = new Bundle();
			bundle.putString("OZI_Call","OZI_Call_Dial");
			CommonMethod.logEvent(bundle,OZI_Call.this, "OZI_Call_Dial");

			// Without the telephony feature, for example on a tablet with no phone radio, the call
			// button logs its event but opens nothing and shows no message.
			if (getPackageManager().hasSystemFeature("android.hardware.telephony")){
				try
				{
					// trim removes stray spaces around the resource number before it goes into the
					// tel: URI.
					String phoneNo = "tel:"+getResources().getString(R.string.contact_phone_text_id).trim();
					Intent msgIntent = new Intent(Intent.ACTION_DIAL);
					msgIntent.setData(Uri.parse(phoneNo));
					startActivity(msgIntent);
				}
				catch(ActivityNotFoundException ex)
				{
					// Reached when no installed app handles ACTION_DIAL.
					Toast.makeText(getApplicationContext(), "Activity is not founded", Toast.LENGTH_SHORT).show();
				}
			}
		}
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);

		// Hide title Bar
		this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.ozi_activity_call);

		// Firebase Analytics Event
		Bundle bundle = new Bundle();
		bundle.putString("OZI_Call","OnCreate");
		CommonMethod.logEvent(bundle,OZI_Call.this, "OZI_Call");

	   	// Paths are relative to the assets folder; createFromAsset throws if a font file is
	   	// missing, which would stop onCreate.
	   	fontPath = "fonts/Roboto-Regular.ttf";
	   	fontPath2 ="fonts/RobotoCondensed-Bold.ttf";

	   	
	   	Typeface tfBody = Typeface.createFromAsset(getAssets(), fontPath);
	   	Typeface tfHeader = Typeface.createFromAsset(getAssets(), fontPath2);

	   	
	   	headingText=(TextView)findViewById(R.id.headingText);
	   	headingText.setTypeface(tfHeader);

	   	bodyText=(TextView)findViewById(R.id.bodyText);
	   	bodyText.setTypeface(tfBody);
	   
	   	headingtextagain=(TextView)findViewById(R.id.headingtextagain);
	   	headingtextagain.setTypeface(tfHeader);
	   	
	   	phonenumberText=(TextView)findViewById(R.id.phonenumberText);
	   	phonenumberText.setTypeface(tfBody);
	   	
	   	clicktocall=(Button)findViewById(R.id.callbutton);
	   	// Both buttons share this activity as their listener, and onClick tells them apart by id.
	   	clicktocall.setOnClickListener(this);
	   	
	   	cancel=(Button)findViewById(R.id.cancelbutton);
	   	cancel.setOnClickListener(this);

	}

	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		 // Returning false for down, up and move reports these touches as not handled by the
		 // activity; any other action goes to the default handling.
		 if( event.getAction() == MotionEvent.ACTION_DOWN
		     || MotionEvent.ACTION_UP  == event.getAction() 
		     || MotionEvent.ACTION_MOVE  == event.getAction()) 
		     return false;
		 return super.onTouchEvent(event);
	}
}
