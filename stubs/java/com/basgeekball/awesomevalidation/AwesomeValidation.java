// Stand-in for the AwesomeValidation library: regex rules on EditTexts, with the app's calls only.
package com.basgeekball.awesomevalidation;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Each rule keeps its activity and view id, and the EditText is looked up when validate() runs,
 * so fields of fragments and bottom sheets that are attached after the rule was added are found
 * too. A field whose whole text does not match its pattern gets its error message and the set
 * colour; validate() returns false if any field failed.
 */
public class AwesomeValidation {

    private final ValidationStyle style;
    private int color = Color.RED;
    private final List<Rule> rules = new ArrayList<>();
    private final Map<EditText, ColorStateList> originalColors = new HashMap<>();

    public AwesomeValidation(ValidationStyle style) {
        this.style = style;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void addValidation(Activity activity, int viewId, String regex, int errMsgId) {
        rules.add(new Rule(activity, viewId, Pattern.compile(regex), activity.getString(errMsgId)));
    }

    public boolean validate() {
        boolean valid = true;
        for (Rule rule : rules) {
            EditText editText = findEditText(rule.activity, rule.viewId);
            if (rule.pattern.matcher(editText.getText().toString()).matches()) {
                clear(editText);
            } else {
                valid = false;
                mark(editText, rule.message);
            }
        }
        return valid;
    }

    private void mark(EditText editText, String message) {
        if (style == ValidationStyle.COLORATION) {
            if (!originalColors.containsKey(editText)) {
                originalColors.put(editText, editText.getTextColors());
            }
            editText.setTextColor(color);
        }
        editText.setError(message);
    }

    private void clear(EditText editText) {
        ColorStateList original = originalColors.remove(editText);
        if (original != null) {
            editText.setTextColor(original);
        }
        editText.setError(null);
    }

    private static EditText findEditText(Activity activity, int viewId) {
        View view = activity.findViewById(viewId);
        if (view == null && activity instanceof FragmentActivity) {
            view = findInFragments(((FragmentActivity) activity).getSupportFragmentManager(), viewId);
        }
        return (EditText) view;
    }

    /** Looks through the shown fragments, newest first: their dialogs, views and child fragments. */
    private static View findInFragments(FragmentManager manager, int viewId) {
        List<Fragment> fragments = manager.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            View view = null;
            if (fragment instanceof DialogFragment) {
                Dialog dialog = ((DialogFragment) fragment).getDialog();
                if (dialog != null) {
                    view = dialog.findViewById(viewId);
                }
            }
            if (view == null && fragment.getView() != null) {
                view = fragment.getView().findViewById(viewId);
            }
            if (view == null && fragment.isAdded()) {
                view = findInFragments(fragment.getChildFragmentManager(), viewId);
            }
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    private static class Rule {
        final Activity activity;
        final int viewId;
        final Pattern pattern;
        final String message;

        Rule(Activity activity, int viewId, Pattern pattern, String message) {
            this.activity = activity;
            this.viewId = viewId;
            this.pattern = pattern;
            this.message = message;
        }
    }
}
