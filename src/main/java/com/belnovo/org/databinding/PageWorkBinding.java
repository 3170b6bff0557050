/*
 * Gives typed, final references to the views of the page_work layout, including four nested
 * bindings for parts of it. The inflate overloads create the layout and pass the root to bind.
 * bind looks up each required child by id in a fixed order, stops at the first one missing and
 * reports it by name. The root must be a DrawerLayout: it is cast once for the drawerLayout field
 * and again for the constructor, so both fields hold the same object. Nested parts are found as
 * plain views and then bound by their own bind methods, whose checks run inside this one.
 */
package com.belnovo.org.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belnovo.org.R;

public final class PageWorkBinding implements ViewBinding {
  /**
   * Root of the layout; the public drawerLayout field refers to this same object.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final Guideline borderMapData;

  @NonNull
  public final ImageButton btnMenu;

  @NonNull
  public final ImageButton btnOverlayClose;

  @NonNull
  public final ImageButton btnOverlayCollapse;

  @NonNull
  public final ImageButton btnOverlayExpand;

  @NonNull
  public final FrameLayout dataContainer;

  @NonNull
  public final FrameLayout dataContainerHeader;

  /**
   * Set from the root itself rather than from a child lookup, so it is the same DrawerLayout that
   * getRoot returns.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ScrollView drawerMenu;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final LinearLayout mapToolbar;

  @NonNull
  public final FrameLayout overlayContainer;

  @NonNull
  public final FrameLayout pageWork;

  /**
   * Built by VPatrolinfoRowBinding.bind from the view with id patrolInfo, not looked up view by
   * view here.
   */
  @NonNull
  public final VPatrolinfoRowBinding patrolInfo;

  @NonNull
  public final ConstraintLayout sceneContainer;

  @NonNull
  public final View statusBarPlaceholder;

  /**
   * Its bind casts the found view to VMapButtons, so the view with id vMapButtons must be of that
   * type.
   */
  @NonNull
  public final VMapButtonsBinding vMapButtons;

  @NonNull
  public final VMenuBinding vMenu;

  @NonNull
  public final VSlideUpMenuBinding vSlideUoMenu;

  private PageWorkBinding(@NonNull DrawerLayout rootView, @NonNull Guideline borderMapData,
      @NonNull ImageButton btnMenu, @NonNull ImageButton btnOverlayClose,
      @NonNull ImageButton btnOverlayCollapse, @NonNull ImageButton btnOverlayExpand,
      @NonNull FrameLayout dataContainer, @NonNull FrameLayout dataContainerHeader,
      @NonNull DrawerLayout drawerLayout, @NonNull ScrollView drawerMenu,
      @NonNull FrameLayout mapContainer, @NonNull LinearLayout mapToolbar,
      @NonNull FrameLayout overlayContainer, @NonNull FrameLayout pageWork,
      @NonNull VPatrolinfoRowBinding patrolInfo, @NonNull ConstraintLayout sceneContainer,
      @NonNull View statusBarPlaceholder, @NonNull VMapButtonsBinding vMapButtons,
      @NonNull VMenuBinding vMenu, @NonNull VSlideUpMenuBinding vSlideUoMenu) {
    this.rootView = rootView;
    this.borderMapData = borderMapData;
    this.btnMenu = btnMenu;
    this.btnOverlayClose = btnOverlayClose;
    this.btnOverlayCollapse = btnOverlayCollapse;
    this.btnOverlayExpand = btnOverlayExpand;
    this.dataContainer = dataContainer;
    this.dataContainerHeader = dataContainerHeader;
    this.drawerLayout = drawerLayout;
    this.drawerMenu = drawerMenu;
    this.mapContainer = mapContainer;
    this.mapToolbar = mapToolbar;
    this.overlayContainer = overlayContainer;
    this.pageWork = pageWork;
    this.patrolInfo = patrolInfo;
    this.sceneContainer = sceneContainer;
    this.statusBarPlaceholder = statusBarPlaceholder;
    this.vMapButtons = vMapButtons;
    this.vMenu = vMenu;
    this.vSlideUoMenu = vSlideUoMenu;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageWorkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies LayoutParams. addView
    // then attaches the root, which needs a non-null parent.
    View root = inflater.inflate(R.layout.page_work, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageWorkBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Each lookup first stores its id, so a break leaves id naming the first view not found;
      // later views are never searched.
      id = R.id.borderMapData;
      Guideline borderMapData = ViewBindings.findChildViewById(rootView, id);
      if (borderMapData == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ImageButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btnOverlayClose;
      ImageButton btnOverlayClose = ViewBindings.findChildViewById(rootView, id);
      if (btnOverlayClose == null) {
        break missingId;
      }

      id = R.id.btnOverlayCollapse;
      ImageButton btnOverlayCollapse = ViewBindings.findChildViewById(rootView, id);
      if (btnOverlayCollapse == null) {
        break missingId;
      }

      id = R.id.btnOverlayExpand;
      ImageButton btnOverlayExpand = ViewBindings.findChildViewById(rootView, id);
      if (btnOverlayExpand == null) {
        break missingId;
      }

      id = R.id.dataContainer;
      FrameLayout dataContainer = ViewBindings.findChildViewById(rootView, id);
      if (dataContainer == null) {
        break missingId;
      }

      id = R.id.dataContainerHeader;
      FrameLayout dataContainerHeader = ViewBindings.findChildViewById(rootView, id);
      if (dataContainerHeader == null) {
        break missingId;
      }

      // No lookup here: the root itself is the drawer, and id keeps its previous value since no
      // failure can occur at this step.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.drawerMenu;
      ScrollView drawerMenu = ViewBindings.findChildViewById(rootView, id);
      if (drawerMenu == null) {
        break missingId;
      }

      id = R.id.mapContainer;
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.mapToolbar;
      LinearLayout mapToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mapToolbar == null) {
        break missingId;
      }

      id = R.id.overlayContainer;
      FrameLayout overlayContainer = ViewBindings.findChildViewById(rootView, id);
      if (overlayContainer == null) {
        break missingId;
      }

      id = R.id.pageWork;
      FrameLayout pageWork = ViewBindings.findChildViewById(rootView, id);
      if (pageWork == null) {
        break missingId;
      }

      id = R.id.patrolInfo;
      // Found as a plain View because its typed fields come from the nested binding built on the
      // next line.
      View patrolInfo = ViewBindings.findChildViewById(rootView, id);
      if (patrolInfo == null) {
        break missingId;
      }
      // Any exception thrown inside the nested bind leaves this method directly, skipping the
      // missingId handling below.
      VPatrolinfoRowBinding binding_patrolInfo = VPatrolinfoRowBinding.bind(patrolInfo);

      // The layout id is scene_container while the field is sceneContainer; the id constant must
      // match the layout's spelling.
      id = R.id.scene_container;
      ConstraintLayout sceneContainer = ViewBindings.findChildViewById(rootView, id);
      if (sceneContainer == null) {
        break missingId;
      }

      id = R.id.statusBarPlaceholder;
      View statusBarPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (statusBarPlaceholder == null) {
        break missingId;
      }

      id = R.id.vMapButtons;
      View vMapButtons = ViewBindings.findChildViewById(rootView, id);
      if (vMapButtons == null) {
        break missingId;
      }
      // VMapButtonsBinding.bind runs its own seven lookups and throws its own missing-view error,
      // naming a child of vMapButtons rather than an id from this layout.
      VMapButtonsBinding binding_vMapButtons = VMapButtonsBinding.bind(vMapButtons);

      id = R.id.vMenu;
      View vMenu = ViewBindings.findChildViewById(rootView, id);
      if (vMenu == null) {
        break missingId;
      }
      VMenuBinding binding_vMenu = VMenuBinding.bind(vMenu);

      id = R.id.vSlideUoMenu;
      View vSlideUoMenu = ViewBindings.findChildViewById(rootView, id);
      if (vSlideUoMenu == null) {
        break missingId;
      }
      VSlideUpMenuBinding binding_vSlideUoMenu = VSlideUpMenuBinding.bind(vSlideUoMenu);

      // Reached only after all eighteen lookups succeeded; the root is passed twice, once as
      // rootView and once as drawerLayout.
      return new PageWorkBinding((DrawerLayout) rootView, borderMapData, btnMenu, btnOverlayClose,
          btnOverlayCollapse, btnOverlayExpand, dataContainer, dataContainerHeader, drawerLayout,
          drawerMenu, mapContainer, mapToolbar, overlayContainer, pageWork, binding_patrolInfo,
          sceneContainer, statusBarPlaceholder, binding_vMapButtons, binding_vMenu,
          binding_vSlideUoMenu);
    }
    // For example, if overlayContainer is absent, id still holds R.id.overlayContainer and the
    // message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
