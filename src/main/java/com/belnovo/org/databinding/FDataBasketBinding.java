/*
 * Gives typed access to the f_data_basket layout, whose root is a ConstraintLayout rather than the
 * LinearLayout used by the other bindings here. It exposes sixteen plain views, among them a close
 * ImageButton, media load and stop TextViews, a sync TextView, a ProgressBar, user name, role and
 * age TextViews and two LinearLayout groups, plus one nested ItemPhotoBinding for photoUser. Both
 * inflate overloads end in bind, which looks up each child by ID in a fixed order. The first
 * absent child stops binding with a NullPointerException carrying its resource name. Only when all
 * are present is the private constructor called, so every public field is non-null.
 */
package com.belnovo.org.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belnovo.org.R;

public final class FDataBasketBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only ImageButton in this layout; the other controls prefixed btn are TextViews.
   */
  @NonNull
  public final ImageButton btnClose;

  /**
   * Declared as a TextView, so callers set click handling on a TextView rather than on a Button.
   */
  @NonNull
  public final TextView btnMediaLoad;

  @NonNull
  public final TextView btnMediaStop;

  @NonNull
  public final TextView btnSyncNow;

  @NonNull
  public final ImageView imgNoPhoto;

  @NonNull
  public final TextView lblMediaLoading;

  /**
   * Holds the nested binding of the photoUser view, not the view itself; its fields reach that
   * layout's children.
   */
  @NonNull
  public final ItemPhotoBinding photoUser;

  /**
   * The ProgressBar has no ID dependency on lblMediaLoading or viewMediaLoad; each is found and
   * checked on its own.
   */
  @NonNull
  public final ProgressBar prgMedia;

  @NonNull
  public final TextView txtAge;

  @NonNull
  public final TextView txtImageLoadType;

  @NonNull
  public final TextView txtMediaTotal;

  @NonNull
  public final TextView txtSyncDelay;

  @NonNull
  public final TextView txtSyncRunning;

  @NonNull
  public final TextView txtUserName;

  @NonNull
  public final TextView txtUserRole;

  @NonNull
  public final LinearLayout viewAge;

  @NonNull
  public final LinearLayout viewMediaLoad;

  /**
   * Private, so instances are created only by bind after all seventeen lookups have succeeded.
   */
  private FDataBasketBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnClose,
      @NonNull TextView btnMediaLoad, @NonNull TextView btnMediaStop, @NonNull TextView btnSyncNow,
      @NonNull ImageView imgNoPhoto, @NonNull TextView lblMediaLoading,
      @NonNull ItemPhotoBinding photoUser, @NonNull ProgressBar prgMedia, @NonNull TextView txtAge,
      @NonNull TextView txtImageLoadType, @NonNull TextView txtMediaTotal,
      @NonNull TextView txtSyncDelay, @NonNull TextView txtSyncRunning,
      @NonNull TextView txtUserName, @NonNull TextView txtUserRole, @NonNull LinearLayout viewAge,
      @NonNull LinearLayout viewMediaLoad) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnMediaLoad = btnMediaLoad;
    this.btnMediaStop = btnMediaStop;
    this.btnSyncNow = btnSyncNow;
    this.imgNoPhoto = imgNoPhoto;
    this.lblMediaLoading = lblMediaLoading;
    this.photoUser = photoUser;
    this.prgMedia = prgMedia;
    this.txtAge = txtAge;
    this.txtImageLoadType = txtImageLoadType;
    this.txtMediaTotal = txtMediaTotal;
    this.txtSyncDelay = txtSyncDelay;
    this.txtSyncRunning = txtSyncRunning;
    this.txtUserName = txtUserName;
    this.txtUserRole = txtUserRole;
    this.viewAge = viewAge;
    this.viewMediaLoad = viewMediaLoad;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout root, the same view that was passed to bind.
    return rootView;
  }

  @NonNull
  public static FDataBasketBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FDataBasketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; parent only shapes layout params, and addView does the
    // attaching, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.f_data_basket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FDataBasketBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before searching, and a break jumps past the return with id still on the
    // view that failed. For example, if btnClose exists but btnMediaLoad does not, id is
    // R.id.btnMediaLoad and the message ends with its resource name, while the fifteen later
    // checks never run.
    missingId: {
      id = R.id.btnClose;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnMediaLoad;
      TextView btnMediaLoad = ViewBindings.findChildViewById(rootView, id);
      if (btnMediaLoad == null) {
        break missingId;
      }

      id = R.id.btnMediaStop;
      TextView btnMediaStop = ViewBindings.findChildViewById(rootView, id);
      if (btnMediaStop == null) {
        break missingId;
      }

      id = R.id.btnSyncNow;
      TextView btnSyncNow = ViewBindings.findChildViewById(rootView, id);
      if (btnSyncNow == null) {
        break missingId;
      }

      id = R.id.imgNoPhoto;
      ImageView imgNoPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imgNoPhoto == null) {
        break missingId;
      }

      id = R.id.lblMediaLoading;
      TextView lblMediaLoading = ViewBindings.findChildViewById(rootView, id);
      if (lblMediaLoading == null) {
        break missingId;
      }

      id = R.id.photoUser;
      // Found as a plain View because the field keeps only the binding built from it.
      View photoUser = ViewBindings.findChildViewById(rootView, id);
      if (photoUser == null) {
        break missingId;
      }
      // This nested bind runs as soon as photoUser is found, before the later checks, so it
      // happens even if a later view is missing.
      ItemPhotoBinding binding_photoUser = ItemPhotoBinding.bind(photoUser);

      id = R.id.prgMedia;
      ProgressBar prgMedia = ViewBindings.findChildViewById(rootView, id);
      if (prgMedia == null) {
        break missingId;
      }

      id = R.id.txtAge;
      TextView txtAge = ViewBindings.findChildViewById(rootView, id);
      if (txtAge == null) {
        break missingId;
      }

      id = R.id.txtImageLoadType;
      TextView txtImageLoadType = ViewBindings.findChildViewById(rootView, id);
      if (txtImageLoadType == null) {
        break missingId;
      }

      id = R.id.txtMediaTotal;
      TextView txtMediaTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtMediaTotal == null) {
        break missingId;
      }

      id = R.id.txtSyncDelay;
      TextView txtSyncDelay = ViewBindings.findChildViewById(rootView, id);
      if (txtSyncDelay == null) {
        break missingId;
      }

      id = R.id.txtSyncRunning;
      TextView txtSyncRunning = ViewBindings.findChildViewById(rootView, id);
      if (txtSyncRunning == null) {
        break missingId;
      }

      id = R.id.txtUserName;
      TextView txtUserName = ViewBindings.findChildViewById(rootView, id);
      if (txtUserName == null) {
        break missingId;
      }

      id = R.id.txtUserRole;
      TextView txtUserRole = ViewBindings.findChildViewById(rootView, id);
      if (txtUserRole == null) {
        break missingId;
      }

      // viewAge and viewMediaLoad are LinearLayout groups, so callers can show or hide each group
      // as one view.
      id = R.id.viewAge;
      LinearLayout viewAge = ViewBindings.findChildViewById(rootView, id);
      if (viewAge == null) {
        break missingId;
      }

      id = R.id.viewMediaLoad;
      LinearLayout viewMediaLoad = ViewBindings.findChildViewById(rootView, id);
      if (viewMediaLoad == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here; binding a root of another type throws
      // ClassCastException.
      return new FDataBasketBinding((ConstraintLayout) rootView, btnClose, btnMediaLoad,
          btnMediaStop, btnSyncNow, imgNoPhoto, lblMediaLoading, binding_photoUser, prgMedia,
          txtAge, txtImageLoadType, txtMediaTotal, txtSyncDelay, txtSyncRunning, txtUserName,
          txtUserRole, viewAge, viewMediaLoad);
    }
    // getResourceName maps the int ID to its package:type/entry name, so the message names the
    // missing view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
