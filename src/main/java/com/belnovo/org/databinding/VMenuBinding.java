/*
 * Inflates or wraps the menu layout and returns one object holding typed references to its twenty
 * child views and to its VMenu root. Both inflate overloads end in bind, which looks each child up
 * by id in a fixed order. If every lookup succeeds, bind builds the binding through the private
 * constructor; otherwise it throws, naming the first id it could not find. References are resolved
 * once at bind time and kept in final fields, so later changes to the view tree do not reach them.
 */
package com.belnovo.org.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belnovo.org.R;
import com.belnovo.org.VMenu;

/**
 * Instances come only from bind, which checks each child for null first, so every child field
 * below is non-null on a returned binding.
 */
public final class VMenuBinding implements ViewBinding {
  @NonNull
  private final VMenu rootView;

  @NonNull
  public final LinearLayout btnBleList;

  @NonNull
  public final LinearLayout btnCameraList;

  @NonNull
  public final LinearLayout btnDataBasket;

  @NonNull
  public final LinearLayout btnFeaturesList;

  @NonNull
  public final LinearLayout btnHelp;

  @NonNull
  public final LinearLayout btnInfo;

  @NonNull
  public final LinearLayout btnLocation;

  @NonNull
  public final LinearLayout btnLogout;

  @NonNull
  public final LinearLayout btnPatrolList;

  @NonNull
  public final LinearLayout btnPointList;

  @NonNull
  public final LinearLayout btnProfile;

  @NonNull
  public final LinearLayout btnSensorList;

  @NonNull
  public final LinearLayout btnSettings;

  @NonNull
  public final LinearLayout btnSwitchWorkspace;

  @NonNull
  public final LinearLayout btnUserList;

  /**
   * Typed as plain View, so bind accepts any view class under this id and checks only that it
   * exists.
   */
  @NonNull
  public final View statusBarPlaceholder;

  @NonNull
  public final TextView txtRole;

  @NonNull
  public final TextView txtUserName;

  @NonNull
  public final TextView txtVersion;

  @NonNull
  public final TextView txtWorkspace;

  /**
   * Called only from bind after all twenty lookups succeed. Fifteen parameters share the
   * LinearLayout type, so swapping two of them would still compile; the argument order in bind
   * must match this list.
   */
  private VMenuBinding(@NonNull VMenu rootView, @NonNull LinearLayout btnBleList,
      @NonNull LinearLayout btnCameraList, @NonNull LinearLayout btnDataBasket,
      @NonNull LinearLayout btnFeaturesList, @NonNull LinearLayout btnHelp,
      @NonNull LinearLayout btnInfo, @NonNull LinearLayout btnLocation,
      @NonNull LinearLayout btnLogout, @NonNull LinearLayout btnPatrolList,
      @NonNull LinearLayout btnPointList, @NonNull LinearLayout btnProfile,
      @NonNull LinearLayout btnSensorList, @NonNull LinearLayout btnSettings,
      @NonNull LinearLayout btnSwitchWorkspace, @NonNull LinearLayout btnUserList,
      @NonNull View statusBarPlaceholder, @NonNull TextView txtRole, @NonNull TextView txtUserName,
      @NonNull TextView txtVersion, @NonNull TextView txtWorkspace) {
    this.rootView = rootView;
    this.btnBleList = btnBleList;
    this.btnCameraList = btnCameraList;
    this.btnDataBasket = btnDataBasket;
    this.btnFeaturesList = btnFeaturesList;
    this.btnHelp = btnHelp;
    this.btnInfo = btnInfo;
    this.btnLocation = btnLocation;
    this.btnLogout = btnLogout;
    this.btnPatrolList = btnPatrolList;
    this.btnPointList = btnPointList;
    this.btnProfile = btnProfile;
    this.btnSensorList = btnSensorList;
    this.btnSettings = btnSettings;
    this.btnSwitchWorkspace = btnSwitchWorkspace;
    this.btnUserList = btnUserList;
    this.statusBarPlaceholder = statusBarPlaceholder;
    this.txtRole = txtRole;
    this.txtUserName = txtUserName;
    this.txtVersion = txtVersion;
    this.txtWorkspace = txtWorkspace;
  }

  @Override
  @NonNull
  public VMenu getRoot() {
    // Returns the view bind received, already cast to VMenu.
    return rootView;
  }

  @NonNull
  public static VMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from parent without
    // attaching. That way the inflater returns the layout root itself rather than parent, which is
    // the view bind needs.
    View root = inflater.inflate(R.layout.v_menu, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VMenuBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the failure path can report which view is missing.
    int id;
    // The labeled block gives every failed lookup one exit: break skips the constructor and leaves
    // id holding the view that was not found.
    missingId: {
      // Lookups run in this order, so only the first missing view is reported; if btnHelp and
      // txtRole are both absent, the message names btnHelp.
      id = R.id.btnBleList;
      // A null result means no view below rootView carries this id.
      LinearLayout btnBleList = ViewBindings.findChildViewById(rootView, id);
      if (btnBleList == null) {
        break missingId;
      }

      id = R.id.btnCameraList;
      LinearLayout btnCameraList = ViewBindings.findChildViewById(rootView, id);
      if (btnCameraList == null) {
        break missingId;
      }

      id = R.id.btnDataBasket;
      LinearLayout btnDataBasket = ViewBindings.findChildViewById(rootView, id);
      if (btnDataBasket == null) {
        break missingId;
      }

      id = R.id.btnFeaturesList;
      LinearLayout btnFeaturesList = ViewBindings.findChildViewById(rootView, id);
      if (btnFeaturesList == null) {
        break missingId;
      }

      id = R.id.btnHelp;
      LinearLayout btnHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnHelp == null) {
        break missingId;
      }

      id = R.id.btnInfo;
      LinearLayout btnInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnInfo == null) {
        break missingId;
      }

      id = R.id.btnLocation;
      LinearLayout btnLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnLocation == null) {
        break missingId;
      }

      id = R.id.btnLogout;
      LinearLayout btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.btnPatrolList;
      LinearLayout btnPatrolList = ViewBindings.findChildViewById(rootView, id);
      if (btnPatrolList == null) {
        break missingId;
      }

      id = R.id.btnPointList;
      LinearLayout btnPointList = ViewBindings.findChildViewById(rootView, id);
      if (btnPointList == null) {
        break missingId;
      }

      id = R.id.btnProfile;
      LinearLayout btnProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnProfile == null) {
        break missingId;
      }

      id = R.id.btnSensorList;
      LinearLayout btnSensorList = ViewBindings.findChildViewById(rootView, id);
      if (btnSensorList == null) {
        break missingId;
      }

      id = R.id.btnSettings;
      LinearLayout btnSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSettings == null) {
        break missingId;
      }

      id = R.id.btnSwitchWorkspace;
      LinearLayout btnSwitchWorkspace = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchWorkspace == null) {
        break missingId;
      }

      id = R.id.btnUserList;
      LinearLayout btnUserList = ViewBindings.findChildViewById(rootView, id);
      if (btnUserList == null) {
        break missingId;
      }

      id = R.id.statusBarPlaceholder;
      View statusBarPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (statusBarPlaceholder == null) {
        break missingId;
      }

      id = R.id.txtRole;
      TextView txtRole = ViewBindings.findChildViewById(rootView, id);
      if (txtRole == null) {
        break missingId;
      }

      id = R.id.txtUserName;
      TextView txtUserName = ViewBindings.findChildViewById(rootView, id);
      if (txtUserName == null) {
        break missingId;
      }

      id = R.id.txtVersion;
      TextView txtVersion = ViewBindings.findChildViewById(rootView, id);
      if (txtVersion == null) {
        break missingId;
      }

      id = R.id.txtWorkspace;
      TextView txtWorkspace = ViewBindings.findChildViewById(rootView, id);
      if (txtWorkspace == null) {
        break missingId;
      }

      // Even when all twenty children are found, this cast throws ClassCastException if the
      // layout's root is not a VMenu.
      return new VMenuBinding((VMenu) rootView, btnBleList, btnCameraList, btnDataBasket,
          btnFeaturesList, btnHelp, btnInfo, btnLocation, btnLogout, btnPatrolList, btnPointList,
          btnProfile, btnSensorList, btnSettings, btnSwitchWorkspace, btnUserList,
          statusBarPlaceholder, txtRole, txtUserName, txtVersion, txtWorkspace);
    }
    // Reached only through a break. getResourceName turns the int id into its full resource name,
    // so a missing btnLogout gives a message ending in ":id/btnLogout".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
