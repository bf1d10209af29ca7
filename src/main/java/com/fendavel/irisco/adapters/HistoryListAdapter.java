/*
 * Shows log records grouped into day sections with sticky headers and a trailing "load more" row.
 * createHeaderList walks the records in order and merges consecutive records with the same day
 * label into (label, count) pairs; each pair is one section. A section and row become a flat index
 * into the records by adding the counts of earlier sections. An index past the last record is the
 * "load more" row, which is added to the last section while the server reports more records. The
 * spinner and text view of the row last bound as "load more" are kept in fields, so setIsLoading
 * can restyle that row in place.
 */
package com.fendavel.irisco.adapters;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltanix.wurequest.client.TCPLogRecord;
import com.fendavel.irisco.R;
import com.fendavel.iriscomodulelib.module.RGSystem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class HistoryListAdapter extends StickyHeadersAdapter {
    /**
     * Row height in dp, converted to pixels by density, so at density 3.0 a row is 165 px tall.
     */
    private static final int HISTORY_CELL_SIZE = 55;

    private Context context;
	/**
	 * Flat list of records in display order, held by reference.
	 */
	private ArrayList<TCPLogRecord> events;
	/**
	 * One (label, count) pair per section, in record order; when RGSystem exists, the counts add
	 * up to events.size().
	 */
	private ArrayList<Pair<String, Integer>> headers;
	/**
	 * Whether a load of more records is in progress; it decides the load-more row's spinner and
	 * text color.
	 */
	private boolean isLoading;

    /**
     * Refer to the views of whichever row createLoadMoreView bound last; null until that first
     * happens.
     */
    private ProgressBar progressBar;
    private TextView loadMoreTextView;
    private AdapterView.OnItemClickListener onItemClickListener;

    /**
     * Caches the five child views of history_list_item in the view's tag.
     */
    static class HistoryCellHolder {
        TextView eventTimeView;
        ImageView cameraImage;
        TextView eventTextView;
		View headerLine;
		ProgressBar progressBar;
    }
	
	public HistoryListAdapter(Context context, ArrayList<TCPLogRecord> eventList) {
		this.context = context;
		this.events = eventList;
		this.headers = createHeaderList(eventList);
		isLoading = false;
        progressBar = null;
	}

    /**
     * Builds the sections by comparing each record's day with today and yesterday, labelling it
     * with a string resource or a formatted date. The current section is closed whenever the label
     * changes, so records from the same day that are not adjacent form separate sections. Example:
     * today, today, yesterday, today gives [(today,2), (yesterday,1), (today,1)].
     */
    private ArrayList<Pair<String, Integer>> createHeaderList(ArrayList<TCPLogRecord> eventList) {
        ArrayList<Pair<String, Integer>> newHeaders = new ArrayList<Pair<String, Integer>>();
        String lastHeader = null;
        int numOfElementsInHeader = 0;

        Calendar today = Calendar.getInstance();
        Calendar yesterday = Calendar.getInstance();
        // Calendar.add also rolls the year back, so on 1 January "yesterday" is 31 December of the
        // previous year and the YEAR comparison below still matches.
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        Calendar eventDate = new GregorianCalendar();

        // Without an RGSystem instance the list stays empty, which gives zero sections.
        if (RGSystem.getInstance() != null) {
            for (TCPLogRecord logRecord : eventList) {
                eventDate.setTime(logRecord.LogTime);
                String newHeader;
                if (today.get(Calendar.YEAR) == eventDate.get(Calendar.YEAR) && (today.get(Calendar.DAY_OF_YEAR) == eventDate.get(Calendar.DAY_OF_YEAR))) {
                    newHeader = context.getString(R.string.today);
                } else if (yesterday.get(Calendar.YEAR) == eventDate.get(Calendar.YEAR) && (yesterday.get(Calendar.DAY_OF_YEAR) == eventDate.get(Calendar.DAY_OF_YEAR))) {
                    newHeader = context.getString(R.string.yesterday);
                } else {
                    newHeader = new SimpleDateFormat("MMM dd, yyyy").format(logRecord.LogTime);
                }

                // Seeds the label from the first record so that no empty section is emitted before
                // it.
                if (lastHeader == null) {
                    lastHeader = newHeader;
                }
                if (!newHeader.equals(lastHeader)) {
                    Pair dateHeader = new Pair<String, Integer>(lastHeader, numOfElementsInHeader);
                    newHeaders.add(dateHeader);
                    numOfElementsInHeader = 0;
                    lastHeader = newHeader;
                }
                numOfElementsInHeader++;
            }
            // Closes the final run. For an empty record list this still adds (null, 0): one
            // section whose header collapses because its label is null.
            Pair dateHeader = new Pair<String, Integer>(lastHeader, numOfElementsInHeader);
            newHeaders.add(dateHeader);
            return newHeaders;
        }
        else
            return newHeaders;
    }

    /**
     * Stores the flag and, if a load-more row has been bound, shows or hides its spinner and greys
     * or restores its text right away, without waiting for a rebind.
     */
    public void setIsLoading(boolean isLoading) {
        this.isLoading = isLoading;

        if(progressBar != null && loadMoreTextView != null) {
            if(isLoading) {
                progressBar.setVisibility(View.VISIBLE);
                loadMoreTextView.setTextColor(context.getResources().getColor(R.color.grayed_out_text));
            }
            else {
                progressBar.setVisibility(View.GONE);
                loadMoreTextView.setTextColor(context.getResources().getColor(R.color.general_text));
            }
        }
	}

    public boolean getIsLoading() {
        return isLoading;
    }

    /**
     * Null for any position outside the records; getViewAfterPositionCalc treats that as the
     * load-more row.
     */
    public Object getItemAfterPositionCalc(int position) {
        Object item = null;

		if (position >= 0 && position < events.size()) {
			item = events.get(position);
		}
		
		return item;
    }

    /**
     * Binds the row for a flat position, reusing the cached holder when the view is recycled, and
     * fixes the height of every kind of row at the 55 dp cell size.
     */
    public View getViewAfterPositionCalc(int position, View convertView, ViewGroup parent) {
        HistoryCellHolder cellViewHolder;
        if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.history_list_item, null);

            cellViewHolder = new HistoryCellHolder();
			cellViewHolder.cameraImage = (ImageView) convertView.findViewById(R.id.event_camera_icon);
			cellViewHolder.eventTextView = (TextView) convertView.findViewById(R.id.event_text);
			cellViewHolder.headerLine = convertView.findViewById(R.id.headerLine);
			cellViewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.load_more_indicator);
            cellViewHolder.eventTimeView = (TextView) convertView.findViewById(R.id.event_time);

			convertView.setTag(cellViewHolder);
        } else {
            cellViewHolder = (HistoryCellHolder) convertView.getTag();
        }		

		Object item = getItemAfterPositionCalc(position);

		if (item instanceof String) {
            createHeaderView((String)item, cellViewHolder);
            cellViewHolder.eventTextView.setGravity(Gravity.BOTTOM);
        } else if (item instanceof TCPLogRecord) {
            createEventView((TCPLogRecord)item, cellViewHolder);
        } else {
            // If this is last item -> show load more
            createLoadMoreView(cellViewHolder);
        }

        float scale = context.getResources().getDisplayMetrics().density;
        convertView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, (int) (HISTORY_CELL_SIZE * scale)));

		return convertView;
    }

    /**
     * Turns the row into the load-more row and stores its spinner and text view in the fields, so
     * later setIsLoading calls reach this row.
     */
    private void createLoadMoreView(HistoryCellHolder cellViewHolder) {
		cellViewHolder.progressBar.setVisibility(View.GONE);
		cellViewHolder.headerLine.setVisibility(View.GONE);
        cellViewHolder.cameraImage.setVisibility(View.GONE);
        progressBar = cellViewHolder.progressBar;
        loadMoreTextView = cellViewHolder.eventTextView;

        if(!isLoading) {
            // Still more records on server
            cellViewHolder.progressBar.setVisibility(View.GONE);
            cellViewHolder.eventTextView.setTextColor(context.getResources().getColor(R.color.general_text));
        }
        else {
            cellViewHolder.progressBar.setVisibility(View.VISIBLE);
            cellViewHolder.eventTextView.setTextColor(context.getResources().getColor(R.color.grayed_out_text));
        }

        cellViewHolder.eventTimeView.setVisibility(View.GONE);
        cellViewHolder.eventTextView.setText(context.getString(R.string.load_more));
        cellViewHolder.eventTextView.setTextSize(20);

		// Sets the width to MATCH_PARENT on the params already attached to the text view, keeping
		// their other RelativeLayout settings.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)cellViewHolder.eventTextView.getLayoutParams();
		params.width = LayoutParams.MATCH_PARENT;
		cellViewHolder.eventTextView.setLayoutParams(params);
    }

    /**
     * Binds one record: the camera icon shows only when the record has a ViUID, and the time is
     * shown in 24-hour HH:mm form, for example 14:05.
     */
    private void createEventView(TCPLogRecord item, HistoryCellHolder cellViewHolder) {
        if (item.ViUID == null) {
            cellViewHolder.cameraImage.setVisibility(View.GONE);
        }
        else {
            cellViewHolder.cameraImage.setVisibility(View.VISIBLE);
        }

        cellViewHolder.progressBar.setVisibility(View.GONE);
        cellViewHolder.headerLine.setVisibility(View.GONE);

        String timeString = new SimpleDateFormat("HH:mm").format(item.LogTime);
        cellViewHolder.eventTimeView.setVisibility(View.VISIBLE);
        cellViewHolder.eventTimeView.setText(timeString);
        cellViewHolder.eventTimeView.setTextSize(16);

        cellViewHolder.eventTextView.setText(item.EventName);
        cellViewHolder.eventTextView.setTextSize(16);
        cellViewHolder.eventTextView.setTextColor(context.getResources().getColor(R.color.general_text));
    }

    /**
     * A null or empty label sets the text height to 0 and hides the line, collapsing the header;
     * any other label fills the row and shows the line.
     */
    private void createHeaderView(String headerText, HistoryCellHolder cellViewHolder) {
        cellViewHolder.eventTimeView.setVisibility(View.GONE);
        cellViewHolder.cameraImage.setVisibility(View.GONE);
        cellViewHolder.progressBar.setVisibility(View.GONE);

        cellViewHolder.eventTextView.setText(headerText);
        cellViewHolder.eventTextView.setTextSize(22);
        cellViewHolder.eventTextView.setTextColor(context.getResources().getColor(R.color.general_text));

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)cellViewHolder.eventTextView.getLayoutParams();
        params.width = LayoutParams.MATCH_PARENT;

        if (headerText == null || headerText.equals("")){
            params.height = 0;
            cellViewHolder.headerLine.setVisibility(View.GONE);
        }
        else {
            params.height = LayoutParams.MATCH_PARENT;
            cellViewHolder.headerLine.setVisibility(View.VISIBLE);
        }
        cellViewHolder.eventTextView.setLayoutParams(params);

    }

	/**
	 * Headers are rebuilt from the new list, and both fields are set before notifyDataSetChanged,
	 * so the rebind reads counts that match the records.
	 */
	public void updateList(ArrayList<TCPLogRecord> eventList) {
        this.headers = createHeaderList(eventList);
        this.events = eventList;
		notifyDataSetChanged();
	}

    /**
     * Finds the label of the section holding this event position, adding up the section counts.
     * With counts [3, 2], positions 0 to 2 yield the first label and 3 and 4 the second.
     */
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HistoryCellHolder cellViewHolder;

        if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.history_list_item, null);

            cellViewHolder = new HistoryCellHolder();
			cellViewHolder.cameraImage = (ImageView) convertView.findViewById(R.id.event_camera_icon);
			cellViewHolder.eventTextView = (TextView) convertView.findViewById(R.id.event_text);
			cellViewHolder.headerLine = convertView.findViewById(R.id.headerLine);
			cellViewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.load_more_indicator);
            cellViewHolder.eventTimeView = (TextView) convertView.findViewById(R.id.event_time);

			convertView.setTag(cellViewHolder);
        } else {
            cellViewHolder = (HistoryCellHolder) convertView.getTag();
        }
        
        // find the header for the given position
        String headerName = "";
        int elementNum = 0;
        // A position past the total keeps the last label; an empty header list leaves "" and so
        // produces a collapsed header.
        for (Pair<String, Integer> header: headers) {
        	if (position < elementNum) {
        		break;
        	}
        	elementNum += header.second;
        	headerName = header.first;
        }
        createHeaderView(headerName, cellViewHolder);
        cellViewHolder.eventTextView.setGravity(Gravity.BOTTOM);
        
        return convertView;
    }

    /**
     * Turns a section and row into an index into events by adding the counts of all earlier
     * sections. With counts [3, 2], section 1 row 1 is 3 + 1 = 4, and section 1 row 2 is 5, past
     * the last record, so it is the load-more row.
     */
    private int getPosition(int section, int row) {
        int position = row;
        if (headers != null) {
            for (int i = 0; i < section && i < headers.size(); i++) {
                Pair<String, Integer> header = headers.get(i);
                position += header.second;
            }
        }

        return position;
    }

    @Override
    public int numberOfSections() {
        // One section per (label, count) pair.
        return headers.size();
    }

    @Override
	public int numberOfRows(int section) {
        int count = 0;

        if (headers.size() > section) {
			Pair<String, Integer> header = headers.get(section);
			count = header.second;
		}
        
        // Only the last section gets the extra row, so the load-more row comes after the last
        // record.
        if (headers.size() == section + 1) {
            if (RGSystem.getInstance().isHasMoreLogRecordsOnServer()) {
                count += 1; // Add 'Load more' line
            }
		}

        return count;
    }

    @Override
	public View getRowView(int section, int row, View convertView,
			ViewGroup parent) {
		// The flat position lets one binder serve both record rows and the load-more row.
		int position = getPosition(section, row);
		return getViewAfterPositionCalc(position, convertView, parent);
	}

    @Override
	public Object getRowItem(int section, int row) {
        int position = getPosition(section, row);
		return getItemAfterPositionCalc(position);
	}

	@Override
	public boolean hasSectionHeaderView(int section) {
		// Every existing section has a header.
		return section < headers.size();
	}

	@Override
	public int getSectionHeaderViewTypeCount() {
		// A single shared header type lets any recycled header view be rebound for any section.
		return 1;
	}

	@Override
	public int getSectionHeaderItemViewType(int section) {
		return 0;
	}

	@Override
	public View getSectionHeaderView(int section, View convertView,
			ViewGroup parent) {
		HistoryCellHolder cellViewHolder;

        if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.history_list_item, null);

            cellViewHolder = new HistoryCellHolder();
			cellViewHolder.cameraImage = (ImageView) convertView.findViewById(R.id.event_camera_icon);
			cellViewHolder.eventTextView = (TextView) convertView.findViewById(R.id.event_text);
			cellViewHolder.headerLine = convertView.findViewById(R.id.headerLine);
			cellViewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.load_more_indicator);
            cellViewHolder.eventTimeView = (TextView) convertView.findViewById(R.id.event_time);

            convertView.setTag(cellViewHolder);
        } else {
            cellViewHolder = (HistoryCellHolder) convertView.getTag();
        }
        
        // Takes the label directly from the section's pair, unlike getHeaderView, which works from
        // a flat position.
        String headerText = headers.get(section).first;
        createHeaderView(headerText, cellViewHolder);
        
        return convertView;
	}
	
	@Override
    public void onRowItemClick(AdapterView<?> parent, View view, int section, int row, long id) {
        int position = getPosition(section, row);
        // Forwards the flat position instead of the section row, so the listener can index events
        // directly; setOnItemClickListener must be called first, because the field starts as null.
        onItemClickListener.onItemClick(parent, view, position, id);
    }

	public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}
}
