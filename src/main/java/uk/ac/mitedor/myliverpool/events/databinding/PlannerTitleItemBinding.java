/*
 * Wraps the planner title row layout so callers get its root and section title view as typed
 * fields instead of repeated lookups. Both inflate overloads build the view tree and pass it to
 * bind, which resolves the single child by id and throws at once if it is absent. bind can also be
 * called directly on a view inflated elsewhere.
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

public final class PlannerTitleItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView plannerSectionTitle;

  private PlannerTitleItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView plannerSectionTitle) {
    this.rootView = rootView;
    this.plannerSectionTitle = plannerSectionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent-derived layout params and is not attached
   * anywhere.
   */
  @NonNull
  public static PlannerTitleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlannerTitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, so parent only supplies layout params;
    // attaching happens below through addView, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.planner_title_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlannerTitleItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to the error below.
    int id;
    missingId: {
      id = R.id.plannerSectionTitle;
      TextView plannerSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (plannerSectionTitle == null) {
        break missingId;
      }

      return new PlannerTitleItemBinding((ConstraintLayout) rootView, plannerSectionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
