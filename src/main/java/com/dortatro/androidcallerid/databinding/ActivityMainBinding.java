/*
 * Holds typed references to the views of the activity_main layout so callers can reach them
 * without repeated lookups. The inflate methods create the layout from a LayoutInflater,
 * optionally attach it to a parent, and pass the root to bind. bind looks up each of eight child
 * views by id and builds the binding only when all of them are found. The root must be a
 * CoordinatorLayout, and getRoot returns it, for example as an activity's content view.
 */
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

public final class ActivityMainBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot; the public view fields beside it are never null
     * because bind constructs an instance only after every lookup succeeds.
     */
    private final CoordinatorLayout rootView;
    public final Button btnSave;
    public final Button btnTest;
    public final EditText textCompanyid;
    public final TextView textLogs;
    public final EditText textNcid;
    public final TextView textView2;
    public final TextView textView3;
    public final Toolbar toolbar;
    
    /**
     * Private, so instances come only from bind, which has already checked that every argument is
     * non-null.
     */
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
        // Produces a detached view tree, so the caller must place getRoot() in the hierarchy
        // itself.
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static ActivityMainBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Inflating with attach false and then adding manually keeps the inflated root for bind.
        // Inflating with attach true would return the parent instead. When attachToParent is true,
        // parent must be non-null.
        final View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static ActivityMainBinding bind(@NonNull final View view) {
        // id is reassigned before each lookup so that, on failure, the code after the nested
        // checks reports the first missing view; for example, if btnSave is found but btnTest is
        // not, id still holds R.id.btnTest there.
        int id = R.id.btnSave;
        final Button btnSave = ViewBindings.findChildViewById(view, id);
        if (btnSave != null) {
            id = R.id.btnTest;
            final Button btnTest = ViewBindings.findChildViewById(view, id);
            if (btnTest != null) {
                id = R.id.text_companyid;
                final EditText textCompanyid = ViewBindings.findChildViewById(view, id);
                if (textCompanyid != null) {
                    id = R.id.text_logs;
                    final TextView textLogs = ViewBindings.findChildViewById(view, id);
                    if (textLogs != null) {
                        id = R.id.text_ncid;
                        final EditText textNcid = ViewBindings.findChildViewById(view, id);
                        if (textNcid != null) {
                            id = R.id.textView2;
                            final TextView textView2 = ViewBindings.findChildViewById(view, id);
                            if (textView2 != null) {
                                id = R.id.textView3;
                                final TextView textView3 = ViewBindings.findChildViewById(view, id);
                                if (textView3 != null) {
                                    id = R.id.toolbar;
                                    final Toolbar toolbar = ViewBindings.findChildViewById(view, id);
                                    if (toolbar != null) {
                                        // The root is cast directly, so a layout whose root is not
                                        // a CoordinatorLayout fails here with a
                                        // ClassCastException.
                                        return new ActivityMainBinding((CoordinatorLayout)view, btnSave, btnTest, textCompanyid, textLogs, textNcid, textView2, textView3, toolbar);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null; the id left from the last assignment
        // is turned into its resource name for the message.
        final String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
