/*
 * Binds the f_info layout to typed, non-null references to its views, so callers reach each view
 * as a field instead of looking up ids themselves. inflate builds the view tree from
 * R.layout.f_info, optionally adds it to a parent, and hands the root to bind. bind looks up every
 * required id in a fixed order and either returns a binding holding all of them or throws for the
 * first id it cannot find. The binding keeps no state beyond these final references, which the
 * private constructor sets once.
 */
package com.belnovo.org.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belnovo.org.R;

/**
 * Instances come only from bind, called directly or through inflate, so every field refers to a
 * view found under the root returned by getRoot.
 */
public final class FInfoBinding implements ViewBinding {
  /**
   * bind casts the view it is given to FrameLayout, so binding a tree whose root is another view
   * type ends in ClassCastException and no binding is created.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field below is assigned once from the view carrying the matching R.id name, so
   * none is null after construction. The declared type must be compatible with the view class used
   * in the layout, or the lookup in bind fails.
   */
  @NonNull
  public final ToggleButton bleActive;

  @NonNull
  public final TextView bleDeviceName;

  @NonNull
  public final TextView bleError;

  /**
   * If the layout's element changes to another kind of ViewGroup, this type, the constructor
   * parameter and the local in bind must change together.
   */
  @NonNull
  public final LinearLayout bleView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView btnForceLogout;

  @NonNull
  public final ImageView btnLogout;

  @NonNull
  public final Button btnPermissions;

  @NonNull
  public final Button btnSyncNow;

  @NonNull
  public final ToggleButton liveActive;

  @NonNull
  public final ToggleButton liveAutoStart;

  @NonNull
  public final TextView liveInterval;

  @NonNull
  public final LinearLayout liveView;

  @NonNull
  public final TextView media;

  @NonNull
  public final TextView mediaAbsent;

  @NonNull
  public final TextView mediaCreated;

  @NonNull
  public final TextView mediaImageSize;

  @NonNull
  public final TextView mediaLoaded;

  @NonNull
  public final ToggleButton mediaState;

  @NonNull
  public final TextView mediaSync;

  @NonNull
  public final TextView mediaTotal;

  @NonNull
  public final TextView objects;

  @NonNull
  public final ToggleButton syncAutoStart;

  @NonNull
  public final TextView tracks;

  @NonNull
  public final TextView txtAge;

  @NonNull
  public final TextView txtAutoFollow;

  @NonNull
  public final TextView txtLineWidth;

  @NonNull
  public final TextView txtMapType;

  @NonNull
  public final TextView txtModules;

  @NonNull
  public final TextView txtRole;

  @NonNull
  public final TextView txtRoleId;

  @NonNull
  public final TextView txtSensorLocExpiration;

  @NonNull
  public final TextView txtSensorLocation;

  @NonNull
  public final TextView txtSensorMaxAccuracy;

  @NonNull
  public final TextView txtSensorMinTime;

  @NonNull
  public final TextView txtSensorStatus;

  @NonNull
  public final TextView txtSyncDelay;

  @NonNull
  public final TextView txtSyncInterval;

  @NonNull
  public final TextView txtSyncLogs;

  @NonNull
  public final TextView txtSyncProgress;

  @NonNull
  public final TextView txtSyncStatus;

  @NonNull
  public final TextView txtTrackMinDistance;

  @NonNull
  public final TextView txtTrackerStatus;

  @NonNull
  public final TextView txtUserId;

  @NonNull
  public final TextView txtUserName;

  @NonNull
  public final TextView txtWorkspace;

  @NonNull
  public final LinearLayout viewProps;

  /**
   * Arguments are positional and most share the TextView type, so this parameter order, the
   * assignments below and the call at the end of bind must stay aligned. Swapping two TextView
   * arguments still compiles but silently binds each field to the other view.
   */
  private FInfoBinding(@NonNull FrameLayout rootView, @NonNull ToggleButton bleActive,
      @NonNull TextView bleDeviceName, @NonNull TextView bleError, @NonNull LinearLayout bleView,
      @NonNull ImageView btnClose, @NonNull ImageView btnForceLogout, @NonNull ImageView btnLogout,
      @NonNull Button btnPermissions, @NonNull Button btnSyncNow, @NonNull ToggleButton liveActive,
      @NonNull ToggleButton liveAutoStart, @NonNull TextView liveInterval,
      @NonNull LinearLayout liveView, @NonNull TextView media, @NonNull TextView mediaAbsent,
      @NonNull TextView mediaCreated, @NonNull TextView mediaImageSize, @NonNull TextView mediaLoaded,
      @NonNull ToggleButton mediaState, @NonNull TextView mediaSync, @NonNull TextView mediaTotal,
      @NonNull TextView objects, @NonNull ToggleButton syncAutoStart, @NonNull TextView tracks,
      @NonNull TextView txtAge, @NonNull TextView txtAutoFollow, @NonNull TextView txtLineWidth,
      @NonNull TextView txtMapType, @NonNull TextView txtModules, @NonNull TextView txtRole,
      @NonNull TextView txtRoleId, @NonNull TextView txtSensorLocExpiration,
      @NonNull TextView txtSensorLocation, @NonNull TextView txtSensorMaxAccuracy,
      @NonNull TextView txtSensorMinTime, @NonNull TextView txtSensorStatus,
      @NonNull TextView txtSyncDelay, @NonNull TextView txtSyncInterval,
      @NonNull TextView txtSyncLogs, @NonNull TextView txtSyncProgress,
      @NonNull TextView txtSyncStatus, @NonNull TextView txtTrackMinDistance,
      @NonNull TextView txtTrackerStatus, @NonNull TextView txtUserId,
      @NonNull TextView txtUserName, @NonNull TextView txtWorkspace,
      @NonNull LinearLayout viewProps) {
    // Stored only for getRoot; the remaining assignments copy each looked-up view into its field.
    this.rootView = rootView;
    this.bleActive = bleActive;
    this.bleDeviceName = bleDeviceName;
    this.bleError = bleError;
    this.bleView = bleView;
    this.btnClose = btnClose;
    this.btnForceLogout = btnForceLogout;
    this.btnLogout = btnLogout;
    this.btnPermissions = btnPermissions;
    this.btnSyncNow = btnSyncNow;
    this.liveActive = liveActive;
    this.liveAutoStart = liveAutoStart;
    this.liveInterval = liveInterval;
    this.liveView = liveView;
    this.media = media;
    this.mediaAbsent = mediaAbsent;
    this.mediaCreated = mediaCreated;
    this.mediaImageSize = mediaImageSize;
    this.mediaLoaded = mediaLoaded;
    this.mediaState = mediaState;
    this.mediaSync = mediaSync;
    this.mediaTotal = mediaTotal;
    this.objects = objects;
    this.syncAutoStart = syncAutoStart;
    this.tracks = tracks;
    this.txtAge = txtAge;
    this.txtAutoFollow = txtAutoFollow;
    this.txtLineWidth = txtLineWidth;
    this.txtMapType = txtMapType;
    this.txtModules = txtModules;
    this.txtRole = txtRole;
    this.txtRoleId = txtRoleId;
    this.txtSensorLocExpiration = txtSensorLocExpiration;
    this.txtSensorLocation = txtSensorLocation;
    this.txtSensorMaxAccuracy = txtSensorMaxAccuracy;
    this.txtSensorMinTime = txtSensorMinTime;
    this.txtSensorStatus = txtSensorStatus;
    this.txtSyncDelay = txtSyncDelay;
    this.txtSyncInterval = txtSyncInterval;
    this.txtSyncLogs = txtSyncLogs;
    this.txtSyncProgress = txtSyncProgress;
    this.txtSyncStatus = txtSyncStatus;
    this.txtTrackMinDistance = txtTrackMinDistance;
    this.txtTrackerStatus = txtTrackerStatus;
    this.txtUserId = txtUserId;
    this.txtUserName = txtUserName;
    this.txtWorkspace = txtWorkspace;
    this.viewProps = viewProps;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same view that was passed to bind, which after inflate is the top view of f_info
    // rather than any parent it was added to.
    return rootView;
  }

  @NonNull
  public static FInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from the root's layout
    // attributes, so the caller supplies params when it adds the root somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passes parent so the inflater can create layout params for the root, but always with
    // attachToRoot false. With true the inflater would return parent instead of the layout root,
    // and bind would then search and cast the wrong view. Attaching is done separately below.
    View root = inflater.inflate(R.layout.f_info, parent, false);
    // When attachToParent is true, parent must be non-null; otherwise addView is called on null
    // and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds the f_info ids, not only one made by inflate; it neither
   * inflates nor attaches anything.
   */
  @NonNull
  public static FInfoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in the same order as the fields, so when several ids are missing only the first
    // in this order is named in the exception. For example, if both bleError and txtAge are
    // absent, the message names bleError.
    missingId: {
      id = R.id.bleActive;
      // findChildViewById is generic, so its result is cast to the declared local type. If the
      // view with R.id.bleActive exists but is not a ToggleButton, the cast throws
      // ClassCastException before the null check is reached.
      ToggleButton bleActive = ViewBindings.findChildViewById(rootView, id);
      if (bleActive == null) {
        break missingId;
      }

      id = R.id.bleDeviceName;
      TextView bleDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (bleDeviceName == null) {
        break missingId;
      }

      id = R.id.bleError;
      TextView bleError = ViewBindings.findChildViewById(rootView, id);
      if (bleError == null) {
        break missingId;
      }

      id = R.id.bleView;
      // A null here means no view with this id was found; id already holds R.id.bleView, so the
      // break reports this name.
      LinearLayout bleView = ViewBindings.findChildViewById(rootView, id);
      if (bleView == null) {
        break missingId;
      }

      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnForceLogout;
      ImageView btnForceLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnForceLogout == null) {
        break missingId;
      }

      id = R.id.btnLogout;
      ImageView btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.btnPermissions;
      // The cast only checks assignability, so any Button subclass in the layout is accepted here,
      // while a plain TextView with this id is not.
      Button btnPermissions = ViewBindings.findChildViewById(rootView, id);
      if (btnPermissions == null) {
        break missingId;
      }

      id = R.id.btnSyncNow;
      Button btnSyncNow = ViewBindings.findChildViewById(rootView, id);
      if (btnSyncNow == null) {
        break missingId;
      }

      id = R.id.liveActive;
      ToggleButton liveActive = ViewBindings.findChildViewById(rootView, id);
      if (liveActive == null) {
        break missingId;
      }

      id = R.id.liveAutoStart;
      ToggleButton liveAutoStart = ViewBindings.findChildViewById(rootView, id);
      if (liveAutoStart == null) {
        break missingId;
      }

      id = R.id.liveInterval;
      TextView liveInterval = ViewBindings.findChildViewById(rootView, id);
      if (liveInterval == null) {
        break missingId;
      }

      id = R.id.liveView;
      LinearLayout liveView = ViewBindings.findChildViewById(rootView, id);
      if (liveView == null) {
        break missingId;
      }

      id = R.id.media;
      TextView media = ViewBindings.findChildViewById(rootView, id);
      if (media == null) {
        break missingId;
      }

      id = R.id.mediaAbsent;
      TextView mediaAbsent = ViewBindings.findChildViewById(rootView, id);
      if (mediaAbsent == null) {
        break missingId;
      }

      id = R.id.mediaCreated;
      TextView mediaCreated = ViewBindings.findChildViewById(rootView, id);
      if (mediaCreated == null) {
        break missingId;
      }

      id = R.id.mediaImageSize;
      TextView mediaImageSize = ViewBindings.findChildViewById(rootView, id);
      if (mediaImageSize == null) {
        break missingId;
      }

      id = R.id.mediaLoaded;
      TextView mediaLoaded = ViewBindings.findChildViewById(rootView, id);
      if (mediaLoaded == null) {
        break missingId;
      }

      id = R.id.mediaState;
      // As with the other toggles, a layout that changes this element to a plain Button fails the
      // cast, because ToggleButton is the narrower type.
      ToggleButton mediaState = ViewBindings.findChildViewById(rootView, id);
      if (mediaState == null) {
        break missingId;
      }

      id = R.id.mediaSync;
      TextView mediaSync = ViewBindings.findChildViewById(rootView, id);
      if (mediaSync == null) {
        break missingId;
      }

      id = R.id.mediaTotal;
      TextView mediaTotal = ViewBindings.findChildViewById(rootView, id);
      if (mediaTotal == null) {
        break missingId;
      }

      id = R.id.objects;
      // Every lookup follows the same pattern: set id first, then search, then break on null, so
      // that id always names the view that was just tried.
      TextView objects = ViewBindings.findChildViewById(rootView, id);
      if (objects == null) {
        break missingId;
      }

      id = R.id.syncAutoStart;
      ToggleButton syncAutoStart = ViewBindings.findChildViewById(rootView, id);
      if (syncAutoStart == null) {
        break missingId;
      }

      id = R.id.tracks;
      TextView tracks = ViewBindings.findChildViewById(rootView, id);
      if (tracks == null) {
        break missingId;
      }

      id = R.id.txtAge;
      TextView txtAge = ViewBindings.findChildViewById(rootView, id);
      if (txtAge == null) {
        break missingId;
      }

      id = R.id.txtAutoFollow;
      TextView txtAutoFollow = ViewBindings.findChildViewById(rootView, id);
      if (txtAutoFollow == null) {
        break missingId;
      }

      id = R.id.txtLineWidth;
      TextView txtLineWidth = ViewBindings.findChildViewById(rootView, id);
      if (txtLineWidth == null) {
        break missingId;
      }

      id = R.id.txtMapType;
      TextView txtMapType = ViewBindings.findChildViewById(rootView, id);
      if (txtMapType == null) {
        break missingId;
      }

      id = R.id.txtModules;
      TextView txtModules = ViewBindings.findChildViewById(rootView, id);
      if (txtModules == null) {
        break missingId;
      }

      id = R.id.txtRole;
      TextView txtRole = ViewBindings.findChildViewById(rootView, id);
      if (txtRole == null) {
        break missingId;
      }

      id = R.id.txtRoleId;
      TextView txtRoleId = ViewBindings.findChildViewById(rootView, id);
      if (txtRoleId == null) {
        break missingId;
      }

      id = R.id.txtSensorLocExpiration;
      // Order matters only for which id the error names; success requires every lookup to find its
      // view, whatever the order.
      TextView txtSensorLocExpiration = ViewBindings.findChildViewById(rootView, id);
      if (txtSensorLocExpiration == null) {
        break missingId;
      }

      id = R.id.txtSensorLocation;
      TextView txtSensorLocation = ViewBindings.findChildViewById(rootView, id);
      if (txtSensorLocation == null) {
        break missingId;
      }

      id = R.id.txtSensorMaxAccuracy;
      TextView txtSensorMaxAccuracy = ViewBindings.findChildViewById(rootView, id);
      if (txtSensorMaxAccuracy == null) {
        break missingId;
      }

      id = R.id.txtSensorMinTime;
      TextView txtSensorMinTime = ViewBindings.findChildViewById(rootView, id);
      if (txtSensorMinTime == null) {
        break missingId;
      }

      id = R.id.txtSensorStatus;
      TextView txtSensorStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtSensorStatus == null) {
        break missingId;
      }

      id = R.id.txtSyncDelay;
      TextView txtSyncDelay = ViewBindings.findChildViewById(rootView, id);
      if (txtSyncDelay == null) {
        break missingId;
      }

      id = R.id.txtSyncInterval;
      TextView txtSyncInterval = ViewBindings.findChildViewById(rootView, id);
      if (txtSyncInterval == null) {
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

      id = R.id.txtSyncStatus;
      TextView txtSyncStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtSyncStatus == null) {
        break missingId;
      }

      id = R.id.txtTrackMinDistance;
      TextView txtTrackMinDistance = ViewBindings.findChildViewById(rootView, id);
      if (txtTrackMinDistance == null) {
        break missingId;
      }

      id = R.id.txtTrackerStatus;
      TextView txtTrackerStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtTrackerStatus == null) {
        break missingId;
      }

      id = R.id.txtUserId;
      TextView txtUserId = ViewBindings.findChildViewById(rootView, id);
      if (txtUserId == null) {
        break missingId;
      }

      id = R.id.txtUserName;
      TextView txtUserName = ViewBindings.findChildViewById(rootView, id);
      if (txtUserName == null) {
        break missingId;
      }

      id = R.id.txtWorkspace;
      TextView txtWorkspace = ViewBindings.findChildViewById(rootView, id);
      if (txtWorkspace == null) {
        break missingId;
      }

      id = R.id.viewProps;
      // Last required lookup; reaching the return below means all of the ids were found.
      LinearLayout viewProps = ViewBindings.findChildViewById(rootView, id);
      if (viewProps == null) {
        break missingId;
      }

      // The cast of rootView happens only after all lookups succeed, so a tree that lacks a view
      // reports the missing id even when its root is not a FrameLayout.
      return new FInfoBinding((FrameLayout) rootView, bleActive, bleDeviceName, bleError, bleView,
          btnClose, btnForceLogout, btnLogout, btnPermissions, btnSyncNow, liveActive,
          liveAutoStart, liveInterval, liveView, media, mediaAbsent, mediaCreated, mediaImageSize,
          mediaLoaded, mediaState, mediaSync, mediaTotal, objects, syncAutoStart, tracks, txtAge,
          txtAutoFollow, txtLineWidth, txtMapType, txtModules, txtRole, txtRoleId,
          txtSensorLocExpiration, txtSensorLocation, txtSensorMaxAccuracy, txtSensorMinTime,
          txtSensorStatus, txtSyncDelay, txtSyncInterval, txtSyncLogs, txtSyncProgress,
          txtSyncStatus, txtTrackMinDistance, txtTrackerStatus, txtUserId, txtUserName,
          txtWorkspace, viewProps);
    }
    // Reached only through a break, with id holding the lookup that failed. getResourceName turns
    // it into the full package:type/entry form for the message, so a missing txtAge gives a name
    // ending in id/txtAge.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException rather than returning a binding with
    // a null field, so callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
