/*
 * Wraps the page_loading_dev layout, whose LinearLayout root has beneath it an ImageButton, two
 * Buttons, eight TextViews and another LinearLayout. The inflate overloads build the tree
 * unattached and pass it to bind. bind resolves each id in field order and throws a
 * NullPointerException naming the first one not found. Unlike the other fields, rootLayout is not
 * looked up: bind sets it to the root itself, so rootLayout and getRoot return the same object.
 */
package com.belnovo.org.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belnovo.org.R;

public final class PageLoadingDevBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnLogout;

  @NonNull
  public final TextView btnSkip;

  @NonNull
  public final Button btnStop;

  @NonNull
  public final Button btnSync;

  /**
   * Same object as rootView, so the root is also reachable under this field name.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView txtAge;

  @NonNull
  public final TextView txtAgeReadonly;

  @NonNull
  public final TextView txtMediaTotal;

  @NonNull
  public final TextView txtSyncLogs;

  @NonNull
  public final TextView txtSyncProgress;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtUserName;

  @NonNull
  public final LinearLayout viewProps;

  private PageLoadingDevBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnLogout,
      @NonNull TextView btnSkip, @NonNull Button btnStop, @NonNull Button btnSync,
      @NonNull LinearLayout rootLayout, @NonNull TextView txtAge, @NonNull TextView txtAgeReadonly,
      @NonNull TextView txtMediaTotal, @NonNull TextView txtSyncLogs,
      @NonNull TextView txtSyncProgress, @NonNull TextView txtTitle, @NonNull TextView txtUserName,
      @NonNull LinearLayout viewProps) {
    this.rootView = rootView;
    this.btnLogout = btnLogout;
    this.btnSkip = btnSkip;
    this.btnStop = btnStop;
    this.btnSync = btnSync;
    this.rootLayout = rootLayout;
    this.txtAge = txtAge;
    this.txtAgeReadonly = txtAgeReadonly;
    this.txtMediaTotal = txtMediaTotal;
    this.txtSyncLogs = txtSyncLogs;
    this.txtSyncProgress = txtSyncProgress;
    this.txtTitle = txtTitle;
    this.txtUserName = txtUserName;
    this.viewProps = viewProps;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageLoadingDevBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageLoadingDevBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so bind receives the LinearLayout root that rootLayout and the final
    // cast depend on; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.page_loading_dev, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageLoadingDevBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btnLogout;
      // The result is cast to ImageButton; a view of another class under this id throws
      // ClassCastException instead of taking the missing-view path.
      ImageButton btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.btnSkip;
      TextView btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.btnStop;
      Button btnStop = ViewBindings.findChildViewById(rootView, id);
      if (btnStop == null) {
        break missingId;
      }

      id = R.id.btnSync;
      Button btnSync = ViewBindings.findChildViewById(rootView, id);
      if (btnSync == null) {
        break missingId;
      }

      // The root is taken as rootLayout without any id lookup, so it can never trigger the
      // missing-view error. A non-LinearLayout root throws ClassCastException here, after the
      // first four lookups have already run.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.txtAge;
      TextView txtAge = ViewBindings.findChildViewById(rootView, id);
      if (txtAge == null) {
        break missingId;
      }

      id = R.id.txtAgeReadonly;
      TextView txtAgeReadonly = ViewBindings.findChildViewById(rootView, id);
      if (txtAgeReadonly == null) {
        break missingId;
      }

      id = R.id.txtMediaTotal;
      TextView txtMediaTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtMediaTotal == null) {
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

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txtUserName;
      TextView txtUserName = ViewBindings.findChildViewById(rootView, id);
      if (txtUserName == null) {
        break missingId;
      }

      id = R.id.viewProps;
      // viewProps is searched for beneath the root, so it is a nested LinearLayout, not the root
      // that rootLayout refers to.
      LinearLayout viewProps = ViewBindings.findChildViewById(rootView, id);
      if (viewProps == null) {
        break missingId;
      }

      // The root is cast again here and passed both as rootView and, through rootLayout, as a
      // field; both refer to the same view.
      return new PageLoadingDevBinding((LinearLayout) rootView, btnLogout, btnSkip, btnStop, btnSync,
          rootLayout, txtAge, txtAgeReadonly, txtMediaTotal, txtSyncLogs, txtSyncProgress, txtTitle,
          txtUserName, viewProps);
    }
    // For example, a layout lacking txtTitle fails here with txtTitle's resource name, and
    // txtUserName and viewProps are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
