package com.fendavel.irisco.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

/**
 * A list of sections: each section is laid out as its header (when it has one), then its rows.
 * Subclasses give the sections; StickyHeadersListView pins the top section's header and sends a
 * click on a row to onRowItemClick.
 */
public abstract class StickyHeadersAdapter extends BaseAdapter {

	public interface OnItemClickInStickyHeaderListListener {
		void onItemClickInStickyHeaderList(AdapterView<?> parent, View view, int section, int row, long id);
	}

	private OnItemClickInStickyHeaderListListener onItemClickInStickyHeaderListListener;

	public abstract int numberOfSections();

	public abstract int numberOfRows(int section);

	public abstract View getRowView(int section, int row, View convertView, ViewGroup parent);

	public abstract Object getRowItem(int section, int row);

	public abstract boolean hasSectionHeaderView(int section);

	public abstract int getSectionHeaderViewTypeCount();

	public abstract int getSectionHeaderItemViewType(int section);

	public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

	public void setOnItemClickInStickyHeaderListListener(OnItemClickInStickyHeaderListListener listener) {
		onItemClickInStickyHeaderListListener = listener;
	}

	/** A click on a row; tells the listener set with setOnItemClickInStickyHeaderListListener. */
	public void onRowItemClick(AdapterView<?> parent, View view, int section, int row, long id) {
		if (onItemClickInStickyHeaderListListener != null) {
			onItemClickInStickyHeaderListListener.onItemClickInStickyHeaderList(parent, view, section, row, id);
		}
	}

	/** The section holding this list position, or -1 past the end. */
	public int getSection(int position) {
		// The loop subtracts each section's size until the position falls inside one. For example,
		// with sizes 3 (header and 2 rows) then 2, position 4 gives 4-3=1, which is in section 1.
		for (int section = 0; section < numberOfSections(); section++) {
			int size = sectionSize(section);
			if (position < size) {
				return section;
			}
			position -= size;
		}
		return -1;
	}

	/** The row of this list position within its section; -1 for a section header. */
	public int getRow(int position) {
		for (int section = 0; section < numberOfSections(); section++) {
			int size = sectionSize(section);
			if (position < size) {
				// A header takes its section's first position, so rows are shifted by one;
				// position 0 there gives -1.
				return hasSectionHeaderView(section) ? position - 1 : position;
			}
			position -= size;
		}
		return -1;
	}

	/** The list position of the section's first entry (its header when it has one). */
	public int getSectionPosition(int section) {
		int position = 0;
		for (int i = 0; i < section; i++) {
			// Each lookup walks the sections from the start, so its cost grows with the section
			// count.
			position += sectionSize(i);
		}
		return position;
	}

	public boolean isSectionHeader(int position) {
		return getSection(position) != -1 && getRow(position) == -1;
	}

	private int sectionSize(int section) {
		return numberOfRows(section) + (hasSectionHeaderView(section) ? 1 : 0);
	}

	@Override
	public int getCount() {
		// The count is the position just past the last section.
		return getSectionPosition(numberOfSections());
	}

	@Override
	public Object getItem(int position) {
		return isSectionHeader(position) ? null : getRowItem(getSection(position), getRow(position));
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** The headers' types first, then one type for the rows. */
	@Override
	public int getViewTypeCount() {
		// Header types must be 0 to count-1, since rows take the next number; for example, 2
		// header types put rows at type 2.
		return getSectionHeaderViewTypeCount() + 1;
	}

	@Override
	public int getItemViewType(int position) {
		if (isSectionHeader(position)) {
			return getSectionHeaderItemViewType(getSection(position));
		}
		return getSectionHeaderViewTypeCount();
	}

	@Override
	public boolean areAllItemsEnabled() {
		// Headers are not clickable, because isEnabled is false for them.
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return !isSectionHeader(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int section = getSection(position);
		if (isSectionHeader(position)) {
			return getSectionHeaderView(section, convertView, parent);
		}
		return getRowView(section, getRow(position), convertView, parent);
	}
}
