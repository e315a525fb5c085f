/*
 * Binds the tooltip layout, whose root view also serves as the tooltipLayout field, and exposes
 * its text view. The inflate overloads build the tree and pass it to bind, which only has to look
 * up the text child.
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

public final class TooltipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout tooltipLayout;

  @NonNull
  public final TextView tooltipText;

  private TooltipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout tooltipLayout, @NonNull TextView tooltipText) {
    this.rootView = rootView;
    this.tooltipLayout = tooltipLayout;
    this.tooltipText = tooltipText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TooltipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TooltipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params here; attaching is done separately, so a null parent
    // with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.tooltip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TooltipBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to the error below.
    int id;
    missingId: {
      // The root itself is the layout, so no lookup is needed and this step cannot trigger the
      // missing-view error; a root that is not a ConstraintLayout throws ClassCastException here
      // instead.
      ConstraintLayout tooltipLayout = (ConstraintLayout) rootView;

      id = R.id.tooltipText;
      TextView tooltipText = ViewBindings.findChildViewById(rootView, id);
      if (tooltipText == null) {
        break missingId;
      }

      // rootView and tooltipLayout end up referencing the same object.
      return new TooltipBinding((ConstraintLayout) rootView, tooltipLayout, tooltipText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
