/*
 * Shows a home-page image carousel of MessageBean covers as one list row, with a strip of tabs
 * acting as its page indicator. onCreateViewHolder configures the banner once per holder. Each
 * onBindViewHolder then reloads the images, sizes the row by image count and rebuilds one tab per
 * image. A page-change listener keeps the selected tab in step with the shown page. The isUpdate
 * flag, set from outside, lets callers freeze the row so later binds leave its content as it is.
 */
package com.lorsatra.exchange.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.base.BaseViewHolder;
import com.lorsatra.exchange.bean.MessageBean;
import com.lorsatra.exchange.binding.BannerTabBinding;
import com.mrxmgd.baselib.util.ImageLoader2;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class IndexBannerBinder extends ItemViewBinder<IndexBannerBinder.BannerList, BaseViewHolder<BannerTabBinding>> {

    /**
     * When false, onBindViewHolder returns at once and the holder keeps whatever it last showed.
     */
    private boolean isUpdate = true;


    public boolean isUpdate() {
        return isUpdate;
    }

    private Context mContext;

    public IndexBannerBinder(Context context) {
        this.mContext = context;
        // Row size is computed once from the screen width, with the height a fixed fraction of it;
        // e.g. 1080 px wide gives (int)(0.29333… × 1080) = 316 px high.
        width = mContext.getResources().getDisplayMetrics().widthPixels;
        heith = (int) (0.29333333333333333 * width);

    }

    private int currentBannerSize;
    private int width;
    private int heith;


    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder<BannerTabBinding> holder, @NonNull BannerList item) {
        if(!isUpdate) {
            return;
        }
        // Old tabs are cleared first because a recycled holder still has the tabs of its previous
        // list, and without this the tabs would pile up on every bind.
        holder.getBinding().tabTop.removeAllTabs();
        holder.getBinding().banner.setImages(item.list);
        if(item.list.size() == 0) {
            // 轮播item为空时,设置个高度
            holder.getBinding().frameLayout.setLayoutParams(new RecyclerView.LayoutParams(1, 1));
        } else if(item.list.size() == 1) {
            // A single image needs no indicator, so the tab strip is hidden.
            holder.getBinding().tabTop.setVisibility(View.GONE);
            holder.getBinding().frameLayout.setLayoutParams(new RecyclerView.LayoutParams(width, heith));

        } else {
            holder.getBinding().frameLayout.setLayoutParams(new RecyclerView.LayoutParams(width, heith));
            // The strip is made visible again here because a recycled holder may have had it
            // hidden by a one-image list.
            holder.getBinding().tabTop.setVisibility(View.VISIBLE);
        }
        holder.getBinding().banner.start();
        // One tab is added per image, so tab index i lines up with page i, which onPageSelected
        // relies on.
        for(int i = 0; i < item.list.size(); i++) {
            TabLayout.Tab tab = holder.getBinding().tabTop.newTab();
            holder.getBinding().tabTop.addTab(tab);
        }
        // The listener is replaced on every bind, so it always points at this holder's current
        // tabs.
        holder.getBinding().banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // getTabAt returns null for an index beyond the tab count, which the check below
                // guards against.
                TabLayout.Tab tabAt = holder.getBinding().tabTop.getTabAt(position);
                if (tabAt != null) {
                    // 判断空指针
                    tabAt.select();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @NonNull
    @Override
    protected BaseViewHolder<BannerTabBinding> onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Banner settings are applied once per created holder; binds only swap the images and
        // restart it.
        BannerTabBinding binding = DataBindingUtil.inflate(inflater, R.layout.layout_banner_index, parent, false);

        //轮播图样式
        binding.banner.setBannerStyle(0);
        //设置图片加载器
        binding.banner.setImageLoader(new MyLoader());
        //设置轮播的动画效果
        binding.banner.setBannerAnimation(Transformer.Default);
        //轮播图片的停留时间
        binding.banner.setDelayTime(6000);
        //设置是否为自动轮播
        binding.banner.isAutoPlay(true);
        //设置指示器位置
        binding.banner.setIndicatorGravity(0).start();

        return new BaseViewHolder<>(binding);
    }

    public void setUpdate(boolean update) {
        isUpdate = update;
    }

    /**
     * The banner calls this for each entry passed to setImages; path is cast to MessageBean, so
     * the list may hold only MessageBean, and its cover URL is loaded center-cropped.
     */
    private class MyLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // 具体图片加载逻辑
            ImageLoader2.loadImageUrl(((MessageBean) path).getCover(), imageView);
        }
    }

    /**
     * Wraps the whole image list so the carousel is a single item that the adapter routes to this
     * binder by its class.
     */
    public static final class BannerList {
        public BannerList(List<MessageBean> list) {
            this.list = list;
        }

        public List<MessageBean> list;
    }
}
