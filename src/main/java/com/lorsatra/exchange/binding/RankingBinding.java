/*
 * Fills a ranking row from a RankingModel. setRanking stores the model, ORs in 0x1 and requests a
 * rebind; refreshBindings assigns 0x2. executeBindings clears the flags. Under mask 0x3 it reads
 * the name, people and reward from the model, formats the reward through the asset_usdt string
 * resource, and writes the three texts. The rank image and index text held by the base class are
 * not touched.
 */
package com.lorsatra.exchange.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorsatra.exchange.R;

public class RankingBinding extends BaseRankingBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts includesSentinel = null;
    @Nullable
    private static final SparseIntArray viewIdIndexMap = new SparseIntArray();
    static {
        // The two views found by id go to slots 4 and 5 and become the base class's rankIndexText
        // and rankImage.
        viewIdIndexMap.put(R.id.text_index, 4);
        viewIdIndexMap.put(R.id.image_index, 5);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView nameText;
    @NonNull
    private final TextView peopleText;
    @NonNull
    private final TextView rewardText;

    private long mDirtyFlags = -1L;

    public RankingBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has six slots: slots 0 to 3 are tagged views owned here, and slots 4 and 5 are
        // the id-mapped base views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includesSentinel, viewIdIndexMap));
    }

    private RankingBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[5]
            , (TextView) bindings[4]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText = (TextView) bindings[1];
        this.nameText.setTag(null);
        this.peopleText = (TextView) bindings[2];
        this.peopleText.setTag(null);
        this.rewardText = (TextView) bindings[3];
        this.rewardText.setTag(null);
        setRootTag(root);
        refreshBindings();
    }

    @Override
    public void setRanking(@Nullable com.lorsatra.exchange.bean.RankingModel ranking) {
        this.ranking = ranking;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String rankingReward = null;
        java.lang.String rankingPeople = null;
        java.lang.String rewardTextResourcesGetStringRStringAssetUsdtRankingReward = null;
        java.lang.String rankingName = null;
        com.lorsatra.exchange.bean.RankingModel ranking = this.ranking;

        // Either bit selects the whole computation, since there is only one variable. The reward
        // is formatted through the resources even when ranking is null, so the format argument can
        // be null.
        if ((dirtyFlags & 0x3L) != 0) {

            // A null ranking leaves the name, people and reward values null.
            if (ranking != null) {
                // read ranking.reward
                rankingReward = ranking.getReward();
                // read ranking.people
                rankingPeople = ranking.getPeople();
                // read ranking.name
                rankingName = ranking.getName();
            }
            // read rewardText.resources.getString(R.string.asset_usdt, ranking.reward)
            rewardTextResourcesGetStringRStringAssetUsdtRankingReward = rewardText.getResources()
                .getString(R.string.asset_usdt, rankingReward);
        }
        // The views are written in a second block with the same mask, after every value has been
        // built.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, rankingName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.peopleText, rankingPeople);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.rewardText, rewardTextResourcesGetStringRStringAssetUsdtRankingReward);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    public void refreshBindings() {
        synchronized (this) {
            // 0x2 alone passes the 0x3 mask, so assigning it still produces a full rebind.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 20 is the id setRanking notifies with; any other id returns false.
        if (20 == variableId) {
            setRanking((com.lorsatra.exchange.bean.RankingModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        refreshBindings();
    }
}
