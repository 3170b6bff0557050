/*
 * Turns R.layout.activity_main into typed references. inflate reads the layout without attaching
 * it, optionally adds it to the parent, then hands the root to bind, which looks up each required
 * child by id in a fixed order. The first id not found ends the lookup with a NullPointerException
 * naming it, so a returned binding has every field set. The root must be a FrameLayout, since bind
 * casts it.
 */
package com.belnovo.org.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belnovo.org.R;

/**
 * Holds R.layout.activity_main: a FrameLayout root with the page container, the popup containers
 * and the two loading indicators.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout dialogContainer;

  @NonNull
  public final ProgressBar loadingData;

  @NonNull
  public final RelativeLayout menuContainer;

  @NonNull
  public final FrameLayout panelLoading;

  @NonNull
  public final FrameLayout rootContainer;

  private ActivityMainBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout dialogContainer,
      @NonNull ProgressBar loadingData, @NonNull RelativeLayout menuContainer,
      @NonNull FrameLayout panelLoading, @NonNull FrameLayout rootContainer) {
    this.rootView = rootView;
    this.dialogContainer = dialogContainer;
    this.loadingData = loadingData;
    this.menuContainer = menuContainer;
    this.panelLoading = panelLoading;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not resolved against any container and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding afterwards lets bind receive this layout's own root.
    // Inflating with attach set to true would return the parent instead.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so after a break id still holds the missing one. For
    // example, if loadingData is absent, id is R.id.loadingData and the later lookups never run.
    missingId: {
      id = R.id.dialogContainer;
      FrameLayout dialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogContainer == null) {
        break missingId;
      }

      id = R.id.loadingData;
      ProgressBar loadingData = ViewBindings.findChildViewById(rootView, id);
      if (loadingData == null) {
        break missingId;
      }

      id = R.id.menuContainer;
      RelativeLayout menuContainer = ViewBindings.findChildViewById(rootView, id);
      if (menuContainer == null) {
        break missingId;
      }

      id = R.id.panelLoading;
      FrameLayout panelLoading = ViewBindings.findChildViewById(rootView, id);
      if (panelLoading == null) {
        break missingId;
      }

      id = R.id.rootContainer;
      FrameLayout rootContainer = ViewBindings.findChildViewById(rootView, id);
      if (rootContainer == null) {
        break missingId;
      }

      return new ActivityMainBinding((FrameLayout) rootView, dialogContainer, loadingData,
          menuContainer, panelLoading, rootContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
