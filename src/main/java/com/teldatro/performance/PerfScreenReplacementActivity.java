/*
 * Shows live speed, heading, altitude and GPS accuracy in imperial or metric units, and passes
 * each speed reading to a line gauge as a scrolling trace. onCreate builds the views and a waiting
 * dialog, onResume shows that dialog and either asks for GPS to be enabled or subscribes to GPS
 * and network updates, and onPause unsubscribes. Each fix with a speed closes the dialog, converts
 * metres per second to the chosen unit and feeds the gauge; the unit toggle flips isMetric and
 * rescales the gauge.
 */
package com.teldatro.performance;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.List;

public class PerfScreenReplacementActivity extends Activity implements LocationListener {
	Typeface mFont;	
	TextView Speed = null;
	TextView Heading  = null;
	TextView HeadingDirection = null;
	TextView Acceleration = null;
	TextView Accuracy = null;
	TextView Units = null;
	TextView Altimeter = null;
	LineGauge lineGauge = null;
	ToggleButton useMetric;

	
	/**
	 * Speed multipliers: m/s ×2.2369363 gives mph and ×3.6 gives km/h, so 10 m/s reads 22 mph or
	 * 36 km/h; convertToFt turns metres into feet.
	 */
	float convertToMph = 2.2369363f;
	float convertToKph = 3.6f;
	float convertToFt   = 3.2808f;
	boolean isMetric = false;		// Default
	
	List<Double> altimeterValues = new ArrayList<Double>();
	List<Float> acelValues = new ArrayList<Float>();
	/**
	 * The previous speed, in whichever unit was active, and its fix time in milliseconds; both
	 * start at zero, so the first fix compares against time zero.
	 */
	Float lastSpeed = 0.0f;
	long oldTime = 0;
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        
        // Read the font file
        mFont = Typeface.createFromAsset(this.getResources().getAssets(),"serptine.ttf");
        
        // Views are found and styled in turn; if one step throws, the exception is printed and
        // every view after it stays null, so later updates that touch it throw and are caught in
        // onLocationChanged.
        try {
            Speed = (TextView)findViewById(R.id.textSpeed);
            Speed.setTypeface(mFont);
            Speed.setShadowLayer(1, 1, 1, Color.GRAY);
            
            Altimeter = (TextView)findViewById(R.id.textAltimeter);
            Altimeter.setTypeface(mFont);
            Altimeter.setShadowLayer(1, 1, 1, Color.BLACK);
            
            Heading = (TextView)findViewById(R.id.textView1);
            Heading.setTypeface(mFont);
            Heading.setShadowLayer(1, 1, 1, Color.BLACK);
            
            Accuracy = (TextView)findViewById(R.id.textView6);
            Accuracy.setTypeface(mFont);
            Accuracy.setShadowLayer(1,1, 1, Color.BLACK);

            Units = (TextView)findViewById(R.id.textUnits);
            Units.setTypeface(mFont);
            
            lineGauge = (LineGauge) findViewById(R.id.LineGauge01);
            
            useMetric = (ToggleButton) findViewById(R.id.toggleButton1);
            // Switching units rescales the gauge to 0–250 or 0–100; setRange clears the step size
            // so the labels are rebuilt on the next draw in steps of 25 or 10, while points
            // already plotted keep their pixel positions.
            useMetric.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {				
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					isMetric = isChecked;
					if (isChecked == true) {
						lineGauge.setRange(0, 250);
					} else {
						lineGauge.setRange(0, 100);
					}
				}
            });
            
        } catch(Exception ex) {
        	ex.printStackTrace();
        }
        // Created once and reused: onResume shows it each time and onLocationChanged dismisses it
        // on the first fix that carries a speed.
        dialogPg = new ProgressDialog(this);
        dialogPg.setMessage("Waiting for GPS Signal");
        dialogPg.setIndeterminate(true);
    }

    ProgressDialog dialogPg;
    LocationManager mLocationManager;
    @Override
    public void onResume() {
    		super.onResume();
    		dialogPg.show();
    		// With GPS off, the waiting dialog stays up behind an alert whose OK opens location
    		// settings and whose Exit closes the activity; no updates are requested, so coming
    		// back from settings runs onResume again to subscribe.
    		if (!mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
    			AlertDialog alertDialog = new AlertDialog.Builder(this).create();
    			alertDialog.setMessage("This application requires GPS to be active to run. Press OK to turn GPS on");
    			alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			    	public void onClick(DialogInterface dialog, int which) {
			    		Intent gpsOptionsIntent = new Intent( android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
			    		startActivity(gpsOptionsIntent);
			    	}
			    });
     			alertDialog.setButton2("Exit", new DialogInterface.OnClickListener() {
			    	public void onClick(DialogInterface dialog, int which) {
			    		finish();
			    	}
			    });

    			alertDialog.show();
    		} else {
    			// Get position updates
			    mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
			                        0,
			                        0,
			                        this);
				// Get position updates
			    mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
			                        0,
			                        0,
			                        this);
    		}
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // Updates stop while paused; onResume asks for them again.
        mLocationManager.removeUpdates(this);
    }

	@Override
	public void onLocationChanged(Location location) {
        Speed = (TextView)findViewById(R.id.textSpeed);
        
        try {
        	// Only fixes with a speed update the speed text and the gauge; heading, altitude and
        	// accuracy below update on every fix.
        	if (location.hasSpeed()) {			// Best way to do this? Wonder if this textSpeed textview would stick otherwise
        		if (dialogPg.isShowing())
        			dialogPg.dismiss();		// Had a speed, got the position, dismiss dialog
	            // The mph value is replaced when metric, so the gauge always gets the unit shown;
	            // "%2.0f" rounds to a whole number, so 22.37 prints as "22".
	            Float newSpeed = location.getSpeed() * convertToMph;
	            if (isMetric) {
	            	newSpeed = location.getSpeed() * convertToKph;
	            	Speed.setText(String.format("%2.0f",newSpeed));
	            	Units.setText(" km/hr");
	            } else {
	            	Speed.setText(String.format("%2.0f",newSpeed));
	            	Units.setText("  mph");
	            }
	            // calculate additional stuff - Acceleration
	            try {
	            	Float acceleration = (newSpeed-lastSpeed)/(location.getTime()-oldTime);	// Yes/No?
	 
	            	oldTime = location.getTime();
	            	lastSpeed = newSpeed;
	            	
	                lineGauge.newValue(newSpeed);
	            }
	            catch (Exception ex) {
	            }
            }
            // Altitude and accuracy arrive in metres; imperial mode multiplies by 3.2808, so 100 m
            // shows as 328 ft.
            Double newAltitude = location.getAltitude();
            Heading.setText("Heading: " + String.format("%2.1f",location.getBearing()));
            
            if (isMetric) {
            	Altimeter.setText("Altitude: " + String.format("%2.0f", newAltitude) + " m");
            	Accuracy.setText("Accuracy: " + String.format("%2.0f", location.getAccuracy()) + " m");
            } else {
            	Altimeter.setText("Altitude : " + String.format("%2.0f", newAltitude*convertToFt) + " ft");
            	Accuracy.setText("Accuracy: " + String.format("%2.0f", location.getAccuracy()*convertToFt) + " ft");
            }
        }
        catch ( Exception ex) {
        	ex.printStackTrace();
        }
    }

	/**
	 * Provider and status events are ignored; GPS is checked only in onResume.
	 */
	@Override
	public void onProviderDisabled(String provider) {
		
	}

	@Override
	public void onProviderEnabled(String provider) {
		
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		
	}

}
