/*
 * Binds the start and end date texts of a DateRangeViewModel to the top bar's two date views.
 * Setters and LiveData callbacks only set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes those bits in one locked step, re-registers observers on the current
 * model's LiveData and writes only the views whose bits are set. The bits are 0x1 start text
 * changed, 0x2 end text changed, 0x4 model replaced and 0x8 everything invalid.
 */
package com.lannezo.ringringstore.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import com.lannezo.ringringstore.R;
import com.lannezo.ringringstore.viewmodel.DateRangeViewModel;

public class CalendarTopbarBindingImpl extends CalendarTopbarBinding {
  private static final IncludedLayouts sIncludes;

  /**
   * Maps the layout ids of views with no bound expression to their slots in the bindings array, so
   * mapBindings can place them.
   */
  private static final SparseIntArray sViewsWithIds;

  private final ConstraintLayout mboundView0;

  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.calendar_topbar_center_guideline, 3);
    sViewsWithIds.put(R.id.calendar_topbar_from_label, 4);
    sViewsWithIds.put(R.id.calendar_topbar_to_label, 5);
  }

  public CalendarTopbarBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Six slots: 0 is the root ConstraintLayout, 1 and 2 are the from and to date views found by
    // tag, and 3 to 5 are the id-mapped guideline and labels.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private CalendarTopbarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 2 reserves local observer slots 0 and 1 for the start and end date LiveData.
    super(bindingComponent, root, 2
        , (Guideline) bindings[3]
        , (TextView) bindings[4]
        , (TextView) bindings[1]
        , (TextView) bindings[5]
        , (TextView) bindings[2]
        );
    this.calendarTopbarFromDate.setTag(null);
    this.calendarTopbarToDate.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only 0x8 is needed, because both the 0xd and 0xe masks contain it, so one pass refreshes
        // both date views.
        mDirtyFlags = 0x8L;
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
      setViewModel((DateRangeViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(DateRangeViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Bit 0x4 is in both masks, so a new model re-reads both LiveData objects and moves the
      // observers off the old model's objects.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onFromDateChanged((LiveData<CharSequence>) object, fieldId);
      case 1 :
        return onToDateChanged((LiveData<CharSequence>) object, fieldId);
    }
    return false;
  }
  /**
   * Only fieldId 0, a change of the observed LiveData's value, marks the slot dirty; any other id
   * returns false and schedules nothing.
   */
  private boolean onFromDateChanged(LiveData<CharSequence> FromDate, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onToDateChanged(LiveData<CharSequence> ToDate, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and zeroing under the lock means a change that arrives during the pass sets fresh
      // bits for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.CharSequence viewModelEndDateText = null;
    java.lang.CharSequence viewModelStartDateText = null;
    LiveData<CharSequence> viewModelEndDateText1 = null;
    DateRangeViewModel viewModel = mViewModel;
    LiveData<CharSequence> viewModelStartDateText1 = null;

    if ((dirtyFlags & 0xfL) != 0) {


        // Mask 0xd is 0x1|0x4|0x8. For example, a start-date change alone (0x1) refreshes the from
        // view and leaves the to view alone, because 0x1 & 0xe is 0.
        if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.startDateText
                    viewModelStartDateText1 = viewModel.getStartDateText();
                }
                // Runs even when the model is null, so slot 0 drops any observer left on a
                // previous model's LiveData.
                updateLiveDataRegistration(0, viewModelStartDateText1);


                if (viewModelStartDateText1 != null) {
                    // read viewModel.startDateText.getValue()
                    viewModelStartDateText = viewModelStartDateText1.getValue();
                }
        }
        if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.endDateText
                    viewModelEndDateText1 = viewModel.getEndDateText();
                }
                updateLiveDataRegistration(1, viewModelEndDateText1);


                if (viewModelEndDateText1 != null) {
                    // read viewModel.endDateText.getValue()
                    viewModelEndDateText = viewModelEndDateText1.getValue();
                }
        }
    }
    if ((dirtyFlags & 0xdL) != 0) {
      // A null model or a null LiveData value arrives here as null text.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.calendarTopbarFromDate, viewModelStartDateText);
    }
    if ((dirtyFlags & 0xeL) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.calendarTopbarToDate, viewModelEndDateText);
    }
  }
}
