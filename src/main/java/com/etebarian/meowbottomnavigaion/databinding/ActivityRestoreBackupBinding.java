/*
 * Declares the typed views of the restore-backup layout, a restore button, a skip button and their
 * bottom container, together with the static inflate and bind entry points. Every inflate path
 * ends in ViewDataBinding.inflateInternal with R.layout.activity_restore_backup. The overloads
 * without a component argument fill in DataBindingUtil.getDefaultComponent(). bind attaches to a
 * view that is already inflated, and its cast holds only for a view made from that layout.
 */
package com.etebarian.meowbottomnavigaion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.etebarian.meowbottomnavigaion.R;

public abstract class ActivityRestoreBackupBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnRestore;

  @NonNull
  public final AppCompatButton btnSkip;

  @NonNull
  public final LinearLayout linBottom;

  /**
   * Stores the three views supplied by the concrete subclass in final fields after handing the
   * root and field count to ViewDataBinding.
   */
  protected ActivityRestoreBackupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnRestore, AppCompatButton btnSkip, LinearLayout linBottom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRestore = btnRestore;
    this.btnSkip = btnSkip;
    this.linBottom = linBottom;
  }

  @NonNull
  public static ActivityRestoreBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default binding component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRestoreBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRestoreBackupBinding>inflateInternal(inflater, R.layout.activity_restore_backup, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRestoreBackupBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the returned root is not attached anywhere and layout params from the XML
    // root have no parent to resolve against.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRestoreBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false to inflateInternal.
    return ViewDataBinding.<ActivityRestoreBackupBinding>inflateInternal(inflater, R.layout.activity_restore_backup, null, false, component);
  }

  /**
   * Wraps an existing view with the default component instead of inflating a new one.
   */
  public static ActivityRestoreBackupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRestoreBackupBinding bind(@NonNull View view, @Nullable Object component) {
    // The library picks the binding class from the layout id; the cast fails if the view came from
    // a different layout.
    return (ActivityRestoreBackupBinding)bind(component, view, R.layout.activity_restore_backup);
  }
}
