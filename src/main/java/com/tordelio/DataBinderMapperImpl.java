/*
 * Turns layout resource ids and view tags into binding objects for sixteen layouts, and maps
 * binding variable ids back to their names. A static table first converts an R.layout id into a
 * small local code from 1 to 16. getDataBinder then switches on that code, checks the root view's
 * tag against the expected "layout/<name>_0" string and builds the matching binding class.
 * InnerLayoutIdLookup runs the reverse direction, from tag string to R.layout id, and
 * InnerBrLookup mirrors the two ids of BR. Layouts outside the table are left to the mapper
 * returned by collectDependencies.
 */
package com.tordelio;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tordelio.databinding.AdapterRedeemOffersBindingImpl;
import com.tordelio.databinding.FragmentActiveOffersBindingImpl;
import com.tordelio.databinding.FragmentAllRewardsBindingImpl;
import com.tordelio.databinding.FragmentRedeemCheckoutBindingImpl;
import com.tordelio.databinding.FragmentRedeemLocationBindingImpl;
import com.tordelio.databinding.FragmentRedeemOffersBindingImpl;
import com.tordelio.databinding.FragmentRedeemPictureBindingImpl;
import com.tordelio.databinding.FragmentRedeemPictureIntroBindingImpl;
import com.tordelio.databinding.FragmentRedeemProcessingDialogBindingImpl;
import com.tordelio.databinding.FragmentRedeemProductNotFoundDialogBindingImpl;
import com.tordelio.databinding.FragmentRedeemPurchasesBindingImpl;
import com.tordelio.databinding.FragmentRedeemScanBindingImpl;
import com.tordelio.databinding.FragmentRedeemScanCameraBindingImpl;
import com.tordelio.databinding.FragmentRedeemWelcomeBindingImpl;
import com.tordelio.databinding.PurchasesSliceItemBindingImpl;
import com.tordelio.databinding.ScratchAndWinBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state; every lookup reads static tables that are filled once, when the class
 * or its nested classes are first loaded.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes for the sixteen layouts start at 1 so that 0 can mean "not one of ours" in the
   * lookup below; each switch case in getDataBinder relies on these codes being distinct.
   */
  private static final int LAYOUT_ADAPTERREDEEMOFFERS = 1;

  private static final int LAYOUT_FRAGMENTACTIVEOFFERS = 2;

  private static final int LAYOUT_FRAGMENTALLREWARDS = 3;

  private static final int LAYOUT_FRAGMENTREDEEMCHECKOUT = 4;

  private static final int LAYOUT_FRAGMENTREDEEMLOCATION = 5;

  private static final int LAYOUT_FRAGMENTREDEEMOFFERS = 6;

  private static final int LAYOUT_FRAGMENTREDEEMPICTURE = 7;

  private static final int LAYOUT_FRAGMENTREDEEMPICTUREINTRO = 8;

  private static final int LAYOUT_FRAGMENTREDEEMPROCESSINGDIALOG = 9;

  private static final int LAYOUT_FRAGMENTREDEEMPRODUCTNOTFOUNDDIALOG = 10;

  private static final int LAYOUT_FRAGMENTREDEEMPURCHASES = 11;

  private static final int LAYOUT_FRAGMENTREDEEMSCAN = 12;

  private static final int LAYOUT_FRAGMENTREDEEMSCANCAMERA = 13;

  private static final int LAYOUT_FRAGMENTREDEEMWELCOME = 14;

  private static final int LAYOUT_PURCHASESSLICEITEM = 15;

  private static final int LAYOUT_SCRATCHANDWIN = 16;

  /**
   * Maps an R.layout id to its local code and is sized for the sixteen entries put in the static
   * block. A layout id that was never put here reads back as 0 from SparseIntArray.get.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(16);

  static {
    // Adding a layout means adding it here, to InnerLayoutIdLookup and as a case in getDataBinder;
    // if any one of the three is missed, that layout stays unbound or cannot be resolved from its
    // tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_redeem_offers, LAYOUT_ADAPTERREDEEMOFFERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_active_offers, LAYOUT_FRAGMENTACTIVEOFFERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_all_rewards, LAYOUT_FRAGMENTALLREWARDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_redeem_checkout, LAYOUT_FRAGMENTREDEEMCHECKOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_redeem_location, LAYOUT_FRAGMENTREDEEMLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_redeem_offers, LAYOUT_FRAGMENTREDEEMOFFERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_redeem_picture, LAYOUT_FRAGMENTREDEEMPICTURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_redeem_picture_intro, LAYOUT_FRAGMENTREDEEMPICTUREINTRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_redeem_processing_dialog, LAYOUT_FRAGMENTREDEEMPROCESSINGDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_redeem_product_not_found_dialog, LAYOUT_FRAGMENTREDEEMPRODUCTNOTFOUNDDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_redeem_purchases, LAYOUT_FRAGMENTREDEEMPURCHASES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_redeem_scan, LAYOUT_FRAGMENTREDEEMSCAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_redeem_scan_camera, LAYOUT_FRAGMENTREDEEMSCANCAMERA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_redeem_welcome, LAYOUT_FRAGMENTREDEEMWELCOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.purchases_slice_item, LAYOUT_PURCHASESSLICEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scratch_and_win, LAYOUT_SCRATCHANDWIN);
  }

  /**
   * Returns a binding for a single root view, or null when layoutId is not in the table. For
   * example, R.layout.fragment_redeem_scan looks up to 12, the tag must then equal
   * "layout/fragment_redeem_scan_0", and a FragmentRedeemScanBindingImpl is built over the view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Unknown ids yield 0, which the positive check sends straight to the null return at the end.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be in the table, so a layout from
      // elsewhere with an untagged view still returns null instead of throwing.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag, the _0 suffix included; a different tag on a known
      // layout is an error, not a fallback to null.
      switch(localizedLayoutId) {
        case  LAYOUT_ADAPTERREDEEMOFFERS: {
          if ("layout/adapter_redeem_offers_0".equals(tag)) {
            return new AdapterRedeemOffersBindingImpl(component, view);
          }
          // The message carries the tag received, for example a view tagged
          // "layout/fragment_redeem_scan_0" that was passed in with the adapter_redeem_offers id.
          throw new IllegalArgumentException("The tag for adapter_redeem_offers is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTACTIVEOFFERS: {
          if ("layout/fragment_active_offers_0".equals(tag)) {
            return new FragmentActiveOffersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_active_offers is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTALLREWARDS: {
          if ("layout/fragment_all_rewards_0".equals(tag)) {
            return new FragmentAllRewardsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_all_rewards is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREDEEMCHECKOUT: {
          if ("layout/fragment_redeem_checkout_0".equals(tag)) {
            return new FragmentRedeemCheckoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_redeem_checkout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREDEEMLOCATION: {
          if ("layout/fragment_redeem_location_0".equals(tag)) {
            return new FragmentRedeemLocationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_redeem_location is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREDEEMOFFERS: {
          if ("layout/fragment_redeem_offers_0".equals(tag)) {
            return new FragmentRedeemOffersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_redeem_offers is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREDEEMPICTURE: {
          if ("layout/fragment_redeem_picture_0".equals(tag)) {
            return new FragmentRedeemPictureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_redeem_picture is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREDEEMPICTUREINTRO: {
          if ("layout/fragment_redeem_picture_intro_0".equals(tag)) {
            return new FragmentRedeemPictureIntroBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_redeem_picture_intro is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREDEEMPROCESSINGDIALOG: {
          if ("layout/fragment_redeem_processing_dialog_0".equals(tag)) {
            return new FragmentRedeemProcessingDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_redeem_processing_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREDEEMPRODUCTNOTFOUNDDIALOG: {
          if ("layout/fragment_redeem_product_not_found_dialog_0".equals(tag)) {
            return new FragmentRedeemProductNotFoundDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_redeem_product_not_found_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREDEEMPURCHASES: {
          if ("layout/fragment_redeem_purchases_0".equals(tag)) {
            return new FragmentRedeemPurchasesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_redeem_purchases is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREDEEMSCAN: {
          if ("layout/fragment_redeem_scan_0".equals(tag)) {
            return new FragmentRedeemScanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_redeem_scan is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREDEEMSCANCAMERA: {
          if ("layout/fragment_redeem_scan_camera_0".equals(tag)) {
            return new FragmentRedeemScanCameraBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_redeem_scan_camera is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREDEEMWELCOME: {
          if ("layout/fragment_redeem_welcome_0".equals(tag)) {
            return new FragmentRedeemWelcomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_redeem_welcome is invalid. Received: " + tag);
        }
        case  LAYOUT_PURCHASESSLICEITEM: {
          if ("layout/purchases_slice_item_0".equals(tag)) {
            return new PurchasesSliceItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for purchases_slice_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SCRATCHANDWIN: {
          if ("layout/scratch_and_win_0".equals(tag)) {
            return new ScratchAndWinBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for scratch_and_win is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids outside the table, since every code from 1 to 16 has a case that
    // either returns or throws.
    return null;
  }

  /**
   * Multi-root variant that returns null for a null or empty array. It throws when a known
   * layout's first view has no tag, and otherwise returns null because none of the sixteen layouts
   * has a case here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked first so that views[0] below never indexes an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view path, giving 0 for a layout not in the table.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the remaining views are not inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Returned even when the tag is present, so callers get a binding from this overload in no
    // case.
    return null;
  }

  /**
   * Reverses the tag check: "layout/scratch_and_win_0" gives R.layout.scratch_and_win, while a
   * null or unlisted tag gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 at once, without touching the map.
    if (tag == null) {
      return 0;
    }
    // Unboxing a null Integer would throw, so an unlisted tag is tested for null before the value
    // is returned.
    final Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the BR variable name for an id: 0 gives "_all", 1 gives "viewModel", and any other id
   * gives null from SparseArray.get.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the one other mapper, from the data binding base adapters library, so that the data
   * binding framework can also consult it for layouts and ids not handled here.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new instance is created on each call, and the list is sized for exactly this one entry.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Keeping the tag-to-layout table in a nested class means it is built on the first getLayoutId
   * call rather than when the outer class loads.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys must match the tag strings tested in getDataBinder character for character, for example
     * "layout/purchases_slice_item_0".
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(16);

    static {
      sKeys.put("layout/adapter_redeem_offers_0", com.tordelio.R.layout.adapter_redeem_offers);
      sKeys.put("layout/fragment_active_offers_0", com.tordelio.R.layout.fragment_active_offers);
      sKeys.put("layout/fragment_all_rewards_0", com.tordelio.R.layout.fragment_all_rewards);
      sKeys.put("layout/fragment_redeem_checkout_0", com.tordelio.R.layout.fragment_redeem_checkout);
      sKeys.put("layout/fragment_redeem_location_0", com.tordelio.R.layout.fragment_redeem_location);
      sKeys.put("layout/fragment_redeem_offers_0", com.tordelio.R.layout.fragment_redeem_offers);
      sKeys.put("layout/fragment_redeem_picture_0", com.tordelio.R.layout.fragment_redeem_picture);
      sKeys.put("layout/fragment_redeem_picture_intro_0", com.tordelio.R.layout.fragment_redeem_picture_intro);
      sKeys.put("layout/fragment_redeem_processing_dialog_0", com.tordelio.R.layout.fragment_redeem_processing_dialog);
      sKeys.put("layout/fragment_redeem_product_not_found_dialog_0", com.tordelio.R.layout.fragment_redeem_product_not_found_dialog);
      sKeys.put("layout/fragment_redeem_purchases_0", com.tordelio.R.layout.fragment_redeem_purchases);
      sKeys.put("layout/fragment_redeem_scan_0", com.tordelio.R.layout.fragment_redeem_scan);
      sKeys.put("layout/fragment_redeem_scan_camera_0", com.tordelio.R.layout.fragment_redeem_scan_camera);
      sKeys.put("layout/fragment_redeem_welcome_0", com.tordelio.R.layout.fragment_redeem_welcome);
      sKeys.put("layout/purchases_slice_item_0", com.tordelio.R.layout.purchases_slice_item);
      sKeys.put("layout/scratch_and_win_0", com.tordelio.R.layout.scratch_and_win);
    }
  }

  /**
   * Builds the BR names lazily in the same way, keyed by BR id; its two entries must stay in step
   * with the ids declared in BR.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
    }
  }
}
