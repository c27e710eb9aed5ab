/*
 * Binds the today's totals screen, which is made of three included layouts driven by an
 * OffersScannerViewModel and a ResultViewModel. The two setters set bits 0x40 and 0x80, LiveData
 * and child-binding changes set bits 0x1–0x20, and invalidateAll sets 0x100 and also invalidates
 * the children. executeBindings re-registers the title, coupons and savings LiveData under their
 * masks and hands the LiveData objects, not their values, to the child bindings. It then runs the
 * children's pending bindings in a fixed order. invalidateAll, hasPendingBindings and
 * setLifecycleOwner all forward to the three children.
 */
package com.lannezo.ringringstore.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.lannezo.ringringstore.R;
import com.lannezo.ringringstore.viewmodel.OffersScannerViewModel;
import com.lannezo.ringringstore.viewmodel.ResultViewModel;

public class TodaysTotalsBinding extends TodaysTotalsBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    // Slot 0, the root, includes three layouts. Their tags, slot numbers 1–3 and layout ids line
    // up by position.
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    sIncludes.setIncludes(0, new String[]{"toolbar", "todays_total_bar", "action_explanation"},new int[]{1,2,3}, new int[]{com.lannezo.ringringstore.R.layout.toolbar,com.lannezo.ringringstore.R.layout.todays_total_bar,com.lannezo.ringringstore.R.layout.action_explanation});
    sViewsWithIds = null;
  }

  private final ConstraintLayout rootLayout;

  private long mDirtyFlags = -1L;

  public TodaysTotalsBinding(DataBindingComponent bindingComponent, View root) {
    // There are 4 slots: 0 is the root ConstraintLayout and 1–3 are the included bindings. No view
    // is mapped by id.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private TodaysTotalsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Casts follow the include order: slot 3 becomes toolbarBinding, slot 1 becomes
    // todaysTotalBarBinding and slot 2 becomes actionExplanationBinding. There are 6 local fields,
    // ids 0–5, matching onFieldChange.
    super(bindingComponent, root, 6
      , (BaseCardBinding) bindings[3]
      , (AbstractToolbarBinding) bindings[1]
      , (AbstractTotalStitchesBinding) bindings[2]
      );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x100L;
    }
    // The children are invalidated as well, so a full rebind refreshes their own expressions and
    // not only the inputs this parent pushes into them.
    todaysTotalBarBinding.invalidateAll();
    actionExplanationBinding.invalidateAll();
    toolbarBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in any child counts. The parent's own flags may be 0 while an included layout
    // still needs a bind.
    if (todaysTotalBarBinding.hasPendingBindings()) {
        return true;
    }
    if (actionExplanationBinding.hasPendingBindings()) {
        return true;
    }
    if (toolbarBinding.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Id 4 sets the totals model and id 3 sets the toolbar model. Any other id returns false.
    if (4 == variableId) {
      setTodaysTotalsViewModel((OffersScannerViewModel) variable);
    }
    else if (3 == variableId) {
      setToolbarViewModel((ResultViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setTodaysTotalsViewModel(OffersScannerViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      // 0x40 is in the title, coupons and savings masks (0x141, 0x148, 0x160), so a new model
      // re-reads all three LiveData.
      mDirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }
  public void setToolbarViewModel(ResultViewModel toolbarViewModel) {
    this.mToolbarViewModel = toolbarViewModel;
    synchronized(this) {
      // 0x80 only feeds the toolbar mask 0x180. A toolbar model change leaves the totals LiveData
      // registrations alone.
      mDirtyFlags |= 0x80L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    // Propagates the owner to every child. Included layouts that observe LiveData handed to them
    // depend on having a lifecycle owner.
    super.setLifecycleOwner(lifecycleOwner);
    this.todaysTotalBarBinding.setLifecycleOwner(lifecycleOwner);
    this.actionExplanationBinding.setLifecycleOwner(lifecycleOwner);
    this.toolbarBinding.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Ids 0, 3 and 5 are this binding's LiveData and ids 1, 2 and 4 are the included bindings.
    // Each maps to bit 1 << id.
    switch (localFieldId) {
      case 0 :
        return onChangeTodaysTotalsTitle((androidx.lifecycle.MutableLiveData<java.lang.CharSequence>) object, fieldId);
      case 1 :
        return onChangeToolbarBinding((BaseCardBinding) object, fieldId);
      case 2 :
        return onChangeTodaysTotalBarBinding((AbstractToolbarBinding) object, fieldId);
      case 3 :
        return onChangeTodaysTotalsValue((LiveData<CharSequence>) object, fieldId);
      case 4 :
        return onChangeActionExplanationBinding((AbstractTotalStitchesBinding) object, fieldId);
      case 5 :
        return onChangeTodaysTotalsSubtitle((LiveData<CharSequence>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeTodaysTotalsTitle(androidx.lifecycle.MutableLiveData<java.lang.CharSequence> todaysTotalsTitle, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeToolbarBinding(BaseCardBinding toolbarBinding, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeTodaysTotalBarBinding(AbstractToolbarBinding todaysTotalBarBinding,
      int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeTodaysTotalsValue(LiveData<CharSequence> todaysTotalsValue, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeActionExplanationBinding(
      AbstractTotalStitchesBinding actionExplanationBinding, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeTodaysTotalsSubtitle(LiveData<CharSequence> todaysTotalsSubtitle,
      int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    androidx.lifecycle.MutableLiveData<java.lang.CharSequence> todaysTotalsTitle = null;
    java.lang.CharSequence todaysTotalsValueGet = null;
    OffersScannerViewModel viewModel = mViewModel;
    androidx.lifecycle.LiveData<java.lang.CharSequence> todaysTotalsValue = null;
    java.lang.CharSequence todaysTotalsSubtitleGet = null;
    ResultViewModel toolbarViewModel = mToolbarViewModel;
    androidx.lifecycle.LiveData<java.lang.CharSequence> todaysTotalsSubtitle = null;
    java.lang.CharSequence todaysTotalsTitleGet = null;

    // 0x169 is the union of the three LiveData masks below. A change reported only by a child
    // binding (bits 0x2, 0x4, 0x10) skips all of them.
    if ((dirtyFlags & 0x169L) != 0) {


      // 0x141 is a full rebind, a new totals model, or a title change.
      if ((dirtyFlags & 0x141L) != 0) {

        if (viewModel != null) {
          todaysTotalsTitle = viewModel.getTitle();
        }
        // Registered as local field 0. With a null model the registration is dropped and null is
        // passed on to the child.
        updateLiveDataRegistration(0, todaysTotalsTitle);


        if (todaysTotalsTitle != null) {
          todaysTotalsTitleGet = todaysTotalsTitle.getValue();
        }
      }
      if ((dirtyFlags & 0x148L) != 0) {

        if (viewModel != null) {
          todaysTotalsValue = viewModel.getCouponsText();
        }
        updateLiveDataRegistration(3, todaysTotalsValue);


        if (todaysTotalsValue != null) {
          todaysTotalsValueGet = todaysTotalsValue.getValue();
        }
      }
      if ((dirtyFlags & 0x160L) != 0) {

        if (viewModel != null) {
          todaysTotalsSubtitle = viewModel.getSavingsText();
        }
        updateLiveDataRegistration(5, todaysTotalsSubtitle);


        if (todaysTotalsSubtitle != null) {
          todaysTotalsSubtitleGet = todaysTotalsSubtitle.getValue();
        }
      }
    }
    // 0x180 is a full rebind or a new toolbar model. A null toolbar model is forwarded as is.
    if ((dirtyFlags & 0x180L) != 0) {

        this.toolbarBinding.setViewModel(toolbarViewModel);
    }
    // the included layouts observe the LiveData themselves
    if ((dirtyFlags & 0x141L) != 0) {

        this.todaysTotalBarBinding.setTitle(todaysTotalsTitle);
    }
    if ((dirtyFlags & 0x160L) != 0) {

        // Savings text and coupons text both go to actionExplanationBinding through separate
        // setters, each under its own mask.
        this.actionExplanationBinding.setStitchesText(todaysTotalsSubtitle);
    }
    if ((dirtyFlags & 0x148L) != 0) {

        this.actionExplanationBinding.setTotalLabel(todaysTotalsValue);
    }
    // Runs after the child inputs are set, so each child binds with the LiveData just handed to it
    // in this same pass.
    executeBindingsOn(todaysTotalBarBinding);
    executeBindingsOn(actionExplanationBinding);
    executeBindingsOn(toolbarBinding);
  }
}
