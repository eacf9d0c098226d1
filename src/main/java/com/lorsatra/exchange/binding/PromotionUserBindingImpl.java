/*
 * Binds a PromotionUserModel to a user row: a nickname text, a reward text, a status text with a
 * model-supplied color, and an avatar ImageView that is only handed to the superclass. setUser
 * stores the user, raises bit 0x1 and schedules a pass, while initialize() raises 0x2.
 * executeBindings takes and clears the bits under the lock, reads five getters when either bit is
 * set, joins the reward amount with the currency and writes the three texts and the status color.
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
import com.lorsatra.exchange.bean.PromotionUserModel;

public class PromotionUserBindingImpl extends PromotionUserBinding {
    
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    
    private static final SparseIntArray sViewsWithIds;
    
    @NonNull
    private final LinearLayout userLayout;
    
    @NonNull
    private final TextView nicknameText;
    
    @NonNull
    private final TextView rewardText;
    
    @NonNull
    private final TextView statusText;
    /**
     * Overwritten with 0x2 by the initialize() call in the constructor.
     */
    private long dirtyFlags = -1L;
    
    public PromotionUserBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 to 3 come from layout tags, and slot 4 is the avatar found by resource id.
        this(bindingComponent, root,
             mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    
    private PromotionUserBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root,
                                     Object[] bindings) {
        // Slot 4 goes to the superclass and is not kept here, so only slots 0 to 3 have their tags
        // cleared.
        super(bindingComponent, root, 0, (ImageView) bindings[4]);
        
        this.userLayout = (LinearLayout) bindings[0];
        this.userLayout.setTag(null);
        this.nicknameText = (TextView) bindings[1];
        this.nicknameText.setTag(null);
        this.rewardText = (TextView) bindings[2];
        this.rewardText.setTag(null);
        this.statusText = (TextView) bindings[3];
        this.statusText.setTag(null);
        
        setRootTag(root);
        initialize();
    }
    
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The avatar is the only view looked up by id; every other slot relies on a layout tag.
        sViewsWithIds.put(R.id.img_user_avatar, 4);
    }
    
    @Override
    public void setUser(@Nullable PromotionUserModel User) {
        // The user is stored before the flag is raised, so the scheduled pass sees it; null is
        // accepted.
        this.user = User;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Notifies id 7, the id that setVariable routes to this setter.
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    
    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock, so a concurrent setUser raises a new bit
        // for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        
        String nicknameTextString = null;
        PromotionUserModel user = this.user;
    
        String statusUserStr = null;
        String userCurrency = null;
        String childNickname = null;
        String rewardStr = null;
        int color = 0;
        // bit 0: user changed, bit 1: full rebind
        long userDirtyFlags = dirtyFlags & 3L;
        // Mask 3 matches either a new user (0x1) or a full rebind (0x2); after initialize() the
        // flags are 0x2, and 2 & 3 = 2, so the getters run.
        if (userDirtyFlags != 0L) {
            if (user!= null) {
                // read user.getStatusText()
                statusUserStr = user.getStatusText();
                // read user.getCurrency()
                userCurrency = user.getCurrency();
                // read user.getChildNickname()
                childNickname = user.getChildNickname();
                // read user.getStatusColor()
                color = user.getStatusColor();
                // read user.getRewardAmountText()
                rewardStr = user.getRewardAmountText();
            }
            // nicknameTextString holds the reward amount followed by the currency, for example "3"
            // + "USDT" = "3USDT", and it is written to rewardText. A null operand appears as the
            // word null.
            nicknameTextString = rewardStr + userCurrency;
        }
        if (userDirtyFlags != 0L) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nicknameText, childNickname);
            // nicknameText receives the child nickname, and rewardText receives the joined amount
            // string built above.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.rewardText, nicknameTextString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, statusUserStr);
            // The color comes from getStatusColor and goes straight to setTextColor; with a null
            // user it is 0, which is fully transparent.
            this.statusText.setTextColor(color);
        }
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    public void initialize() {
        synchronized(this) {
            // Assigning 0x2 drops a pending 0x1, but mask 3 still covers it, so the next pass
            // rewrites every text.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 7 is accepted. A value that is not a PromotionUserModel fails the cast, and any
        // other id returns false.
        if (7 == variableId) {
            setUser((PromotionUserModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are registered, so a field change never forces a rebind.
        return false;
    }

    @Override
    public void invalidateAll() {
        initialize();
    }
}
