/*
 * Binds R.layout.d_input_name_descr, a FrameLayout root holding a title, two edit fields and OK /
 * Cancel. inflate reads the layout unattached, optionally adds it to a parent and calls bind,
 * which finds btnCancel, btnOK, editDescr, editName and txtTitle by id in that order. The first
 * one missing ends the search with a NullPointerException naming it. viewFog is the root cast to
 * FrameLayout rather than a looked-up child.
 */
package com.belnovo.org.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belnovo.org.R;

/**
 * Holds the views of R.layout.d_input_name_descr. viewFog is the root FrameLayout itself, so it
 * always equals getRoot().
 */
public final class DInputNameDescrBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOK;

  @NonNull
  public final EditText editDescr;

  @NonNull
  public final EditText editName;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final FrameLayout viewFog;

  /**
   * Private, so a binding exists only after bind has found all five children.
   */
  private DInputNameDescrBinding(@NonNull FrameLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnOK, @NonNull EditText editDescr, @NonNull EditText editName,
      @NonNull TextView txtTitle, @NonNull FrameLayout viewFog) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOK = btnOK;
    this.editDescr = editDescr;
    this.editName = editName;
    this.txtTitle = txtTitle;
    this.viewFog = viewFog;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DInputNameDescrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DInputNameDescrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout_ attributes resolve against it, even though attachment
    // happens in the next step.
    View root = inflater.inflate(R.layout.d_input_name_descr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DInputNameDescrBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnOK;
      Button btnOK = ViewBindings.findChildViewById(rootView, id);
      if (btnOK == null) {
        break missingId;
      }

      // editDescr is checked before editName, so when both are absent the error names editDescr.
      id = R.id.editDescr;
      EditText editDescr = ViewBindings.findChildViewById(rootView, id);
      if (editDescr == null) {
        break missingId;
      }

      id = R.id.editName;
      EditText editName = ViewBindings.findChildViewById(rootView, id);
      if (editName == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast fails if the root is not a FrameLayout, before the constructor call would cast it
      // again.
      FrameLayout viewFog = (FrameLayout) rootView;

      return new DInputNameDescrBinding((FrameLayout) rootView, btnCancel, btnOK, editDescr,
          editName, txtTitle, viewFog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
