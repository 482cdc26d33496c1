/*
 * Picks which binding class to create for a view inflated from one of eleven data-bound layouts. A
 * layout resource id is first mapped through layoutIds to an index from 1 to 11. The root view's
 * tag, which names the resource folder variant and the layout, then selects among that layout's
 * binding classes, such as the default, sw720dp, sw600dp, v21 and per-language variants. Layouts
 * outside the table give null, and collectDependencies supplies the base adapters mapper.
 */
package com.selneto.enigmexlangus.spanishbasicstudy;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.ActivityReminderBinding;
import app.binding.AboutBinding;
import app.binding.AboutSw720Binding;
import app.binding.DialogExitQuizBinding;
import app.binding.DialogExitQuizSw720Binding;
import app.binding.DialogFeedbackBinding;
import app.binding.DialogFeedbackDeBinding;
import app.binding.DialogPremiumArBinding;
import app.binding.DialogPremiumBinding;
import app.binding.DialogPremiumBlackArBinding;
import app.binding.DialogPremiumBlackBinding;
import app.binding.DialogPremiumBlackSw600Binding;
import app.binding.DialogPremiumBlackSw720Binding;
import app.binding.DialogPremiumSw600Binding;
import app.binding.DialogPremiumSw720Binding;
import app.binding.EnjoyBinding;
import app.binding.EnjoyDeBinding;
import app.binding.EnjoyRuBinding;
import app.binding.EnjoySw720Binding;
import app.binding.FlashDialogBinding;
import app.binding.FlashDialogSw720Binding;
import app.binding.RateDialogBinding;
import app.binding.RateDialogDeBinding;
import app.binding.RateDialogRuBinding;
import app.binding.ReminderSw720Binding;
import app.binding.ReminderV21Binding;
import app.binding.SettingsBinding;
import app.binding.SettingsSw720Binding;
import app.binding.UniqueSymbolsBinding;
import app.binding.UniqueSymbolsSw720Binding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Maps each data-bound layout resource id to a dense case index for the switch in getDataBinder.
   * SparseIntArray.get returns 0 for absent keys, so 0 means the layout is not in this table and
   * the indices start at 1. The capacity of 11 matches the eleven entries added below.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(11);

  static {
    // Each index here must match the case with the same number in getDataBinder. Renumbering one
    // side without the other would build the wrong binding class or throw another layout's
    // invalid-tag exception.
    layoutIds.put(R.layout.activity_reminder, 1);
    layoutIds.put(R.layout.activity_settings_new, 2);
    layoutIds.put(R.layout.dialog_about, 3);
    layoutIds.put(R.layout.dialog_enjoy_app, 4);
    layoutIds.put(R.layout.dialog_exit_flash, 5);
    layoutIds.put(R.layout.dialog_exit_quiz, 6);
    layoutIds.put(R.layout.dialog_feedback, 7);
    layoutIds.put(R.layout.dialog_premium, 8);
    layoutIds.put(R.layout.dialog_premium_black, 9);
    layoutIds.put(R.layout.dialog_rate_us, 10);
    layoutIds.put(R.layout.dialog_unique_symbols, 11);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Lists the library's base adapters mapper as the single dependency next to this module's own
    // layouts, which is why the capacity is 1.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // An unknown layoutId yields 0 here, which skips the whole block and reaches the null return
    // at the end.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root tag records which qualified copy of the layout was actually inflated, so one
      // layout id can lead to several binding classes.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // Example: a reminder screen inflated from the sw720dp folder has the tag
        // "layout-sw720dp/activity_reminder_0". It fails the v21 comparison, matches the second
        // check and returns ReminderSw720Binding. Every check is an exact string match, so the
        // order of the checks does not change the result.
        case  1: {
          if ("layout-v21/activity_reminder_0".equals(tag)) {
            return new ReminderV21Binding(bindingComponent, view);
          }
          if ("layout-sw720dp/activity_reminder_0".equals(tag)) {
            return new ReminderSw720Binding(bindingComponent, view);
          }
          if ("layout/activity_reminder_0".equals(tag)) {
            return new ActivityReminderBinding(bindingComponent, view);
          }
          // A tag that matches none of this layout's variants throws here rather than falling
          // through to null; each case below ends the same way.
          throw new IllegalArgumentException("The tag for activity_reminder is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_settings_new_0".equals(tag)) {
            return new SettingsBinding(bindingComponent, view);
          }
          if ("layout-sw720dp/activity_settings_new_0".equals(tag)) {
            return new SettingsSw720Binding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_settings_new is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/dialog_about_0".equals(tag)) {
            return new AboutBinding(bindingComponent, view);
          }
          if ("layout-sw720dp/dialog_about_0".equals(tag)) {
            return new AboutSw720Binding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_about is invalid. Received: " + tag);
        }
        // The enjoy dialog has four variants: German, sw720dp, Russian and the default folder, and
        // each tag names exactly one of them.
        case  4: {
          if ("layout-de/dialog_enjoy_app_0".equals(tag)) {
            return new EnjoyDeBinding(bindingComponent, view);
          }
          if ("layout-sw720dp/dialog_enjoy_app_0".equals(tag)) {
            return new EnjoySw720Binding(bindingComponent, view);
          }
          if ("layout-ru/dialog_enjoy_app_0".equals(tag)) {
            return new EnjoyRuBinding(bindingComponent, view);
          }
          if ("layout/dialog_enjoy_app_0".equals(tag)) {
            return new EnjoyBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_enjoy_app is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout-sw720dp/dialog_exit_flash_0".equals(tag)) {
            return new FlashDialogSw720Binding(bindingComponent, view);
          }
          if ("layout/dialog_exit_flash_0".equals(tag)) {
            return new FlashDialogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_exit_flash is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/dialog_exit_quiz_0".equals(tag)) {
            return new DialogExitQuizBinding(bindingComponent, view);
          }
          if ("layout-sw720dp/dialog_exit_quiz_0".equals(tag)) {
            return new DialogExitQuizSw720Binding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_exit_quiz is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/dialog_feedback_0".equals(tag)) {
            return new DialogFeedbackBinding(bindingComponent, view);
          }
          if ("layout-de/dialog_feedback_0".equals(tag)) {
            return new DialogFeedbackDeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_feedback is invalid. Received: " + tag);
        }
        // Both premium dialogs have sw720dp, default, Arabic and sw600dp variants, each with its
        // own binding class.
        case  8: {
          if ("layout-sw720dp/dialog_premium_0".equals(tag)) {
            return new DialogPremiumSw720Binding(bindingComponent, view);
          }
          if ("layout/dialog_premium_0".equals(tag)) {
            return new DialogPremiumBinding(bindingComponent, view);
          }
          if ("layout-ar/dialog_premium_0".equals(tag)) {
            return new DialogPremiumArBinding(bindingComponent, view);
          }
          if ("layout-sw600dp/dialog_premium_0".equals(tag)) {
            return new DialogPremiumSw600Binding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_premium is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout-sw720dp/dialog_premium_black_0".equals(tag)) {
            return new DialogPremiumBlackSw720Binding(bindingComponent, view);
          }
          if ("layout/dialog_premium_black_0".equals(tag)) {
            return new DialogPremiumBlackBinding(bindingComponent, view);
          }
          if ("layout-ar/dialog_premium_black_0".equals(tag)) {
            return new DialogPremiumBlackArBinding(bindingComponent, view);
          }
          if ("layout-sw600dp/dialog_premium_black_0".equals(tag)) {
            return new DialogPremiumBlackSw600Binding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_premium_black is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout-ru/dialog_rate_us_0".equals(tag)) {
            return new RateDialogRuBinding(bindingComponent, view);
          }
          if ("layout/dialog_rate_us_0".equals(tag)) {
            return new RateDialogBinding(bindingComponent, view);
          }
          if ("layout-de/dialog_rate_us_0".equals(tag)) {
            return new RateDialogDeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_rate_us is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout-sw720dp/dialog_unique_symbols_0".equals(tag)) {
            return new UniqueSymbolsSw720Binding(bindingComponent, view);
          }
          if ("layout/dialog_unique_symbols_0".equals(tag)) {
            return new UniqueSymbolsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_unique_symbols is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not in layoutIds, because every known index either returns a
    // binding or throws.
    return null;
  }

  /**
   * Multi-root variant. It returns null for a null or empty array and checks that the first view
   * carries a tag when the layout is known. It then returns null in every case, because no layout
   * in the table is built from several roots here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is checked; a missing tag on a known layout still throws, even
      // though no binding is built afterwards.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
