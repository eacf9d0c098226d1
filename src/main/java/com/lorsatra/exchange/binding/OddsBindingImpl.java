/*
 * Shows one odds-list model in a header, a status text and an end-time text, next to two lists
 * that are only collected. setOddsList stores the model and sets bit 0x1. executeBindings reads
 * the model once and, when bit 0x1 or the rebind-all bit 0x2 is set, derives the header visibility
 * and both texts from it and writes all three views together.
 */
package com.lorsatra.exchange.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.bean.OddsListModel;

public class OddsBindingImpl extends OddsBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1–3 (header, status text, end-time text) are absent because executeBindings() writes them. The
        // constructor clears their tags instead.
        sViewsWithIds.put(R.id.up_recycle, 4);
        sViewsWithIds.put(R.id.down_recycle, 5);
    }
    
    // views
    @NonNull
    private final LinearLayout root;
    @NonNull
    private final RelativeLayout header;
    @NonNull
    private final TextView statusText;

    public OddsBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: root 0, header 1, status text 2, end-time text 3, and the two lists at 4 and
        // 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private OddsBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes the lists and the end-time text in its own order (down list,
        // end-time text, up list), not in slot order.
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[5]
            , (TextView) bindings[3]
            , (RecyclerView) bindings[4]
            );
        // Each written view has its tag cleared once it is found.
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.header = (RelativeLayout) bindings[1];
        this.header.setTag(null);
        this.statusText = (TextView) bindings[2];
        this.statusText.setTag(null);
        // endTimeText lives in the superclass but is written here, so its tag is cleared too.
        this.endTimeText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while bit 0x1 or 0x2 is pending, and false after executeBindings clears them.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is the rebind-all bit, and the 0x3 mask in executeBindings() includes it.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void setOddsList(@Nullable OddsListModel OddsList) {
        // The model is stored outside the lock and only bit 0x1 is set under it. The id 9 sent to
        // notifyPropertyChanged is the same id setVariable accepts.
        this.oddsList = OddsList;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The bits are taken and cleared under the lock. A later setter call sets them again and
        // requests a fresh pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String oddsListSceneStatus = null;
        java.lang.String oddsListEndTimeStr = null;
        com.lorsatra.exchange.bean.OddsListModel OddsList = this.oddsList;
        int oddsListIsShowScenVISIBLEVISIBLEGONE = 0;
        java.lang.String oddsListGetBetEndTime = null;
        boolean oddsListIsShowScen = false;

        if ((dirtyFlags & 0x3L) != 0) {


                // With a null oddsList every value keeps its default: null strings and false for
                // isShowScen.
                if (OddsList != null) {
                    // read oddsList.SceneStatus
                    oddsListSceneStatus = OddsList.getSceneStatus();
                    // read oddsList.isShowScen()
                    oddsListIsShowScen = OddsList.isShowScen();
                    // read oddsList.endTimeStr
                    oddsListEndTimeStr = OddsList.endTimeStr;
                    // read oddsList.getBetEndTime()
                    oddsListGetBetEndTime = OddsList.getBetEndTime();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(oddsListIsShowScen) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // read oddsList.isShowScen() ? View.VISIBLE : View.GONE
                oddsListIsShowScenVISIBLEVISIBLEGONE = ((oddsListIsShowScen) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

                // read oddsList.endTimeStr + oddsList.SceneStatus
                oddsListEndTimeStr = oddsListEndTimeStr + oddsListSceneStatus;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The header is VISIBLE only when isShowScen() returned true; otherwise, including for
            // a null model, it is GONE.
            this.header.setVisibility(oddsListIsShowScenVISIBLEVISIBLEGONE);
            // The status text is endTimeStr followed directly by SceneStatus, with nothing between
            // them. For example, "A" and "B" give "AB".
            android.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, oddsListEndTimeStr);
            // The end-time view shows getBetEndTime(), not the endTimeStr field used in the status
            // text.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.endTimeText, oddsListGetBetEndTime);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag bits
        0x1L: oddsList
        0x2L: rebind all
        0x4L: oddsList.isShowScen() is false
        0x8L: oddsList.isShowScen() is true
    */

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 9 is handled. The cast throws ClassCastException for a value that is not an
        // OddsListModel, and any other id returns false.
        if (9 == variableId) {
            setOddsList((OddsListModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: no observable fields are registered with a local field count of 0.
        return false;
    }
}
