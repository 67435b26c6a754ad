/* Stand-in for the andbase SDK's AbPullToRefreshView; not the SDK itself. A vertical LinearLayout
 * around a list: pulling down while the list is at its top calls the header listener, pulling up
 * while it is at its end calls the footer listener. A header and a footer line show the state until
 * onHeaderRefreshFinish / onFooterLoadFinish. */
package com.ab.view.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AbPullToRefreshView extends LinearLayout {

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(AbPullToRefreshView view);
	}

	public interface OnFooterLoadListener {
		void onFooterLoad(AbPullToRefreshView view);
	}

	private static final int PULL_NONE = 0, PULL_DOWN = 1, PULL_UP = 2;

	private OnHeaderRefreshListener mOnHeaderRefreshListener;
	private OnFooterLoadListener mOnFooterLoadListener;
	private TextView mHeaderView;
	private TextView mFooterView;
	private final int mTouchSlop;
	private final int mPullDistance;
	private float mDownY;
	private int mPullState = PULL_NONE;

	public AbPullToRefreshView(Context context) {
		this(context, null);
	}

	public AbPullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mPullDistance = (int) (48 * context.getResources().getDisplayMetrics().density);
		mHeaderView = line(context, "正在刷新...");
		mFooterView = line(context, "正在加载...");
		addView(mHeaderView, 0);
	}

	private static TextView line(Context context, String text) {
		TextView view = new TextView(context);
		view.setText(text);
		view.setGravity(Gravity.CENTER);
		view.setPadding(0, 20, 0, 20);
		view.setVisibility(View.GONE);
		return view;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		addView(mFooterView);
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		mOnHeaderRefreshListener = listener;
	}

	public void setOnFooterLoadListener(OnFooterLoadListener listener) {
		mOnFooterLoadListener = listener;
	}

	public void onHeaderRefreshFinish() {
		mHeaderView.setVisibility(View.GONE);
	}

	public void onFooterLoadFinish() {
		mFooterView.setVisibility(View.GONE);
	}

	/** The list (or other content) this view wraps: the first child that is not its own line. */
	private View content() {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child != mHeaderView && child != mFooterView) {
				return child;
			}
		}
		return null;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			mPullState = PULL_NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - mDownY;
			View content = content();
			if (dy > mTouchSlop && (content == null || !content.canScrollVertically(-1))) {
				mPullState = PULL_DOWN;
				return true;
			}
			if (dy < -mTouchSlop && (content == null || !content.canScrollVertically(1))) {
				mPullState = PULL_UP;
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			mPullState = PULL_NONE;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (mPullState == PULL_NONE) {
				float dy = ev.getY() - mDownY;
				mPullState = dy > mTouchSlop ? PULL_DOWN : dy < -mTouchSlop ? PULL_UP : PULL_NONE;
			}
			return true;
		case MotionEvent.ACTION_UP:
			float distance = ev.getY() - mDownY;
			if (mPullState == PULL_DOWN && distance >= mPullDistance && mOnHeaderRefreshListener != null) {
				mHeaderView.setVisibility(View.VISIBLE);
				mOnHeaderRefreshListener.onHeaderRefresh(this);
			} else if (mPullState == PULL_UP && -distance >= mPullDistance && mOnFooterLoadListener != null) {
				mFooterView.setVisibility(View.VISIBLE);
				mOnFooterLoadListener.onFooterLoad(this);
			}
			mPullState = PULL_NONE;
			return true;
		case MotionEvent.ACTION_CANCEL:
			mPullState = PULL_NONE;
			return true;
		}
		return super.onTouchEvent(ev);
	}
}
