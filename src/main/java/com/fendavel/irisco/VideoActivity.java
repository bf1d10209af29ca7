/*
 * Plays the stream named by the videoUrl extra in a VideoView, hiding the progress bar once
 * playback is prepared or fails.
 */
package com.fendavel.irisco;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.VideoView;

import com.fendavel.irisco.dialogs.DialogManager;

/**
 * Plays a camera's rtsp live view, the videoUrl extra, in a VideoView.
 */
public class VideoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_view);
		final View progressBar = findViewById(R.id.videoProgressBar);
		VideoView videoView = (VideoView) findViewById(R.id.videoView);
		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				progressBar.setVisibility(View.GONE);
			}
		});
		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				progressBar.setVisibility(View.GONE);
				DialogManager.getInstance().showErrorDialog(VideoActivity.this, getString(R.string.video_error), getString(R.string.connection_error));
				// Returning true marks the error handled, so VideoView shows no error dialog of
				// its own and calls no completion listener.
				return true;
			}
		});
		videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("videoUrl")));
		// Preparation is asynchronous; VideoView keeps this start request and begins playback once
		// prepared.
		videoView.start();
	}
}
