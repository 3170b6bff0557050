/*
 * Binds the details_alert_viewer layout, whose root is an AlertViewer view, with its iconCategory
 * ImageView and txtCategory TextView. inflate builds the layout and passes the root to bind. bind
 * finds the two children in that order and throws, naming the first one missing. getRoot() returns
 * the root typed as AlertViewer.
 */
package com.belnovo.org.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belnovo.org.R;
import com.belnovo.org.modules.points.details.AlertViewer;

/**
 * bind casts the root to AlertViewer, so the layout's root element must be of that type.
 */
public final class DetailsAlertViewerBinding implements ViewBinding {
  @NonNull
  private final AlertViewer rootView;

  @NonNull
  public final ImageView iconCategory;

  @NonNull
  public final TextView txtCategory;

  private DetailsAlertViewerBinding(@NonNull AlertViewer rootView, @NonNull ImageView iconCategory,
      @NonNull TextView txtCategory) {
    this.rootView = rootView;
    this.iconCategory = iconCategory;
    this.txtCategory = txtCategory;
  }

  @Override
  @NonNull
  public AlertViewer getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsAlertViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsAlertViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false; the addView below attaches the view and needs a non-null parent when
    // asked to.
    View root = inflater.inflate(R.layout.details_alert_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsAlertViewerBinding bind(@NonNull View rootView) {
    int id;
    // If both children are missing, only iconCategory is reported, because it is looked up first.
    missingId: {
      id = R.id.iconCategory;
      ImageView iconCategory = ViewBindings.findChildViewById(rootView, id);
      if (iconCategory == null) {
        break missingId;
      }

      id = R.id.txtCategory;
      TextView txtCategory = ViewBindings.findChildViewById(rootView, id);
      if (txtCategory == null) {
        break missingId;
      }

      return new DetailsAlertViewerBinding((AlertViewer) rootView, iconCategory, txtCategory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
