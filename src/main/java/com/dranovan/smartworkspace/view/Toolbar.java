/*
 * A custom title bar view that inflates R.layout.toolbar into itself and wires up a return
 * control, a title, a right text button and two right image buttons. Each constructor runs init,
 * which inflates the layout, looks up the child views and then applies the XML attributes, so the
 * views exist before any setter touches them. Tapping the return control or the title finishes the
 * hosting activity unless a custom handler was set through setOnReturnClickListener. Public
 * setters change the text, images, visibility and click listeners of the controls.
 */
package com.dranovan.smartworkspace.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranovan.smartworkspace.R;

/**
 * 自定义顶部导航栏
 */

public class Toolbar extends RelativeLayout {

    private TextView titleTv;
    private TextView leftTv;
    private Button rightBt;
    private ImageView rightIv;
    private ImageView rightIv2;

    /**
     * Exposes the title view directly, so callers can restyle it beyond what setTitle offers.
     */
    public TextView getTitleTv() {
        return titleTv;
    }

    public Toolbar(Context context) {
        super(context);
        // A toolbar built in code has no attributes, so getAttrs skips all styling and the
        // layout's own defaults stay.
        init(null);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public Toolbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot false the inflated layout is added explicitly, nested as a single
        // child inside this RelativeLayout.
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.toolbar, this, false);
        addView(layout);

        // This must run before getAttrs, whose setters dereference the fields that findViews
        // assigns.
        findViews();

        getAttrs(attrs);
    }

    /**
     * A custom handler takes priority. Without one, the context is cast to Activity and finished;
     * if the context is not an Activity the cast throws, the exception is swallowed, and the click
     * does nothing.
     */
    private OnClickListener onReturnClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mCustomReturnClick != null) {
                mCustomReturnClick.onClick(v);
            } else {
                try {
                    ((Activity) getContext()).finish();
                } catch (Exception e) {
                }
            }

        }
    };

    // 自定义返回监听
    private OnClickListener mCustomReturnClick = null;

    private void findViews() {
        leftTv = (TextView) findViewById(R.id.left_iv);
        rightIv = (ImageView) findViewById(R.id.right_iv);
        rightIv2 = (ImageView) findViewById(R.id.right_iv_2);
        rightBt = (Button) findViewById(R.id.right_bt);
        titleTv = (TextView) findViewById(R.id.title_tv);

        leftTv.setOnClickListener(onReturnClick);
        // The title shares the return handler, so tapping the title also goes back.
        titleTv.setOnClickListener(onReturnClick);

    }

    // 按R.styleable.toolbar中的属性下标读取
    private void getAttrs(AttributeSet attrs) {

        if (attrs != null) {
            TypedArray t = getContext().obtainStyledAttributes(attrs, R.styleable.toolbar);

            // By default the return button is shown and the right-hand controls are hidden.
            String title = t.getString(R.styleable.toolbar_title);
            if (title != null) {
                setTitle(title);
            }

            String rightText = t.getString(R.styleable.toolbar_rightText);
            if (rightText != null) {
                setRightBtText(rightText);
            }

            showReturnImageBt(t.getBoolean(R.styleable.toolbar_showReturn, true));
            showRightImageBt(t.getBoolean(R.styleable.toolbar_showRightImage, false));
            showRightImage2Bt(t.getBoolean(R.styleable.toolbar_showRightImage2, false));
            showRightTextBt(t.getBoolean(R.styleable.toolbar_showRightText, false));

            // A resource id of 0 means the attribute was not given, so the image from the layout
            // stays.
            int rightImgResId = t.getResourceId(R.styleable.toolbar_rightImage, 0);
            if (rightImgResId != 0) {
                setRightImageSrc(rightImgResId);
            }

            int rightImg2ResId = t.getResourceId(R.styleable.toolbar_rightImage2, 0);
            if (rightImg2ResId != 0) {
                setRightImage2Src(rightImg2ResId);
            }
            // A TypedArray must be recycled once its values are read, and none may be read after
            // this.
            t.recycle();
        }
    }

    public void setTitle(int resId) {
        setTitle(getContext().getString(resId));
    }

    public void setTitle(CharSequence title) {
        titleTv.setText(title);
    }

    public void setRightBtText(int resId) {
        setRightBtText(getContext().getString(resId));
    }

    public void setRightBtText(String rightText) {
        rightBt.setText(rightText);
    }

    public void setRightImageSrc(int drawableId) {
        rightIv.setImageDrawable(getContext().getResources().getDrawable(drawableId));
    }

    public void setRightImage2Src(int drawableId2) {
        rightIv2.setImageDrawable(getContext().getResources().getDrawable(drawableId2));
    }

    public void showRightTextBt(boolean on) {
        rightBt.setVisibility(on ? View.VISIBLE : View.GONE);
    }

    public void showRightImageBt(boolean on) {
        rightIv.setVisibility(on ? View.VISIBLE : View.GONE);
    }

    public void showRightImage2Bt(boolean on) {
        rightIv2.setVisibility(on ? View.VISIBLE : View.GONE);
    }

    public void showReturnImageBt(boolean on) {
        // INVISIBLE rather than GONE keeps the return control's space in the layout; the
        // right-hand controls collapse instead.
        leftTv.setVisibility(on ? View.VISIBLE : View.INVISIBLE);
    }

    public void setOnReturnClickListener(OnClickListener onClickListener) {
        // Replaces the default finish behaviour for both the return control and the title; passing
        // null restores the default.
        mCustomReturnClick = onClickListener;
    }

    public void setRightBtClick(OnClickListener onClickListener) {
        // The listener is set straight on the view, so a later call replaces the earlier one.
        rightBt.setOnClickListener(onClickListener);
    }

    public void setRightImageBtClick(OnClickListener onClickListener) {
        rightIv.setOnClickListener(onClickListener);
    }
    
    public void setRightImage2BtClick(OnClickListener onClickListener) {
        rightIv2.setOnClickListener(onClickListener);
    }
    
}
