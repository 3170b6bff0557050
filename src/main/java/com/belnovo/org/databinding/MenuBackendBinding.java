/*
 * Wraps the menu_backend layout, whose LinearLayout root has no child views exposed as fields, so
 * the binding carries only that root. inflate creates the tree and bind checks it for null before
 * building the instance.
 */
package com.belnovo.org.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belnovo.org.R;

public final class MenuBackendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private MenuBackendBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuBackendBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the new root stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuBackendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Manual attaching means the returned view is the layout's root, and attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.menu_backend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuBackendBinding bind(@NonNull View rootView) {
    // No child lookup runs here, so this check alone stops a null root from being stored and later
    // returned by getRoot; bind(null) throws with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A non-LinearLayout root throws ClassCastException at this cast.
    return new MenuBackendBinding((LinearLayout) rootView);
  }
}
