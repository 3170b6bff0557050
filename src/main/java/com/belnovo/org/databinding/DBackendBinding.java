/*
 * Binds R.layout.d_backend to typed fields. inflate parses the layout unattached, optionally adds
 * it to the given parent, and passes the root to bind. bind requires btnCancel, btnMenu, btnOK and
 * editUrl to be present and the root to be a FrameLayout.
 */
package com.belnovo.org.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belnovo.org.R;

/**
 * Holds the views of R.layout.d_backend: the backend URL field, OK and Cancel, and the button
 * that opens the R.layout.menu_backend preset list.
 */
public final class DBackendBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final ImageView btnMenu;

  @NonNull
  public final Button btnOK;

  @NonNull
  public final EditText editUrl;

  /**
   * Private, so instances come only from bind, which has already checked every argument.
   */
  private DBackendBinding(@NonNull FrameLayout rootView, @NonNull Button btnCancel,
      @NonNull ImageView btnMenu, @NonNull Button btnOK, @NonNull EditText editUrl) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnMenu = btnMenu;
    this.btnOK = btnOK;
    this.editUrl = editUrl;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DBackendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DBackendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view comes back unattached so that bind gets this layout's root; attaching inside
    // inflate would return the parent instead.
    View root = inflater.inflate(R.layout.d_backend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DBackendBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any missing view skip to the error below, with id naming it; only a
    // full set reaches the return.
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ImageView btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btnOK;
      Button btnOK = ViewBindings.findChildViewById(rootView, id);
      if (btnOK == null) {
        break missingId;
      }

      id = R.id.editUrl;
      EditText editUrl = ViewBindings.findChildViewById(rootView, id);
      if (editUrl == null) {
        break missingId;
      }

      return new DBackendBinding((FrameLayout) rootView, btnCancel, btnMenu, btnOK, editUrl);
    }
    // The message gives the view's full resource name in the form package:id/name, such as the one
    // for editUrl when the URL field is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
