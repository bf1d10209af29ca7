package com.fendavel.irisco.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.fendavel.irisco.adapters.StickyHeadersAdapter;

/**
 * A ListView for a StickyHeadersAdapter: a click on a row (not on a header) goes to the adapter's
 * onRowItemClick with its section and row, and the header of the section at the top stays pinned
 * while the list scrolls, pushed up by the next section's header.
 */
public class StickyHeadersListView extends ListView {

	private StickyHeadersAdapter stickyAdapter;
	private View pinnedHeader;
	private int pinnedSection = -1;
	private int pinnedHeaderType = -1;
	private int pinnedOffset;
	private boolean touchOnPinnedHeader;

	public StickyHeadersListView(Context context) {
		super(context);
	}

	public StickyHeadersListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		stickyAdapter = adapter instanceof StickyHeadersAdapter ? (StickyHeadersAdapter) adapter : null;
		pinnedHeader = null;
		pinnedHeaderType = -1;
		pinnedSection = -1;
		super.setAdapter(adapter);
	}

	@Override
	public boolean performItemClick(View view, int position, long id) {
		if (stickyAdapter == null) {
			return super.performItemClick(view, position, id);
		}
		if (touchOnPinnedHeader || stickyAdapter.isSectionHeader(position)) {
			return false;
		}
		int section = stickyAdapter.getSection(position);
		if (section == -1) {
			return false;
		}
		stickyAdapter.onRowItemClick(this, view, section, stickyAdapter.getRow(position), id);
		return true;
	}

	/** A tap that starts on the pinned header clicks nothing below it. */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			touchOnPinnedHeader = pinnedHeader != null && pinnedSection != -1
					&& ev.getY() < pinnedOffset + pinnedHeader.getHeight();
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		pinnedSection = -1;
		if (stickyAdapter == null || getChildCount() == 0) {
			return;
		}
		int first = getFirstVisiblePosition();
		int section = stickyAdapter.getSection(first);
		if (section == -1 || !stickyAdapter.hasSectionHeaderView(section)) {
			return;
		}
		int type = stickyAdapter.getSectionHeaderItemViewType(section);
		pinnedHeader = stickyAdapter.getSectionHeaderView(section, type == pinnedHeaderType ? pinnedHeader : null, this);
		pinnedHeaderType = type;
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		pinnedHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		int height = pinnedHeader.getMeasuredHeight();
		if (height == 0) {
			return;
		}
		pinnedHeader.layout(0, 0, width, height);

		// the next section's header pushes the pinned one up as it reaches it
		pinnedOffset = getPaddingTop();
		int nextHeader = stickyAdapter.getSectionPosition(section + 1) - first;
		if (section + 1 < stickyAdapter.numberOfSections() && nextHeader < getChildCount()
				&& stickyAdapter.hasSectionHeaderView(section + 1)) {
			pinnedOffset = Math.min(pinnedOffset, getChildAt(nextHeader).getTop() - height);
		}
		pinnedSection = section;
		canvas.save();
		canvas.translate(getPaddingLeft(), pinnedOffset);
		pinnedHeader.draw(canvas);
		canvas.restore();
	}
}
