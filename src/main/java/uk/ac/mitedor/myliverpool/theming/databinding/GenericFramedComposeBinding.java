package uk.ac.mitedor.myliverpool.theming.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.ac.mitedor.myliverpool.theming.R;

/**
 * Typed handle to generic_framed_compose: a FrameLayout root holding one full-size ComposeView.
 * Used by every screen drawn wholly in Compose, and as the drawer's header.
 */
public final class GenericFramedComposeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ComposeView fullComposeView;

  private GenericFramedComposeBinding(@NonNull FrameLayout rootView,
      @NonNull ComposeView fullComposeView) {
    this.rootView = rootView;
    this.fullComposeView = fullComposeView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GenericFramedComposeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GenericFramedComposeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the root takes its layout params from parent; it is added below
    // only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.generic_framed_compose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GenericFramedComposeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id first, so a break out of this block reports the first
    // missing view in field order.
    missingId: {
      id = R.id.full_compose_view;
      ComposeView fullComposeView = ViewBindings.findChildViewById(rootView, id);
      if (fullComposeView == null) {
        break missingId;
      }

      return new GenericFramedComposeBinding((FrameLayout) rootView, fullComposeView);
    }
    // Reached only when a required child is missing; the resource name makes the exception
    // point at the layout id that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
