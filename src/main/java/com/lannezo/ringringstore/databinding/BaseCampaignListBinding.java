/*
 * Abstract binding base that holds final references to a campaign list screen's add button, list,
 * refresh layout and two included bindings, plus the view model that CampaignListBinding assigns
 * and reads. A subclass resolves the views and passes them up through the constructor, which
 * stores each of them once.
 */
package com.lannezo.ringringstore.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lannezo.ringringstore.campaign.coupons.CampaignCouponsViewModel;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class BaseCampaignListBinding extends ViewDataBinding {
  public final FloatingActionButton addButton;

  public final CampaignsNoCampaignsBindingBase noCampaigns;

  public final RecyclerView recyclerView;

  public final SwipeRefreshLayout refreshLayout;

  public final AbstractToolbarBinding toolbar;

  protected CampaignCouponsViewModel viewModel;

  protected BaseCampaignListBinding(androidx.databinding.DataBindingComponent _bindingComponent,
      View _root, int _localFieldCount, FloatingActionButton addButton,
      CampaignsNoCampaignsBindingBase noCampaigns, RecyclerView recyclerView,
      SwipeRefreshLayout refreshLayout, AbstractToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addButton = addButton;
    this.noCampaigns = noCampaigns;
    // Marks noCampaigns as an included child of this binding. The toolbar is linked the same way
    // below, after its field is assigned.
    setContainedBinding(this.noCampaigns);
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
    setContainedBinding(this.toolbar);
  }
}
