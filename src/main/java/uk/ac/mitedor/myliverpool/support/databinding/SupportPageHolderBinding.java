package uk.ac.mitedor.myliverpool.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import uk.ac.mitedor.myliverpool.support.R;

/**
 * Exposes only the FrameLayout root of support_page_holder, the empty container of one support
 * page. No child views are looked up, so binding cannot fail on a missing id.
 */
public final class SupportPageHolderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private SupportPageHolderBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SupportPageHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SupportPageHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the root takes its layout params from parent; it is added below
    // only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.support_page_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SupportPageHolderBinding bind(@NonNull View rootView) {
    // With no children to look up, the only failure to guard is a null root; a root of
    // another type throws ClassCastException below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SupportPageHolderBinding((FrameLayout) rootView);
  }
}
