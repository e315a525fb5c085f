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
 * Typed handle to useful_information_page_staff: a ScrollView root over a column of five
 * required link Buttons.
 */
public final class UsefulInformationPageStaffBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnHybridDeskBookingBtn;

  @NonNull
  public final Button btnHybridWorkingBtn;

  @NonNull
  public final Button btnWorkLifeBalanceBtn;

  @NonNull
  public final Button healthAndWellbeingBtn;

  @NonNull
  public final Button supportForStaffBtn;

  private UsefulInformationPageStaffBinding(@NonNull ScrollView rootView,
      @NonNull Button btnHybridDeskBookingBtn, @NonNull Button btnHybridWorkingBtn,
      @NonNull Button btnWorkLifeBalanceBtn, @NonNull Button healthAndWellbeingBtn,
      @NonNull Button supportForStaffBtn) {
    this.rootView = rootView;
    this.btnHybridDeskBookingBtn = btnHybridDeskBookingBtn;
    this.btnHybridWorkingBtn = btnHybridWorkingBtn;
    this.btnWorkLifeBalanceBtn = btnWorkLifeBalanceBtn;
    this.healthAndWellbeingBtn = healthAndWellbeingBtn;
    this.supportForStaffBtn = supportForStaffBtn;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static UsefulInformationPageStaffBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsefulInformationPageStaffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the root takes its layout params from parent; it is added below
    // only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.useful_information_page_staff, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsefulInformationPageStaffBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id first, so a break out of this block reports the first
    // missing view in field order.
    missingId: {
      id = R.id.btn_hybrid_desk_booking_btn;
      Button btnHybridDeskBookingBtn = ViewBindings.findChildViewById(rootView, id);
      if (btnHybridDeskBookingBtn == null) {
        break missingId;
      }

      id = R.id.btn_hybrid_working_btn;
      Button btnHybridWorkingBtn = ViewBindings.findChildViewById(rootView, id);
      if (btnHybridWorkingBtn == null) {
        break missingId;
      }

      id = R.id.btn_work_life_balance_btn;
      Button btnWorkLifeBalanceBtn = ViewBindings.findChildViewById(rootView, id);
      if (btnWorkLifeBalanceBtn == null) {
        break missingId;
      }

      id = R.id.health_and_wellbeing_btn;
      Button healthAndWellbeingBtn = ViewBindings.findChildViewById(rootView, id);
      if (healthAndWellbeingBtn == null) {
        break missingId;
      }

      id = R.id.support_for_staff_btn;
      Button supportForStaffBtn = ViewBindings.findChildViewById(rootView, id);
      if (supportForStaffBtn == null) {
        break missingId;
      }

      return new UsefulInformationPageStaffBinding((ScrollView) rootView, btnHybridDeskBookingBtn,
          btnHybridWorkingBtn, btnWorkLifeBalanceBtn, healthAndWellbeingBtn, supportForStaffBtn);
    }
    // Reached only when a required child is missing; the resource name makes the exception
    // point at the layout id that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
