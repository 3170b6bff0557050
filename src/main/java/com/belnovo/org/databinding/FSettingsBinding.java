/*
 * Inflates or binds the settings layout and keeps typed references to its switches, radio groups,
 * radio buttons, text views and clickable containers. Both inflate overloads lead to bind, which
 * checks 25 required child ids in a fixed order. It builds the binding only when every id is
 * found, and otherwise throws with the first missing id. Unlike the sensor-data binding, no field
 * shares the root: every child comes from a lookup, and the root is only cast to LinearLayout when
 * the binding is built. All fields are final.
 */
package com.belnovo.org.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belnovo.org.R;

/**
 * Created only through inflate or bind; the private constructor receives views that have already
 * been checked.
 */
public final class FSettingsBinding implements ViewBinding {
  /**
   * The layout root returned by getRoot; no public field refers to this object.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up under the id app_version. Field names are camel case while some ids keep
   * underscores, so when renaming, search the layout for the id rather than the field name.
   */
  @NonNull
  public final LinearLayout appVersion;

  @NonNull
  public final ImageButton btnClose;

  /**
   * Typed as LinearLayout despite the btn prefix, so only View and LinearLayout methods, such as
   * click listeners, are available here; btnTimeRange below has the same type.
   */
  @NonNull
  public final LinearLayout btnFeaturesCats;

  @NonNull
  public final LinearLayout btnTimeRange;

  /**
   * A RadioButton held under the id kenya, with no special treatment in this binding.
   */
  @NonNull
  public final RadioButton kenya;

  /**
   * latLongGroup, locationFormat and utmGroup are all RadioGroups. The binding only exposes them
   * and never connects them to the radio-button fields, so any checked-state logic belongs to the
   * caller.
   */
  @NonNull
  public final RadioGroup latLongGroup;

  @NonNull
  public final RadioButton latLongOpt;

  @NonNull
  public final LinearLayout latLongOptItems;

  @NonNull
  public final RadioGroup locationFormat;

  /**
   * posDeg, posDegMin and posDegMinSec are three separate RadioButton fields; nothing here makes
   * them exclusive beyond what the layout defines.
   */
  @NonNull
  public final RadioButton posDeg;

  @NonNull
  public final RadioButton posDegMin;

  @NonNull
  public final RadioButton posDegMinSec;

  /**
   * The five switches must be SwitchCompat in the layout, because bind casts each lookup result to
   * that class.
   */
  @NonNull
  public final SwitchCompat switchAutoFollowMode;

  @NonNull
  public final SwitchCompat switchCustomLocationMarker;

  @NonNull
  public final SwitchCompat switchLifePulse;

  @NonNull
  public final SwitchCompat switchNewDataNotification;

  @NonNull
  public final SwitchCompat switchSimpleMenuVisibility;

  /**
   * textAppVersion and textNewVersionAvailable come from the ids text_app_version and
   * text_new_version_available.
   */
  @NonNull
  public final TextView textAppVersion;

  @NonNull
  public final TextView textNewVersionAvailable;

  @NonNull
  public final TextView txtAge;

  @NonNull
  public final TextView txtMapType;

  @NonNull
  public final RadioGroup utmGroup;

  @NonNull
  public final RadioButton utmOpt;

  @NonNull
  public final LinearLayout utmOptItems;

  @NonNull
  public final LinearLayout viewHeader;

  /**
   * Arguments follow the same order as the lookups in bind; all of them are non-null by then.
   */
  private FSettingsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout appVersion,
      @NonNull ImageButton btnClose, @NonNull LinearLayout btnFeaturesCats,
      @NonNull LinearLayout btnTimeRange, @NonNull RadioButton kenya,
      @NonNull RadioGroup latLongGroup, @NonNull RadioButton latLongOpt,
      @NonNull LinearLayout latLongOptItems, @NonNull RadioGroup locationFormat,
      @NonNull RadioButton posDeg, @NonNull RadioButton posDegMin, @NonNull RadioButton posDegMinSec,
      @NonNull SwitchCompat switchAutoFollowMode, @NonNull SwitchCompat switchCustomLocationMarker,
      @NonNull SwitchCompat switchLifePulse, @NonNull SwitchCompat switchNewDataNotification,
      @NonNull SwitchCompat switchSimpleMenuVisibility, @NonNull TextView textAppVersion,
      @NonNull TextView textNewVersionAvailable, @NonNull TextView txtAge,
      @NonNull TextView txtMapType, @NonNull RadioGroup utmGroup, @NonNull RadioButton utmOpt,
      @NonNull LinearLayout utmOptItems, @NonNull LinearLayout viewHeader) {
    this.rootView = rootView;
    this.appVersion = appVersion;
    this.btnClose = btnClose;
    this.btnFeaturesCats = btnFeaturesCats;
    this.btnTimeRange = btnTimeRange;
    this.kenya = kenya;
    this.latLongGroup = latLongGroup;
    this.latLongOpt = latLongOpt;
    this.latLongOptItems = latLongOptItems;
    this.locationFormat = locationFormat;
    this.posDeg = posDeg;
    this.posDegMin = posDegMin;
    this.posDegMinSec = posDegMinSec;
    this.switchAutoFollowMode = switchAutoFollowMode;
    this.switchCustomLocationMarker = switchCustomLocationMarker;
    this.switchLifePulse = switchLifePulse;
    this.switchNewDataNotification = switchNewDataNotification;
    this.switchSimpleMenuVisibility = switchSimpleMenuVisibility;
    this.textAppVersion = textAppVersion;
    this.textNewVersionAvailable = textNewVersionAvailable;
    this.txtAge = txtAge;
    this.txtMapType = txtMapType;
    this.utmGroup = utmGroup;
    this.utmOpt = utmOpt;
    this.utmOptItems = utmOptItems;
    this.viewHeader = viewHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is detached and has no layout params from a container.
   */
  @NonNull
  public static FSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets LayoutInflater build layout params for that
    // parent while returning the layout root itself, not the parent.
    View root = inflater.inflate(R.layout.f_settings, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of f_settings and a LinearLayout. The cast in the return statement
   * happens only after all 25 lookups, so a wrong root class fails late with ClassCastException.
   */
  @NonNull
  public static FSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is overwritten before each search, so on a break it holds the failing view's id. For
    // example, if the first twelve lookups (through posDegMinSec) succeed and switchAutoFollowMode
    // is missing, id holds R.id.switchAutoFollowMode.
    missingId: {
      id = R.id.app_version;
      // findChildViewById returns null when no descendant of rootView carries the id. Its generic
      // result is cast to the local's type, so a view of the wrong class under this id throws
      // ClassCastException.
      LinearLayout appVersion = ViewBindings.findChildViewById(rootView, id);
      if (appVersion == null) {
        break missingId;
      }

      id = R.id.btnClose;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnFeaturesCats;
      LinearLayout btnFeaturesCats = ViewBindings.findChildViewById(rootView, id);
      if (btnFeaturesCats == null) {
        break missingId;
      }

      id = R.id.btnTimeRange;
      LinearLayout btnTimeRange = ViewBindings.findChildViewById(rootView, id);
      if (btnTimeRange == null) {
        break missingId;
      }

      id = R.id.kenya;
      RadioButton kenya = ViewBindings.findChildViewById(rootView, id);
      if (kenya == null) {
        break missingId;
      }

      id = R.id.latLongGroup;
      RadioGroup latLongGroup = ViewBindings.findChildViewById(rootView, id);
      if (latLongGroup == null) {
        break missingId;
      }

      id = R.id.latLongOpt;
      RadioButton latLongOpt = ViewBindings.findChildViewById(rootView, id);
      if (latLongOpt == null) {
        break missingId;
      }

      id = R.id.latLongOptItems;
      LinearLayout latLongOptItems = ViewBindings.findChildViewById(rootView, id);
      if (latLongOptItems == null) {
        break missingId;
      }

      id = R.id.locationFormat;
      RadioGroup locationFormat = ViewBindings.findChildViewById(rootView, id);
      if (locationFormat == null) {
        break missingId;
      }

      id = R.id.posDeg;
      RadioButton posDeg = ViewBindings.findChildViewById(rootView, id);
      if (posDeg == null) {
        break missingId;
      }

      id = R.id.posDegMin;
      RadioButton posDegMin = ViewBindings.findChildViewById(rootView, id);
      if (posDegMin == null) {
        break missingId;
      }

      id = R.id.posDegMinSec;
      RadioButton posDegMinSec = ViewBindings.findChildViewById(rootView, id);
      if (posDegMinSec == null) {
        break missingId;
      }

      id = R.id.switchAutoFollowMode;
      SwitchCompat switchAutoFollowMode = ViewBindings.findChildViewById(rootView, id);
      if (switchAutoFollowMode == null) {
        break missingId;
      }

      id = R.id.switchCustomLocationMarker;
      SwitchCompat switchCustomLocationMarker = ViewBindings.findChildViewById(rootView, id);
      if (switchCustomLocationMarker == null) {
        break missingId;
      }

      id = R.id.switchLifePulse;
      SwitchCompat switchLifePulse = ViewBindings.findChildViewById(rootView, id);
      if (switchLifePulse == null) {
        break missingId;
      }

      id = R.id.switchNewDataNotification;
      SwitchCompat switchNewDataNotification = ViewBindings.findChildViewById(rootView, id);
      if (switchNewDataNotification == null) {
        break missingId;
      }

      id = R.id.switchSimpleMenuVisibility;
      SwitchCompat switchSimpleMenuVisibility = ViewBindings.findChildViewById(rootView, id);
      if (switchSimpleMenuVisibility == null) {
        break missingId;
      }

      id = R.id.text_app_version;
      TextView textAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (textAppVersion == null) {
        break missingId;
      }

      id = R.id.text_new_version_available;
      TextView textNewVersionAvailable = ViewBindings.findChildViewById(rootView, id);
      if (textNewVersionAvailable == null) {
        break missingId;
      }

      id = R.id.txtAge;
      TextView txtAge = ViewBindings.findChildViewById(rootView, id);
      if (txtAge == null) {
        break missingId;
      }

      id = R.id.txtMapType;
      TextView txtMapType = ViewBindings.findChildViewById(rootView, id);
      if (txtMapType == null) {
        break missingId;
      }

      id = R.id.utmGroup;
      RadioGroup utmGroup = ViewBindings.findChildViewById(rootView, id);
      if (utmGroup == null) {
        break missingId;
      }

      id = R.id.utmOpt;
      RadioButton utmOpt = ViewBindings.findChildViewById(rootView, id);
      if (utmOpt == null) {
        break missingId;
      }

      id = R.id.utmOptItems;
      LinearLayout utmOptItems = ViewBindings.findChildViewById(rootView, id);
      if (utmOptItems == null) {
        break missingId;
      }

      id = R.id.viewHeader;
      LinearLayout viewHeader = ViewBindings.findChildViewById(rootView, id);
      if (viewHeader == null) {
        break missingId;
      }

      // Both this cast and the constructor run only after every lookup has succeeded.
      return new FSettingsBinding((LinearLayout) rootView, appVersion, btnClose, btnFeaturesCats,
          btnTimeRange, kenya, latLongGroup, latLongOpt, latLongOptItems, locationFormat, posDeg,
          posDegMin, posDegMinSec, switchAutoFollowMode, switchCustomLocationMarker, switchLifePulse,
          switchNewDataNotification, switchSimpleMenuVisibility, textAppVersion,
          textNewVersionAvailable, txtAge, txtMapType, utmGroup, utmOpt, utmOptItems, viewHeader);
    }
    // Runs only after a break; getResourceName gives the full resource name of id for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
