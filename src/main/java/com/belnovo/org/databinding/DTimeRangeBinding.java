/*
 * Binds the fourteen child views of the time-range layout plus its LinearLayout root. inflate
 * builds R.layout.d_time_range and passes the root to bind. bind looks up every child by id in a
 * fixed order: the two buttons, editNumber, the seven radio buttons, the three TextViews, and
 * finally typeSelector. The first lookup that returns null aborts the whole bind with an exception
 * naming that id, so no binding exists with only some fields filled. The constructor only stores
 * what bind found.
 */
package com.belnovo.org.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belnovo.org.R;

/**
 * Holds the views of R.layout.d_time_range: the type radio group with its seven buttons, the date
 * fields and the day count.
 */
public final class DTimeRangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOK;

  @NonNull
  public final EditText editNumber;

  /**
   * Each RadioButton is found by its own id under the root, independently of typeSelector. bind
   * needs all seven of them as well as the group.
   */
  @NonNull
  public final RadioButton radioFrom;

  @NonNull
  public final RadioButton radioFromTo;

  @NonNull
  public final RadioButton radioLastNDays;

  @NonNull
  public final RadioButton radioNull;

  @NonNull
  public final RadioButton radioThisMonth;

  @NonNull
  public final RadioButton radioThisWeek;

  @NonNull
  public final RadioButton radioToday;

  @NonNull
  public final TextView txtFrom1;

  @NonNull
  public final TextView txtFrom2;

  @NonNull
  public final TextView txtTo;

  /**
   * Fetched last in bind, so a missing typeSelector is reported only after all thirteen other
   * lookups have succeeded.
   */
  @NonNull
  public final RadioGroup typeSelector;

  /**
   * Private. The parameter order matches the single call at the end of bind, where every argument
   * is already known to be non-null.
   */
  private DTimeRangeBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnOK, @NonNull EditText editNumber, @NonNull RadioButton radioFrom,
      @NonNull RadioButton radioFromTo, @NonNull RadioButton radioLastNDays,
      @NonNull RadioButton radioNull, @NonNull RadioButton radioThisMonth,
      @NonNull RadioButton radioThisWeek, @NonNull RadioButton radioToday,
      @NonNull TextView txtFrom1, @NonNull TextView txtFrom2, @NonNull TextView txtTo,
      @NonNull RadioGroup typeSelector) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOK = btnOK;
    this.editNumber = editNumber;
    this.radioFrom = radioFrom;
    this.radioFromTo = radioFromTo;
    this.radioLastNDays = radioLastNDays;
    this.radioNull = radioNull;
    this.radioThisMonth = radioThisMonth;
    this.radioThisWeek = radioThisWeek;
    this.radioToday = radioToday;
    this.txtFrom1 = txtFrom1;
    this.txtFrom2 = txtFrom2;
    this.txtTo = txtTo;
    this.typeSelector = typeSelector;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DTimeRangeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_ attributes on the XML root give no layout params until the
    // caller adds the root somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DTimeRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. When attachToParent is true, the addView below
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.d_time_range, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DTimeRangeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before searching. A null result breaks to the throw with that id, so
    // the reported view is the earliest missing one in the sequence below.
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

      id = R.id.editNumber;
      EditText editNumber = ViewBindings.findChildViewById(rootView, id);
      if (editNumber == null) {
        break missingId;
      }

      // From here on, all seven radio buttons must resolve. A layout change that drops or renames
      // any of them makes bind throw with that id.
      id = R.id.radioFrom;
      RadioButton radioFrom = ViewBindings.findChildViewById(rootView, id);
      if (radioFrom == null) {
        break missingId;
      }

      id = R.id.radioFromTo;
      RadioButton radioFromTo = ViewBindings.findChildViewById(rootView, id);
      if (radioFromTo == null) {
        break missingId;
      }

      id = R.id.radioLastNDays;
      RadioButton radioLastNDays = ViewBindings.findChildViewById(rootView, id);
      if (radioLastNDays == null) {
        break missingId;
      }

      id = R.id.radioNull;
      RadioButton radioNull = ViewBindings.findChildViewById(rootView, id);
      if (radioNull == null) {
        break missingId;
      }

      id = R.id.radioThisMonth;
      RadioButton radioThisMonth = ViewBindings.findChildViewById(rootView, id);
      if (radioThisMonth == null) {
        break missingId;
      }

      id = R.id.radioThisWeek;
      RadioButton radioThisWeek = ViewBindings.findChildViewById(rootView, id);
      if (radioThisWeek == null) {
        break missingId;
      }

      id = R.id.radioToday;
      RadioButton radioToday = ViewBindings.findChildViewById(rootView, id);
      if (radioToday == null) {
        break missingId;
      }

      id = R.id.txtFrom1;
      TextView txtFrom1 = ViewBindings.findChildViewById(rootView, id);
      if (txtFrom1 == null) {
        break missingId;
      }

      id = R.id.txtFrom2;
      TextView txtFrom2 = ViewBindings.findChildViewById(rootView, id);
      if (txtFrom2 == null) {
        break missingId;
      }

      id = R.id.txtTo;
      TextView txtTo = ViewBindings.findChildViewById(rootView, id);
      if (txtTo == null) {
        break missingId;
      }

      id = R.id.typeSelector;
      RadioGroup typeSelector = ViewBindings.findChildViewById(rootView, id);
      if (typeSelector == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, not looked up. A different root type throws
      // ClassCastException here, after every child lookup has already passed.
      return new DTimeRangeBinding((LinearLayout) rootView, btnCancel, btnOK, editNumber, radioFrom,
          radioFromTo, radioLastNDays, radioNull, radioThisMonth, radioThisWeek, radioToday,
          txtFrom1, txtFrom2, txtTo, typeSelector);
    }
    // Reached only through a break; getResourceName gives the package:type/entry name of the
    // missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
