package uk.ac.mitedor.myliverpool.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.ac.mitedor.myliverpool.R;

/**
 * Typed handle to fragment_search: a FrameLayout root holding one ComposeView.
 */
public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ComposeView searchMainCompose;

  private FragmentSearchBinding(@NonNull FrameLayout rootView,
      @NonNull ComposeView searchMainCompose) {
    this.rootView = rootView;
    this.searchMainCompose = searchMainCompose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the root takes its layout params from parent; it is added below
    // only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id first, so a break out of this block reports the first
    // missing view in field order.
    missingId: {
      id = R.id.search_main_compose;
      ComposeView searchMainCompose = ViewBindings.findChildViewById(rootView, id);
      if (searchMainCompose == null) {
        break missingId;
      }

      return new FragmentSearchBinding((FrameLayout) rootView, searchMainCompose);
    }
    // Reached only when a required child is missing; the resource name makes the exception
    // point at the layout id that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
