/*
 * Shows a whole list of hot currencies as one row that contains a horizontal RecyclerView. Each
 * created holder gets its own MultiTypeAdapter with HotCurrencyBinder registered for its cells.
 * Binding copies the item's list into that holder's adapter and refreshes it. HotCurrencyBeanList
 * wraps the list so the outer adapter can treat the whole list as one item type.
 */
package com.lorsatra.exchange.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.base.BaseViewHolder;
import com.lorsatra.exchange.bean.HotCurrencyBean;
import com.lorsatra.exchange.bean.MessageBean;
import com.lorsatra.exchange.binding.BannerTabBinding;
import com.lorsatra.exchange.binding.RecyclerBinding;
import com.mrxmgd.baselib.util.ImageLoader2;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

public class HotCurrencyListBinder extends ItemViewBinder<HotCurrencyListBinder.HotCurrencyBeanList, BaseViewHolder<RecyclerBinding>> {

    private Context mContext;
    private List<HotCurrencyBean> mList;
    /**
     * Points at the adapter of the most recently created holder only. onBindViewHolder reads the
     * adapter from the holder's own view instead, so older holders still get their own adapter.
     */
    private MultiTypeAdapter adapter;

    public HotCurrencyListBinder(Context mContext) {
        this.mContext = mContext;
        this.mList = new ArrayList<>();
    }

    @NonNull
    @Override
    protected BaseViewHolder<RecyclerBinding> onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        RecyclerBinding binding = DataBindingUtil.inflate(inflater, R.layout.layout_hot_currency_list, parent, false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        // Horizontal orientation makes the cells run side by side, each sized by HotCurrencyBinder
        // to a third of the screen.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.recycler.setLayoutManager(layoutManager);
        // Each holder's inner adapter wraps its own list, so binding one row does not change
        // the rows shown by another holder.
        adapter = new MultiTypeAdapter(new ArrayList<HotCurrencyBean>());
        adapter.register(HotCurrencyBean.class, new HotCurrencyBinder(mContext));
        binding.recycler.setAdapter(adapter);
        // Nested scrolling is turned off, so the inner horizontal list does not pass its scrolling
        // on to a parent that supports nested scrolling.
        binding.recycler.setNestedScrollingEnabled(false);

        return new BaseViewHolder<>(binding);
    }

    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder<RecyclerBinding> holder, @NonNull HotCurrencyBeanList item) {
        mList.clear();
        mList.addAll(item.list);
        // The binding is fetched from this holder's root view, and through it the adapter that was
        // created for this holder.
        RecyclerBinding binding = DataBindingUtil.getBinding(holder.itemView);
        MultiTypeAdapter holderAdapter = (MultiTypeAdapter) binding.recycler.getAdapter();
        // A new ArrayList copy means later changes to item.list reach the inner list only on the
        // next bind. A null item.list throws, both here and in addAll above.
        holderAdapter.setItems(new ArrayList<>(item.list));
        // setItems alone does not notify the RecyclerView, so a full change notice is needed to
        // redraw the cells.
        holderAdapter.notifyDataSetChanged();

    }

    /**
     * 轮播图加载
     */
    private class MyLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader2.loadImageUrl(((MessageBean) path).getCover(), imageView);
        }
    }

    /**
     * Wraps the list so the outer adapter sees it as a single item. The field holds the given list
     * as it is, not a copy.
     */
    public static final class HotCurrencyBeanList {
        public List<HotCurrencyBean> list;

        public HotCurrencyBeanList(List<HotCurrencyBean> list) {
            this.list = list;
        }
    }
}
