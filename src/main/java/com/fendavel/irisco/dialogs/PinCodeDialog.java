/*
 * Shows a modal PIN prompt with a text field and two buttons, and keeps the soft keyboard up while
 * it is open. The done button compares the typed text with the PIN held by RGSystem. A match
 * records the entry time in RGSystem, closes the dialog and then calls the listener's success
 * callback. A mismatch keeps the prompt open and shows an error alert over it. Cancel closes the
 * prompt and reports the cancellation. Call setPinCodeListener before the buttons are used,
 * because onClick ignores every press while the listener is null.
 */
package com.fendavel.irisco.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.fendavel.irisco.R;
import com.fendavel.iriscomodulelib.module.RGSystem;

public class PinCodeDialog extends Dialog implements View.OnClickListener {

    public interface OnPINCodeEnterListener{
    	public void onCorrectPINCodeEntered();
    	public void onPINCodeCancel();
    }
    
	/**
	 * Tags set on the two buttons in onCreate so that the single onClick can tell which one was
	 * pressed; the values only need to differ from each other.
	 */
	private final int DONE_TAG = 50431;
	private final int CANCEL_TAG = 50430;
	
	private OnPINCodeEnterListener pinCodeListener;
	
	private EditText pinCodeTextField;
	private Context context;
	
    public PinCodeDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.pin_code_dialog);
        
        Button doneButton = (Button)findViewById(R.id.pinCodeOkButton);
		Button cancelButton = (Button)findViewById(R.id.pinCodeCancelButton);
		pinCodeTextField = (EditText)findViewById(R.id.pinCodeTextField);
		pinCodeTextField.requestFocus();
		// Together with the focus request above, this asks the window to show the soft keyboard as
		// soon as the dialog opens.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		
        doneButton.setTag(DONE_TAG);
        doneButton.setOnClickListener(this);
        cancelButton.setTag(CANCEL_TAG);
        cancelButton.setOnClickListener(this);
        
        // The back key and outside taps cannot close the prompt, so only the two buttons can, and
        // only once a listener is set.
        setCancelable(false);
    }
    
    public void setPinCodeListener(OnPINCodeEnterListener listener){
    	this.pinCodeListener = listener;
    }        

	@Override
	public void onClick(View v) {
		Object tagObject = v.getTag();
		if (tagObject instanceof Integer && pinCodeListener != null){
			int tag = (Integer)tagObject;
			if (tag == DONE_TAG){
				if (this.checkIfPinCodeIsCorrect() == true){
					RGSystem.getInstance().updatePINCodeEnterTime();
					// Dismissing before the callback means the dialog is already closed by the
					// time the listener runs.
					dismiss();		
					pinCodeListener.onCorrectPINCodeEntered();
				}else{
					String title = context.getString(R.string.general_error);
					String body = context.getString(R.string.enter_correct_pincode);
					String posButton = context.getString(R.string.ok);
					RiscoAlertDialog alert = new RiscoAlertDialog(context, title, body, posButton, false);
					alert.show();
				}
			}else if (tag == CANCEL_TAG){
				dismiss();
				pinCodeListener.onPINCodeCancel();
			}
		}
	}

	private boolean checkIfPinCodeIsCorrect(){
		String enteredPIN = pinCodeTextField.getText().toString();
		// An exact string match against the stored PIN with no trimming, so a stray trailing space
		// fails the check.
		return enteredPIN.equals( RGSystem.getInstance().getPinCode() );		
	}
	
}
