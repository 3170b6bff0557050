/*
 * Wraps the f_feature_category layout. It exposes the LinearLayout root plus fourteen children
 * found by id: two image views, nine text views and three plain views. Inflation goes through one
 * of the inflate overloads into bind, and bind can also wrap a tree inflated elsewhere. bind
 * resolves the children in declaration order, takes lstMain from the root by cast, and constructs
 * the binding only after every lookup has succeeded. Any missing child aborts the whole bind with
 * a NullPointerException naming that child's resource id.
 */
package com.belnovo.org.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belnovo.org.R;

public final class FFeatureCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView imgPointIcon;

  /**
   * Refers to the root view itself rather than a descendant, so it is identical to what getRoot()
   * returns.
   */
  @NonNull
  public final LinearLayout lstMain;

  @NonNull
  public final TextView txtDescr;

  @NonNull
  public final TextView txtFillColor;

  @NonNull
  public final TextView txtHeader;

  @NonNull
  public final TextView txtIconAnchor;

  @NonNull
  public final TextView txtLineColor;

  @NonNull
  public final TextView txtLineWidth;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtPointIcon;

  @NonNull
  public final TextView txtStrokeColor;

  /**
   * vFillColor, vLineColor and vStrokeColor are declared only as View, so callers can use View
   * methods such as background changes, but widget-specific calls need a cast.
   */
  @NonNull
  public final View vFillColor;

  @NonNull
  public final View vLineColor;

  @NonNull
  public final View vStrokeColor;

  private FFeatureCategoryBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull ImageView imgPointIcon, @NonNull LinearLayout lstMain, @NonNull TextView txtDescr,
      @NonNull TextView txtFillColor, @NonNull TextView txtHeader, @NonNull TextView txtIconAnchor,
      @NonNull TextView txtLineColor, @NonNull TextView txtLineWidth, @NonNull TextView txtName,
      @NonNull TextView txtPointIcon, @NonNull TextView txtStrokeColor, @NonNull View vFillColor,
      @NonNull View vLineColor, @NonNull View vStrokeColor) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.imgPointIcon = imgPointIcon;
    this.lstMain = lstMain;
    this.txtDescr = txtDescr;
    this.txtFillColor = txtFillColor;
    this.txtHeader = txtHeader;
    this.txtIconAnchor = txtIconAnchor;
    this.txtLineColor = txtLineColor;
    this.txtLineWidth = txtLineWidth;
    this.txtName = txtName;
    this.txtPointIcon = txtPointIcon;
    this.txtStrokeColor = txtStrokeColor;
    this.vFillColor = vFillColor;
    this.vLineColor = vLineColor;
    this.vStrokeColor = vStrokeColor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FFeatureCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, leaving the caller to place getRoot() into a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FFeatureCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView below rather than by the inflater; when it is true,
    // parent must not be null or addView fails.
    View root = inflater.inflate(R.layout.f_feature_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FFeatureCategoryBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // Each step stores the id before searching, so a break leaves id naming the view just found
    // missing. For example, a layout lacking only vLineColor passes eleven checks and then exits
    // with id equal to R.id.vLineColor.
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.imgPointIcon;
      ImageView imgPointIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgPointIcon == null) {
        break missingId;
      }

      // Taken by cast, not search, so this step has no failure branch. A root that is not a
      // LinearLayout raises ClassCastException here instead of the missing-view exception.
      LinearLayout lstMain = (LinearLayout) rootView;

      id = R.id.txtDescr;
      TextView txtDescr = ViewBindings.findChildViewById(rootView, id);
      if (txtDescr == null) {
        break missingId;
      }

      id = R.id.txtFillColor;
      TextView txtFillColor = ViewBindings.findChildViewById(rootView, id);
      if (txtFillColor == null) {
        break missingId;
      }

      id = R.id.txtHeader;
      TextView txtHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtHeader == null) {
        break missingId;
      }

      id = R.id.txtIconAnchor;
      TextView txtIconAnchor = ViewBindings.findChildViewById(rootView, id);
      if (txtIconAnchor == null) {
        break missingId;
      }

      id = R.id.txtLineColor;
      TextView txtLineColor = ViewBindings.findChildViewById(rootView, id);
      if (txtLineColor == null) {
        break missingId;
      }

      id = R.id.txtLineWidth;
      TextView txtLineWidth = ViewBindings.findChildViewById(rootView, id);
      if (txtLineWidth == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtPointIcon;
      TextView txtPointIcon = ViewBindings.findChildViewById(rootView, id);
      if (txtPointIcon == null) {
        break missingId;
      }

      id = R.id.txtStrokeColor;
      TextView txtStrokeColor = ViewBindings.findChildViewById(rootView, id);
      if (txtStrokeColor == null) {
        break missingId;
      }

      id = R.id.vFillColor;
      View vFillColor = ViewBindings.findChildViewById(rootView, id);
      if (vFillColor == null) {
        break missingId;
      }

      id = R.id.vLineColor;
      View vLineColor = ViewBindings.findChildViewById(rootView, id);
      if (vLineColor == null) {
        break missingId;
      }

      id = R.id.vStrokeColor;
      View vStrokeColor = ViewBindings.findChildViewById(rootView, id);
      if (vStrokeColor == null) {
        break missingId;
      }

      // The same root object appears as both the rootView and lstMain arguments.
      return new FFeatureCategoryBinding((LinearLayout) rootView, btnBack, imgPointIcon, lstMain,
          txtDescr, txtFillColor, txtHeader, txtIconAnchor, txtLineColor, txtLineWidth, txtName,
          txtPointIcon, txtStrokeColor, vFillColor, vLineColor, vStrokeColor);
    }
    // The resource name is resolved only on failure, so successful binds never touch Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
