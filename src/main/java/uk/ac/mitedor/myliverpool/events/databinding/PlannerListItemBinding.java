/*
 * Gives typed access to the views of the planner_list_item layout: a root ConstraintLayout holding
 * three TextViews and one ImageView. inflate builds the tree and passes it to bind, or a caller
 * can bind a tree that already exists. bind looks up eventLocation, eventTime, eventTitle and
 * imageView25 in that order. It returns the binding only if all four are found, and otherwise
 * throws NullPointerException naming the first id that failed.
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

public final class PlannerListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView eventLocation;

  @NonNull
  public final TextView eventTime;

  @NonNull
  public final TextView eventTitle;

  @NonNull
  public final ImageView imageView25;

  private PlannerListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView eventLocation, @NonNull TextView eventTime, @NonNull TextView eventTitle,
      @NonNull ImageView imageView25) {
    this.rootView = rootView;
    this.eventLocation = eventLocation;
    this.eventTime = eventTime;
    this.eventTitle = eventTitle;
    this.imageView25 = imageView25;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlannerListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, leaving the returned root free for the caller
    // to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlannerListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using parent with false lets the parent supply layout params while attaching stays under the
    // caller's control through addView. A null parent with attachToParent true throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.planner_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlannerListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so after a break it names the first missing child. For
    // example, if eventTime and imageView25 are both absent, the message names eventTime, and the
    // remaining lookups are skipped.
    missingId: {
      id = R.id.eventLocation;
      TextView eventLocation = ViewBindings.findChildViewById(rootView, id);
      if (eventLocation == null) {
        break missingId;
      }

      id = R.id.eventTime;
      TextView eventTime = ViewBindings.findChildViewById(rootView, id);
      if (eventTime == null) {
        break missingId;
      }

      id = R.id.eventTitle;
      TextView eventTitle = ViewBindings.findChildViewById(rootView, id);
      if (eventTitle == null) {
        break missingId;
      }

      id = R.id.imageView25;
      // The type of this lookup is inferred from the ImageView declaration, so a view with this id
      // of another type throws ClassCastException here instead of being reported as missing.
      ImageView imageView25 = ViewBindings.findChildViewById(rootView, id);
      if (imageView25 == null) {
        break missingId;
      }

      // Every child has been found by this point. The remaining failure is a root that is not a
      // ConstraintLayout, which throws ClassCastException.
      return new PlannerListItemBinding((ConstraintLayout) rootView, eventLocation, eventTime,
          eventTitle, imageView25);
    }
    // The numeric id is turned into its resource name so the exception message names the layout
    // entry that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
