/*
 * Binds a two-level list of zones or cameras to a list with sticky section headers. The outer list
 * gives the sections, each inner list gives that section's rows, and headers supplies one label
 * per section index. getRowView inflates a row layout once and caches its views, then sends each
 * item to one of three binders. String items become header-styled rows; other items become zone
 * rows or camera rows, depending on the flag fixed at construction. Header views and rows share
 * one layout, so each binder sets the image and header-line visibility itself, because a view may
 * be recycled from another kind of row.
 */
package com.fendavel.irisco.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltanix.wurequest.client.TCPCamera;
import com.eltanix.wurequest.client.TCPZone;
import com.eltanix.wurequest.client.TZStatus;
import com.eltanix.wurequest.client.TZoneType;
import com.fendavel.irisco.R;

import java.util.ArrayList;

public class DetectorListAdapter extends StickyHeadersAdapter {
    /**
     * Row height in dp, multiplied by screen density to get pixels, so at density 2.0 a row is 120
     * px tall.
     */
    private static final int DETECTORS_CELL_SIZE = 60;

	private Context context;
	/**
	 * Outer index is the section and inner index is the row; items are String, TCPZone or, in a
	 * camera list, TCPCamera. The list is held by reference, not copied.
	 */
	private ArrayList<ArrayList<Object>> detectors;
	/**
	 * Section labels, looked up by the same section index as detectors; a null entry produces a
	 * collapsed header.
	 */
	private ArrayList<String> headers;
	/**
	 * Chooses createCameraView over createDetectorView for every non-String row; updateList does
	 * not change it, so it holds for the adapter's lifetime.
	 */
	private boolean isCameraList;
	
	public DetectorListAdapter(Context context, ArrayList<ArrayList<Object>> detectorList, ArrayList<String> headers, boolean isCam) {
		this.context = context;
		this.detectors = detectorList;
		this.headers = headers;
		this.isCameraList = isCam;
	}

    /**
     * Binds a camera-list row: a TCPZone gets the stills icon, and any other item is cast to
     * TCPCamera and gets the video icon, so an item of another type throws ClassCastException.
     * Size and margins are set on every call because the view may be a recycled header row.
     */
    private View createCameraView(View convertView, DetectorsCellHolder cellViewHolder, Object item) {
        cellViewHolder.headerLine.setVisibility(View.INVISIBLE);
        cellViewHolder.detectorImage.setVisibility(View.VISIBLE);
        cellViewHolder.detectorName.setTextSize(18);

        if (item instanceof TCPZone) {
            cellViewHolder.detectorName.setText(((TCPZone) item).Name);
            cellViewHolder.detectorImage.setImageResource(R.drawable.cameras_stills_icon);
        }
        else {
            cellViewHolder.detectorName.setText(((TCPCamera)item).Name);
            cellViewHolder.detectorImage.setImageResource(R.drawable.cameras_video_icon);
        }

        // alignment of views
        float scale = context.getResources().getDisplayMetrics().density;
        convertView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, (int) (DETECTORS_CELL_SIZE * scale)));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Margins of 7, 13, 8 and 13 dp around the icon; in a 60 dp row the 13 dp above and below
        // leave 34 dp for the icon.
        layoutParams.setMargins((int)(7 * scale), (int)(13 * scale), (int)(8 * scale), (int)(13 * scale));
        cellViewHolder.detectorImage.setLayoutParams(layoutParams);
        cellViewHolder.detectorName.setGravity(Gravity.CENTER_VERTICAL);

        return convertView;
    }

    /**
     * Picks the zone's icon from its status and type, then sizes the row and positions the icon in
     * it.
     */
    private View createDetectorView(View convertView, DetectorsCellHolder cellViewHolder, TCPZone zone) {
        cellViewHolder.detectorName.setText(zone.Name);
        cellViewHolder.headerLine.setVisibility(View.INVISIBLE);
        cellViewHolder.detectorImage.setVisibility(View.VISIBLE);
        cellViewHolder.detectorName.setTextSize(18);

        boolean isByPassed = zone.Status.code == TZStatus.TZStatusCode.Bypass;
        boolean isOpen = zone.Status.code == TZStatus.TZStatusCode.On;
        // These zone types show the SOS icon whether or not they are open, unless the zone is
        // bypassed and has a camera.
        boolean isSpecial = (zone.ZoneType.code == TZoneType.TZoneTypeCode.GAS) || (zone.ZoneType.code == TZoneType.TZoneTypeCode.FLOOT) 
        		|| (zone.ZoneType.code == TZoneType.TZoneTypeCode.Fire) || (zone.ZoneType.code == TZoneType.TZoneTypeCode.ENVIRONMENTAL) 
        		|| (zone.ZoneType.code == TZoneType.TZoneTypeCode.PanicZone)
        		|| (zone.ZoneType.code == TZoneType.TZoneTypeCode.Emergency)
        		|| (zone.ZoneType.code == TZoneType.TZoneTypeCode.TwentyFourHours);
        // A non-null PirCam means the zone has a camera attached, which selects the camera icon
        // variants.
        boolean hasCam = zone.PirCam != null;
        
        // alignment of views
        int extraLeftMargin = 0;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // detector states
        if (isByPassed && hasCam)
        {
        	// First of the priority-ordered branches; the first match wins. Bypass with a camera
        	// beats SOS, and a special zone shows SOS whether open or closed, so isOpen matters
        	// only for ordinary zones. Example: a bypassed fire zone with a camera gets
        	// detector_camera_bypassed; without a camera it gets detector_sos.
        	cellViewHolder.detectorImage.setImageResource(R.drawable.detector_camera_bypassed);
        }
        else if (isByPassed && isSpecial)
        {
        	cellViewHolder.detectorImage.setImageResource(R.drawable.detector_sos);
        }
        else if (isSpecial)
        {
        	cellViewHolder.detectorImage.setImageResource(R.drawable.detector_sos);
        }
        else if (isByPassed)
        {
            cellViewHolder.detectorImage.setImageResource(R.drawable.detector_bypassed);
            // extraLeftMargin adds one dp of left margin for the icons without a camera or SOS
            // overlay, aligning them with the wider icons.
            extraLeftMargin = 1;
        }
        else if (isOpen && hasCam)
        {
        	cellViewHolder.detectorImage.setImageResource(R.drawable.detector_camera_red);
        }
        else if (hasCam)
        {
        	cellViewHolder.detectorImage.setImageResource(R.drawable.detector_camera_green);
        }
        else if (isOpen)
        {
            cellViewHolder.detectorImage.setImageResource(R.drawable.detector_red);
            extraLeftMargin = 1;
        }
        else
        {
        	cellViewHolder.detectorImage.setImageResource(R.drawable.detector_green);
            extraLeftMargin = 1;
        }
        
        // alignment of views :
        float scale = context.getResources().getDisplayMetrics().density;
        
        // Height is forced on each bind so that a recycled header row also takes the fixed 60 dp
        // row height.
        convertView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, (int) (DETECTORS_CELL_SIZE * scale)));

        // Left margin is 8 dp plus extraLeftMargin dp. At density 1.5 with extraLeftMargin 1 this is
        // (int)13.5 = 13 px.
        layoutParams.setMargins((int)((8 * scale) + (extraLeftMargin * scale)), (int)(10 * scale), (int)(8 * scale), (int)(10 * scale));
        // Centers the icon vertically within the row height set above.
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        cellViewHolder.detectorImage.setLayoutParams(layoutParams);
        cellViewHolder.detectorName.setGravity(Gravity.CENTER_VERTICAL);

        return convertView;
    }

    /**
     * A null header hides every child and zeroes the text size, collapsing the row to nothing.
     * Showing the name and line and setting size, params and gravity first keeps a recycled view
     * from carrying over a null header's hidden state.
     */
    private View createHeaderView(View convertView, DetectorsCellHolder cellViewHolder, String headerText) {
        cellViewHolder.detectorImage.setVisibility(View.INVISIBLE);
        cellViewHolder.detectorName.setVisibility(View.VISIBLE);
        cellViewHolder.headerLine.setVisibility(View.VISIBLE);
        cellViewHolder.detectorName.setText(headerText);
        cellViewHolder.detectorName.setTextSize(26);
        cellViewHolder.detectorName.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        cellViewHolder.detectorName.setGravity(Gravity.BOTTOM);

        if (headerText == null) {
            cellViewHolder.detectorName.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
            cellViewHolder.detectorName.setVisibility(View.GONE);
            cellViewHolder.headerLine.setVisibility(View.GONE);
            cellViewHolder.detectorImage.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Swaps in new section and header lists by reference and asks the list to rebind; the two
     * lists must stay index-aligned.
     */
    public void updateList(ArrayList<ArrayList<Object>> detectorList, ArrayList<String> headers) {
        this.detectors = detectorList;
        this.headers = headers;
        notifyDataSetChanged();
    }
	
	@Override
	public int numberOfSections() {
		// A null list gives zero sections instead of an error.
		return (detectors != null) ? detectors.size() : 0;
	}

	@Override
	public int numberOfRows(int section) {
        int rowsInSection = 0;

        // A section past the end counts as empty.
        if (detectors != null && section < detectors.size()) {
            ArrayList<Object> detectorsForSection = detectors.get(section);
            rowsInSection = detectorsForSection.size();
        }

		return rowsInSection;
	}

	@Override
	public View getRowView(int section, int row, View convertView,
			ViewGroup parent) {
        DetectorsCellHolder cellViewHolder;

        if (convertView == null) {
            // Inflated only for a new view; the holder stored in the tag saves findViewById
            // lookups each time the view is recycled.
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.detector_list_item, null);

            cellViewHolder = new DetectorsCellHolder();
            cellViewHolder.detectorImage = (ImageView) convertView.findViewById(R.id.detectorImage);
            cellViewHolder.detectorName = (TextView) convertView.findViewById(R.id.detectorName);
            cellViewHolder.headerLine = convertView.findViewById(R.id.headerLine);
            convertView.setTag(cellViewHolder);
        } else {
            cellViewHolder = (DetectorsCellHolder) convertView.getTag();
        }

		// Null when the section or row is past the end.
		Object item = getRowItem(section, row);

		// A String inside a section's row list renders as a header-styled row, separate from the
		// sticky header that getSectionHeaderView draws.
		if (item instanceof String) {
            convertView = createHeaderView(convertView, cellViewHolder, (String)item);
        } else {
            if (!isCameraList)
                convertView = createDetectorView(convertView, cellViewHolder, (TCPZone) item);
            else
                convertView = createCameraView(convertView, cellViewHolder, item);
        }

		return convertView;
	}

	@Override
	public Object getRowItem(int section, int row) {
		Object item = null;

		if (detectors != null && section < detectors.size()) {
			ArrayList<Object> detectorsForSection = detectors.get(section);
			if (row < detectorsForSection.size()) {
				item = detectorsForSection.get(row);
			}
		}
		
		return item;
	}

	@Override
	public boolean hasSectionHeaderView(int section) {
        boolean hasHeaderView = false;

        // Needs a non-null header list and an existing, non-negative section.
        if (headers != null && section < detectors.size() && section >= 0) {
            ArrayList<Object> detectorsForSection = detectors.get(section);
            // A section gets a header if it has rows, or if it is the only section, so a single
            // empty list still shows its label. With two sections where the second is empty, only
            // the first gets a header.
            hasHeaderView = (detectorsForSection.size() > 0) || (detectors.size() == 1);
        }

        return hasHeaderView;
	}

	@Override
	public int getSectionHeaderViewTypeCount() {
		// All headers use one view type, so any recycled header view can be rebound for any
		// section.
		return 1;
	}

	@Override
	public int getSectionHeaderItemViewType(int section) {
		return 0;
	}

	@Override
	public View getSectionHeaderView(int section, View convertView,
			ViewGroup parent) {
        DetectorsCellHolder cellViewHolder;

        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.detector_list_item, null);

            cellViewHolder = new DetectorsCellHolder();
            cellViewHolder.detectorImage = (ImageView) convertView.findViewById(R.id.detectorImage);
            cellViewHolder.detectorName = (TextView) convertView.findViewById(R.id.detectorName);
            cellViewHolder.headerLine = convertView.findViewById(R.id.headerLine);
            convertView.setTag(cellViewHolder);
        } else {
            cellViewHolder = (DetectorsCellHolder) convertView.getTag();
        }
        
        // The label comes from headers by section index; a null label collapses the view in
        // createHeaderView.
        convertView = createHeaderView(convertView, cellViewHolder, headers.get(section));
        
        return convertView;
	}
	
	/**
	 * Caches the three child views of detector_list_item; each row view carries one as its tag.
	 */
	static class DetectorsCellHolder {
        ImageView detectorImage;
        TextView detectorName;
        View headerLine;
    }
}
