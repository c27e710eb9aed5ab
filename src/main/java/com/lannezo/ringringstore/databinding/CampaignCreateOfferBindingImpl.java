/*
 * Binds a create-offer screen to a CreateOfferViewModel through Android data binding. The
 * constructor finds the views with mapBindings, builds five click listeners and calls
 * invalidateAll. When an observed LiveData changes, onFieldChange sets that field's bit in
 * mDirtyFlags and asks for a rebind. executeBindings then takes and clears those bits, reads the
 * matching view model values and pushes them into the views. User edits and switch toggles go back
 * into the view model through four InverseBindingListeners, and button taps go through onItemClick
 * to view model actions.
 */
package com.lannezo.ringringstore.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CompoundButton;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.lannezo.ringringstore.R;
import com.lannezo.ringringstore.campaign.coupons.CreateOfferViewModel;
import com.lannezo.ringringstore.listener.ClickListener;
import com.lannezo.ringringstore.observable.LiveProperty;
import com.lannezo.ringringstore.view.AnimationButton;
import com.lannezo.ringringstore.view.DashedLineView;
import com.lannezo.ringringstore.view.NonSelectableAppCompatEditText;

public class CampaignCreateOfferBindingImpl extends CampaignDetailsScreenBindingBase implements ClickListener.Callback {

    /**
     * No included layouts are resolved, so mapBindings gets null for them.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 13 to 25 of the 26-slot bindings array, for views that have an id but
     * no binding expression. mapBindings fills slots 0 to 12 from the processed layout.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.campaigns_fragment_create_offer_scroll_view, 13);
        sViewsWithIds.put(R.id.campaigns_fragment_create_offer, 14);
        sViewsWithIds.put(R.id.campaigns_fragment_create_offer_gradient_background, 15);
        sViewsWithIds.put(R.id.campaigns_fragment_create_offer_icons_frame, 16);
        sViewsWithIds.put(R.id.campaigns_fragment_create_offer_image, 17);
        sViewsWithIds.put(R.id.campaigns_fragment_create_offer_card_background, 18);
        sViewsWithIds.put(R.id.campaigns_fragment_create_offer_app_discount_icon, 19);
        sViewsWithIds.put(R.id.campaigns_fragment_create_offer_app_discount_label, 20);
        sViewsWithIds.put(R.id.campaigns_fragment_create_offer_plus_label, 21);
        sViewsWithIds.put(R.id.campaigns_fragment_create_offer_store_discount_icon, 22);
        sViewsWithIds.put(R.id.campaigns_fragment_create_offer_store_discount_label, 23);
        sViewsWithIds.put(R.id.campaigns_fragment_create_offer_dash_separator, 24);
        sViewsWithIds.put(R.id.campaigns_fragment_create_offer_switches_constraint, 25);
    }

    /**
     * Built once in the constructor and attached in the 0x800 pass of executeBindings. Each wraps
     * this binding with the number that onItemClick switches on; for example, primaryClickListener
     * carries 3, which ends in showAppDiscountHelp.
     */
    private final View.OnClickListener primaryClickListener;
    private final View.OnClickListener secondaryClickListener;
    private final View.OnClickListener tertiaryClickListener;
    private final View.OnClickListener backClickListener;
    private final View.OnClickListener closeClickListener;

    // listeners
    private androidx.databinding.InverseBindingListener codeWatcher =
            new androidx.databinding.InverseBindingListener() {
                // Attached to searchInput in executeBindings, this copies each edit into the app
                // discount LiveData. That LiveData is observed as local field 7, so its observer
                // sets bit 0x80 and rebinds. The rebind calls TextViewBindingAdapter.setText,
                // which leaves searchInput alone when the text already matches, so the round trip
                // stops there. If there is no view model or the LiveData is null, the edit is
                // dropped.
                @Override
                public void onChange() {
                    // Writes the text of searchInput back to viewModel.getAppDiscountText()
                    String viewModelAppDiscountText = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(searchInput);
                    CreateOfferViewModel viewModel = CampaignCreateOfferBindingImpl.this.viewModel;
                    if (viewModel != null) {
                        androidx.lifecycle.MutableLiveData<java.lang.CharSequence> appDiscountText =
                                viewModel.getAppDiscountText();
                        if (appDiscountText != null) {
                            appDiscountText.setValue(viewModelAppDiscountText);
                        }
                    }
                }
            };
    /**
     * Same round trip for codeInput and the clip limit text, which is observed as local field 1
     * (bit 0x2, tested through mask 0xc02). The view model is read at event time, so a later
     * setViewModel is picked up without re-attaching this watcher.
     */
    private androidx.databinding.InverseBindingListener nameWatcher =
            new androidx.databinding.InverseBindingListener() {
                @Override
                public void onChange() {
                    // Writes the text of codeInput back to viewModel.getClipLimitText()
                    String viewModelClipLimitText = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(codeInput);
                    CreateOfferViewModel viewModel = CampaignCreateOfferBindingImpl.this.viewModel;
                    if (viewModel != null) {
                        androidx.lifecycle.MutableLiveData<java.lang.CharSequence> clipLimitText =
                                viewModel.getClipLimitText();
                        if (clipLimitText != null) {
                            clipLimitText.setValue(viewModelClipLimitText);
                        }
                    }
                }
            };
    /**
     * Registered on enabledSwitch through CompoundButtonBindingAdapter.setListeners, this stores
     * the new checked state in clipLimitEnabledState. That value is observed as local field 5 (bit
     * 0x20). The resulting rebind shows codeInput when it is true and sets it to GONE when it is
     * false.
     */
    private androidx.databinding.InverseBindingListener switchListener =
            new androidx.databinding.InverseBindingListener() {
                @Override
                public void onChange() {
                    // Writes the checked state of enabledSwitch back to viewModel.getClipLimitEnabledState()
                    boolean viewModelClipLimitEnabled = enabledSwitch.isChecked();
                    CreateOfferViewModel viewModel = CampaignCreateOfferBindingImpl.this.viewModel;
                    if (viewModel != null) {
                        LiveProperty<CreateOfferViewModel.State, java.lang.Boolean>
                                clipLimitEnabledState = viewModel.getClipLimitEnabledState();
                        if (clipLimitEnabledState != null) {
                            clipLimitEnabledState.setValue(viewModelClipLimitEnabled);
                        }
                    }
                }
            };
    /**
     * Copies each edit of secondSearchInput into the store discount LiveData. That LiveData is
     * observed as local field 9 (bit 0x200, tested through mask 0xe00), and setText ends the round
     * trip when the text is unchanged.
     */
    private androidx.databinding.InverseBindingListener descriptionWatcher =
            new androidx.databinding.InverseBindingListener() {
                @Override
                public void onChange() {
                    // Writes the text of secondSearchInput back to viewModel.getStoreDiscountText()
                    String viewModelStoreDiscountText = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(secondSearchInput);
                    CreateOfferViewModel viewModel = CampaignCreateOfferBindingImpl.this.viewModel;
                    if (viewModel != null) {
                        androidx.lifecycle.MutableLiveData<java.lang.CharSequence> storeDiscountText =
                                viewModel.getStoreDiscountText();
                        if (storeDiscountText != null) {
                            storeDiscountText.setValue(viewModelStoreDiscountText);
                        }
                    }
                }
            };

    /**
     * Slot 0 of the bindings array, the outermost view.
     */
    private final android.widget.FrameLayout rootFrame;
    /**
     * Bit set of pending work, always read and written under synchronized(this). Bits 0x1 to 0x200
     * stand for local fields 0 to 9, 0x400 for a new view model and 0x800 for a full rebind. It
     * starts at -1 (all bits set), but the constructor's invalidateAll overwrites it with 0x800.
     */
    private long mDirtyFlags = -1L;

  /**
   * mapBindings walks root and fills a 26-slot array, which the private constructor casts into the
   * typed view fields.
   */
  public CampaignCreateOfferBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
  }

  private CampaignCreateOfferBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
    View root, Object[] bindings) {
    // 10 is the number of LiveData local fields this binding observes, ids 0 to 9, as used by
    // updateLiveDataRegistration and onFieldChange.
    super(bindingComponent, root, 10

        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
        , (NonSelectableAppCompatEditText) bindings[6]
        , (android.widget.ImageButton) bindings[7]
        , (android.widget.ImageView) bindings[19]
        , (android.widget.TextView) bindings[20]
        , (AnimationButton) bindings[12]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
        , (androidx.appcompat.widget.AppCompatEditText) bindings[11]
        , (androidx.appcompat.widget.SwitchCompat) bindings[10]
        , (android.widget.ImageButton) bindings[2]
        , (DashedLineView) bindings[24]
        , (android.view.View) bindings[15]
        , (android.widget.FrameLayout) bindings[16]
        , (android.widget.ImageView) bindings[17]
        , (android.widget.TextView) bindings[21]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (android.widget.ScrollView) bindings[13]
        , (NonSelectableAppCompatEditText) bindings[8]
        , (android.widget.ImageButton) bindings[9]
        , (android.widget.ImageView) bindings[22]
        , (android.widget.TextView) bindings[23]
        , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
        , (android.widget.ImageButton) bindings[3]
        );
    // Clears the tags that mapBindings used to find these views, so the views' tags are free
    // afterwards.
    this.searchInput.setTag(null);
    this.backButton.setTag(null);
    this.actionButton.setTag(null);
    this.codeInput.setTag(null);
    this.enabledSwitch.setTag(null);
    this.closeButton.setTag(null);
    this.emptySubtitle.setTag(null);
    this.sectionTitle.setTag(null);
    this.secondSearchInput.setTag(null);
    this.clearButton.setTag(null);
    this.refreshLayout.setTag(null);
    this.footerButton.setTag(null);
    this.rootFrame = (android.widget.FrameLayout) bindings[0];
    this.rootFrame.setTag(null);
    // Ties this binding to root so it can later be looked up from the view.
    setRootTag(root);
    // listeners
    this.secondaryClickListener = new ClickListener(this, 5);
    this.primaryClickListener = new ClickListener(this, 3);
    this.tertiaryClickListener = new ClickListener(this, 4);
    this.backClickListener = new ClickListener(this, 1);
    this.closeClickListener = new ClickListener(this, 2);
    // invalidate all
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 2048L;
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
      if (3 == variableId) {
        setViewModel((CreateOfferViewModel) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  /**
   * Sets only bit 0x400. Every group mask includes 0x400, so the next pass re-reads each value and
   * moves each observer onto the new view model's LiveData, but it skips the 0x800 listener block.
   * Passing null resets the views on that pass: texts become null, the switch is unchecked,
   * codeInput and footerButton are GONE, and closeButton shows the back icon.
   */
  public void setViewModel(CreateOfferViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x400L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeTitle((androidx.lifecycle.MutableLiveData<java.lang.CharSequence>) object, fieldId);
      case 1 :
        return onChangeSubtitle((androidx.lifecycle.MutableLiveData<java.lang.CharSequence>) object, fieldId);
      case 2 :
        return onChangeLabel((LiveProperty<CreateOfferViewModel.State, java.lang.CharSequence>) object, fieldId);
      case 3 :
        return onChangeProgress((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
      case 4 :
        return onChangeLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
      case 5 :
        return onChangeSwitchChecked((LiveProperty<CreateOfferViewModel.State, java.lang.Boolean>) object, fieldId);
      case 6 :
        return onChangeHint((LiveProperty<CreateOfferViewModel.State, java.lang.CharSequence>) object, fieldId);
      case 7 :
        return onChangeDescription((androidx.lifecycle.MutableLiveData<java.lang.CharSequence>) object, fieldId);
      case 8 :
        return onChangeRefreshing((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
      case 9 :
        return onChangeCode((androidx.lifecycle.MutableLiveData<java.lang.CharSequence>) object, fieldId);
    }
    return false;
  }
  /**
   * Each handler below sets only its own bit, and only when fieldId is 0, the id under which
   * LiveData changes are reported. For example, a change in local field 3 (isCreateEnabled) sets
   * 0x8, which selects the 0xc08 group in executeBindings.
   */
  private boolean onChangeTitle(androidx.lifecycle.MutableLiveData<java.lang.CharSequence> Title, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeSubtitle(androidx.lifecycle.MutableLiveData<java.lang.CharSequence> Subtitle, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeLabel(LiveProperty<CreateOfferViewModel.State, java.lang.CharSequence> Label, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeProgress(androidx.lifecycle.LiveData<java.lang.Boolean> Progress, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> Loading, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeSwitchChecked(LiveProperty<CreateOfferViewModel.State, java.lang.Boolean> SwitchChecked, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeHint(LiveProperty<CreateOfferViewModel.State, java.lang.CharSequence> Hint, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeDescription(androidx.lifecycle.MutableLiveData<java.lang.CharSequence> Description, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x80L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeRefreshing(androidx.lifecycle.LiveData<java.lang.Boolean> Refreshing, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x100L;
      }
      return true;
    }
    return false;
  }
  /**
   * Local field 9 is the store discount text, so this bit reaches the 0xe00 group that sets
   * secondSearchInput.
   */
  private boolean onChangeCode(androidx.lifecycle.MutableLiveData<java.lang.CharSequence> Code, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {mDirtyFlags |= 0x200L;}
      return true;
    }
    return false;
  }

  // executeBindings
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the pending bits under the lock. A change that arrives while views are
        // being updated therefore sets fresh bits and leads to another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Defaults used when the view model or a LiveData is null: null texts and false flags.
        java.lang.CharSequence title = null;
        java.lang.CharSequence clipLimitText = null;
        java.lang.CharSequence productName = null;
        boolean createEnabled = false;
        boolean loading = false;
        boolean switchChecked = false;
        java.lang.CharSequence productDescription = null;
        java.lang.CharSequence appDiscountText = null;
        boolean refreshing = false;
        java.lang.CharSequence storeDiscountText = null;
        CreateOfferViewModel viewModel = this.viewModel;

        // liveValueImageButtonAppCompatImageButton1 ends up as footerButton's visibility,
        // valueEqualsFalseLiveBuiltIn as closeButton's drawable, and expression1Base2 as
        // codeInput's visibility.
        int liveValueImageButtonAppCompatImageButton1 = 0;
        Drawable valueEqualsFalseLiveBuiltIn = null;
        int expression1Base2 = 0;
        boolean viewModelIsEditMode = false;

        // 0xfff covers all twelve dirty bits. This read phase gathers the values, and the write
        // phase after it applies them to views.
        if ((dirtyFlags & 0xfffL) != 0) {
            // Mask 0xc01 combines field bit 0x1 with 0x400 and 0x800, so title is re-read when its
            // LiveData fires, when the view model changes, or on a full rebind.
            // updateLiveDataRegistration moves slot 0's observer onto the current LiveData,
            // dropping the old one after a view model swap.
            if ((dirtyFlags & 0xc01L) != 0) {
                androidx.lifecycle.MutableLiveData<java.lang.CharSequence> viewModelTitle = null;
                if (viewModel != null) {
                    viewModelTitle = viewModel.getTitle();
                }
                updateLiveDataRegistration(0, viewModelTitle);
                if (viewModelTitle != null) {
                    title = viewModelTitle.getValue();
                }
            }
            // State is read but never observed, so edit mode is only recomputed on a view model
            // change or a full rebind (mask 0xc00). A change to the state inside the same view
            // model does not rebind these views.
            if ((dirtyFlags & 0xc00L) != 0) {
                CreateOfferViewModel.State viewModelState = null;
                if (viewModel != null) {
                    viewModelState = viewModel.getState();
                }
                if (viewModelState != null) {
                    viewModelIsEditMode = viewModelState.isEditMode();
                }
                if (viewModelIsEditMode) {
                    dirtyFlags |= 0x2000L | 0x20000L;
                } else {
                    dirtyFlags |= 0x1000L | 0x10000L;
                }
                // Edit mode gives VISIBLE for footerButton, otherwise GONE, so the delete action
                // is only reachable in edit mode.
                liveValueImageButtonAppCompatImageButton1 = viewModelIsEditMode ? View.VISIBLE : View.GONE;
                // Edit mode shows a close icon instead of the back icon
                if (viewModelIsEditMode) {
                    valueEqualsFalseLiveBuiltIn = getDrawableFromResource(this.closeButton, R.drawable.c_close_icon_white);
                } else {
                    valueEqualsFalseLiveBuiltIn = getDrawableFromResource(this.closeButton, R.drawable.c_back_icon);
                }
            }
            if ((dirtyFlags & 0xc02L) != 0) {
                androidx.lifecycle.MutableLiveData<java.lang.CharSequence> viewModelClipLimitText = null;
                if (viewModel != null) {
                    viewModelClipLimitText = viewModel.getClipLimitText();
                }
                updateLiveDataRegistration(1, viewModelClipLimitText);
                if (viewModelClipLimitText != null) {
                    clipLimitText = viewModelClipLimitText.getValue();
                }
            }
            if ((dirtyFlags & 0xc04L) != 0) {
                LiveProperty<CreateOfferViewModel.State, java.lang.CharSequence> viewModelProductName = null;
                if (viewModel != null) {
                    viewModelProductName = viewModel.getProductName();
                }
                updateLiveDataRegistration(2, viewModelProductName);
                if (viewModelProductName != null) {
                    productName = viewModelProductName.getValue();
                }
            }
            // safeUnbox turns a null value or missing LiveData into false, which disables
            // actionButton.
            if ((dirtyFlags & 0xc08L) != 0) {
                LiveData<java.lang.Boolean> viewModelCreateEnabled = null;
                if (viewModel != null) {
                    viewModelCreateEnabled = viewModel.isCreateEnabled();
                }
                updateLiveDataRegistration(3, viewModelCreateEnabled);
                createEnabled = ViewDataBinding.safeUnbox(viewModelCreateEnabled != null ? viewModelCreateEnabled.getValue() : null);
            }
            if ((dirtyFlags & 0xc10L) != 0) {
                androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelLoading = null;
                if (viewModel != null) {
                    viewModelLoading = viewModel.getLoading();
                }
                updateLiveDataRegistration(4, viewModelLoading);
                loading = ViewDataBinding.safeUnbox(viewModelLoading != null ? viewModelLoading.getValue() : null);
            }
            // For example, a value of true leaves codeInput VISIBLE and the switch checked; a
            // value of null or false gives GONE and an unchecked switch.
            if ((dirtyFlags & 0xc20L) != 0) {
                LiveProperty<CreateOfferViewModel.State, java.lang.Boolean> viewModelEnabledSwitchLive = null;
                if (viewModel != null) {
                    viewModelEnabledSwitchLive = viewModel.getClipLimitEnabledState();
                }
                updateLiveDataRegistration(5, viewModelEnabledSwitchLive);
                switchChecked = ViewDataBinding.safeUnbox(viewModelEnabledSwitchLive != null ? viewModelEnabledSwitchLive.getValue() : null);
                if (switchChecked) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
                expression1Base2 = switchChecked ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0xc40L) != 0) {
                LiveProperty<CreateOfferViewModel.State, java.lang.CharSequence> viewModelProductDescription = null;
                if (viewModel != null) {
                    viewModelProductDescription = viewModel.getProductDescription();
                }
                updateLiveDataRegistration(6, viewModelProductDescription);
                if (viewModelProductDescription != null) {
                    productDescription = viewModelProductDescription.getValue();
                }
            }
            if ((dirtyFlags & 0xc80L) != 0) {
                androidx.lifecycle.MutableLiveData<java.lang.CharSequence> viewModelAppDiscountText = null;
                if (viewModel != null) {
                    viewModelAppDiscountText = viewModel.getAppDiscountText();
                }
                updateLiveDataRegistration(7, viewModelAppDiscountText);
                if (viewModelAppDiscountText != null) {
                    appDiscountText = viewModelAppDiscountText.getValue();
                }
            }
            // 0xd00 is 0x100 | 0x400 | 0x800, so the refresh flag is re-read only for its own
            // field, a view model change or a full rebind.
            if ((dirtyFlags & 0xd00L) != 0) {
                LiveData<java.lang.Boolean> viewModelRefreshing = null;
                if (viewModel != null) {
                    viewModelRefreshing = viewModel.getRefreshing();
                }
                updateLiveDataRegistration(8, viewModelRefreshing);
                refreshing = ViewDataBinding.safeUnbox(viewModelRefreshing != null ? viewModelRefreshing.getValue() : null);
            }
            // 0xe00 pairs field bit 0x200 with the view model and full-rebind bits.
            if ((dirtyFlags & 0xe00L) != 0) {
                androidx.lifecycle.MutableLiveData<java.lang.CharSequence> viewModelStoreDiscountText = null;
                if (viewModel != null) {
                    viewModelStoreDiscountText = viewModel.getStoreDiscountText();
                }
                updateLiveDataRegistration(9, viewModelStoreDiscountText);
                if (viewModelStoreDiscountText != null) {
                    storeDiscountText = viewModelStoreDiscountText.getValue();
                }
            }
        }
        // Write phase: each block tests the same mask as its read, so a view is touched only when
        // its source may have changed. setText here also skips searchInput when the text is equal,
        // which keeps the cursor during typing.
        if ((dirtyFlags & 0xc80L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.searchInput, appDiscountText);
        }
        // Runs only when bit 0x800 is set, so watchers and click listeners are attached on the
        // first pass and after invalidateAll(), never on a view model swap.
        if ((dirtyFlags & 0x800L) != 0) {
            {
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.searchInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null
                        , (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, codeWatcher);
                this.backButton.setOnClickListener(this.primaryClickListener);
                this.actionButton.setOnClickListener(this.secondaryClickListener);
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.codeInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null
                        , (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, nameWatcher);
                androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.enabledSwitch, (CompoundButton.OnCheckedChangeListener)null, switchListener);
                this.closeButton.setOnClickListener(this.backClickListener);
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.secondSearchInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null
                        , (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, descriptionWatcher);
                this.clearButton.setOnClickListener(this.tertiaryClickListener);
                this.footerButton.setOnClickListener(this.closeClickListener);
            }
        }
        // actionButton's label comes from the title LiveData, local field 0.
        if ((dirtyFlags & 0xc01L) != 0) {
            this.actionButton.setText(title);
        }
        // The animation follows the loading LiveData (local field 4); a null value stops it.
        if ((dirtyFlags & 0xc10L) != 0) {
            this.actionButton.setAnimating(loading);
        }
        if ((dirtyFlags & 0xc08L) != 0) {
            // actionButton follows isCreateEnabled. With no view model, createEnabled stays false and the
            // button is disabled.
            this.actionButton.setEnabled(createEnabled);
        }
        if ((dirtyFlags & 0xc02L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.codeInput, clipLimitText);
        }
        // One bit drives two views: the switch's checked state and codeInput's visibility.
        // CompoundButtonBindingAdapter.setChecked does nothing when the state already matches, so
        // a toggle coming back through switchListener stops here.
        if ((dirtyFlags & 0xc20L) != 0) {
            this.codeInput.setVisibility(expression1Base2);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.enabledSwitch, switchChecked);
        }
        // Depends only on the view model's state, so this runs just on a view model change or a
        // full rebind.
        if ((dirtyFlags & 0xc00L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.closeButton, valueEqualsFalseLiveBuiltIn);
            this.footerButton.setVisibility(liveValueImageButtonAppCompatImageButton1);
        }
        if ((dirtyFlags & 0xc04L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emptySubtitle, productName);
        }
        if ((dirtyFlags & 0xc40L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sectionTitle, productDescription);
        }
        if ((dirtyFlags & 0xe00L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondSearchInput, storeDiscountText);
        }
        // refreshLayout's spinner follows the refreshing LiveData (local field 8); a null value
        // turns it off.
        if ((dirtyFlags & 0xd00L) != 0) {
            this.refreshLayout.setRefreshing(refreshing);
        }
    }

  @Override
  public final void onItemClick(int flag, View view) {
    switch(flag) {
      // Flag 5 comes from actionButton, which is enabled only while isCreateEnabled holds true.
      case 5: {
        // localize variable for thread safety
        CreateOfferViewModel viewModel = this.viewModel;
        boolean viewModelNotNull = (viewModel != null);
        if (viewModelNotNull) {
          viewModel.createOffer();
        }
        break;
      }
      // Flag 3 comes from backButton through primaryClickListener.
      case 3: {
        // localize variable for thread safety
        CreateOfferViewModel viewModel = this.viewModel;
        boolean viewModelNotNull = (viewModel != null);
        if (viewModelNotNull) {
          viewModel.showAppDiscountHelp();
        }
        break;
      }
      // Flag 4 comes from clearButton through tertiaryClickListener.
      case 4: {
        // localize variable for thread safety
        CreateOfferViewModel viewModel = this.viewModel;
        boolean viewModelNotNull = (viewModel != null);
        if (viewModelNotNull) {
          viewModel.showStoreDiscountHelp();
        }
        break;
      }
      // Flag 1 comes from closeButton, which shows the back icon outside edit mode and the close
      // icon inside it.
      case 1: {
        // localize variable for thread safety
        CreateOfferViewModel viewModel = this.viewModel;
        boolean viewModelNotNull = (viewModel != null);
        if (viewModelNotNull) {
          viewModel.navigateBack();
        }
        break;
      }
      // Flag 2 comes from footerButton, which is visible only in edit mode.
      case 2: {
        // localize variable for thread safety
        CreateOfferViewModel viewModel = this.viewModel;
        boolean viewModelNotNull = (viewModel != null);

        if (viewModelNotNull) {
          viewModel.showDeleteDialog();
        }
        break;
      }
    }
  }
  }
