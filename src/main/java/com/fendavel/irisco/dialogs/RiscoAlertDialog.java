/*
 * One AlertDialog subclass with a custom layout covers three modes, chosen by the constructor.
 * Alarm mode has a fixed alarm title, a "yes" positive button, a negative button and a red
 * animated header. Regular mode takes the caller's title, body and positive text, with an optional
 * negative button. Loading mode shows only a title and a spinning image. The constructors only
 * store fields; onCreate reads them to show or hide views, wire the buttons and start the
 * animations, so the fields must be set before the dialog is first shown. Presses go through
 * onClick, which dismisses the dialog and forwards to the optional OnButtonPressedListener.
 */
package com.fendavel.irisco.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendavel.irisco.R;

public class RiscoAlertDialog extends AlertDialog implements View.OnClickListener {
	
	public interface OnButtonPressedListener{
		public void onPositiveButtonPressed();
		public void onNegativeButtonPressed();
	}
	
	private String title = null;
	private boolean isLoadingDialog = false;
	private boolean isAlarmDialog = false;
	
	private String body = null;
	private String positiveText = null;
	private boolean withNegativeButton = false;

	/**
	 * Put on the buttons so that onClick can tell them apart; they are compared only within this
	 * class.
	 */
	private final int POSITIVE_TAG = 50431;
	private final int NEGATIVE_TAG = 50430;

	private OnButtonPressedListener buttonListener;

	/**
	 * Leaves every field at its default, so onCreate takes the regular branch with a null title, a
	 * null body, null positive text and a hidden negative button.
	 */
	protected RiscoAlertDialog(Context context) {
		super(context);
	}
	
	//Alarm dialog:
	public RiscoAlertDialog(Context context, String body) {
		super(context);
		
		this.title = context.getString(R.string.alarm_activated);
		this.body = body;
		this.positiveText = context.getString(R.string.yes);
		this.withNegativeButton = true;
		this.isLoadingDialog = false;
		this.isAlarmDialog = true;
	}

	//Regular dialog:
	public RiscoAlertDialog(Context context, String title, String body, String positiveButton, boolean withNegativeButton) {
		super(context);
		
		this.title = title;
		this.body = body;
		this.positiveText = positiveButton;
		this.withNegativeButton = withNegativeButton; 
		this.isLoadingDialog = false;
	}

	//Waiting dialog:
	public RiscoAlertDialog(Context context, String title, boolean isLoadingDialog) {
		super(context);
		
		this.title = title;
		// Body and positive text stay null here; passing false gives a regular dialog with empty
		// texts and no negative button.
		this.isLoadingDialog = isLoadingDialog; 
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.risco_alert_dialog);
		// Not cancelable in any mode, so the back key cannot close it; a loading dialog has to be
		// dismissed from code.
		setCancelable(false);
		
		TextView titleView = (TextView)findViewById(R.id.alertTitle);
		TextView bodyView = (TextView)findViewById(R.id.alertBody);
		Button positiveButton = (Button)findViewById(R.id.alertPositiveButton);
		Button negativeButton = (Button)findViewById(R.id.alertNegativeButton);
		ImageView loadingImage = (ImageView)findViewById(R.id.alertLoadingImage);
		
		titleView.setText(title);
		
		if (isLoadingDialog) {
			ImageView errorImage = (ImageView)findViewById(R.id.alertErrorImage);
			errorImage.setVisibility(View.GONE);
			// The negative button stays INVISIBLE and keeps its space, while the positive button
			// and the body are GONE and collapse.
			negativeButton.setVisibility(View.INVISIBLE);
			positiveButton.setVisibility(View.GONE);
			bodyView.setVisibility(View.GONE);
			
			// Turns about the image's centre from 0 to 359 degrees once per second at a constant
			// speed, repeating without end.
			RotateAnimation rAnim = new RotateAnimation(0.0f, +359.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			rAnim.setDuration(1000L);
			rAnim.setInterpolator(new LinearInterpolator());
			rAnim.setRepeatCount(Animation.INFINITE);
			loadingImage.startAnimation(rAnim);
			
			//Setting layout for loading dialog:
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)titleView.getLayoutParams();
			// With the body and buttons gone, the title is stretched to fill the dialog, its left
			// margin is dropped and its text is centred.
			layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
			layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
			layoutParams.leftMargin = 0;
			titleView.setGravity(Gravity.CENTER);
			titleView.setLayoutParams(layoutParams);

			setCancelable(false);
			
		}else{
			loadingImage.setVisibility(View.INVISIBLE);
			
			bodyView.setText(body);
			positiveButton.setText(positiveText);
			positiveButton.setTag(POSITIVE_TAG);
			positiveButton.setOnClickListener(this);
			
			// With no negative button it is hidden but keeps its place, and it gets no tag or
			// listener.
			if (withNegativeButton == false){
				negativeButton.setVisibility(View.INVISIBLE);
			}else{
				negativeButton.setTag(NEGATIVE_TAG);
				negativeButton.setOnClickListener(this);
			}			
		}
		
		//Alarm related setups:
		if (isAlarmDialog == true){
			ImageView errorImage = (ImageView)findViewById(R.id.alertErrorImage);
			errorImage.setVisibility(View.GONE);
			
			View alertTopView = findViewById(R.id.alertTopView);
			alertTopView.setBackgroundColor(this.getContext().getResources().getColor(R.color.alarm_red));
			
			Animation animationAlarm = AnimationUtils.loadAnimation(getContext(), R.anim.animation_alarm_text_view);
			alertTopView.startAnimation(animationAlarm);	

			//Setting title layout for alarm dialog:
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)titleView.getLayoutParams();
			layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
			layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
			layoutParams.leftMargin = 0;
			titleView.setGravity(Gravity.CENTER);
			titleView.setLayoutParams(layoutParams);
		}
	}

	public void setButtonListener(OnButtonPressedListener listener){
		buttonListener = listener;
	}

	@Override
	public void onClick(View v) {
		Object tagObject = v.getTag();
		// A press with no Integer tag, or with no listener set, falls through to a plain dismiss,
		// so the buttons still close the dialog when nothing listens.
		if (tagObject instanceof Integer && buttonListener != null){
			int tag = (Integer)tagObject;
			if (tag == NEGATIVE_TAG){
				dismiss();
				buttonListener.onNegativeButtonPressed();
				
			}else if (tag == POSITIVE_TAG){
				// The dialog is dismissed first, so it is already closed by the time the listener
				// runs.
				dismiss();
				buttonListener.onPositiveButtonPressed();
			}			
		}else{
			dismiss();
		}
	}

}
