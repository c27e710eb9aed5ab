/*
 * Abstract binding base for a campaigns screen. It keeps final references to the list containers,
 * the future-campaign card and its header, the app bar, the refresh layout and two included
 * bindings, together with the CampaignListViewModel that CampaignsBinding sets. The subclass finds
 * every view and hands it to the constructor, so these fields are fixed for the binding's lifetime
 * and only viewModel changes.
 */
package com.lannezo.ringringstore.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lannezo.ringringstore.campaign.coupons.CampaignListViewModel;
import com.lannezo.ringringstore.view.FutureCampaignCardView;
import com.google.android.material.appbar.AppBarLayout;

public abstract class BaseCampaignsBinding extends ViewDataBinding {
  public final FrameLayout listFrame;

  public final ConstraintLayout listLayout;

  public final TextView futureCardHeader;

  public final View futureCardHeaderLine;

  public final FutureCampaignCardView futureCardView;

  public final AppBarLayout appBar;

  public final CoordinatorLayout coordinatorLayout;

  public final CampaignsEmptyStateBinding emptyState;

  public final LinearLayout contentLayout;

  public final RecyclerView recyclerView;

  public final SwipeRefreshLayout refreshLayout;

  public final AbstractToolbarBinding toolbar;

  /**
   * Set by the subclass's setViewModel and read on every binding pass and in each user callback.
   * It may be null, and then those callbacks do nothing.
   */
  protected CampaignListViewModel viewModel;

  protected BaseCampaignsBinding(androidx.databinding.DataBindingComponent _bindingComponent,
      View _root, int _localFieldCount, FrameLayout listFrame,
      ConstraintLayout listLayout, TextView futureCardHeader, View futureCardHeaderLine,
      FutureCampaignCardView futureCardView, AppBarLayout appBar,
      CoordinatorLayout coordinatorLayout, CampaignsEmptyStateBinding emptyState,
      LinearLayout contentLayout, RecyclerView recyclerView, SwipeRefreshLayout refreshLayout,
      AbstractToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listFrame = listFrame;
    this.listLayout = listLayout;
    this.futureCardHeader = futureCardHeader;
    this.futureCardHeaderLine = futureCardHeaderLine;
    this.futureCardView = futureCardView;
    this.appBar = appBar;
    this.coordinatorLayout = coordinatorLayout;
    this.emptyState = emptyState;
    // Links the included empty-state binding to this parent binding, as is done for the toolbar
    // below. The field is assigned first so that the child passed in is the stored reference.
    setContainedBinding(this.emptyState);
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
    setContainedBinding(this.toolbar);
  }
}
