/*
 * Binds a WebViewModel's title LiveData to the included toolbar, and forwards invalidation,
 * pending checks and the lifecycle owner to that toolbar binding. The bits are 0x1 title changed,
 * 0x2 toolbar, 0x4 model replaced and 0x8 everything invalid. executeBindings uses mask 0xd, so a
 * title change, a new model or a full invalidation pushes the title to the toolbar.
 * executeBindingsOn then runs the toolbar's own pending bindings in the same pass.
 */
package com.lannezo.ringringstore.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.lannezo.ringringstore.R;
import com.lannezo.ringringstore.viewmodel.WebViewModel;

public class WebViewBindingImpl extends WebViewBinding {
  private static final IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  private final LinearLayout mboundView0;

  private long mDirtyFlags = -1L;

  static {
    sIncludes = new IncludedLayouts(3);
    // The root element in slot 0 includes R.layout.toolbar under the tag "toolbar", and its
    // binding lands in bindings[1]. There are three slots in all, with the WebView at 2.
    sIncludes.setIncludes(0, new String[] {"toolbar"}, new int[] {1}, new int[] {R.layout.toolbar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.web_view, 2);
  }

  public WebViewBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private WebViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 2 reserves observer slot 0 for the title LiveData and slot 1 for the toolbar binding.
    super(bindingComponent, root, 2
        , (AbstractToolbarBinding) bindings[1]
        , (WebView) bindings[2]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x8L;
    }
    // This also invalidates the toolbar's own bindings; without it the toolbar would keep stale
    // values after a full invalidation.
    toolbar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // The screen counts as pending when the toolbar has unapplied changes, even if this binding's
    // own bits are clear.
    if (toolbar.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // 3 is the variable id of the view model
    if (3 == variableId) {
      setViewModel((WebViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(WebViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passes the same owner down, so the toolbar's LiveData observers follow the screen's
    // lifecycle.
    this.toolbar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onTextChanged((MutableLiveData<CharSequence>) object, fieldId);
      case 1 :
        return onToolbarChanged((AbstractToolbarBinding) object, fieldId);
    }
    return false;
  }
  private boolean onTextChanged(MutableLiveData<CharSequence> Text, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onToolbarChanged(AbstractToolbarBinding Toolbar, int fieldId) {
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
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    MutableLiveData<CharSequence> textTitle = null;
    WebViewModel viewModel = mViewModel;

    if ((dirtyFlags & 0xdL) != 0) {

        if (viewModel != null) {
          // read viewModel.title
          textTitle = viewModel.getTitle();
        }
        // A null title LiveData clears slot 0, dropping the observer left on a previous model's
        // title.
        updateLiveDataRegistration(0, textTitle);

        if (textTitle != null) {
          // read viewModel.title.getValue()
          java.lang.CharSequence textTitleGetValue = textTitle.getValue();
        }
    }
    if ((dirtyFlags & 0xdL) != 0) {
      // The LiveData itself, not its value, goes to the toolbar; it is null when no model is set.
      this.toolbar.setTitle(textTitle);
    }
    // Runs after setTitle, so the toolbar applies the new title in this same pass.
    executeBindingsOn(toolbar);
  }
}
