// Stand-in for the AwesomeValidation library: regex rules on EditTexts, with the app's calls only.
package com.basgeekball.awesomevalidation;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Each rule keeps its EditText: the one passed in, or the one that the activity shows under the
 * view id when the rule is added. A field whose whole text does not match its pattern gets its
 * error message and the set colour; validate() returns false if any field failed.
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
        addValidation(activity.findViewById(viewId), regex, activity.getString(errMsgId));
    }

    public void addValidation(EditText editText, String regex, String errMsg) {
        rules.add(new Rule(editText, Pattern.compile(regex), errMsg));
    }

    public boolean validate() {
        boolean valid = true;
        for (Rule rule : rules) {
            EditText editText = rule.editText;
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

    private static class Rule {
        final EditText editText;
        final Pattern pattern;
        final String message;

        Rule(EditText editText, Pattern pattern, String message) {
            this.editText = editText;
            this.pattern = pattern;
            this.message = message;
        }
    }
}
