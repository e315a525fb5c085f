/*
 * Gives typed access to the notification_item_header layout: a root ConstraintLayout and one
 * TextView under it. inflate builds the tree and passes it to bind. bind looks up the TextView and
 * either returns the binding or throws NullPointerException with that id's resource name. getRoot
 * returns the ConstraintLayout root.
 */
package uk.ac.mitedor.myliverpool.events.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.ac.mitedor.myliverpool.events.R;

public final class NotificationItemHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView notificationSectionTitle;

  private NotificationItemHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView notificationSectionTitle) {
    this.rootView = rootView;
    this.notificationSectionTitle = notificationSectionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The last argument is always false, so the inflater only uses parent for layout params. The
    // optional attaching below needs a non-null parent.
    View root = inflater.inflate(R.layout.notification_item_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationItemHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // There is a single lookup, so if the break runs, id is always notificationSectionTitle. A
    // view with that id that is not a TextView throws ClassCastException at the assignment
    // instead.
    missingId: {
      id = R.id.notificationSectionTitle;
      TextView notificationSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationSectionTitle == null) {
        break missingId;
      }

      // The root is cast only after the TextView is found. A root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new NotificationItemHeaderBinding((ConstraintLayout) rootView,
          notificationSectionTitle);
    }
    // getResourceName turns the numeric id into its resource name so the message says which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
