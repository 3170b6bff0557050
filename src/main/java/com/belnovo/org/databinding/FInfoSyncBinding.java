/*
 * Binds the f_info_sync layout to typed references for its close and sync-now buttons, its
 * auto-start toggle and its sync text views. It follows the same path as FInfoBinding: inflate
 * builds the tree from R.layout.f_info_sync, optionally adds it to a parent, and hands the root to
 * bind. bind resolves each id in field order and returns a binding, or throws for the first id it
 * cannot find.
 */
package com.belnovo.org.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belnovo.org.R;

/**
 * Holds the sync-related views that FInfoBinding also holds, plus txtAgeReadonly, but resolves
 * them in its own layout resource.
 */
public final class FInfoSyncBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final Button btnSyncNow;

  @NonNull
  public final ToggleButton syncAutoStart;

  @NonNull
  public final TextView txtAge;

  @NonNull
  public final TextView txtAgeReadonly;

  @NonNull
  public final TextView txtSyncDelay;

  @NonNull
  public final TextView txtSyncInterval;

  @NonNull
  public final TextView txtSyncLogs;

  @NonNull
  public final TextView txtSyncProgress;

  @NonNull
  public final TextView txtSyncStatus;

  /**
   * Parameters are positional and mostly TextView, so their order must match both the assignments
   * and the call at the end of bind.
   */
  private FInfoSyncBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnClose,
      @NonNull Button btnSyncNow, @NonNull ToggleButton syncAutoStart, @NonNull TextView txtAge,
      @NonNull TextView txtAgeReadonly, @NonNull TextView txtSyncDelay,
      @NonNull TextView txtSyncInterval, @NonNull TextView txtSyncLogs,
      @NonNull TextView txtSyncProgress, @NonNull TextView txtSyncStatus) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnSyncNow = btnSyncNow;
    this.syncAutoStart = syncAutoStart;
    this.txtAge = txtAge;
    this.txtAgeReadonly = txtAgeReadonly;
    this.txtSyncDelay = txtSyncDelay;
    this.txtSyncInterval = txtSyncInterval;
    this.txtSyncLogs = txtSyncLogs;
    this.txtSyncProgress = txtSyncProgress;
    this.txtSyncStatus = txtSyncStatus;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FInfoSyncBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FInfoSyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root itself, which bind needs;
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.f_info_sync, parent, false);
    // parent must be non-null whenever attachToParent is true, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FInfoSyncBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups follow field order, so when several ids are absent only the first is reported, for
    // example btnClose before txtSyncLogs.
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnSyncNow;
      Button btnSyncNow = ViewBindings.findChildViewById(rootView, id);
      if (btnSyncNow == null) {
        break missingId;
      }

      id = R.id.syncAutoStart;
      ToggleButton syncAutoStart = ViewBindings.findChildViewById(rootView, id);
      if (syncAutoStart == null) {
        break missingId;
      }

      id = R.id.txtAge;
      TextView txtAge = ViewBindings.findChildViewById(rootView, id);
      if (txtAge == null) {
        break missingId;
      }

      id = R.id.txtAgeReadonly;
      // txtAgeReadonly is required like every other view here; without it bind throws.
      TextView txtAgeReadonly = ViewBindings.findChildViewById(rootView, id);
      if (txtAgeReadonly == null) {
        break missingId;
      }

      id = R.id.txtSyncDelay;
      TextView txtSyncDelay = ViewBindings.findChildViewById(rootView, id);
      if (txtSyncDelay == null) {
        break missingId;
      }

      id = R.id.txtSyncInterval;
      TextView txtSyncInterval = ViewBindings.findChildViewById(rootView, id);
      if (txtSyncInterval == null) {
        break missingId;
      }

      id = R.id.txtSyncLogs;
      TextView txtSyncLogs = ViewBindings.findChildViewById(rootView, id);
      if (txtSyncLogs == null) {
        break missingId;
      }

      id = R.id.txtSyncProgress;
      TextView txtSyncProgress = ViewBindings.findChildViewById(rootView, id);
      if (txtSyncProgress == null) {
        break missingId;
      }

      id = R.id.txtSyncStatus;
      TextView txtSyncStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtSyncStatus == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all ten lookups have succeeded.
      return new FInfoSyncBinding((FrameLayout) rootView, btnClose, btnSyncNow, syncAutoStart,
          txtAge, txtAgeReadonly, txtSyncDelay, txtSyncInterval, txtSyncLogs, txtSyncProgress,
          txtSyncStatus);
    }
    // Reached only by a break, with id set to the lookup that failed; the message carries its full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
