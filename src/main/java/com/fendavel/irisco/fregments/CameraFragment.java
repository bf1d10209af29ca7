/*
 * Shows camera images in three modes chosen at construction: a single camera with snapshot and
 * live view, the images of a logged video event, or the images of an alarm. Image requests go
 * through VideoEventManager, whose callbacks (didReciveNewImages, didFinishSnapshot,
 * didFailOperation, didFindCameraInfo) post view updates onto the UI thread, filling a stripe of
 * thumbnails that mirror into the large image view. Live view goes one of three ways: a
 * RiscoCamView, an MjpegClient whose frames arrive through onFrameRecived, or a separate
 * VideoActivity for RTSP URLs. The stopMjpegClient flag is shared by these paths and decides
 * whether thumbnails or stream frames own the main image. Button state changes are reported to an
 * optional CameraViewListener.
 */
package com.fendavel.irisco.fregments;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltanix.wurequest.client.SoapDate;
import com.eltanix.wurequest.client.TASError;
import com.eltanix.wurequest.client.TCPCamera;
import com.eltanix.wurequest.client.VideoEvent;
import com.fendavel.irisco.R;
import com.fendavel.irisco.VideoActivity;
import com.fendavel.irisco.dialogs.DialogManager;
import com.fendavel.irisco.dialogs.PinCodeDialog;
import com.fendavel.irisco.tools.Logger;
import com.fendavel.irisco.views.CameraImageThumbnails;
import com.fendavel.irisco.views.CameraImageView;
import com.fendavel.irisco.views.RiscoCamView;
import com.fendavel.iriscomodulelib.module.MjpegClient;
import com.fendavel.iriscomodulelib.module.RGSystem;
import com.fendavel.iriscomodulelib.module.VideoEventManager;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * Acts as the callback target for image requests, MJPEG frames and RiscoCAM session events, so
 * most of its methods are entered from those sources rather than from user actions.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class CameraFragment extends Fragment implements VideoEventManager.VideoEventListener, MjpegClient.MjpegClientListener, RiscoCamView.RiscoCamViewListener{

	private RiscoCamView riscoCamView;
	private LinearLayout linearLayoutThumbnailsStripe;
	private FrameLayout frameLayoutCameraView;
	/**
	 * Thumbnail width in pixels, set in calculateResolutionForCameraImageViewAndThumnails; each
	 * thumbnail's height is three quarters of it.
	 */
	private float thumbnailWidth;
	private VideoEvent videoEvent;
	private CameraImageView cameraImageView;
	private TextView textViewThumbnailNumber;
	/**
	 * Width in pixels given to both the main image view and the RiscoCamView; their heights are
	 * derived at 4:3.
	 */
	private float cameraImageWidth;
	private Button takeImageButton;
	private Button liveButton;
	private Button saveButton;
	/**
	 * Set only by the argument-taking constructors; with the empty constructor or newInstance it
	 * stays null, so none of the mode branches in onCreateView run.
	 */
	private CameraScreenType screenType;
	private CameraViewListener listener;
	/**
	 * -1 means no camera is known; takeImageWasPressed then does nothing, and didFindCameraInfo
	 * fills it in from the first camera it reports.
	 */
	private int cameraId = -1;
	/**
	 * IP camera chosen by a thumbnail click or first reported by didFindCameraInfo; showLiveVideo
	 * prefers it over cameraId while it is not -1.
	 */
	private int currentIpCamId = -1;
	/**
	 * True while no MJPEG stream owns the main image. While false, incoming frames are drawn
	 * there, and thumbnail updates neither replace the main image nor hide the loading overlay.
	 */
	private boolean stopMjpegClient = true;
	private MjpegClient mjpegClient;
	private VideoEventManager videoManager;
	/**
	 * Formatted into the title text in EVENT_LOG_TYPE, so that mode needs it set.
	 */
	private SoapDate eventTime;
	/**
	 * Raised in showLiveVideo and cleared by the first received frame, so the loading overlay is
	 * hidden only once per stream.
	 */
	private boolean isLoadingVideo;
	/**
	 * Passed to getVideoEventForAlarm to load the alarm's images.
	 */
	private String viuid; // only for alarm

	/**
	 * Selects which controls are shown, how sizes are computed and which requests start when the
	 * view is created.
	 */
	public static enum CameraScreenType{
		CAMERA_TYPE,
		EVENT_LOG_TYPE,
		ALARM_TYPE
	}
	
	public CameraFragment() {
		// Required empty public constructor
	}

	/**
	 * Used for CAMERA_TYPE: the given camera can take snapshots and, if it is an IP camera, show
	 * live video.
	 */
	public CameraFragment(CameraScreenType type, int cameraId) {
		screenType = type;
		this.cameraId = cameraId;
	}
	
	/**
	 * Used for EVENT_LOG_TYPE: the event's images are requested and eventDate is shown above them.
	 */
	public CameraFragment(CameraScreenType type, VideoEvent videoEvent, SoapDate eventDate){
		screenType = type;
		this.videoEvent = videoEvent;
		eventTime = eventDate;
	}
	
	/**
	 * Alarm constructor.
	 * @param type
	 * @param viuid
	 */
	public CameraFragment(CameraScreenType type,String viuid){
		screenType = type;
		this.viuid = viuid;
	}

	/**
	 * Factory method creating a new instance of this fragment.
	 * The parameters are not used.
	 *
	 * @param param1 Parameter 1.
	 * @param param2 Parameter 2.
	 * @return A new instance of fragment CameraFragment.
	 */
	public static CameraFragment newInstance(String param1, String param2) {
		return new CameraFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Finds the views, sizes them, runs the mode-specific setup, then wires the buttons and
		// the back key.
		View view = inflater.inflate(R.layout.fragment_camera, container, false);
		linearLayoutThumbnailsStripe = (LinearLayout) view.findViewById(R.id.linearLayoutThumbnailsStripe);
		frameLayoutCameraView = (FrameLayout) view.findViewById(R.id.frameLayoutCameraView);
		cameraImageView = (CameraImageView) view.findViewById(R.id.CameraImageView);
		riscoCamView = (RiscoCamView) view.findViewById(R.id.RiscoCamView);
		textViewThumbnailNumber =(TextView) view.findViewById(R.id.textViewThumbnailNumber);
		TextView textViewEventAndTime = (TextView) view.findViewById(R.id.textViewEventAndTime);
		// Must run before thumbnails are added, because setFrameLayoutThumbnailParams reads
		// thumbnailWidth, and before the main view sizes below.
		calculateResolutionForCameraImageViewAndThumnails();
			
		if (screenType == CameraScreenType.EVENT_LOG_TYPE) {
			// Month abbreviation, two-digit day and year, two tabs, then 24-hour time.
			SimpleDateFormat formatter = new SimpleDateFormat("MMM dd, yyyy\t\tHH:mm");
			String dateString = formatter.format(eventTime);
			textViewEventAndTime.setText(dateString);
			showThumbnails();
			// Images are requested only if the event has any; otherwise showThumbnails has already
			// left a single empty placeholder.
			if (videoEvent != null && VideoEventManager.numberOfImagesInEvent(videoEvent) > 0) {
				setLoadingImageViewVisibility(View.VISIBLE,
						getString(R.string.loading_image));
				videoManager = new VideoEventManager(this);
				videoManager.getImagesForEvent(videoEvent);
			}
		}else if (screenType == CameraScreenType.ALARM_TYPE) {
			// Alarm mode is view-only: the snapshot, live and save buttons and the camera title
			// are hidden.
			view.findViewById(R.id.linearLayoutImageButtons).setVisibility(View.GONE);
			view.findViewById(R.id.relativeLayoutCameraTitle).setVisibility(View.GONE);
			setLoadingImageViewVisibility(View.VISIBLE,
					getString(R.string.loading_image));
			showThumbnails();
			videoManager = new VideoEventManager(this);
			// The alarm's images are looked up by viuid, and results come back through
			// didFindCameraInfo and didReciveNewImages.
			videoManager.getVideoEventForAlarm(viuid);
		}else if (screenType == CameraScreenType.CAMERA_TYPE) {
			textViewEventAndTime.setVisibility(View.INVISIBLE);
		}

		cameraImageView.getLayoutParams().width = (int) cameraImageWidth;
		// Integer 4:3 height, for example a width of 1050 gives 1050 * 3 / 4 = 787.
		cameraImageView.getLayoutParams().height = cameraImageView.getLayoutParams().width * 3 / 4;
		riscoCamView.getLayoutParams().width = (int) cameraImageWidth;
		// Uses the main image view's width, which was just set to the same value, so both views
		// end up the same size.
		riscoCamView.getLayoutParams().height = cameraImageView.getLayoutParams().width * 3 / 4;
		
		if (screenType == CameraScreenType.ALARM_TYPE) {
			TextView batteryConsumeText = (TextView) frameLayoutCameraView.findViewById(R.id.textViewCunsumingBatteryMessage);
			// The battery notice is kept 10 pixels narrower than the image area, and its blank
			// lines are collapsed to single line breaks.
			batteryConsumeText.getLayoutParams().width = (int) cameraImageWidth - 10;
			batteryConsumeText.setText(batteryConsumeText.getText().toString().replace("\n\n", "\n"));
		}
		arrangeButtonsInView(view);
		// The root view must be focusable and focused for the key listener below to receive the
		// back key.
		view.setFocusableInTouchMode(true);
		view.requestFocus();
		view.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean isHandled = false;
				// Only the key-up of BACK is acted on and reported as handled, so one press runs
				// backButtonWasPressed once.
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
					isHandled = true;
					backButtonWasPressed();
				}
				return isHandled;
			}
		});
		// An IP camera in camera mode starts live view as soon as the view is created, going
		// through the same checks as a button press.
		if (screenType == CameraScreenType.CAMERA_TYPE &&
				VideoEventManager.isCameraIP(cameraId)) {
			liveWasPressed();
		}
		return view;
	}

	@Override
	public void onPause() {
		Log.i("CameraFragment","onPause");
		Logger.log("CameraFragment", "onPause");
		// Both live streams are stopped whenever the fragment pauses so they do not keep running
		// in the background.
		stopMjpegClient();
		stopRiscoCamVideo();
		super.onPause();
	}

	/**
	 * Example for a 1080-pixel-wide screen: image width 1080 - 30 = 1050 and thumbnail width 1080
	 * * 7 / 24 = 315 in integer arithmetic.
	 */
	private void calculateResolutionForCameraImageViewAndThumnails(){
		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		cameraImageWidth = metrics.widthPixels-30;
		thumbnailWidth = (metrics.widthPixels*7)/24; 

		if (screenType == CameraScreenType.ALARM_TYPE) {
			// Get the screen's density scale
			final float scale = getActivity().getResources()
					.getDisplayMetrics().density;
			// dips to pixels
			cameraImageWidth = metrics.widthPixels - 120 / scale;
			// In alarm mode 120 is divided by the density before subtracting, so at density 3.0
			// the image width is 1080 - 40 = 1040; the thumbnail width is the same as in the other
			// modes.
			thumbnailWidth = (metrics.widthPixels*7)/24;
		}
	}

	private void showThumbnails(){
		// Creates one thumbnail per event image, or a single placeholder when there are none, so
		// the stripe always has at least one child here.
		int numberOfImagesInEvent = VideoEventManager.numberOfImagesInEvent(videoEvent);
		int numberOfThumbnails = numberOfImagesInEvent;
		
		if (numberOfImagesInEvent == 0) {
			numberOfThumbnails = 1;
		}
		for (int i = 0; i < numberOfThumbnails; i++) {
			addThumbnailsToThumbnailsStripe(i);
		}
		if (numberOfThumbnails > 0) {

			// The first thumbnail starts selected, its drawable is copied into the main view and
			// the counter reads 1/N.
			FrameLayout frameLayoutThumnail = (FrameLayout) linearLayoutThumbnailsStripe.getChildAt(0);
			CameraImageThumbnails camerasImageThumbnail = (CameraImageThumbnails)frameLayoutThumnail.findViewById(R.id.cameraImageThumbnail);
			cameraImageView.setImageDrawable(camerasImageThumbnail.getDrawable());
			camerasImageThumbnail.setSelected(true);
			updateTextViewThumbnailText(0);

		}
		// Alarm mode keeps the placeholder's loading label because its images are still on the
		// way; other modes with no images clear it with an empty bitmap.
		if (numberOfImagesInEvent == 0 && screenType != CameraScreenType.ALARM_TYPE) {
			setImageOnThumbnail(0, null, -1);
		}
	}

	private void addThumbnailsToThumbnailsStripe(int index){
		// Without an activity no thumbnail is added, so the stripe can hold fewer children than
		// requested; setImageOnThumbnail checks for that.
		if(getActivity() != null){
			FrameLayout frameLayoutThumbnail = (FrameLayout) getActivity().getLayoutInflater().inflate(R.layout.thumbnail_frame_layout, null);
			setFrameLayoutThumbnailParams(frameLayoutThumbnail);
			linearLayoutThumbnailsStripe.addView(frameLayoutThumbnail);
			CameraImageThumbnails camerasImageThumbnail = (CameraImageThumbnails)frameLayoutThumbnail.findViewById(R.id.cameraImageThumbnail);
			// The index is stored on the view so a later click can show its 1-based position.
			camerasImageThumbnail.setImageNum(index);
			
			if (camerasImageThumbnail.getDrawable() != null) {
				TextView textViewLoading = (TextView) frameLayoutThumbnail.findViewById(R.id.textViewLoading);
				textViewLoading.setVisibility(View.GONE);
			}
			camerasImageThumbnail.setSelected(false);
			// Any click first stops live streams, so the main view returns to still images before
			// the selection changes.
			camerasImageThumbnail.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CameraImageThumbnails camerasImageThumbnail = (CameraImageThumbnails)v;

					stopMjpegClient();
					stopRiscoCamVideo();
					// A thumbnail whose image came from an IP camera becomes the camera used by
					// the next live view.
					if (camerasImageThumbnail.getCameraId() != -1 &&
							VideoEventManager.isCameraIP(camerasImageThumbnail.getCameraId())) {
						currentIpCamId = camerasImageThumbnail.getCameraId();
					}
					// Clicking the already selected thumbnail only stops the streams; the main
					// image and the counter are left as they are.
					if (!camerasImageThumbnail.isSelected()) {
						unSelectedPreviousThumbnailImage();
						camerasImageThumbnail.setSelected(true);
				
						if (camerasImageThumbnail.getDrawable() != null) {
							cameraImageView.setImageDrawable(camerasImageThumbnail.getDrawable());
						}else{
							cameraImageView.setImageDrawable(null);
						}
						updateTextViewThumbnailText(camerasImageThumbnail.getImageNum());
					}
				}
			});
		}
	}

	private void setFrameLayoutThumbnailParams(FrameLayout frameLayoutThumbnail){
		// Example: a width of 315 gives a 315 by 236 frame with a 14-pixel gap to its right.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)thumbnailWidth, ((int)thumbnailWidth*3)/4);
		int marginRight = 14;
		params.setMargins(0, 0,marginRight ,0);
		frameLayoutThumbnail.setLayoutParams(params);
	}

	private void updateTextViewThumbnailText(int index){
		// Shows the 1-based position over the number of thumbnails, for example index 0 with 3
		// thumbnails gives "1/3".
		textViewThumbnailNumber.setText(new StringBuilder(String.valueOf(index+1)).append("/").append(String.valueOf(linearLayoutThumbnailsStripe.getChildCount())).toString());
	}

	protected void unSelectedPreviousThumbnailImage(){
		// Stops at the first selected thumbnail found; this relies on at most one being selected
		// at a time.
		for (int i = 0; i < linearLayoutThumbnailsStripe.getChildCount(); i++) {
			FrameLayout frameLayoutThumbnail = (FrameLayout) linearLayoutThumbnailsStripe.getChildAt(i);
			CameraImageThumbnails camerasImageThumbnail = (CameraImageThumbnails) frameLayoutThumbnail.findViewById(R.id.cameraImageThumbnail);
			if (camerasImageThumbnail.isSelected()) {
				camerasImageThumbnail.setSelected(false);
				break;
			}
		}
	}
	
	/**
	 * Puts a received bitmap and its camera id on the thumbnail at index, adding the thumbnail if
	 * it is missing.
	 */
	private void setImageOnThumbnail(int index, Bitmap bitmap, int camId){
		FrameLayout frameLayout = null;
		if (linearLayoutThumbnailsStripe != null) {
			frameLayout = (FrameLayout) linearLayoutThumbnailsStripe.getChildAt(index);
		}
		if (frameLayout == null) {
			// addView appends at the end, so the new frame is found at index only when index
			// equals the previous child count; otherwise this returns without showing the image.
			addThumbnailsToThumbnailsStripe(index);
			if (linearLayoutThumbnailsStripe != null) {
				frameLayout = (FrameLayout) linearLayoutThumbnailsStripe.getChildAt(index);
			}
			if (frameLayout == null) {
				return;
			}
		}
		
		TextView textLoading = (TextView) frameLayout.findViewById(R.id.textViewLoading);
		textLoading.setVisibility(View.GONE);
		CameraImageThumbnails camerasImageButton = (CameraImageThumbnails)frameLayout.findViewById(R.id.cameraImageThumbnail);
		camerasImageButton.setImageBitmap(bitmap);
		camerasImageButton.setCameraId(camId);
		// The main view follows the selected thumbnail only while no MJPEG stream owns it.
		if (camerasImageButton.isSelected() && stopMjpegClient) {
			cameraImageView.setImageBitmap(bitmap);
		}
		
	}
	
	/**
	 * Shows or hides the progress overlay; a null text leaves the previous caption in place.
	 */
	private void setLoadingImageViewVisibility(int visibility, String text){
		
		frameLayoutCameraView.findViewById(R.id.linearLayoutProgressBar).setVisibility(visibility);

		if (text != null) {
			TextView textViewTakingImage = (TextView) frameLayoutCameraView.findViewById(R.id.textViewTakingImage);
			textViewTakingImage.setText(text);
		}
		
	}

	private void setCunsumingBatteryMessageViewVisibility(int visibility){
		frameLayoutCameraView.findViewById(R.id.textViewCunsumingBatteryMessage).setVisibility(visibility);
	}

	/**
	 * Attaches click handlers to the three buttons. Only camera mode makes the snapshot button
	 * visible, and the live button only for an IP camera; other modes keep the layout's own
	 * visibility.
	 */
	private void arrangeButtonsInView(View view){

		takeImageButton = (Button) view.findViewById(R.id.takePictureButton);
		takeImageButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				takeImageWasPressed();
			}
		});

		liveButton = (Button) view.findViewById(R.id.liveViewButton);
		liveButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				liveWasPressed();

			}
		});

		saveButton = (Button)view.findViewById(R.id.saveImageButton);
		saveButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				saveImageButtonWasPressed();
			}
		});

		if (screenType == CameraScreenType.CAMERA_TYPE) {
			takeImageButton.setVisibility(View.VISIBLE);
			if (VideoEventManager.isCameraIP(cameraId)) {
				liveButton.setVisibility(View.VISIBLE);
			}
		}
	}
	/**
	 * When user pressing take image button
	 */
	public void takeImageWasPressed(){
		// The button is disabled by takeImage while a snapshot is pending and re-enabled by
		// didFinishSnapshot or didFailOperation.
		if (takeImageButton.isEnabled()) {
			if (cameraId == -1) {
				return;
			}
			stopMjpegClient();
			stopRiscoCamVideo();
			// When a PIN is required the snapshot runs only after a correct entry; cancelling does
			// nothing.
			if (RGSystem.getInstance().shouldEnterPinCode()) {
				PinCodeDialog pinCodeDialog = new PinCodeDialog(getActivity());
				pinCodeDialog.setPinCodeListener(new PinCodeDialog.OnPINCodeEnterListener() {

					@Override
					public void onPINCodeCancel() {

					}
					@Override
					public void onCorrectPINCodeEntered() {
						takeImage();
					}
				});
				pinCodeDialog.show();
			}else {
				takeImage();
			}
		}
	}

	private void takeImage(){
		if (getActivity() == null) {
			return;
		}
		setLoadingImageViewVisibility(View.VISIBLE, getString(R.string.taking_image));
		if (!VideoEventManager.isCameraIP(cameraId)) {
			// The battery notice is shown only for cameras that are not IP cameras.
			setCunsumingBatteryMessageViewVisibility(View.VISIBLE);
		}
		takeImageButton.setEnabled(false);

		if (listener != null) {
			listener.buttonsStatusHasChanged(null, false, null);
		}
		// Any earlier manager is released before a new one is made, so only the latest request
		// reports back to this fragment.
		if (videoManager != null) {
			videoManager.releaseResources();
			videoManager = null;
		}
		videoManager = new VideoEventManager(this);
		videoManager.takeImageWithCamera(cameraId);
	}
	
	private void saveImageButtonWasPressed(){
		// Saves whatever the main view shows; both outcomes use showErrorDialog and differ only in
		// message and title.
		BitmapDrawable drawable = (BitmapDrawable)cameraImageView.getDrawable();
		if (drawable == null) {
			final String errorMessage = getString(R.string.save_image_failed);
			DialogManager.getInstance().showErrorDialog(getActivity(), errorMessage, getString(R.string.general_error));
			
		}else{
			Bitmap bitmap = drawable.getBitmap();
			boolean didSave = VideoEventManager.saveImageToGallery(getActivity(), bitmap, getString(R.string.name_of_app));
			if (didSave) {
				final String successMessage = getString(R.string.save_image_success);
				DialogManager.getInstance().showErrorDialog(getActivity(), successMessage, getString(R.string.save_image));
				
			}else{
				final String errorMessage = getString(R.string.save_image_failed);
				DialogManager.getInstance().showErrorDialog(getActivity(), errorMessage, getString(R.string.general_error));
			}
		}
	}

	/**
	 * When user pressing the live button
	 */
	public void liveWasPressed(){
		if (liveButton.isEnabled()) {
			String text = getString(R.string.record);
			// The live button's text serves as its state: "record" starts recording, "stop" ends
			// it, and any other text starts live view after the optional PIN check.
			if (liveButton.getText().equals(text)) {
				record(true);
			}else{
				text = getString(R.string.stop);
				if (liveButton.getText().equals(text)) {
					record(false);
					liveButton.clearAnimation();
				}else{
					if (RGSystem.getInstance().shouldEnterPinCode()) {
						PinCodeDialog pinCodeDialog = new PinCodeDialog(getActivity());
						pinCodeDialog.setPinCodeListener(new PinCodeDialog.OnPINCodeEnterListener() {
							
							@Override
							public void onPINCodeCancel() {
								
							}
							
							@Override
							public void onCorrectPINCodeEntered() {
								showLiveVideo();
							}});
						pinCodeDialog.show();
					}else{
						showLiveVideo();
					}
				}
			}
		}
	}
	
	/**
	 * Make local record of the current IPCamera.
	 * @param shouldTurnOn - turn on or off the Record feature of RiscoCAM view.
	 */
	private void record(boolean shouldTurnOn){
		if (riscoCamView != null) {
			if (shouldTurnOn) {
				// The button switches to "stop" only if startRecord reports success.
				boolean isSuccess = riscoCamView.startRecord();
				if (isSuccess) {
					changeIcon(R.drawable.camera_stop_button, R.string.stop);
				}
			}else{
				riscoCamView.stopRecord();
				changeIcon(R.drawable.camera_record_button, R.string.record);

			}
		}
	}
	
	private void showLiveVideo(){
		
		if (getActivity() == null) {
			return;
		}
		// Live view is disabled and the overlay shown until a frame, a session start or a failure
		// arrives.
		liveButton.setEnabled(false);
		setLoadingImageViewVisibility(View.VISIBLE, getString(R.string.loading_video));
		isLoadingVideo = true;
		if (listener != null) {
			listener.buttonsStatusHasChanged(false, null, null);
		}

		int id = currentIpCamId;
		if (currentIpCamId == -1) {
			id = cameraId;
		}
		//Check if IPCam is RiscoCAM type
		TCPCamera ipCamera = RGSystem.getInstance().getIPCamera(id);
		// A camera whose Type is 21 is streamed by RiscoCamView instead of a URL; saving is
		// disabled because the main image view is hidden.
		if (ipCamera.Type == 21) {
			riscoCamView.initialize(getActivity(), this, id);
			riscoCamView.setVisibility(View.VISIBLE);
			cameraImageView.setVisibility(View.GONE);
			saveButton.setEnabled(false);
		}else{
			String url = VideoEventManager.getLiveViewUrl(id);
			if (url != null) {
				
				// The scheme is compared case-insensitively and picks the player: RTSP opens
				// VideoActivity, HTTP uses an MJPEG client in this view.
				if (url.toLowerCase().startsWith("rtsp")) {
					Intent intent = new Intent(getActivity(), VideoActivity.class);
					intent.putExtra("videoUrl", url);
					startActivity(intent);
					// The video plays in its own screen, so this one is left ready for live view again.
					liveButton.setEnabled(true);
					setLoadingImageViewVisibility(View.INVISIBLE, null);
					if (listener != null) {
						listener.buttonsStatusHasChanged(true, null, null);
					}
				} else if (url.toLowerCase().startsWith("http")) {
					// A running client is detached and stopped first so its frames cannot reach
					// the view after the new one starts.
					if (mjpegClient != null) {
						mjpegClient.setListener(null);
						mjpegClient.stopPlayback();
					}
					// Cleared before the client is created so that onFrameRecived draws its frames
					// from the start.
					stopMjpegClient = false;
					mjpegClient = new MjpegClient(url, VideoEventManager.getCameraUsername(id),
							VideoEventManager.getCameraPassword(id), this);
				}
			}
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Needed for onOptionsItemSelected to receive the action bar's home item.
		setHasOptionsMenu(true);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Releases the manager so its callbacks no longer target a fragment without an activity.
		if (videoManager != null) {
			videoManager.releaseResources();
			videoManager = null;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			backButtonWasPressed();
			return true;
		default:
			return false;
		}
	}

	private void backButtonWasPressed(){
		// Before leaving, the activity's action bar is restored for the mode this screen was
		// opened from: the first tab and its title for the event log, the camera title for camera
		// mode.
		if (screenType == CameraScreenType.EVENT_LOG_TYPE) {
			final ActionBar actionBar = getActivity().getActionBar();
			actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
			actionBar.selectTab(actionBar.getTabAt(0));
			getActivity().setTitle(getResources().getString(R.string.nav_drawer_items_4));
			
		// Camera screen case
		} else if (screenType == CameraScreenType.CAMERA_TYPE) {
			getActivity().setTitle(getResources().getString(R.string.nav_drawer_items_1));
		}
		getActivity().onBackPressed();
	}
	
	/*
	 * Callbacks from videoManager
	 */
	
	@Override
	public void didFinishOperation() {
		
	}

	@Override
	public void didFinishSnapshot(int cameraId, final Bitmap bitmap) {
		// Callbacks after the fragment has lost its activity are dropped; otherwise the view
		// updates are posted to the UI thread.
		if (getActivity() == null) {
			return;
		}
		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				setLoadingImageViewVisibility(View.GONE, null);
				setCunsumingBatteryMessageViewVisibility(View.GONE);

				cameraImageView.setImageBitmap(bitmap);
				takeImageButton.setEnabled(true);
				if (listener != null) {
					// Reports the snapshot button as usable again, leaving null for the other two
					// buttons.
					listener.buttonsStatusHasChanged(null,true, null);
				}
			}
		});
	}


	@Override
	public void didFailOperation(int cameraId, String error, TASError.TASErrorCode errorCode) {
		if (getActivity() == null) {
			return;
		}
		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				setLoadingImageViewVisibility(View.GONE, null);
				setCunsumingBatteryMessageViewVisibility(View.GONE);
				takeImageButton.setEnabled(true);
				if (listener != null) {
					listener.buttonsStatusHasChanged(null,true, null);
				}
			}
		});
		// A TAS error code takes priority over the message text, and a missing message is shown as
		// a time-out.
		if (errorCode != null) {
			DialogManager.getInstance().showErrorDialog(getActivity(), errorCode, getString(R.string.connection_error));

		}else{
			if (error == null) {
				error = getString(R.string.request_timed_out);
			}
			DialogManager.getInstance().showErrorDialog(getActivity(), error, getString(R.string.connection_error));
		}
	}
	
	@Override
	public void didReciveNewImages(ArrayList<Pair<Integer, SoftReference<Bitmap>>> array) {
		if (getActivity() == null) {
			return;
		}

		// The pairs are copied before posting so the UI pass does not depend on later changes to
		// the caller's list.
		final ArrayList<Pair<Integer, SoftReference<Bitmap>>> imagesCpy = new ArrayList<Pair<Integer,SoftReference<Bitmap>>>();
		imagesCpy.addAll(array);
				
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				int index = 0;
				// While an MJPEG stream is running the overlay belongs to it and is not hidden
				// here.
				if (imagesCpy.size() > 0 && stopMjpegClient) {
					setLoadingImageViewVisibility(View.GONE, null);
				}
				
				// Each entry holds a camera id and a soft reference; cleared bitmaps are skipped
				// without using an index, so the remaining images fill consecutive thumbnails from
				// 0.
				for (Pair<Integer, SoftReference<Bitmap>> img : imagesCpy) {
					int camId = img.first;
					Bitmap bmp = img.second.get();
					if (bmp != null) {
						setImageOnThumbnail(index,bmp, camId);
						index++;
					}
				}
				
			}
		});
	}

	@Override
	public void didGetVideoEvent(VideoEvent videoEvent) {
		
	}

	@Override
	public void didFindCameraInfo(int camId) {
		// Only the first camera reported fills cameraId and only the first IP camera fills
		// currentIpCamId; the listener hears about every IP camera reported.
		if (cameraId == -1) {
			cameraId = camId;
		}
		if (currentIpCamId == -1 && VideoEventManager.isCameraIP(camId)) {
			currentIpCamId = camId;
		}
		if (VideoEventManager.isCameraIP(camId)) {
			if (listener != null) {
				listener.hasIpCameraInEvent(true);
			}
		}
	}

	/**
	 * Set a listener for callback from CameraFragment.
	 * @param listener
	 */
	public void setCameraViewListener(CameraViewListener listener){
		this.listener = listener;
	}
	/*
	 * MJPEG Client Methods
	 */
	private void stopMjpegClient(){
		// The flag is raised before stopping so that frames still in flight are not drawn; buttons
		// and overlay are reset only if a client was actually running.
		stopMjpegClient = true;
		if (mjpegClient != null) {
			mjpegClient.setListener(null);
			mjpegClient.stopPlayback();
			mjpegClient = null;
			liveButton.setEnabled(true);
			saveButton.setEnabled(true);
			if (listener != null) {
				listener.buttonsStatusHasChanged(true, null, null);
			}
			setLoadingImageViewVisibility(View.INVISIBLE, null);
		}
	}
	
	@Override
	public void onFrameRecived(final Bitmap bitmap) {
		if (getActivity() != null) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The first frame of a stream hides the overlay that showLiveVideo showed.
					if (isLoadingVideo) {
						isLoadingVideo = false;
						setLoadingImageViewVisibility(View.INVISIBLE, null);
					}
					if (!stopMjpegClient) {
						cameraImageView.setImageBitmap(bitmap);
					}
				}
			});
		}
	}

	/////////////////////////////////////////////////-----RISCOCAM-------////////////////////////////////////////////////////
	
	private void stopRiscoCamVideo(){
		// Visibility shows whether a RiscoCAM session is active; stopping it swaps the main image
		// view back in.
		if (riscoCamView.getVisibility() == View.VISIBLE) {
			riscoCamView.stopAllActions();
			riscoCamView.setVisibility(View.GONE);
			cameraImageView.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Called when the {@link MjpegClient} fails to connect.
	 */
	@Override
	public void onConnectionFailed(final String errorMessage) {
		if (getActivity() != null) {
			// Buttons and overlay are reset on the UI thread, then the fixed connection-failed
			// message is shown instead of errorMessage.
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					liveButton.setEnabled(true);
					saveButton.setEnabled(true);
					if (listener != null) {
						listener.buttonsStatusHasChanged(true, null, null);
					}
					setLoadingImageViewVisibility(View.INVISIBLE, null);
				}
			});
			
			DialogManager.getInstance().showErrorDialog(getActivity(),
					getString(R.string.camera_connection_failed),
					getString(R.string.connection_error));
		}
	}
	
	/**
	 * Called when an error occurs during RiscoCAM streaming.
	 */
	@Override
	public void onStreamingError(String errorMessage) {
		if (getActivity() != null) {
			// Ends the RiscoCAM session and returns the controls to their idle state after showing
			// the reported error.
			DialogManager.getInstance().showErrorDialog(getActivity(), errorMessage, getString(R.string.connection_error));
			setLoadingImageViewVisibility(View.INVISIBLE, null);
			stopRiscoCamVideo();
			liveButton.setEnabled(true);
			saveButton.setEnabled(true);
			if (listener != null) {
				listener.buttonsStatusHasChanged(true, null, null);
			}
		}
		
	}
	@Override
	public void onStartStreamingSession() {
		if (getActivity() != null) {
			setLoadingImageViewVisibility(View.GONE, null);
			liveButton.setEnabled(true);
			// Once streaming starts the live button becomes the record button, and the listener is
			// told recording is available.
			changeIcon(R.drawable.camera_record_button, R.string.record);
			if (listener != null) {
				listener.buttonsStatusHasChanged(true, null, true);
			}
		}
		
	}

	@Override
	public void onEndStreamingSession() {
		if (getActivity() != null) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					liveButton.setEnabled(true);
					saveButton.setEnabled(true);
					// When the session ends the button goes back to live view and the listener is
					// told recording is no longer available.
					changeIcon(R.drawable.live_view_button, R.string.live_view);
					if (listener != null) {
						listener.buttonsStatusHasChanged(true, null, false);
					}
				}
			});
		}
	}
	
	/**
	 * Sets the live button's text and top drawable, with 8 dp padding for record and stop and 5 dp
	 * for live view, for example 16 or 10 pixels at density 2.
	 */
	private void changeIcon(int drawableId, int stringId) {
		if (getActivity() != null) {
			String text = getString(stringId);
			liveButton.setText(text);
			liveButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, drawableId, 0, 0);
			final float scale = getActivity().getResources().getDisplayMetrics().density;
			// dips to pixels
			if (stringId != R.string.live_view) {
				liveButton.setCompoundDrawablePadding((int) (8 * scale));
			}else{
				liveButton.setCompoundDrawablePadding((int) (5 * scale));
			}
		}
	}

	/**
	 * 
	 * Callback interface for CameraFragment events.
	 *
	 */
	public interface CameraViewListener{
		/**
		 * Called with true whenever didFindCameraInfo reports an IP camera.
		 */
		void hasIpCameraInEvent(boolean hasIpCamera);
		/**
		 * Each call from this fragment passes null for the buttons whose state it does not set.
		 */
		void buttonsStatusHasChanged(Boolean isLiveButtonEnabled, Boolean isTakeImageButtonEnabled,
									Boolean isRecordButtonEnabled);
	}

}
