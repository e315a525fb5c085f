/*
 * Gives typed access to the views of the notification_dialog layout: a root ConstraintLayout
 * holding one ImageView and three TextViews. Callers create the tree through inflate or pass an
 * existing one to bind. bind resolves each child by id in a fixed order and builds the binding
 * only when all four are present. Otherwise it throws NullPointerException with the resource name
 * of the first id that was not found. getRoot returns the ConstraintLayout itself, which no other
 * field holds.
 */
package uk.ac.mitedor.myliverpool.events.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.ac.mitedor.myliverpool.events.R;

public final class NotificationDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cancelNotificationBtn;

  @NonNull
  public final TextView notificationAcceptBtn;

  @NonNull
  public final TextView notificationAlertTitle;

  @NonNull
  public final TextView notificationTicketInfo;

  private NotificationDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cancelNotificationBtn, @NonNull TextView notificationAcceptBtn,
      @NonNull TextView notificationAlertTitle, @NonNull TextView notificationTicketInfo) {
    this.rootView = rootView;
    this.cancelNotificationBtn = cancelNotificationBtn;
    this.notificationAcceptBtn = notificationAcceptBtn;
    this.notificationAlertTitle = notificationAlertTitle;
    this.notificationTicketInfo = notificationTicketInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload passes no parent, so the returned root is detached and has no parent to build
    // layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while always using false lets the parent supply layout params without
    // attaching. If attachToParent is true, addView attaches the root, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.notification_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id before searching, so when the break leaves this block, id is the
    // one that failed. For example, if notificationAlertTitle is missing, the message names
    // notificationAlertTitle and notificationTicketInfo is never searched.
    missingId: {
      id = R.id.cancelNotificationBtn;
      // The target type of the lookup is inferred from this declaration. A view with this id that
      // is not an ImageView throws ClassCastException rather than taking the missing-view path.
      ImageView cancelNotificationBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelNotificationBtn == null) {
        break missingId;
      }

      id = R.id.notificationAcceptBtn;
      TextView notificationAcceptBtn = ViewBindings.findChildViewById(rootView, id);
      if (notificationAcceptBtn == null) {
        break missingId;
      }

      id = R.id.notificationAlertTitle;
      TextView notificationAlertTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationAlertTitle == null) {
        break missingId;
      }

      id = R.id.notificationTicketInfo;
      TextView notificationTicketInfo = ViewBindings.findChildViewById(rootView, id);
      if (notificationTicketInfo == null) {
        break missingId;
      }

      // Casting the root happens only after every child is found. A root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new NotificationDialogBinding((ConstraintLayout) rootView, cancelNotificationBtn,
          notificationAcceptBtn, notificationAlertTitle, notificationTicketInfo);
    }
    // This is reached only through a break, so id always holds the id of the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
