/*
 * Inflates or binds the user details layout and exposes its back image, header, root list and four
 * text views as typed fields. Both inflate overloads lead to bind, which looks up six child ids in
 * a fixed order and throws naming the first missing one. lstMain is not looked up but taken from
 * the root itself, so it and getRoot return the same LinearLayout. All fields are final.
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

/**
 * Created only through inflate or bind, because the constructor is private.
 */
public final class FUserBinding implements ViewBinding {
  /**
   * The same object as lstMain.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * btnBack is an ImageView, not a Button, so it offers only View click handling.
   */
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final FrameLayout header;

  /**
   * Not found by id; bind casts the root into this field.
   */
  @NonNull
  public final LinearLayout lstMain;

  @NonNull
  public final TextView txtCategory;

  @NonNull
  public final TextView txtID;

  @NonNull
  public final TextView txtJoinedDate;

  @NonNull
  public final TextView txtName;

  /**
   * Receives rootView and lstMain as the same object.
   */
  private FUserBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull FrameLayout header, @NonNull LinearLayout lstMain, @NonNull TextView txtCategory,
      @NonNull TextView txtID, @NonNull TextView txtJoinedDate, @NonNull TextView txtName) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.header = header;
    this.lstMain = lstMain;
    this.txtCategory = txtCategory;
    this.txtID = txtID;
    this.txtJoinedDate = txtJoinedDate;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, leaving the root detached.
   */
  @NonNull
  public static FUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so the result is the layout root; the parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.f_user, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of f_user and a LinearLayout; the cast for lstMain runs after only
   * two lookups, so a wrong root class fails early.
   */
  @NonNull
  public static FUserBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before each search, so on a break it names the view that was not found; for
    // example, a missing txtID leaves R.id.txtID in id.
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.header;
      FrameLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // A cast, not a lookup, so this step cannot reach the throw below.
      LinearLayout lstMain = (LinearLayout) rootView;

      id = R.id.txtCategory;
      TextView txtCategory = ViewBindings.findChildViewById(rootView, id);
      if (txtCategory == null) {
        break missingId;
      }

      id = R.id.txtID;
      TextView txtID = ViewBindings.findChildViewById(rootView, id);
      if (txtID == null) {
        break missingId;
      }

      id = R.id.txtJoinedDate;
      TextView txtJoinedDate = ViewBindings.findChildViewById(rootView, id);
      if (txtJoinedDate == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      return new FUserBinding((LinearLayout) rootView, btnBack, header, lstMain, txtCategory, txtID,
          txtJoinedDate, txtName);
    }
    // Runs only after a break; getResourceName gives the full name of id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
