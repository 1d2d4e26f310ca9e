/*
 * Abstract activity that gives subclasses a common frame from activity_secondary: a title bar with
 * back text, title, right text and a replaceable right-hand view, above a container. The container
 * swaps the subclass content with loading, error and no-data panels. super.onCreate builds the
 * frame and looks up its views, so subclasses must call it before setContentView, which is
 * redirected into the container instead of replacing the window. One shared click listener sends
 * back, right, retry and no-data button taps to overridable hooks, and each show method leaves
 * exactly one state panel visible.
 */
package com.evnetro.base;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnetro.R;
import com.evnetro.utils.ToastUtil;

/**
 * 有标题有二级页面状态的Activity
 *
 */
public abstract class SecondaryActivity extends BaseSwipeActivity {
    private TextView tvTitle;
    private TextView tvRight;
    private TextView tvBack;

    private FrameLayout contentParentLayout;
    private ViewGroup titleLayout;
    /**
     * The subclass's content view; it is null until setContentView is called, so the state methods
     * null-check it.
     */
    private View contentLayout;
    private RelativeLayout rlRight;
    private View loadingLayout;
    private View noDataLayout;
    private View errorLayout;
    private ImageView noDataImageView;

    private TextView loadingTextView;
    private TextView noDataTextView;
    private TextView errorTextView;
    private Button NoDataBtn;
    private View titleLine;
    /**
     * The custom view currently placed in rlRight, kept so a later setTitleView call can remove
     * it.
     */
    private View rightTopView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the swipe setup in super.onCreate and before the subclass continues its own
        // onCreate.
        initView(savedInstanceState);
    }

    public void initView(Bundle savedInstanceState) {
        // Calls the inherited setContentView, bypassing this class's override, which would add the
        // frame into its own still-null container.
        super.setContentView(R.layout.activity_secondary);
        // A status bar color needs API 21 or later, and the light flag (dark status icons) takes
        // effect from API 23.
        getWindow().setStatusBarColor(Color.parseColor("#333333"));
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        titleLine = findViewById(R.id.titleLine);
        contentParentLayout = findViewById(R.id.contentParentLayout);
        errorLayout = findViewById(R.id.errorLayout);
        loadingLayout = findViewById(R.id.loadingLayout);
        noDataLayout = findViewById(R.id.noDataLayout);
        rlRight = findViewById(R.id.rlRight);

        // Searched inside noDataLayout rather than the whole window.
        noDataImageView = noDataLayout
                .findViewById(R.id.noDataImageView);
        tvBack = findViewById(R.id.tvBack);
        tvTitle = findViewById(R.id.tvTitle);
        tvRight = findViewById(R.id.tvRight);
        errorTextView = findViewById(R.id.errorTextView);
        loadingTextView = findViewById(R.id.loadingTextView);
        noDataTextView = findViewById(R.id.noDataTextView);
        NoDataBtn = findViewById(R.id.NoDataBtn);
        titleLayout = findViewById(R.id.titleLayout);

        tvBack.setOnClickListener(baseClickEvent);
        tvRight.setOnClickListener(baseClickEvent);
        NoDataBtn.setOnClickListener(baseClickEvent);

        // The retry button is not kept in a field; it only needs the shared listener.
        findViewById(R.id.retryBtn).setOnClickListener(baseClickEvent);
    }

    /**
     * 设置黄色风格标题
     */
    public void setYellowStyleTitle() {
        // Replaces the back arrow at its intrinsic size, sets a yellow background with black title
        // and right text, and hides the divider line.
        Drawable drawable = getResources().getDrawable(R.mipmap.arrow_left);
        tvBack.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        titleLayout.setBackgroundColor(Color.rgb(255, 227, 0));
        tvTitle.setTextColor(Color.rgb(0, 0, 0));
        tvRight.setTextColor(Color.rgb(0, 0, 0));
        titleLine.setVisibility(View.GONE);
    }

    /**
     * 设置群标题
     */
    public void setGroupStyleTitle() {
        Drawable drawable = getResources().getDrawable(R.mipmap.arrow_left);
        tvBack.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        titleLayout.setBackgroundResource(R.mipmap.bg_group_title);
        tvTitle.setTextColor(Color.rgb(0, 0, 0));
        tvRight.setTextColor(Color.rgb(0, 0, 0));
        titleLine.setVisibility(View.GONE);
    }

    public void setTitleView(String leftText) {
        setTitleView(leftText, null);
    }

    /**
     * Passing null removes only the previously added custom view. Passing a view clears every
     * child of rlRight first, so only that view remains.
     */
    public void setTitleView(String leftText, View righTopView) {
        tvTitle.setText(leftText);
        if (righTopView == null) {
            if (rightTopView != null) {
                rlRight.removeView(rightTopView);
                rightTopView = null;
            }
        } else {
            rightTopView = righTopView;
            rlRight.removeAllViews();
            rlRight.addView(rightTopView);
        }
    }

    /**
     * Same right-view handling as above; a non-null rightText also shows tvRight, while null
     * leaves tvRight's text and visibility unchanged.
     */
    public void setTitleView(String leftText, View righTopView, String rightText) {
        tvTitle.setText(leftText);
        if (righTopView == null) {
            if (rightTopView != null) {
                rlRight.removeView(rightTopView);
                rightTopView = null;
            }
        } else {
            rightTopView = righTopView;
            rlRight.removeAllViews();
            rlRight.addView(rightTopView);
        }
        if (rightText != null) {
            tvRight.setText(rightText);
            tvRight.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating with no parent means the layout's root layout_ attributes are not applied; the
        // view is then placed by the View overload.
        setContentView(View.inflate(this, layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        // If super.onCreate was skipped the container is null, so the view is dropped and a toast
        // is shown instead.
        if (contentParentLayout == null) {
            ToastUtil.showShort("尚未初始化父类创建方法，请添加super.OnCreate()");
            return;
        }
        // Any earlier content is removed first, so the container holds only one subclass view at a
        // time.
        if (contentLayout != null) {
            contentParentLayout.removeView(contentLayout);
            contentLayout = null;
        }
        contentLayout = view;
        contentParentLayout.addView(contentLayout);
    }

    public void setTitleLayoutBackgroundResource(int resource) {
        titleLayout.setBackgroundResource(resource);
    }

    public void setTitleTextViewColor(int color) {
        tvTitle.setTextColor(color);
    }

    public void setTitleBackPic(int id) {
        Drawable drawable = getResources().getDrawable(id);
        // setCompoundDrawables uses the drawable's own bounds, so they are set here to its minimum
        // width and height.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        tvBack.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Shows the content view and hides all three state panels.
     */
    public void showContentLayout() {
        if (contentLayout != null) contentLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
    }

    public void showLoadingLayout() {
        loadingLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        if (contentLayout != null)
            contentLayout.setVisibility(View.GONE);
    }

    /**
     * 显示错误页
     *
     * @param inputError
     */
    public void showErrorLayout(String inputError) {
        // Sets the message first, then switches to the error state.
        errorTextView.setText(inputError);
        showErrorLayout();
    }

    /**
     * Keeps whatever message errorTextView already holds.
     */
    public void showErrorLayout() {
        errorLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        if (contentLayout != null)
            contentLayout.setVisibility(View.GONE);
    }

    public void showNoDataLayout() {
        noDataLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        if (contentLayout != null)
            contentLayout.setVisibility(View.GONE);
    }

    public void setErrorLayoutTextView(String inputError) {
        errorTextView.setText(inputError);
    }

    public void setLoadingLayoutTextView(String inputLoading) {
        loadingTextView.setText(inputLoading);
    }

    public void setNoDataLayoutTextView(String inputLoading) {
        noDataTextView.setText(inputLoading);
    }

    public void setNoDataImageView(int resID) {
        noDataImageView.setImageResource(resID);
    }

    public void showTitleText() {
        tvTitle.setVisibility(View.VISIBLE);
    }

    public void goneTitleText() {
        tvTitle.setVisibility(View.GONE);
    }

    public void showTitleBack() {
        tvBack.setVisibility(View.VISIBLE);
    }

    public void goneTitleBack() {
        tvBack.setVisibility(View.GONE);
    }

    /**
     * Invoked by both the error panel's retry button and the no-data button.
     */
    protected abstract void onRetryClick();

    public void onRightClick() {
    }

    /**
     * 返回按键,点击监听事件，可由子类进行重写
     */
    protected void onBackClick() {
        // The default goes through onBackPressed, so the swipe helper handles closing and a press
        // during a slide is ignored.
        onBackPressed();
    }

    private View.OnClickListener baseClickEvent = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Back and right-text hooks run inside try/catch blocks that only print the stack
            // trace; retry hooks are called without one.
            switch (v.getId()) {
                case R.id.tvBack:
                    try {
                        onBackClick();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.retryBtn:
                    onRetryClick();
                    break;
                case R.id.NoDataBtn:
                    onRetryClick();
                    break;
                case R.id.tvRight:
                    try {
                        onRightClick();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public void goneTitleLayout() {
        titleLayout.setVisibility(View.GONE);
    }

    public void showTitleLayout() {
        titleLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Defers to BaseSwipeActivity, which ignores the press while a swipe is in progress.
        super.onBackPressed();
    }
}
