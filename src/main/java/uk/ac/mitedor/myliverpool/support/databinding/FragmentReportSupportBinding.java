package uk.ac.mitedor.myliverpool.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import uk.ac.mitedor.myliverpool.support.R;

/**
 * Typed handle to fragment_report_support: a vertical LinearLayout root with the Compose tab bar
 * above the ViewPager2 of support pages, both required.
 */
public final class FragmentReportSupportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ComposeView supportComposeView;

  @NonNull
  public final ViewPager2 supportPager;

  private FragmentReportSupportBinding(@NonNull LinearLayout rootView,
      @NonNull ComposeView supportComposeView, @NonNull ViewPager2 supportPager) {
    this.rootView = rootView;
    this.supportComposeView = supportComposeView;
    this.supportPager = supportPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportSupportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the root takes its layout params from parent; it is added below
    // only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_report_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportSupportBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id first, so a break out of this block reports the first
    // missing view in field order.
    missingId: {
      id = R.id.support_compose_view;
      ComposeView supportComposeView = ViewBindings.findChildViewById(rootView, id);
      if (supportComposeView == null) {
        break missingId;
      }

      id = R.id.support_pager;
      ViewPager2 supportPager = ViewBindings.findChildViewById(rootView, id);
      if (supportPager == null) {
        break missingId;
      }

      return new FragmentReportSupportBinding((LinearLayout) rootView, supportComposeView,
          supportPager);
    }
    // Reached only when a required child is missing; the resource name makes the exception
    // point at the layout id that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
