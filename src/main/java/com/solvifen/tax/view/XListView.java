/*
 * ListView with pull-down refresh and pull-up load. Touch moves grow the header's visible height
 * or the footer's bottom margin by the finger delta divided by 1.8. On release, that height or
 * margin is checked against its threshold, which may start a refresh or load through the listener,
 * and a Scroller animates it back. The list registers itself as its own scroll listener to track
 * the item count, and forwards scroll events to any listener the caller sets.
 */
package com.solvifen.tax.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.solvifen.tax.R;

/**
 * 支持下拉刷新和上拉加载的ListView
 *
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * A value of -1 means no gesture is tracked; it is set on the first touch event and cleared on
     * release.
     */
    private float lastY = -1; // 最后的y坐标
    private Scroller scroller; // 用于平滑滚动
    private AbsListView.OnScrollListener externalScrollListener; // 外部滚动监听器
    private XListViewListener listener; // 刷新与加载监听器
    private boolean pullRefreshEnabled = true; // 下拉刷新是否可用
    private boolean pullLoadEnabled;// 上拉加载是否可用
    /**
     * 0 when the Scroller drives the header height, 1 when it drives the footer margin.
     */
    private int scrollMode; // 滑动模式
    private boolean refreshing = false; // 当前是否正在刷新
    private boolean loading; // 当前是否正在加载
    private boolean footerAdded = false; // 页脚是否已添加到视图中
    private HeaderView headerView;
    private TextView headerTime;
    /**
     * Full header height. Pulling past it arms a refresh, and a running refresh rests at this
     * height.
     */
    int headerHeight;
    RelativeLayout headerContent;
    private FooterView footerView;
    /**
     * Last count from onScroll, headers and footer included; it tells when the last row is
     * visible.
     */
    private int totalItemCount; // 总数量

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * 更新header的高度
     *
     * @param delta 增量值
     */
    private void updateHeaderHeight(float delta) {
        // Example: with headerHeight 60, a visible height of 50 plus a delta of 20 gives 70 and
        // state 1. setSelection(0) keeps the list pinned to the top while the header grows.
        headerView.setVisibleHeight((int) delta + headerView.getVisibleHeight());

        if (pullRefreshEnabled && !refreshing) {
            // 准备就绪:当下拉的幅度超过头部高度
            if (headerView.getVisibleHeight() > headerHeight) {
                headerView.setState(1);
            } else {
                headerView.setState(0);
            }
        }

        setSelection(0); // 滚动到顶部
    }

    /**
     * 初始化滚动器和头尾视图
     */
    private void init(Context context) {
        scroller = new Scroller(context, new DecelerateInterpolator());
        // Calls the superclass because this class's setOnScrollListener only stores an outside
        // listener; this way the list gets every scroll event itself.
        super.setOnScrollListener(this);

        // 初始化头部视图
        headerView = new HeaderView(context);
        headerContent = (RelativeLayout) headerView
                .findViewById(R.id.xlistview_header_content);
        headerTime = (TextView) headerView
                .findViewById(R.id.xlistview_header_time);
        // The header is added first, so it is position 0 and a first visible position of 0 means
        // it is on screen.
        addHeaderView(headerView);

        // 初始化页脚视图
        footerView = new FooterView(context);

        // 完成后渲染视图头高度
        headerView.getViewTreeObserver().addOnGlobalLayoutListener(
                new HeaderLayoutListener(this));
    }

    /**
     * 更新页脚高度
     *
     * @param delta 增量值
     */
    private void updateFooterHeight(float delta) {
        // The margin grows by delta and passes to state 1 above 50: a margin of 40 plus a delta of
        // 15 gives 55. While loading, the margin still changes but the state does not.
        int height = footerView.getBottomMargin() + (int) delta;
        if (pullLoadEnabled && !loading) {

            // 准备就绪:当上拉的幅度超过50
            if (height > 50) {
                footerView.setState(1);
            } else {
                footerView.setState(0);
            }
        }
        footerView.setBottomMargin(height);
    }

    /**
     * 通知滚动改变
     */
    private void notifyScrollChanged() {
        if (externalScrollListener instanceof XListViewScrollCallback)
            ((XListViewScrollCallback) externalScrollListener)
                    .onScrollChanged(this);
    }

    /**
     * 恢复视图的顶部高度
     */
    private void resetHeader() {
        // Animates over 400 ms to 0, or to headerHeight while refreshing. With headerHeight 60:
        // not refreshing at 90 scrolls -90 to 0; refreshing at 90 scrolls -30 to 60; refreshing at
        // 50 returns, leaving the header as it is.
        int height = headerView.getVisibleHeight();
        if (height == 0)
            return; // 已经完全隐藏

        // 如果正在刷新中,并完全可见
        if (refreshing && height <= headerHeight)
            return;

        int toH = 0;
        if (refreshing && height > headerHeight)
            toH = headerHeight;

        scrollMode = 0;
        scroller.startScroll(0, height, 0, toH - height, 400);
        invalidate();
    }

    /**
     * 恢复视图的底部边距
     */
    private void resetFooter() {
        // Only a positive margin animates, down to 0; scrollMode 1 makes computeScroll write the
        // margin.
        int margin = footerView.getBottomMargin();
        if (margin > 0) {
            scrollMode = 1;
            scroller.startScroll(0, margin, 0, -margin, 400);
            invalidate();
        }
    }

    /**
     * 开始加载
     */
    final void startLoadMore() {
        // Set first, so a release during the load fails the !loading check and does not call
        // startLoadMore again.
        loading = true;
        footerView.setState(2);
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    /**
     * 停止刷新,重置头部
     */
    public void stopRefresh() {
        // Clearing refreshing before resetHeader lets the header animate fully closed.
        if (refreshing) {
            refreshing = false;
            resetHeader();
        }
    }

    /**
     * 停止加载,重置视图尾部
     */
    public void stopLoadMore() {
        if (loading) {
            loading = false;
            footerView.setState(0);
        }
    }


    @Override
    public void computeScroll() {

        // Each frame writes the Scroller's current y and posts another redraw, which calls
        // computeScroll again until the animation ends.
        if (scroller.computeScrollOffset()) {
            if (scrollMode == 0)
                headerView.setVisibleHeight(scroller.getCurrY());
            else
                footerView.setBottomMargin(scroller.getCurrY());
            postInvalidate();
            notifyScrollChanged();
        }

        super.computeScroll();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

        this.totalItemCount = totalItemCount;

        if (externalScrollListener != null) {
            externalScrollListener.onScroll(view, firstVisibleItem,
                    visibleItemCount, totalItemCount);
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        if (externalScrollListener != null) {
            externalScrollListener.onScrollStateChanged(view, scrollState);
        }

    }

    /**
     * 触摸事件监听
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        if (lastY == -1) {
            lastY = ev.getRawY();
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: a 36 px finger move pulls the header 20 px. The header wins when the
                // first row is visible and the header is showing or the finger moves down;
                // otherwise the footer needs the last row visible and either a margin or an upward
                // move.
                final float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (getFirstVisiblePosition() == 0
                        && (headerView.getVisibleHeight() > 0 || deltaY > 0)) {
                    // 拉动视图头
                    updateHeaderHeight(deltaY / 1.8f);
                    notifyScrollChanged();
                } else if (getLastVisiblePosition() == totalItemCount - 1
                        && (footerView.getBottomMargin() > 0 || deltaY < 0)) {
                    // 上拉视图尾
                    updateFooterHeight(-deltaY / 1.8f);
                }
                break;
            default:
                // Every other action ends the gesture. A refresh starts only past the full header
                // height and a load only past a 50 px margin, and the header or footer is animated
                // back in either case.
                lastY = -1; // 重置
                if (getFirstVisiblePosition() == 0) {
                    // 如果释放并且头视图的高度已完全显示出来
                    if (pullRefreshEnabled
                            && headerView.getVisibleHeight() > headerHeight) {
                        // Set before resetHeader so the header settles at headerHeight instead of
                        // hiding.
                        refreshing = true;
                        headerView.setState(2);
                        if (listener != null) {
                            listener.onRefresh();
                        }
                    }
                    resetHeader();
                } else if (getLastVisiblePosition() == totalItemCount - 1) {
                    // 如果释放并且上拉幅度超过50
                    if (pullLoadEnabled && footerView.getBottomMargin() > 50
                            && !loading) {
                        startLoadMore();
                    }
                    resetFooter();
                }
                break;
        }
        // The event also reaches ListView, so the list scrolls normally alongside the pull.
        return super.onTouchEvent(ev);
    }

    /**
     * 设置适配器
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer is added only before the first adapter, so later adapter changes do not add
        // more footers.
        if (!footerAdded) {
            footerAdded = true;
            addFooterView(footerView);
        }
        super.setAdapter(adapter);
    }

    /**
     * 设置滚动监听器
     */
    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        externalScrollListener = l;
    }

    /**
     * 设置启用或禁用上拉加载更多
     */
    public void setPullLoadEnable(boolean enable) {
        // Disabling hides the footer and removes its click listener. Enabling clears loading and
        // shows the footer in state 0 with a click listener that holds this list.
        pullLoadEnabled = enable;
        if (!pullLoadEnabled) {
            footerView.hide();
            footerView.setOnClickListener(null);
            setFooterDividersEnabled(false);
        } else {
            loading = false;
            footerView.show();
            footerView.setState(0);
            setFooterDividersEnabled(true);
            // 有关按钮点击上拉加载
            footerView.setOnClickListener(new FooterClickListener(this));
        }
    }

    /**
     * 设置启用/禁用下拉刷新
     */
    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnabled = enable;
        // The header content becomes invisible rather than gone, and pulls still change the header
        // height; only the refresh on release is blocked.
        if (!pullRefreshEnabled) {
            headerContent.setVisibility(View.INVISIBLE);
        } else {
            headerContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置刷新时间
     */
    public void setRefreshTime(String time) {
        headerTime.setText(time);
    }

    /**
     * 设置监听器
     */
    public void setXListViewListener(XListViewListener l) {
        listener = l;
    }

}
