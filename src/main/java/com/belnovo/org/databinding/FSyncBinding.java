/*
 * Inflates or binds the sync screen layout and exposes its three buttons and four status text
 * views as typed fields. Both inflate overloads lead to bind. bind looks up seven child ids in
 * order and builds the binding only if all are present; otherwise it throws naming the first
 * missing id. The root is cast to FrameLayout and is held only as rootView.
 */
package com.belnovo.org.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belnovo.org.R;

/**
 * Created only through inflate or bind; every field is final and non-null.
 */
public final class FSyncBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * btnClose, btnShowLogs and btnStop are all plain Buttons, found by ids of the same names.
   */
  @NonNull
  public final Button btnClose;

  @NonNull
  public final Button btnShowLogs;

  @NonNull
  public final Button btnStop;

  /**
   * The four TextViews are separate fields; nothing in this binding shows or hides them.
   */
  @NonNull
  public final TextView txtLoading;

  @NonNull
  public final TextView txtProgress;

  @NonNull
  public final TextView txtSuccess;

  @NonNull
  public final TextView txtSyncLogsError;

  private FSyncBinding(@NonNull FrameLayout rootView, @NonNull Button btnClose,
      @NonNull Button btnShowLogs, @NonNull Button btnStop, @NonNull TextView txtLoading,
      @NonNull TextView txtProgress, @NonNull TextView txtSuccess,
      @NonNull TextView txtSyncLogsError) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnShowLogs = btnShowLogs;
    this.btnStop = btnStop;
    this.txtLoading = txtLoading;
    this.txtProgress = txtProgress;
    this.txtSuccess = txtSuccess;
    this.txtSyncLogsError = txtSyncLogsError;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached, with no parent and no layout params from a container.
   */
  @NonNull
  public static FSyncBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FSyncBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout root, and the parent serves only to
    // build layout params.
    View root = inflater.inflate(R.layout.f_sync, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of f_sync and a FrameLayout, or the final cast throws
   * ClassCastException.
   */
  @NonNull
  public static FSyncBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id always holds the id being searched, so a break leaves it on the missing one; for example,
    // if txtLoading is absent, the first three lookups pass and the message names txtLoading.
    missingId: {
      id = R.id.btnClose;
      // Returns null when no descendant has the id; a view of another class under this id throws
      // ClassCastException at this assignment.
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnShowLogs;
      Button btnShowLogs = ViewBindings.findChildViewById(rootView, id);
      if (btnShowLogs == null) {
        break missingId;
      }

      id = R.id.btnStop;
      Button btnStop = ViewBindings.findChildViewById(rootView, id);
      if (btnStop == null) {
        break missingId;
      }

      id = R.id.txtLoading;
      TextView txtLoading = ViewBindings.findChildViewById(rootView, id);
      if (txtLoading == null) {
        break missingId;
      }

      id = R.id.txtProgress;
      TextView txtProgress = ViewBindings.findChildViewById(rootView, id);
      if (txtProgress == null) {
        break missingId;
      }

      id = R.id.txtSuccess;
      TextView txtSuccess = ViewBindings.findChildViewById(rootView, id);
      if (txtSuccess == null) {
        break missingId;
      }

      id = R.id.txtSyncLogsError;
      TextView txtSyncLogsError = ViewBindings.findChildViewById(rootView, id);
      if (txtSyncLogsError == null) {
        break missingId;
      }

      return new FSyncBinding((FrameLayout) rootView, btnClose, btnShowLogs, btnStop, txtLoading,
          txtProgress, txtSuccess, txtSyncLogsError);
    }
    // Reached only through a break; the resource name of id makes up the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
