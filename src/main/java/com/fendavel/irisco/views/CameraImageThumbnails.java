package com.fendavel.irisco.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * One thumbnail of the camera screen's strip: it keeps its image number and the camera the image
 * came from (-1 when none); its selected state is the view's own (isSelected / setSelected).
 */
public class CameraImageThumbnails extends ImageView {

	private int imageNum;
	/**
	 * -1 means no camera; a new thumbnail starts with no camera, while imageNum starts at 0.
	 */
	private int cameraId = -1;

	public CameraImageThumbnails(Context context) {
		super(context);
	}

	public CameraImageThumbnails(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public int getImageNum() {
		return imageNum;
	}

	public void setImageNum(int imageNum) {
		this.imageNum = imageNum;
	}

	public int getCameraId() {
		return cameraId;
	}

	public void setCameraId(int cameraId) {
		this.cameraId = cameraId;
	}
}
