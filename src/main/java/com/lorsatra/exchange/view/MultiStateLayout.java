/*
 * Wraps a single content child and switches between loading, empty and content views.
 * onFinishInflate takes the child, inflates the multi_state layout into this frame and looks up
 * the state frames and texts, then setupViews applies the texts and background read from XML,
 * hides the content and wires clicks. Each show method hides every state view, reveals one and
 * records state, returning early if already in that state. Listeners come from a Context that
 * implements the interfaces or from the setters; refresh and empty taps switch to loading before
 * calling them.
 */
package com.lorsatra.exchange.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorsatra.exchange.R;

public class MultiStateLayout extends FrameLayout {
    private Button refreshButton;
    private ErrorClickListener errorClickListener;
    private ErrorV2ClickListener errorV2ClickListener;
    private EmptyClickListener emptyClickListener;
    private TextView errorTextView;
    private TextView loadingTextView;
    private TextView emptyTextView;
    /**
     * The three texts come from XML and are applied once in setupViews; null or empty ones leave
     * the layout's own text.
     */
    private String errorText;
    private String loadingText;
    private String emptyText;
    /**
     * Applied in setupViews to the loading, empty and error frames, not to the content.
     */
    private Drawable background;
    /**
     * Shown for the loading and empty states and hidden for content.
     */
    private FrameLayout statusFrame;
    private FrameLayout loadingFrame;
    private FrameLayout errorFrame;
    private FrameLayout emptyFrame;
    /**
     * The one XML child, taken in onFinishInflate before multi_state is inflated.
     */
    private View contentView;
    private LayoutInflater inflater;
    /**
     * Starts as S_LOADING, so a first showLoading returns without touching any view.
     */
    private State state = State.S_LOADING;
    private final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    private int layoutId;
    private View customView;

    public MultiStateLayout(@NonNull Context context) {
        super(context);
    }

    /**
     * LayoutInflater builds views from XML through this two-argument constructor; the other
     * constructors read no attributes and pick up no listeners.
     */
    public MultiStateLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        resolveListeners();
    }

    public MultiStateLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MultiStateLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MultiStateLayout);
        // getIndexCount covers only attributes actually set, and getIndex gives each one's
        // position in the styleable, matched by the numbers below.
        int attrCount = typedArray.getIndexCount();
        for (int i = 0; i < attrCount; i++) {
            int attrIndex = typedArray.getIndex(i);

            if (attrIndex == 2) {
                errorText = typedArray.getString(attrIndex);
            } else if (attrIndex == 3) {
                loadingText = typedArray.getString(attrIndex);
            } else if (attrIndex == 0) {
                emptyText = typedArray.getString(attrIndex);
            } else if (attrIndex == 4) {
                background = typedArray.getDrawable(attrIndex);
            } else if (attrIndex == 1) {
                layoutId = typedArray.getResourceId(1, -1);
            }
        }
        typedArray.recycle();
    }

    private void resolveListeners() {
        // Each interface is checked separately, so one Context can supply several listeners; the
        // setters later replace them.
        if (getContext() instanceof ErrorClickListener) {
            errorClickListener = (ErrorClickListener) getContext();
        }

        if (getContext() instanceof ErrorV2ClickListener) {
            errorV2ClickListener = (ErrorV2ClickListener) getContext();
        }

        if (getContext() instanceof EmptyClickListener) {
            emptyClickListener = (EmptyClickListener) getContext();
        }
    }

    /**
     * Runs once from onFinishInflate, after every lookup, since it writes to those views.
     */
    private void setupViews() {
        if (!TextUtils.isEmpty(emptyText)) {
            emptyTextView.setText(emptyText);
        }

        if (!TextUtils.isEmpty(errorText)) {
            errorTextView.setText(errorText);
        }

        if (!TextUtils.isEmpty(loadingText)) {
            loadingTextView.setText(loadingText);
        }

        if (background != null) {
            errorFrame.setBackgroundDrawable(background);
            emptyFrame.setBackgroundDrawable(background);
            loadingFrame.setBackgroundDrawable(background);
        }

        // Content starts hidden to match the initial S_LOADING state.
        contentView.setVisibility(View.GONE);

        refreshButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener the tap does nothing; with one, loading shows before the
                // callback, so the callback can switch to content or empty right away.
                if (errorClickListener != null) {
                    showLoading();
                    errorClickListener.onClick();
                }
            }
        });

        emptyFrame.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (emptyClickListener != null) {
                    showLoading();
                    emptyClickListener.onClick();
                }
            }
        });
    }

    /**
     * statusFrame is left as it is; each show method sets it.
     */
    private void hideAllStates() {
        if (customView != null) {
            customView.setVisibility(GONE);
        }

        loadingFrame.setVisibility(GONE);
        emptyFrame.setVisibility(GONE);
        errorFrame.setVisibility(GONE);
        contentView.setVisibility(GONE);
    }

    /**
     * The frames exist only after onFinishInflate, so show methods must be called after inflation.
     */
    public void showLoading() {
        if (state == State.S_LOADING) {
            return;
        }
        hideAllStates();
        statusFrame.setVisibility(VISIBLE);
        loadingFrame.setVisibility(VISIBLE);
        state = State.S_LOADING;
    }

    public void showContent() {
        if (state == State.S_CONTENT) {
            return;
        }
        hideAllStates();
        contentView.setVisibility(VISIBLE);
        statusFrame.setVisibility(GONE);
        state = State.S_CONTENT;
    }

    public void showEmpty() {
        if (state == State.S_EMPTY) {
            return;
        }
        hideAllStates();
        statusFrame.setVisibility(VISIBLE);
        emptyFrame.setVisibility(VISIBLE);
        state = State.S_EMPTY;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Counted before multi_state is inflated, so only the XML children count.
        if (getChildCount() > 1) {
            throw new IllegalStateException("MultiStateLayout must have one child!");
        }

        // In the layout editor it stops here, so the state views are never inflated.
        if (isInEditMode()) {
            return;
        }

        // Taken before inflating, as inflate with attachToRoot true appends multi_state's views
        // after it, keeping the content at index 0.
        contentView = getChildAt(0);
        inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.multi_state, this, true);

        statusFrame = (FrameLayout) findViewById(R.id.frame_status);
        emptyFrame = (FrameLayout) findViewById(R.id.frame_empty);
        errorFrame = (FrameLayout) findViewById(R.id.frame_error);
        refreshButton = (Button) findViewById(R.id.layout_error_btn_refresh);
        loadingFrame = (FrameLayout) findViewById(R.id.frame_loading);
        emptyTextView = (TextView) findViewById(R.id.text_empty);
        errorTextView = (TextView) findViewById(R.id.text_error);
        loadingTextView = (TextView) findViewById(R.id.text_loading);
        setupViews();
    }

    @Override
    public void setBackgroundColor(int color) {
        errorFrame.setBackgroundColor(color);
        emptyFrame.setBackgroundColor(color);
    }

    /**
     * Null or empty text is ignored, keeping the current text.
     */
    public void setEmptyText(String emptyText) {
        if (!TextUtils.isEmpty(emptyText)) {
            emptyTextView.setText(emptyText);
        }
    }

    public void setErrorText(String errorText) {
        if (!TextUtils.isEmpty(errorText)) {
            errorTextView.setText(errorText);
        }
    }

    public void setLoadingText(String loadingText) {
        if (!TextUtils.isEmpty(loadingText)) {
            loadingTextView.setText(loadingText);
        }
    }

    /**
     * Replaces any listener found on the Context.
     */
    public void setOnEmptyClickListener(EmptyClickListener emptyClickListener) {
        this.emptyClickListener = emptyClickListener;
    }

    public void setOnErrorClickListener(ErrorClickListener errorClickListener) {
        this.errorClickListener = errorClickListener;
    }

    public void setOnErrorV2ClickListener(ErrorV2ClickListener errorV2ClickListener) {
        this.errorV2ClickListener = errorV2ClickListener;
    }

    public interface ErrorClickListener {
        void onClick();
    }

    public interface ErrorV2ClickListener {

    }

    public interface EmptyClickListener {
        void onClick();
    }

    /**
     * The show methods compare state against these values to skip repeat calls.
     */
    public enum State {
        S_CONTENT,
        S_LOADING,
        S_ERROR,
        S_ERROR_V2,
        S_EMPTY
    }
}
