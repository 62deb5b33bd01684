package com.dortatro.androidcallerid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortatro.androidcallerid.R;

/**
 * Typed references to the views of activity_main. Every field is non-null, because bind only
 * constructs an instance once all eight child views are found.
 */
public final class ActivityMainBinding implements ViewBinding {
    private final CoordinatorLayout rootView;
    public final Button btnSave;
    public final Button btnTest;
    public final EditText textCompanyid;
    public final TextView textLogs;
    public final EditText textNcid;
    public final TextView textView2;
    public final TextView textView3;
    public final Toolbar toolbar;
    
    private ActivityMainBinding(final CoordinatorLayout rootView, final Button btnSave, final Button btnTest, final EditText textCompanyid, final TextView textLogs, final EditText textNcid, final TextView textView2, final TextView textView3, final Toolbar toolbar) {
        this.rootView = rootView;
        this.btnSave = btnSave;
        this.btnTest = btnTest;
        this.textCompanyid = textCompanyid;
        this.textLogs = textLogs;
        this.textNcid = textNcid;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.toolbar = toolbar;
    }
    
    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }
    
    @NonNull
    public static ActivityMainBinding inflate(@NonNull final LayoutInflater inflater) {
        // With no parent, layout params from the root tag are not applied and the view is not
        // attached.
        return inflate(inflater, (ViewGroup)null, false);
    }
    
    @NonNull
    public static ActivityMainBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToParent) {
        // Inflating with attach false and then adding manually keeps the inflated root for bind.
        // Inflating with attach true would return the parent instead. When attachToParent is true,
        // viewGroup must be non-null.
        final View inflate = layoutInflater.inflate(R.layout.activity_main, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
    
    @NonNull
    public static ActivityMainBinding bind(@NonNull final View view) {
        // id is reassigned before each lookup, so on failure it holds the first view that was not
        // found.
        int id = R.id.btnSave;
        final Button button = ViewBindings.findChildViewById(view, id);
        if (button != null) {
            id = R.id.btnTest;
            final Button button2 = ViewBindings.findChildViewById(view, id);
            if (button2 != null) {
                id = R.id.text_companyid;
                final EditText editText = ViewBindings.findChildViewById(view, id);
                if (editText != null) {
                    id = R.id.text_logs;
                    final TextView textView = ViewBindings.findChildViewById(view, id);
                    if (textView != null) {
                        id = R.id.text_ncid;
                        final EditText editText2 = ViewBindings.findChildViewById(view, id);
                        if (editText2 != null) {
                            id = R.id.textView2;
                            final TextView textView2 = ViewBindings.findChildViewById(view, id);
                            if (textView2 != null) {
                                id = R.id.textView3;
                                final TextView textView3 = ViewBindings.findChildViewById(view, id);
                                if (textView3 != null) {
                                    id = R.id.toolbar;
                                    final Toolbar toolbar = ViewBindings.findChildViewById(view, id);
                                    if (toolbar != null) {
                                        // view must be the layout root, a CoordinatorLayout; any
                                        // other view type throws ClassCastException here.
                                        return new ActivityMainBinding((CoordinatorLayout)view, button, button2, editText, textView, editText2, textView2, textView3, toolbar);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; id names that view in the exception message.
        final String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
