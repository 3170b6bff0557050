/*
 * Binds the views of the f_patrol layout to thirty-two typed final fields. Callers either inflate
 * the layout or pass a ready root to bind. bind performs thirty-one lookups by id in the order of
 * the constructor's parameters, reuses the root LinearLayout as lstMain, and throws on the first
 * view it cannot find. The constructor is private and only bind calls it, so any instance in hand
 * has every view resolved, including all three toolbars and the warning views.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belnovo.org.R;

public final class FPatrolBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnAddUser;

  @NonNull
  public final ImageView btnBack;

  /**
   * Declared as a LinearLayout despite the name, so a view of any other type under this id fails
   * with ClassCastException in bind.
   */
  @NonNull
  public final LinearLayout btnDelete;

  @NonNull
  public final LinearLayout btnEdit;

  @NonNull
  public final ImageView btnEditDescr;

  @NonNull
  public final ImageView btnLocate;

  @NonNull
  public final Button btnPause;

  @NonNull
  public final Button btnResume;

  @NonNull
  public final Button btnStart;

  @NonNull
  public final Button btnStop;

  /**
   * A TextView, not a Button, so bind assigns the view under this id as a TextView.
   */
  @NonNull
  public final TextView btnText;

  @NonNull
  public final FrameLayout header;

  @NonNull
  public final ImageView iconWarning;

  /**
   * Not looked up: bind assigns the root itself, so this field is the same object that getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout lstMain;

  @NonNull
  public final LinearLayout lstTeam;

  /**
   * One of three toolbar containers that bind requires together, so a layout lacking any one of
   * them cannot be bound.
   */
  @NonNull
  public final LinearLayout toolbarActivePatrol;

  @NonNull
  public final LinearLayout toolbarExistedPatrol;

  @NonNull
  public final LinearLayout toolbarNewPatrol;

  @NonNull
  public final TextView txtDescr;

  @NonNull
  public final TextView txtDistance;

  @NonNull
  public final TextView txtDuration;

  @NonNull
  public final TextView txtId;

  @NonNull
  public final TextView txtLocNumber;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtSegNumber;

  @NonNull
  public final TextView txtSpeed;

  @NonNull
  public final TextView txtStart;

  @NonNull
  public final TextView txtState;

  @NonNull
  public final TextView txtUserName;

  @NonNull
  public final LinearLayout viewDevMode;

  @NonNull
  public final LinearLayout warningBottom;

  @NonNull
  public final TextView warningText;

  /**
   * Thirty-three positional parameters, many sharing a type: thirteen TextViews and nine
   * LinearLayouts besides the root. Reordering arguments in the call from bind would compile and
   * silently swap views, so the parameters and that call must stay in the same order.
   */
  private FPatrolBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnAddUser,
      @NonNull ImageView btnBack, @NonNull LinearLayout btnDelete, @NonNull LinearLayout btnEdit,
      @NonNull ImageView btnEditDescr, @NonNull ImageView btnLocate, @NonNull Button btnPause,
      @NonNull Button btnResume, @NonNull Button btnStart, @NonNull Button btnStop,
      @NonNull TextView btnText, @NonNull FrameLayout header, @NonNull ImageView iconWarning,
      @NonNull LinearLayout lstMain, @NonNull LinearLayout lstTeam,
      @NonNull LinearLayout toolbarActivePatrol, @NonNull LinearLayout toolbarExistedPatrol,
      @NonNull LinearLayout toolbarNewPatrol, @NonNull TextView txtDescr,
      @NonNull TextView txtDistance, @NonNull TextView txtDuration, @NonNull TextView txtId,
      @NonNull TextView txtLocNumber, @NonNull TextView txtName, @NonNull TextView txtSegNumber,
      @NonNull TextView txtSpeed, @NonNull TextView txtStart, @NonNull TextView txtState,
      @NonNull TextView txtUserName, @NonNull LinearLayout viewDevMode,
      @NonNull LinearLayout warningBottom, @NonNull TextView warningText) {
    // Plain field stores; no view is checked or changed here, since bind has already rejected
    // nulls.
    this.rootView = rootView;
    this.btnAddUser = btnAddUser;
    this.btnBack = btnBack;
    this.btnDelete = btnDelete;
    this.btnEdit = btnEdit;
    this.btnEditDescr = btnEditDescr;
    this.btnLocate = btnLocate;
    this.btnPause = btnPause;
    this.btnResume = btnResume;
    this.btnStart = btnStart;
    this.btnStop = btnStop;
    this.btnText = btnText;
    this.header = header;
    this.iconWarning = iconWarning;
    this.lstMain = lstMain;
    this.lstTeam = lstTeam;
    this.toolbarActivePatrol = toolbarActivePatrol;
    this.toolbarExistedPatrol = toolbarExistedPatrol;
    this.toolbarNewPatrol = toolbarNewPatrol;
    this.txtDescr = txtDescr;
    this.txtDistance = txtDistance;
    this.txtDuration = txtDuration;
    this.txtId = txtId;
    this.txtLocNumber = txtLocNumber;
    this.txtName = txtName;
    this.txtSegNumber = txtSegNumber;
    this.txtSpeed = txtSpeed;
    this.txtStart = txtStart;
    this.txtState = txtState;
    this.txtUserName = txtUserName;
    this.viewDevMode = viewDevMode;
    this.warningBottom = warningBottom;
    this.warningText = warningText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FPatrolBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, returning a detached root for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FPatrolBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflated unattached. addView below attaches the root only on request, and parent must
    // be non-null then.
    View root = inflater.inflate(R.layout.f_patrol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FPatrolBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in the same order as the constructor parameters, and each break leaves id at the
    // view that failed. If both viewDevMode and btnPause were absent, btnPause is checked earlier,
    // so the message names btnPause. Only once btnPause exists would a later bind report
    // viewDevMode.
    missingId: {
      id = R.id.btnAddUser;
      ImageView btnAddUser = ViewBindings.findChildViewById(rootView, id);
      if (btnAddUser == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      LinearLayout btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnEdit;
      LinearLayout btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btnEditDescr;
      ImageView btnEditDescr = ViewBindings.findChildViewById(rootView, id);
      if (btnEditDescr == null) {
        break missingId;
      }

      id = R.id.btnLocate;
      ImageView btnLocate = ViewBindings.findChildViewById(rootView, id);
      if (btnLocate == null) {
        break missingId;
      }

      id = R.id.btnPause;
      Button btnPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPause == null) {
        break missingId;
      }

      id = R.id.btnResume;
      Button btnResume = ViewBindings.findChildViewById(rootView, id);
      if (btnResume == null) {
        break missingId;
      }

      id = R.id.btnStart;
      Button btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.btnStop;
      Button btnStop = ViewBindings.findChildViewById(rootView, id);
      if (btnStop == null) {
        break missingId;
      }

      id = R.id.btnText;
      TextView btnText = ViewBindings.findChildViewById(rootView, id);
      if (btnText == null) {
        break missingId;
      }

      id = R.id.header;
      FrameLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.iconWarning;
      ImageView iconWarning = ViewBindings.findChildViewById(rootView, id);
      if (iconWarning == null) {
        break missingId;
      }

      // Sits between iconWarning and lstTeam in parameter order, but it is a cast of the root
      // rather than a lookup. It never sets id and cannot produce the missing-view message.
      LinearLayout lstMain = (LinearLayout) rootView;

      id = R.id.lstTeam;
      LinearLayout lstTeam = ViewBindings.findChildViewById(rootView, id);
      if (lstTeam == null) {
        break missingId;
      }

      // Each of the three toolbar lookups is required, and whichever is checked first among the
      // absent ones is the one reported.
      id = R.id.toolbarActivePatrol;
      LinearLayout toolbarActivePatrol = ViewBindings.findChildViewById(rootView, id);
      if (toolbarActivePatrol == null) {
        break missingId;
      }

      id = R.id.toolbarExistedPatrol;
      LinearLayout toolbarExistedPatrol = ViewBindings.findChildViewById(rootView, id);
      if (toolbarExistedPatrol == null) {
        break missingId;
      }

      id = R.id.toolbarNewPatrol;
      LinearLayout toolbarNewPatrol = ViewBindings.findChildViewById(rootView, id);
      if (toolbarNewPatrol == null) {
        break missingId;
      }

      id = R.id.txtDescr;
      TextView txtDescr = ViewBindings.findChildViewById(rootView, id);
      if (txtDescr == null) {
        break missingId;
      }

      id = R.id.txtDistance;
      TextView txtDistance = ViewBindings.findChildViewById(rootView, id);
      if (txtDistance == null) {
        break missingId;
      }

      id = R.id.txtDuration;
      TextView txtDuration = ViewBindings.findChildViewById(rootView, id);
      if (txtDuration == null) {
        break missingId;
      }

      id = R.id.txtId;
      TextView txtId = ViewBindings.findChildViewById(rootView, id);
      if (txtId == null) {
        break missingId;
      }

      id = R.id.txtLocNumber;
      TextView txtLocNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtLocNumber == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtSegNumber;
      TextView txtSegNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtSegNumber == null) {
        break missingId;
      }

      id = R.id.txtSpeed;
      TextView txtSpeed = ViewBindings.findChildViewById(rootView, id);
      if (txtSpeed == null) {
        break missingId;
      }

      id = R.id.txtStart;
      TextView txtStart = ViewBindings.findChildViewById(rootView, id);
      if (txtStart == null) {
        break missingId;
      }

      id = R.id.txtState;
      TextView txtState = ViewBindings.findChildViewById(rootView, id);
      if (txtState == null) {
        break missingId;
      }

      id = R.id.txtUserName;
      TextView txtUserName = ViewBindings.findChildViewById(rootView, id);
      if (txtUserName == null) {
        break missingId;
      }

      // Lookup by id finds views regardless of their visibility, so a hidden view still binds;
      // only absence from the tree makes bind throw.
      id = R.id.viewDevMode;
      LinearLayout viewDevMode = ViewBindings.findChildViewById(rootView, id);
      if (viewDevMode == null) {
        break missingId;
      }

      id = R.id.warningBottom;
      LinearLayout warningBottom = ViewBindings.findChildViewById(rootView, id);
      if (warningBottom == null) {
        break missingId;
      }

      id = R.id.warningText;
      TextView warningText = ViewBindings.findChildViewById(rootView, id);
      if (warningText == null) {
        break missingId;
      }

      // Reached only when all thirty-one lookups returned non-null. The root is cast to
      // LinearLayout again for rootView, so rootView and lstMain end up as the same object.
      return new FPatrolBinding((LinearLayout) rootView, btnAddUser, btnBack, btnDelete, btnEdit,
          btnEditDescr, btnLocate, btnPause, btnResume, btnStart, btnStop, btnText, header,
          iconWarning, lstMain, lstTeam, toolbarActivePatrol, toolbarExistedPatrol,
          toolbarNewPatrol, txtDescr, txtDistance, txtDuration, txtId, txtLocNumber, txtName,
          txtSegNumber, txtSpeed, txtStart, txtState, txtUserName, viewDevMode, warningBottom,
          warningText);
    }
    // Runs only after a break. id then holds exactly one failing resource, so any later missing
    // views go unreported while this one is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
