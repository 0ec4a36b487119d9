/*
 * Sets two bundled Roboto typefaces on the contact texts and wires the call and email buttons to
 * one click handler. Call opens the dialer, filled with the contact phone resource, but only when
 * the device reports telephony. Email opens a mailto compose for the contact email resource. If no
 * app handles either intent, a short toast appears instead of a crash.
 */
package com.pelrobex.ozoneindia;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.pelrobex.utils.CommonMethod;

/**
 * Contact details taken from resources, with buttons that open the dialer and the mail app.
 */
public class OZI_Contact_us extends AppCompatActivity implements View.OnClickListener {

	public String fontPath,fontPath2;

	public TextView headingText,phonenumberText,emailText,addressText;
	public Button callbutton,emailbutton;

	@Override
	public void onClick(View v) {
		// The buttons are told apart by view id, and both checks run on every tap, so the two ids
		// must differ.
		if(v.getId()==callbutton.getId()){
			// As in OZI_Call: on devices without telephony the tap does nothing.
			if (getPackageManager().hasSystemFeature("android.hardware.telephony")){
				try
				{
					// Trimming keeps stray spaces out of the URI: " 12345 " becomes tel:12345.
					String phoneNo = "tel:"+getResources().getString(R.string.contact_phone_text_id).trim();
					// ACTION_DIAL only fills in the dialer and needs no call permission; the user
					// still places the call.
					Intent msgIntent = new Intent(Intent.ACTION_DIAL);
					msgIntent.setData(Uri.parse(phoneNo));
					startActivity(msgIntent);
				}
				catch(ActivityNotFoundException ex)
				{
					Toast.makeText(getApplicationContext(), "Activity is not founded", Toast.LENGTH_SHORT).show();
				}
			}
		}
		if(v.getId()==emailbutton.getId()){
			try
			{
				// SENDTO with a mailto: URI is only answered by mail apps.
				Intent mailIntent = new Intent(Intent.ACTION_SENDTO);
				mailIntent.setData(Uri.parse("mailto:"+getResources().getString(R.string.contact_email_text_id).trim()));
				startActivity(mailIntent);
			}
			catch(ActivityNotFoundException ex)
			{
				Toast.makeText(getApplicationContext(), "Activity is not founded", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ozi_contact_us);

		// Firebase Analytics Event
		Bundle bundle = new Bundle();
		bundle.putString("OZI_Contact_us","OnCreate");
		CommonMethod.logEvent(bundle,OZI_Contact_us.this, "OZI_Contact_us");

		fontPath = "fonts/Roboto-Regular.ttf";
		fontPath2 ="fonts/RobotoCondensed-Bold.ttf";
		// Both fonts are loaded from assets on each create, and createFromAsset throws if a font
		// file is missing.
		Typeface tfBody = Typeface.createFromAsset(getAssets(), fontPath);
		Typeface tfHeader = Typeface.createFromAsset(getAssets(), fontPath2);

		// The texts come from the layout (string resources); only the typefaces are set here.
		headingText=(TextView)findViewById(R.id.headingText);
		headingText.setTypeface(tfHeader);

		phonenumberText=(TextView)findViewById(R.id.phonenumberText);
		phonenumberText.setTypeface(tfBody);

		emailText=(TextView)findViewById(R.id.emailText);
		emailText.setTypeface(tfBody);

		addressText=(TextView)findViewById(R.id.addressText);
		addressText.setTypeface(tfBody);

		callbutton=(Button)findViewById(R.id.callbutton);
		callbutton.setOnClickListener(this);

		emailbutton=(Button)findViewById(R.id.emailbutton);
		emailbutton.setOnClickListener(this);
	}
}
