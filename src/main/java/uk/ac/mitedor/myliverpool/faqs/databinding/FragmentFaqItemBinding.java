/*
 * Wraps the fragment_faq_item layout in a holder for its FrameLayout root; the layout has no child
 * views bound to fields. Callers reach bind through one of the inflate overloads, or call bind
 * directly with an existing view.
 */
package uk.ac.mitedor.myliverpool.faqs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import uk.ac.mitedor.myliverpool.faqs.R;

public final class FragmentFaqItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentFaqItemBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFaqItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFaqItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, inflate returns the layout's root rather than the parent. That
    // root is added by hand below, and a true flag with a null parent fails at the addView call.
    View root = inflater.inflate(R.layout.fragment_faq_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFaqItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than FrameLayout throws ClassCastException here, after the null
    // check has passed.
    return new FragmentFaqItemBinding((FrameLayout) rootView);
  }
}
