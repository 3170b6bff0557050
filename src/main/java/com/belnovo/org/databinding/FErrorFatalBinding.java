/*
 * Wraps the f_error_fatal layout so callers reach its root and four child views through typed
 * fields instead of repeated lookups. Either inflate overload builds the view tree and passes it
 * to bind. bind resolves every child by id and returns an instance only when all of them are
 * found; otherwise it throws NullPointerException. The fields are final and set once in the
 * private constructor, so a binding always refers to the views of a single inflation.
 */
package com.belnovo.org.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belnovo.org.R;

public final class FErrorFatalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnClearData;

  @NonNull
  public final LinearLayout btnCopy;

  @NonNull
  public final TextView txtError;

  @NonNull
  public final LinearLayout viewHeader;

  private FErrorFatalBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnClearData, @NonNull LinearLayout btnCopy,
      @NonNull TextView txtError, @NonNull LinearLayout viewHeader) {
    this.rootView = rootView;
    this.btnClearData = btnClearData;
    this.btnCopy = btnCopy;
    this.txtError = txtError;
    this.viewHeader = viewHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FErrorFatalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FErrorFatalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, while the parent still supplies layout
    // params. Attachment then happens below only when asked, and in that case parent must be
    // non-null.
    View root = inflater.inflate(R.layout.f_error_fatal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FErrorFatalBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // Lookups run in field order and stop at the first missing view, so id holds exactly that one.
    // For example, with btnClearData present and btnCopy absent, id equals R.id.btnCopy when the
    // block exits.
    missingId: {
      id = R.id.btnClearData;
      LinearLayout btnClearData = ViewBindings.findChildViewById(rootView, id);
      if (btnClearData == null) {
        break missingId;
      }

      id = R.id.btnCopy;
      LinearLayout btnCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.txtError;
      TextView txtError = ViewBindings.findChildViewById(rootView, id);
      if (txtError == null) {
        break missingId;
      }

      id = R.id.viewHeader;
      LinearLayout viewHeader = ViewBindings.findChildViewById(rootView, id);
      if (viewHeader == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type raises
      // ClassCastException here rather than a missing-view error.
      return new FErrorFatalBinding((LinearLayout) rootView, btnClearData, btnCopy, txtError,
          viewHeader);
    }
    // getResourceName yields the package:type/entry form, for instance com.belnovo.org:id/btnCopy,
    // so the message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
