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
 * Typed handle to report_support_page: a ScrollView root over a column of nine required link
 * Buttons.
 */
public final class ReportSupportPageBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnVisitWebsite;

  @NonNull
  public final Button reportAnonBtn;

  @NonNull
  public final Button reportContactBtn;

  @NonNull
  public final Button supportBtnBullying;

  @NonNull
  public final Button supportBtnDomestic;

  @NonNull
  public final Button supportBtnHate;

  @NonNull
  public final Button supportBtnImmediate;

  @NonNull
  public final Button supportBtnSexualAssault;

  @NonNull
  public final Button supportBtnSexualHarassment;

  private ReportSupportPageBinding(@NonNull ScrollView rootView, @NonNull Button btnVisitWebsite,
      @NonNull Button reportAnonBtn, @NonNull Button reportContactBtn,
      @NonNull Button supportBtnBullying, @NonNull Button supportBtnDomestic,
      @NonNull Button supportBtnHate, @NonNull Button supportBtnImmediate,
      @NonNull Button supportBtnSexualAssault, @NonNull Button supportBtnSexualHarassment) {
    this.rootView = rootView;
    this.btnVisitWebsite = btnVisitWebsite;
    this.reportAnonBtn = reportAnonBtn;
    this.reportContactBtn = reportContactBtn;
    this.supportBtnBullying = supportBtnBullying;
    this.supportBtnDomestic = supportBtnDomestic;
    this.supportBtnHate = supportBtnHate;
    this.supportBtnImmediate = supportBtnImmediate;
    this.supportBtnSexualAssault = supportBtnSexualAssault;
    this.supportBtnSexualHarassment = supportBtnSexualHarassment;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportSupportPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportSupportPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the root takes its layout params from parent; it is added below
    // only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.report_support_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportSupportPageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id first, so a break out of this block reports the first
    // missing view in field order.
    missingId: {
      id = R.id.btn_visit_website;
      Button btnVisitWebsite = ViewBindings.findChildViewById(rootView, id);
      if (btnVisitWebsite == null) {
        break missingId;
      }

      id = R.id.report_anon_btn;
      Button reportAnonBtn = ViewBindings.findChildViewById(rootView, id);
      if (reportAnonBtn == null) {
        break missingId;
      }

      id = R.id.report_contact_btn;
      Button reportContactBtn = ViewBindings.findChildViewById(rootView, id);
      if (reportContactBtn == null) {
        break missingId;
      }

      id = R.id.support_btn_bullying;
      Button supportBtnBullying = ViewBindings.findChildViewById(rootView, id);
      if (supportBtnBullying == null) {
        break missingId;
      }

      id = R.id.support_btn_domestic;
      Button supportBtnDomestic = ViewBindings.findChildViewById(rootView, id);
      if (supportBtnDomestic == null) {
        break missingId;
      }

      id = R.id.support_btn_hate;
      Button supportBtnHate = ViewBindings.findChildViewById(rootView, id);
      if (supportBtnHate == null) {
        break missingId;
      }

      id = R.id.support_btn_immediate;
      Button supportBtnImmediate = ViewBindings.findChildViewById(rootView, id);
      if (supportBtnImmediate == null) {
        break missingId;
      }

      id = R.id.support_btn_sexual_assault;
      Button supportBtnSexualAssault = ViewBindings.findChildViewById(rootView, id);
      if (supportBtnSexualAssault == null) {
        break missingId;
      }

      id = R.id.support_btn_sexual_harassment;
      Button supportBtnSexualHarassment = ViewBindings.findChildViewById(rootView, id);
      if (supportBtnSexualHarassment == null) {
        break missingId;
      }

      return new ReportSupportPageBinding((ScrollView) rootView, btnVisitWebsite, reportAnonBtn,
          reportContactBtn, supportBtnBullying, supportBtnDomestic, supportBtnHate,
          supportBtnImmediate, supportBtnSexualAssault, supportBtnSexualHarassment);
    }
    // Reached only when a required child is missing; the resource name makes the exception
    // point at the layout id that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
