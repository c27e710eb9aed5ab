/*
 * Holds direct references to the calendar top bar's guideline, its two label views and its two
 * date views, plus the DateRangeViewModel they display. The concrete subclass fills these fields
 * from the inflated layout and implements setViewModel so that a new model schedules a rebind.
 */
package com.lannezo.ringringstore.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lannezo.ringringstore.viewmodel.DateRangeViewModel;

public abstract class CalendarTopbarBinding extends ViewDataBinding {
  public final Guideline calendarTopbarCenterGuideline;

  public final TextView calendarTopbarFromDate;

  public final TextView calendarTopbarFromLabel;

  public final TextView calendarTopbarToDate;

  public final TextView calendarTopbarToLabel;

  protected DateRangeViewModel mViewModel;

  protected CalendarTopbarBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Guideline calendarTopbarCenterGuideline, TextView calendarTopbarFromLabel,
      TextView calendarTopbarFromDate, TextView calendarTopbarToLabel,
      TextView calendarTopbarToDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.calendarTopbarCenterGuideline = calendarTopbarCenterGuideline;
    this.calendarTopbarFromLabel = calendarTopbarFromLabel;
    this.calendarTopbarFromDate = calendarTopbarFromDate;
    this.calendarTopbarToLabel = calendarTopbarToLabel;
    this.calendarTopbarToDate = calendarTopbarToDate;
  }

  /**
   * Implementations store the model in mViewModel and set its dirty bit, so the next binding pass
   * refreshes both date texts.
   */
  public abstract void setViewModel(DateRangeViewModel viewModel);
}
