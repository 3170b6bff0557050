/*
 * Wraps the f_feature layout, exposing its LinearLayout root and eleven child views found by id:
 * five clickable image or text views, one FrameLayout and five text views. Either inflate overload
 * creates the tree from R.layout.f_feature and delegates to bind, which is also the entry point
 * for an already inflated view. bind checks each child in a fixed order and builds the binding
 * only when every lookup succeeds, so a returned instance never holds a null view. lstMain is not
 * a separate child but the root itself, so it shares identity with getRoot().
 */
package com.belnovo.org.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belnovo.org.R;

public final class FFeatureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnEditMode;

  @NonNull
  public final ImageView btnLocate;

  @NonNull
  public final TextView btnRemoveRestore;

  @NonNull
  public final TextView btnShowJSON;

  @NonNull
  public final FrameLayout frameGeometry;

  /**
   * Holds the same object as rootView, because bind takes it from the root by cast rather than by
   * lookup. Changing lstMain's properties therefore changes the root returned by getRoot().
   */
  @NonNull
  public final LinearLayout lstMain;

  @NonNull
  public final TextView txtCategory;

  @NonNull
  public final TextView txtDescr;

  @NonNull
  public final TextView txtFolder;

  @NonNull
  public final TextView txtHeader;

  @NonNull
  public final TextView txtName;

  private FFeatureBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull ImageView btnEditMode, @NonNull ImageView btnLocate,
      @NonNull TextView btnRemoveRestore, @NonNull TextView btnShowJSON,
      @NonNull FrameLayout frameGeometry, @NonNull LinearLayout lstMain,
      @NonNull TextView txtCategory, @NonNull TextView txtDescr, @NonNull TextView txtFolder,
      @NonNull TextView txtHeader, @NonNull TextView txtName) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnEditMode = btnEditMode;
    this.btnLocate = btnLocate;
    this.btnRemoveRestore = btnRemoveRestore;
    this.btnShowJSON = btnShowJSON;
    this.frameGeometry = frameGeometry;
    this.lstMain = lstMain;
    this.txtCategory = txtCategory;
    this.txtDescr = txtDescr;
    this.txtFolder = txtFolder;
    this.txtHeader = txtHeader;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent no layout params come from a container, and the result stays detached until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; a true attachToParent adds it afterwards, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.f_feature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FFeatureBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // Order matters: the first absent view in this sequence is the one reported. For example, if
    // both txtDescr and txtName are missing, only txtDescr appears in the exception.
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnEditMode;
      ImageView btnEditMode = ViewBindings.findChildViewById(rootView, id);
      if (btnEditMode == null) {
        break missingId;
      }

      id = R.id.btnLocate;
      ImageView btnLocate = ViewBindings.findChildViewById(rootView, id);
      if (btnLocate == null) {
        break missingId;
      }

      id = R.id.btnRemoveRestore;
      TextView btnRemoveRestore = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveRestore == null) {
        break missingId;
      }

      id = R.id.btnShowJSON;
      TextView btnShowJSON = ViewBindings.findChildViewById(rootView, id);
      if (btnShowJSON == null) {
        break missingId;
      }

      id = R.id.frameGeometry;
      FrameLayout frameGeometry = ViewBindings.findChildViewById(rootView, id);
      if (frameGeometry == null) {
        break missingId;
      }

      // No lookup or null check happens here, since the value is the root cast to LinearLayout. If
      // the root has another type, ClassCastException is thrown at this point, after the first six
      // lookups have succeeded.
      LinearLayout lstMain = (LinearLayout) rootView;

      id = R.id.txtCategory;
      TextView txtCategory = ViewBindings.findChildViewById(rootView, id);
      if (txtCategory == null) {
        break missingId;
      }

      id = R.id.txtDescr;
      TextView txtDescr = ViewBindings.findChildViewById(rootView, id);
      if (txtDescr == null) {
        break missingId;
      }

      id = R.id.txtFolder;
      TextView txtFolder = ViewBindings.findChildViewById(rootView, id);
      if (txtFolder == null) {
        break missingId;
      }

      id = R.id.txtHeader;
      TextView txtHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtHeader == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as lstMain, which is how both fields
      // come to reference one view.
      return new FFeatureBinding((LinearLayout) rootView, btnBack, btnEditMode, btnLocate,
          btnRemoveRestore, btnShowJSON, frameGeometry, lstMain, txtCategory, txtDescr, txtFolder,
          txtHeader, txtName);
    }
    // Reached only through a break, so id is always the last id assigned before the failing null
    // check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
