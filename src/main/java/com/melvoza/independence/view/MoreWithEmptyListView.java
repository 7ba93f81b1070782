/*
 * Wraps a ListView, inflated from a layout, in a frame and adds paging to it. Reaching the last
 * row, or swiping up there after an error, calls onLoadingMore, which shows a footer and asks the
 * ListViewScrollListener for the next page through onDow. An outside SwipeRefreshLayout drives
 * onRefresh and onUp. The isLoading, isNoData and isLoadEroo flags are shared by the scroll
 * listener, the touch handling and these calls. The host ends each load with dimissFootView or
 * dimissSwipeRefresh, and setSwipeRefreshLayout must be called before either of them; the view
 * also feeds a top-bar alpha from the scroll offset and swaps in empty or network-failure layouts.
 */
package com.melvoza.independence.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.ViewStubCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.utils.NetworkUtils;
import com.blankj.utilcode.utils.SizeUtils;
import com.teldezo.dlrbase.util.LogUtil;
import com.melvoza.independence.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class MoreWithEmptyListView extends FrameLayout implements SwipeRefreshLayout.OnRefreshListener {
	private final String STR_LOADING = "正在加载更多...";
	private final String STR_ERRO = "请求失败，上拉重试";
	private final String STR_NO_DATA = "已加载全部";
	private TextView mFootView;
	private SwipeRefreshLayout swipeRefreshLayout;
	/**
	 * Set by dimissFootView(2). While it is true, reaching the bottom does not load until an
	 * upward swipe at the bottom, onRefresh or the reload button clears it.
	 */
	public boolean isLoadEroo = false;
	/**
	 * Gesture state for onInterceptTouchEvent: the distances are summed absolute travel since
	 * ACTION_DOWN, and the last values hold the previous touch point.
	 */
	private float xDistance, yDistance, xLast, yLast;
	private ListView moreListView;
	private View emptyView;
	/**
	 * Y positions of the last down and up events, compared in onTouchEvent to spot an upward swipe
	 * at the bottom.
	 */
	private int dowY, upY;
	/**
	 * Scroll distance in pixels over which the top-bar alpha goes from 0 to 1; 0 turns the alpha
	 * callback off.
	 */
	private int topHight = 0;
	private TopBarAlphaListener topBarAlphaListener;
	private ListViewScrollListener listener;
	private ShowItemListener showItemListener;
	/**
	 * True while the scroll listener sees the last row, footer included, on screen; it gates the
	 * swipe-to-retry in onTouchEvent.
	 */
	private boolean isBottom = false;
	//时候有空白布局，true为显示，false为不显示
	private boolean usedEmpty = true;

	/**
	 * layoutNetworkFailure stays null until the network-failure stub is first inflated.
	 */
	private View llNoData, layoutNetworkFailure;

	private ViewStubCompat vscNetworkFailure;

	// 通过ListView.canScrollVertically()判断列表是否可以向上滑动
	private SwipeRefreshLayout.OnChildScrollUpCallback onChildScrollUpCallback;

	public MoreWithEmptyListView(Context context) {
		super(context);
		init(context);

	}

	public MoreWithEmptyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		if (isInEditMode()) {
			return;
		}
		// Inflated without a parent, then added with explicit match-parent params so the list
		// fills the frame.
		View view = LayoutInflater.from(context).inflate(R.layout.more_with_emtpy_list, null);
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		moreListView = (ListView) view.findViewById(R.id.real_list);
		emptyView = view.findViewById(android.R.id.empty);
		llNoData = view.findViewById(R.id.ll_no_data);
		vscNetworkFailure = (ViewStubCompat) view.findViewById(R.id.vsc_network_failure);
		mFootView = new TextView(context);
		mFootView.setText(STR_LOADING);
		mFootView.setTextColor(Color.GRAY);
		mFootView.setGravity(Gravity.CENTER);
		mFootView.setPadding(5, 5, 5, 5);
		mFootView.setHeight(SizeUtils.dp2px(context, 50));
		mFootView.setVisibility(GONE);
		// Added with no data and not selectable. As a footer it counts in totalItemCount, so the
		// bottom test below is true only once the footer row is on screen.
		moreListView.addFooterView(mFootView, null, false);
		moreListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			private boolean isScrollIdle = true;

			@Override
			public void onScrollStateChanged(AbsListView arg0, int scrollState) {
				// 0 is SCROLL_STATE_IDLE, so the flag is true only while the list is at rest.
				isScrollIdle = (scrollState == 0);
			}

			@Override
			public void onScroll(AbsListView a, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				if (showItemListener != null) {
					showItemListener.item(firstVisibleItem, a, isScrollIdle);
					// Receives one past the last visible position.
					showItemListener.position(firstVisibleItem + visibleItemCount);
				}
				// Errors here, for example when there is no child at index 0, are dropped so the
				// paging check below still runs.
				try {
					if (topHight > 0 && topBarAlphaListener != null) {
						int x;
						if (firstVisibleItem == 0) {
							// Offset scrolled past the first row, clamped to topHight; once the
							// first row is off screen alpha is 1. With topHight 200 and the first
							// row's top at -50, x is 50 and alpha is 0.25.
							x = 0 - moreListView.getChildAt(0).getTop();
							if (x > topHight) {
								x = topHight;
							}
						} else {
							x = topHight;
						}
						float alpha = (x * 1.0f) / (topHight * 1.0f);
						if (alpha >= 0 && alpha <= 1) {
							topBarAlphaListener.getAlpha(alpha);
						}
					}
				} catch (Exception e) {
				}
				if (totalItemCount > 0) {
					// Paging is skipped while a load is running, after "no more data", or after an
					// error. The error flag is cleared by an upward swipe or by a refresh.
					if (visibleItemCount + firstVisibleItem == totalItemCount) {
						LogUtil.e("yjz", "滑到底部");
						// Example: first 10, visible 5 and total 15 mean the last row, the footer,
						// is on screen.
						isBottom = true;
						if (isLoading || isNoData) {
							return;
						}
						if (isLoadEroo) {
							return;
						}
						onLoadingMore();

					} else {
						isBottom = false;
					}

				}
			}
		});

		// Installed by setSwipeRefreshLayout. A direction of -1 asks whether the list can still
		// move toward its top, so a pull starts a refresh only once the first row is fully shown.
		onChildScrollUpCallback = new SwipeRefreshLayout.OnChildScrollUpCallback() {
			@Override
			public boolean canChildScrollUp(SwipeRefreshLayout parent, @Nullable View child) {
				return moreListView.canScrollVertically(-1);
			}
		};

	}

	/**
	 * isLoading is set by onLoadingMore and onRefresh and cleared by dimissFootView or
	 * dimissSwipeRefresh. isNoData is set by codes 3 and 4 and stops paging until a refresh or
	 * code 1.
	 */
	private boolean isLoading = false;
	private boolean isNoData = false;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The list consumes the gesture, so onTouchEvent's swipe check also runs here.
		onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent mTouchEvent) {
		// A gesture counts only at the bottom with more data to load. A down Y larger than the up
		// Y means the finger moved up, for example down 800 and up 600. That clears the error flag
		// and starts a load unless one is already running.
		if (isBottom && !isNoData) {
			switch (mTouchEvent.getAction()) {
				case MotionEvent.ACTION_DOWN:
					dowY = (int) mTouchEvent.getY();
					break;
				case MotionEvent.ACTION_UP:
					upY = (int) mTouchEvent.getY();
					LogUtil.e("yjz", "zzzzz");
					if (dowY > upY && isBottom) {
						isLoadEroo = false;
						if (!isLoading && !isNoData && !isLoadEroo) {
							onLoadingMore();
						}
						dowY = 0;
						upY = 0;
					}
					break;

				default:
					break;
			}
			return super.onTouchEvent(mTouchEvent);
		} else {
			// 如果不加super.onTouchEvent，就相当于将事件消耗了。
			return super.onTouchEvent(mTouchEvent);
		}
	}

	// 刷新隐藏底部刷新
	public void dimissFootView(int i) {
		// Every outcome ends the load and the refresh spinner, so swipeRefreshLayout must already
		// be set.
		isLoading = false;
		swipeRefreshLayout.setRefreshing(false);
		// 既加载为空隐藏已加载完毕
		if (moreListView.getEmptyView() == null && usedEmpty) {
			moreListView.setEmptyView(emptyView);
		}

		// Codes 1 to 3 match TYPE_OK, TYPE_ERRO and TYPE_NO_DATA, and 4 acts like 3. Each of these
		// hides the footer; any other value only ends the load.
		switch (i) {
			case 1:
				mFootView.setVisibility(GONE);
				isNoData = false;
				break;
			case 2:
				isLoadEroo = true;
				mFootView.setVisibility(GONE);

				LogUtil.e("yjz", "设置了errro");
				break;
			case 3:
				mFootView.setVisibility(GONE);
				isNoData = true;
				break;
			case 4:
				mFootView.setVisibility(GONE);
				isNoData = true;
				break;

			default:
				break;
		}
	}

	// 刷新隐藏上拉刷新框及底部刷新
	public void dimissSwipeRefresh() {
		isLoading = false;
		swipeRefreshLayout.setRefreshing(false);
		// Same as dimissFootView(1), which also clears isNoData so paging resumes.
		dimissFootView(1);
	}

	// 下拉刷新
	@Override
	public void onRefresh() {
		mFootView.setVisibility(GONE);
		// Clearing isNoData and isLoadEroo re-enables paging after a refresh.
		isNoData = false;
		isLoadEroo = false;
		// Marked as loading so scroll-triggered paging waits until the host answers onUp with a
		// dimiss call.
		isLoading = true;
		if (listener != null) {
			listener.onUp();
		}
	}

	// 上拉加载更多
	public void onLoadingMore() {
		isLoading = true;
		// The footer shows only when the adapter already has items, so an empty first page gets no
		// loading row. setAdapter must have been called first, because the adapter is read here.
		if (!moreListView.getAdapter().isEmpty()) {
			mFootView.setText(STR_LOADING);
			mFootView.setVisibility(VISIBLE);
		}
		if (listener != null) {
			listener.onDow();
		}
	}

	public void setAdapter(ListAdapter adapter) {
		moreListView.setAdapter(adapter);
	}

	/** 加了Empty标签后用的 */
	public void addHeaderView(View v, Object data, boolean isSelectable) {
		// Later empty-view handling uses the header's android.R.id.empty child instead of the
		// layout's own; if the header has none, emptyView becomes null.
		emptyView = v.findViewById(android.R.id.empty);
		moreListView.addHeaderView(v, data, isSelectable);
	}

	public void setSwipeRefreshLayout(SwipeRefreshLayout a) {
		swipeRefreshLayout = a;
		// Registers this view for refresh callbacks and for the scroll-up check; this must run
		// before dimissFootView or dimissSwipeRefresh.
		swipeRefreshLayout.setOnRefreshListener(this);
		swipeRefreshLayout.setOnChildScrollUpCallback(onChildScrollUpCallback);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener a) {
		moreListView.setOnItemClickListener(a);
	}

	public void removeFooterView(View v) {
		moreListView.removeFooterView(v);
	}

	public void addFooterView(View v) {
		moreListView.addFooterView(v);
	}

	public void setSelection(int position) {
		moreListView.setSelection(position);
	}

	public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener a) {
		moreListView.setOnItemLongClickListener(a);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Sums the absolute travel on each axis since the down event, and once horizontal travel
		// exceeds vertical the event is not intercepted. For example, moves of (10,2) and then
		// (12,3) give 22 against 5 and return false.
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				yDistance = 0;
				xDistance = 0;
				xLast = ev.getX();
				yLast = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				float curX = ev.getX();
				float curY = ev.getY();

				xDistance += Math.abs(curX - xLast);
				yDistance += Math.abs(curY - yLast);
				xLast = curX;
				yLast = curY;

				if (xDistance > yDistance) {
					return false;
				}
				break;
		}

		return super.onInterceptTouchEvent(ev);
	}

	/** 设置topbar透明 */
	public void setTopBarAlphaListener(TopBarAlphaListener topBarAlphaListener, int topHight) {
		// topHight must be positive for the scroll listener to call getAlpha.
		this.topBarAlphaListener = topBarAlphaListener;
		this.topHight = topHight;
	}

	public interface TopBarAlphaListener {
		void getAlpha(float alpha);
	}

	public void setListener(ListViewScrollListener a) {
		listener = a;
	}

	public void setShowItemListener(ShowItemListener a) {
		showItemListener = a;
	}

	/**
	 * onUp is called on pull-to-refresh or reload, and onDow when the next page is wanted.
	 */
	public interface ListViewScrollListener {
		void onUp();

		void onDow();
	}

	public interface ShowItemListener {
		void position(int postion);

		void item(int position, AbsListView view, boolean scrollIdle);
	}

	public void scrollToPosition(int i) {
		moreListView.smoothScrollToPosition(i);
	}

	public static final int TYPE_OK = 1;
	public static final int TYPE_ERRO = 2;
	public static final int TYPE_NO_DATA = 3;

	public void setEmptyView(int imgId, String text) {
		// With a connection, the no-data layout gets the image and text and any failure layout is
		// hidden. Without one, the network-failure layout is shown instead.
		if (NetworkUtils.isConnected(getContext())) {
			llNoData.setVisibility(VISIBLE);
			((ImageView) emptyView.findViewById(R.id.emptyImage)).setImageResource(imgId);
			((TextView) emptyView.findViewById(R.id.emptyText)).setText(text);//空文本
			if (layoutNetworkFailure != null)
				layoutNetworkFailure.setVisibility(GONE);
		} else {
			networkFailureView(R.drawable.ic_error_network_failure, getResources().getString(R.string.error_network_failure));
		}
	}

	public void networkFailureView(int iconId, String message) {
		// The stub has a parent only until it is inflated, so inflation, icon, message and reload
		// listener are set on the first call. Later calls only show the existing layout, keeping
		// its first icon and message.
		if (vscNetworkFailure.getParent() != null) {
			layoutNetworkFailure = vscNetworkFailure.inflate();
			layoutNetworkFailure.setVisibility(VISIBLE);
			((ImageView) layoutNetworkFailure.findViewById(R.id.iv_network_failiure)).setImageResource(iconId);
			((TextView) layoutNetworkFailure.findViewById(R.id.tv_error_message)).setText(message);
			layoutNetworkFailure.findViewById(R.id.tv_network_reload).setOnClickListener(new OnClickListener() {

				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					// Reload resets the flags as a pull-to-refresh does and calls onUp.
					onRefresh();
				}
			});
		} else {
			if (layoutNetworkFailure != null)
				layoutNetworkFailure.setVisibility(VISIBLE);
		}
		// Hides the no-data layout so it and the failure layout do not show together.
		if (llNoData != null)
			llNoData.setVisibility(GONE);
	}

	/** 隐藏空白布局 */
	public void disabledEmtpyView() {
		// Takes effect only if called before the first dimissFootView attaches the empty view.
		this.usedEmpty = false;
	}

}
