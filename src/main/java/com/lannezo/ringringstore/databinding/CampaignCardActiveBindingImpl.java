/*
 * Binds a CampaignBanner's title and its available, subtitle and saved LiveData texts into the
 * active campaign card. Changes only set bits in mDirtyFlags: 0x1 available, 0x2 subtitle, 0x4
 * saved, 0x8 model replaced and 0x10 everything invalid. executeBindings takes and clears those
 * bits under the lock, re-reads only the affected values, re-registers observers in slots 0 to 2
 * and writes the matching views. The title comes from a plain getter, so only a model replacement
 * or a full invalidation refreshes it.
 */
package com.lannezo.ringringstore.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import com.lannezo.ringringstore.R;
import com.lannezo.ringringstore.campaign.coupons.CampaignBanner;
import com.lannezo.ringringstore.view.LabeledConstraintLayout;

public class CampaignCardActiveBindingImpl extends CampaignCardActiveBinding {
  private static final IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.campaign_card_active_icon, 5);
    sViewsWithIds.put(R.id.labeled_constraint_layout, 6);
    sViewsWithIds.put(R.id.labeled_constraint_available_label, 7);
    sViewsWithIds.put(R.id.labeled_constraint_saved_label, 8);
    sViewsWithIds.put(R.id.labeled_constraint_redeemed_label, 9);
  }

  public CampaignCardActiveBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Ten slots: 0 is the root layout, 1 title, 2 subtitle, 3 saved text and 4 available text, all
    // found by tag. Slots 5 to 9 hold the id-mapped icon, the labeled layout and its three labels.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private CampaignCardActiveBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 3 reserves observer slots 0 for available, 1 for subtitle and 2 for saved text.
    super(bindingComponent, root, 3
        , (TextView) bindings[1]
        , (View) bindings[5]
        , (ConstraintLayout) bindings[0]
        , (TextView) bindings[2]
        , (TextView) bindings[7]
        , (LabeledConstraintLayout) bindings[6]
        , (TextView) bindings[4]
        , (TextView) bindings[9]
        , (TextView) bindings[3]
        , (TextView) bindings[8]
        );
    // Only the five views located by tag have their tags cleared; the id-mapped views were found
    // without tags.
    this.titleText.setTag(null);
    this.rootLayout.setTag(null);
    this.subtitleText.setTag(null);
    this.availableText.setTag(null);
    this.savedText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x10 is in every mask (0x19, 0x1a, 0x18, 0x1c), so a full invalidation rewrites all four
        // texts.
        mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // 3 is the variable id of the view model
    if (3 == variableId) {
      setViewModel((CampaignBanner) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(CampaignBanner ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x8 also appears in every mask, so replacing the model re-reads every text and moves all
      // three observers to the new model's LiveData.
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onAvailableChanged((LiveData<CharSequence>) object, fieldId);
      case 1 :
        return onSubtitleChanged((LiveData<CharSequence>) object, fieldId);
      case 2 :
        return onSavedChanged((LiveData<CharSequence>) object, fieldId);
    }
    return false;
  }
  private boolean onAvailableChanged(LiveData<CharSequence> Available, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onSubtitleChanged(LiveData<CharSequence> Subtitle, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onSavedChanged(LiveData<CharSequence> Saved, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and zeroing the bits together lets a change that arrives mid-pass set bits for the
      // next pass rather than vanish.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.CharSequence viewModelAvailableTextGetValue = null;
    CampaignBanner viewModel = mViewModel;
    LiveData<CharSequence> viewModelSavedText = null;
    java.lang.String viewModelTitle = null;
    java.lang.CharSequence viewModelSavedTextGetValue = null;
    LiveData<CharSequence> viewModelSubtitleText1 = null;
    java.lang.CharSequence viewModelSubtitleTextGetValue = null;
    LiveData<CharSequence> viewModelAvailableText1 = null;

    if ((dirtyFlags & 0x1fL) != 0) {


        // 0x19 is 0x10|0x8|0x1, so the available text is re-read only on its own change, a new
        // model or a full invalidation.
        if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read viewModel.availableText
                    viewModelAvailableText1 = viewModel.getAvailableText();
                }
                // A null LiveData here clears slot 0, so an old model's text stops triggering
                // rebinds.
                updateLiveDataRegistration(0, viewModelAvailableText1);


                if (viewModelAvailableText1 != null) {
                    // read viewModel.availableText.getValue()
                    viewModelAvailableTextGetValue = viewModelAvailableText1.getValue();
                }
        }
        if ((dirtyFlags & 0x1aL) != 0) {

                if (viewModel != null) {
                    // read viewModel.subtitleText
                    viewModelSubtitleText1 = viewModel.getSubtitleText();
                }
                updateLiveDataRegistration(1, viewModelSubtitleText1);


                if (viewModelSubtitleText1 != null) {
                    // read viewModel.subtitleText.getValue()
                    viewModelSubtitleTextGetValue = viewModelSubtitleText1.getValue();
                }
        }
        // Mask 0x18 has no LiveData bit. For example, dirtyFlags 0x4 gives 0x4 & 0x18 = 0, so a
        // saved change rewrites only savedText and never touches the title.
        if ((dirtyFlags & 0x18L) != 0) {

                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                }
        }
        if ((dirtyFlags & 0x1cL) != 0) {

                if (viewModel != null) {
                    // read viewModel.savedText
                    viewModelSavedText = viewModel.getSavedText();
                }
                updateLiveDataRegistration(2, viewModelSavedText);


                if (viewModelSavedText != null) {
                    // read viewModel.savedText.getValue()
                    viewModelSavedTextGetValue = viewModelSavedText.getValue();
                }
        }
    }
    // Views are written only after all reads, and only when their mask matches, so unchanged texts
    // are not reset.
    if ((dirtyFlags & 0x18L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelTitle);
    }
    if ((dirtyFlags & 0x1aL) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, viewModelSubtitleTextGetValue);
    }
    if ((dirtyFlags & 0x19L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.availableText, viewModelAvailableTextGetValue);
    }
    if ((dirtyFlags & 0x1cL) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.savedText, viewModelSavedTextGetValue);
    }
  }
}
