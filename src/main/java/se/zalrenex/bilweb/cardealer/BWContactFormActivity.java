/*
 * Shows a form for messaging a car dealer, optionally about one vehicle, and sends it through
 * BWUser.contactUser. onCreate copies the dealer and vehicle extras from the starting Intent into
 * fields, and hides the call button or the vehicle panel when their extras are absent. onClick
 * later reads those same fields. The send path checks the four text fields, marks the first
 * missing group in red, and closes the activity only after the server reports success.
 */
package se.zalrenex.bilweb.cardealer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import se.zalrenex.bilweb.api.BWContact;
import se.zalrenex.bilweb.api.BWDealer;
import se.zalrenex.bilweb.api.BWUser;

public class BWContactFormActivity extends Activity implements View.OnClickListener {

	/**
	 * Keys a caller puts in the Intent extras; when the phone extra or the vehicle id extra is
	 * absent, part of the form is hidden.
	 */
	public static final String BUNDLE_KEY_DEALER_ID = "dealer_id";
	public static final String BUNDLE_KEY_DEALER_NAME = "dealer_name";
	public static final String BUNDLE_KEY_DEALER_PHONE = "dealer_phone";
	
	public static final String BUNDLE_KEY_VEHICLE_ID = "vehicle_id";
	public static final String BUNDLE_KEY_VEHICLE_NAME = "vehicle_name";
	public static final String BUNDLE_KEY_VEHICLE_PICTURE = "vehicle_picture";
	
	private Integer dealerId;
	private String dealerPhone;
	/**
	 * -1 means the message is not about a vehicle; onCreate overwrites it from the Intent with the
	 * same default, and onClick turns -1 into a null vehicle id.
	 */
	private int vehicleId = -1;
	private BWApplication app;
	
	private EditText txtName;
	private EditText txtEmail;
	private EditText txtPhone;
	private EditText txtMessage;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_form);

		app = (BWApplication) getApplication();
		
		BWDealer currentDealer = app.getCurrentDealer();
		
		
		if (currentDealer == null) {
			Intent intent = new Intent(this, BWPresentationActivity.class);
			startActivity(intent);
			finish();
		}
		
		// A missing extra gives -1, which is passed unchanged into BWContact as the dealer id and
		// to BWUtils.callPhone.
		dealerId = getIntent().getIntExtra(BUNDLE_KEY_DEALER_ID, -1);
		

		TextView titleText = (TextView) findViewById(R.id.textViewContactInfoTitle);
		titleText.setTypeface(app.getTitleTypeface());
		
		
		String dealerName = getIntent().getStringExtra(BUNDLE_KEY_DEALER_NAME);
		TextView dealerText = (TextView) findViewById(R.id.textViewContactFormDealerName);
		dealerText.setTypeface(app.getTitleTypeface());
		if (dealerName != null ) {
			dealerText.setText(dealerName);
		} else {
			dealerText.setText("");
		}
		
		
		TextView textTips = (TextView) findViewById(R.id.textViewContactFormInformation);
		textTips.setTypeface(app.getTextTypeface());
		
		Button buttonCall = (Button) findViewById(R.id.buttonContactCallPhone);
		// Kept in a field because onClick dials this same number; without it the call button is
		// removed, so the button can't be clicked while the number is null.
		dealerPhone = getIntent().getStringExtra(BUNDLE_KEY_DEALER_PHONE);
		if (dealerPhone != null) {
			buttonCall.setOnClickListener(this);
			buttonCall.setText(getString(R.string.contact_form_call, dealerPhone));
		} else {
			buttonCall.setVisibility(View.GONE);
		}


		RelativeLayout layoutVehicleInfo = (RelativeLayout) findViewById(R.id.relativeLayoutContactFormVehicle);
		vehicleId = getIntent().getIntExtra(BUNDLE_KEY_VEHICLE_ID, -1);


		if (vehicleId != -1) {
			TextView txtVehicleInfo = (TextView) findViewById(R.id.textViewContactFormVehicle);
			txtVehicleInfo.setText(getIntent().getStringExtra(BUNDLE_KEY_VEHICLE_NAME));
			txtVehicleInfo.setTypeface(app.getTextTypeface());

			// The picture arrives as encoded image bytes that decodeByteArray turns into a Bitmap;
			// a null array falls back to the bundled missing-vehicle drawable.
			byte[] b = getIntent().getExtras().getByteArray(BUNDLE_KEY_VEHICLE_PICTURE);
			ImageView imageVehicleInfo = (ImageView) findViewById(R.id.imageViewContactFormVehicle);
			if (b != null) {
				Bitmap bmp = BitmapFactory.decodeByteArray(b, 0, b.length);	
				imageVehicleInfo.setImageBitmap(bmp);
			}
			else {


				imageVehicleInfo.setImageBitmap(BitmapFactory.decodeResource(this.getResources(),
						R.drawable.vehicle_missing));
			}	
		}

		else {
			layoutVehicleInfo.setVisibility(View.GONE);
		}


		txtName = (EditText) findViewById(R.id.editTextContactFormName);		
		txtName.setBackgroundResource(android.R.drawable.editbox_background);
		txtName.setTypeface(app.getTextTypeface());


		if (dealerPhone == null) {
			txtName.setFocusable(true);
		}

		txtEmail = (EditText) findViewById(R.id.editTextContactFormMail);
		txtEmail.setBackgroundResource(android.R.drawable.editbox_background);
		txtEmail.setTypeface(app.getTextTypeface());
		
		
		txtPhone = (EditText) findViewById(R.id.editTextContactFormPhone);
		txtPhone.setBackgroundResource(android.R.drawable.editbox_background);
		txtPhone.setTypeface(app.getTextTypeface());
		

		txtMessage = (EditText) findViewById(R.id.editTextContactFormMessage);
		txtMessage.setTypeface(app.getTextTypeface());
		txtMessage.setBackgroundResource(android.R.drawable.editbox_background);
		

		Button sendButton = (Button) findViewById(R.id.buttonContactFormSend);
		sendButton.setTypeface(app.getButtonTypeface());
		sendButton.setOnClickListener(this);

		RelativeLayout logoLayout = (RelativeLayout) findViewById(R.id.layoutBilwebLogo);
		logoLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		
		if (view.getId() == R.id.buttonContactCallPhone) {
			// The dealer id goes along with the number, and the form closes right after the call
			// is handed off.
			BWUtils.callPhone(this, dealerPhone, dealerId);
			finish();
		} else if (view.getId() == R.id.buttonContactFormSend) {
			String name = txtName.getText().toString();
			String email = txtEmail.getText().toString();
			String phone = txtPhone.getText().toString();
			String message = txtMessage.getText().toString();
			
			// Sending needs a name, a message and at least one way to reply, so a name, a message
			// and a phone number with an empty email passes, while the same form with both email
			// and phone empty does not.
			if ((name.length() > 0) && (message.length() > 0) && 
				((phone.length() > 0) || (email.length() > 0)) && (message.length() > 0)) {
			
				// A message with no vehicle sends a null vehicle id rather than -1.
				BWContact contact = new BWContact(dealerId, (vehicleId != -1) ? Integer.valueOf(vehicleId) : null, 
						name, email, phone, message);
				
				// The callback gets whether the server accepted the message; on success the form
				// closes, and on failure it stays filled so the user can press send again.
				BWUser.contactUser(contact, new BWUser.BWUserCallback() {
					@Override
					public void onRequestDone(Boolean sent) {
						if (sent) {
							Toast.makeText(BWContactFormActivity.this, R.string.contact_form_sent_ok, Toast.LENGTH_SHORT).show();
							finish();
						} else {
							Toast.makeText(BWContactFormActivity.this, R.string.contact_form_sent_ko, Toast.LENGTH_SHORT).show();
						}
					}
			    }); 

			} else {
				// Every field is reset to the normal box first, so red marks from an earlier
				// failed attempt disappear before the new one is set.
				txtName.setBackgroundResource(android.R.drawable.editbox_background);
				txtEmail.setBackgroundResource(android.R.drawable.editbox_background);
				txtPhone.setBackgroundResource(android.R.drawable.editbox_background);
				txtMessage.setBackgroundResource(android.R.drawable.editbox_background);
				
				// Only the first missing group is marked, in the order name, then email and phone
				// together, then message. A form missing everything therefore shows only the name
				// in red.
				if (name.length() == 0) {
					txtName.setBackgroundColor(Color.RED);
				} else {
					if ((txtEmail.length() == 0) && (txtPhone.length() == 0)) {
						txtEmail.setBackgroundColor(Color.RED);
						txtPhone.setBackgroundColor(Color.RED);
					} else {
						if (txtMessage.length() == 0) {
							txtMessage.setBackgroundColor(Color.RED);
						}
					}
				}
			}
		} else {
			// Any other click is the logo layout, which opens the site with a null dealer id.
			BWUtils.openBrowser(this, "http://bilweb.se", null);
		}
	}
}
