/*
 * Holds the web view screen's WebView, its included toolbar binding and the WebViewModel.
 * Registering the toolbar as a contained binding makes it part of this binding's tree.
 */
package com.lannezo.ringringstore.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lannezo.ringringstore.viewmodel.WebViewModel;

public abstract class WebViewBinding extends ViewDataBinding {
  public final AbstractToolbarBinding toolbar;

  public final WebView webView;

  protected WebViewModel mViewModel;

  protected WebViewBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      AbstractToolbarBinding toolbar, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    setContainedBinding(this.toolbar);
    this.webView = webView;
  }
}
