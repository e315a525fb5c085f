package uk.ac.mitedor.myliverpool.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.ac.mitedor.myliverpool.support.R;

/**
 * Typed handle to chaperone_service_page: a ScrollView root with the required emergency call
 * Button.
 */
public final class ChaperoneServicePageBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button emergencyCallBtn;

  private ChaperoneServicePageBinding(@NonNull ScrollView rootView,
      @NonNull Button emergencyCallBtn) {
    this.rootView = rootView;
    this.emergencyCallBtn = emergencyCallBtn;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChaperoneServicePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChaperoneServicePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the root takes its layout params from parent; it is added below
    // only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.chaperone_service_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChaperoneServicePageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id first, so a break out of this block reports the first
    // missing view in field order.
    missingId: {
      id = R.id.emergency_call_btn;
      Button emergencyCallBtn = ViewBindings.findChildViewById(rootView, id);
      if (emergencyCallBtn == null) {
        break missingId;
      }

      return new ChaperoneServicePageBinding((ScrollView) rootView, emergencyCallBtn);
    }
    // Reached only when a required child is missing; the resource name makes the exception
    // point at the layout id that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
