/*
 * Shows a rotating one-line news ticker as a single list row, and opens the detail screen for
 * whichever headline is on screen when tapped. Each bind fills the flipper with one TextView per
 * NewsModel title, then sets a click listener that looks up the news whose title matches the
 * current view's text. Because the shown child changes as the flipper animates, an animation
 * listener rebuilds that click listener at the start and end of each in-animation. The isUpdate
 * flag lets callers skip binding and keep the current ticker.
 */
package com.lorsatra.exchange.adapter;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.activity.MessageDataActivity;
import com.lorsatra.exchange.base.BaseViewHolder;
import com.lorsatra.exchange.bean.NewsModel;
import com.lorsatra.exchange.binding.BaseTitleBinding;
import com.lorsatra.exchange.utils.FilterUtils;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class IndexIntervalNewsBinder extends ItemViewBinder<IndexIntervalNewsBinder.IntervalNewsList, BaseViewHolder<BaseTitleBinding>> {

    /**
     * When false, onBindViewHolder returns without touching the flipper.
     */
    private boolean isUpdate = true;

    /**
     * Must be an Activity, because the click handlers cast it to start MessageDataActivity.
     */
    Context mContext;
    public IndexIntervalNewsBinder(Context context) {
        this.mContext=context;

    }


    public boolean isUpdate() {
        return isUpdate;
    }

    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder<BaseTitleBinding> holder, @NonNull IntervalNewsList item) {
        if(!isUpdate) {
            return;
        }
        // Children from a previous bind are removed first; otherwise a recycled holder would show
        // the old titles followed by the new ones.
        holder.getBinding().titleFlipper.removeAllViews();
        for(int i = 0; i < item.list.size(); i++) {
            TextView textView = new TextView(mContext);
            textView.setText(item.list.get(i).title);
            // Left padding of 35 dp converted to pixels, with zero on the other sides.
            textView.setPadding(DensityUtil.dp2px(35.0F), 0, 0, 0);
            textView.setBackground(mContext.getResources().getDrawable(R.drawable.selector_item_pressedfeedback));
            textView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextColor(mContext.getResources().getColor(R.color.colorText));
            textView.setSingleLine(true);
            textView.setTextSize(12);
            holder.getBinding().titleFlipper.addView(textView);
        }
        // Matching is by title text, so when two items share a title the first one in list order
        // wins and its id is opened.
        TextView currentView = (TextView) holder.getBinding().titleFlipper.getCurrentView();
        List<NewsModel> filterList = FilterUtils.filterList(item.list, o -> o.title.equals(currentView.getText().toString()));
        // If no title matches, the filtered list is empty and a tap does nothing.
        holder.getBinding().titleFlipper.setOnClickListener(v ->{
            if (filterList != null&&filterList.size()!=0) {
                MessageDataActivity.start((Activity) mContext, filterList.get(0).id);
            }
        });

        // getInAnimation() is used without a null check, so the flipper must have an in-animation.
        // Re-reading the current view at both start and end keeps the click target in step with
        // the child shown at either point of the transition.
        holder.getBinding().titleFlipper.getInAnimation().setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                TextView currentView = (TextView) holder.getBinding().titleFlipper.getCurrentView();
                List<NewsModel> filterList = FilterUtils.filterList(item.list, o -> o.title.equals(currentView.getText().toString()));
                holder.getBinding().titleFlipper.setOnClickListener(v -> {
                    if (filterList != null&&filterList.size()!=0) {
                        MessageDataActivity.start((Activity) mContext, filterList.get(0).id);
                    }
                });
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                TextView currentView = (TextView) holder.getBinding().titleFlipper.getCurrentView();
                List<NewsModel> filterList = FilterUtils.filterList(item.list, o -> o.title.equals(currentView.getText().toString()));
                holder.getBinding().titleFlipper.setOnClickListener(v -> {
                    if (filterList != null&&filterList.size()!=0) {
                        MessageDataActivity.start((Activity) mContext, filterList.get(0).id);
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @NonNull
    @Override
    protected BaseViewHolder<BaseTitleBinding> onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        BaseTitleBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_index_interval_news, parent, false);

        return new BaseViewHolder<>(binding);
    }

    public void setUpdate(boolean update) {
        isUpdate = update;
    }

    /**
     * Wraps the headline list so the whole ticker is one item routed to this binder; the list is
     * package-private and read only in onBindViewHolder.
     */
    public static final class IntervalNewsList {
        List<NewsModel> list;

        public IntervalNewsList(List<NewsModel> list) {
            this.list = list;
        }
    }
}
