/*
 * Inflates or binds the sensor-data layout and keeps typed references to its buttons, check boxes,
 * text fields and containers, so callers need no repeated lookups. Both inflate overloads lead to
 * bind, which looks up each required child by id in a fixed order. It builds the binding only when
 * every lookup succeeds, and otherwise throws with the first id it could not find. The root view
 * is held twice, as rootView and as viewFog, because bind takes viewFog from the root itself.
 * Every field is final, so an instance never changes after construction.
 */
package com.belnovo.org.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belnovo.org.R;

/**
 * Instances come only from inflate or bind, because the constructor is private.
 */
public final class FSensorDataBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same FrameLayout object as viewFog.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final Button btnOK;

  @NonNull
  public final CheckBox checkLocation;

  @NonNull
  public final CheckBox checkTime;

  @NonNull
  public final CheckBox checkValues;

  @NonNull
  public final EditText editTime;

  @NonNull
  public final EditText editValues;

  @NonNull
  public final EditText editValuesDesc;

  @NonNull
  public final EditText editValuesStatus;

  @NonNull
  public final LinearLayout extraValues;

  /**
   * Not found by id: bind casts the root itself, so this is the same object that getRoot returns.
   */
  @NonNull
  public final FrameLayout viewFog;

  @NonNull
  public final LinearLayout viewHeader;

  /**
   * Only bind calls this, and only after every lookup returned a view, so none of the fields is
   * null.
   */
  private FSensorDataBinding(@NonNull FrameLayout rootView, @NonNull Button btnCancel,
      @NonNull ImageButton btnClose, @NonNull Button btnOK, @NonNull CheckBox checkLocation,
      @NonNull CheckBox checkTime, @NonNull CheckBox checkValues, @NonNull EditText editTime,
      @NonNull EditText editValues, @NonNull EditText editValuesDesc,
      @NonNull EditText editValuesStatus, @NonNull LinearLayout extraValues,
      @NonNull FrameLayout viewFog, @NonNull LinearLayout viewHeader) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnClose = btnClose;
    this.btnOK = btnOK;
    this.checkLocation = checkLocation;
    this.checkTime = checkTime;
    this.checkValues = checkValues;
    this.editTime = editTime;
    this.editValues = editValues;
    this.editValuesDesc = editValuesDesc;
    this.editValuesStatus = editValuesStatus;
    this.extraValues = extraValues;
    this.viewFog = viewFog;
    this.viewHeader = viewHeader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the root gets no layout params from a container and stays detached; the caller
   * must add it to a hierarchy itself.
   */
  @NonNull
  public static FSensorDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FSensorDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutInflater can build layout params that suit it;
    // attachToRoot is false, so the returned view is the layout root itself and bind receives that
    // root.
    View root = inflater.inflate(R.layout.f_sensor_data, parent, false);
    // When attachToParent is true, parent must be non-null, or the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of f_sensor_data and a FrameLayout; any other class fails the casts
   * with ClassCastException.
   */
  @NonNull
  public static FSensorDataBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores its id in id before searching, so when a break fires, id names the view
    // that failed. For example, if btnCancel is found but btnClose is not, the loop stops there
    // and the message names btnClose.
    missingId: {
      id = R.id.btnCancel;
      // findChildViewById searches the root's descendants and returns null when none carries the
      // id. Its result is cast to the declared local type, so a view of another class under this
      // id throws ClassCastException.
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnClose;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnOK;
      Button btnOK = ViewBindings.findChildViewById(rootView, id);
      if (btnOK == null) {
        break missingId;
      }

      id = R.id.checkLocation;
      CheckBox checkLocation = ViewBindings.findChildViewById(rootView, id);
      if (checkLocation == null) {
        break missingId;
      }

      id = R.id.checkTime;
      CheckBox checkTime = ViewBindings.findChildViewById(rootView, id);
      if (checkTime == null) {
        break missingId;
      }

      id = R.id.checkValues;
      CheckBox checkValues = ViewBindings.findChildViewById(rootView, id);
      if (checkValues == null) {
        break missingId;
      }

      id = R.id.editTime;
      EditText editTime = ViewBindings.findChildViewById(rootView, id);
      if (editTime == null) {
        break missingId;
      }

      id = R.id.editValues;
      EditText editValues = ViewBindings.findChildViewById(rootView, id);
      if (editValues == null) {
        break missingId;
      }

      id = R.id.editValuesDesc;
      EditText editValuesDesc = ViewBindings.findChildViewById(rootView, id);
      if (editValuesDesc == null) {
        break missingId;
      }

      id = R.id.editValuesStatus;
      EditText editValuesStatus = ViewBindings.findChildViewById(rootView, id);
      if (editValuesStatus == null) {
        break missingId;
      }

      id = R.id.extraValues;
      LinearLayout extraValues = ViewBindings.findChildViewById(rootView, id);
      if (extraValues == null) {
        break missingId;
      }

      // Cast from the root rather than looked up, so this step can never trigger a break.
      FrameLayout viewFog = (FrameLayout) rootView;

      id = R.id.viewHeader;
      LinearLayout viewHeader = ViewBindings.findChildViewById(rootView, id);
      if (viewHeader == null) {
        break missingId;
      }

      return new FSensorDataBinding((FrameLayout) rootView, btnCancel, btnClose, btnOK,
          checkLocation, checkTime, checkValues, editTime, editValues, editValuesDesc,
          editValuesStatus, extraValues, viewFog, viewHeader);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
