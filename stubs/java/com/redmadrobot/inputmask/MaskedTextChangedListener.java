// Stand-in for the input-mask library's MaskedTextChangedListener, written for this project with
// only what ActivityCadastro calls. Mask: [0...] digit slots, {x} fixed characters inserted.
package com.redmadrobot.inputmask;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

public class MaskedTextChangedListener implements TextWatcher, View.OnFocusChangeListener {

    /** Told the digits taken by the mask after each change. */
    public interface ValueListener {
        void onTextChanged(boolean maskFilled, String extractedValue);
    }

    private final StringBuilder template = new StringBuilder();
    private final List<Boolean> isSlot = new ArrayList<>();
    private final boolean autocomplete;
    private final EditText field;
    private final TextWatcher listener;
    private final ValueListener valueListener;
    private boolean deleting;
    private boolean editing;

    public MaskedTextChangedListener(String format, boolean autocomplete, EditText field,
                                     TextWatcher listener, ValueListener valueListener) {
        this.autocomplete = autocomplete;
        this.field = field;
        this.listener = listener;
        this.valueListener = valueListener;
        boolean inSlots = false;
        for (char c : format.toCharArray()) {
            if (c == '[') {
                inSlots = true;
            } else if (c == ']') {
                inSlots = false;
            } else if (c != '{' && c != '}') {
                // Each character between brackets becomes one mandatory digit slot here, whatever
                // it is; in the library, 9 marks an optional digit, A and _ mark letter and
                // alphanumeric slots, and an ellipsis repeats the slot before it.
                template.append(inSlots ? '0' : c);
                isSlot.add(inSlots);
            }
        }
    }

    /** The mask with each digit slot shown as 0, e.g. 0000000-00.0000.0.00.0000. */
    public String placeholder() {
        return template.toString();
    }

    /** Puts the text's digits into the slots; fixed characters go in before each next digit. */
    private String apply(String text, boolean complete) {
        // Anything but 0-9 is dropped before filling, so letters never reach the field, unlike
        // library masks with letter slots.
        String digits = text.replaceAll("[^0-9]", "");
        StringBuilder out = new StringBuilder();
        int d = 0;
        for (int i = 0; i < template.length(); i++) {
            if (isSlot.get(i)) {
                if (d == digits.length()) break;
                out.append(digits.charAt(d++));
            } else if (d < digits.length() || complete) {
                out.append(template.charAt(i));
            } else {
                break;
            }
        }
        return out.toString();
    }

    private void setFieldText(String text) {
        editing = true;
        field.setText(text);
        field.setSelection(text.length());
        editing = false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (listener != null) listener.beforeTextChanged(s, start, count, after);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // No autocomplete while deleting, so a fixed character can be erased.
        deleting = before > 0 && count == 0;
        if (listener != null) listener.onTextChanged(s, start, before, count);
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (editing) return;
        String masked = apply(s.toString(), autocomplete && !deleting);
        if (!masked.equals(s.toString())) {
            setFieldText(masked);
        }
        if (valueListener != null) {
            StringBuilder value = new StringBuilder();
            for (int i = 0; i < masked.length(); i++) {
                if (isSlot.get(i)) value.append(masked.charAt(i));
            }
            valueListener.onTextChanged(masked.length() == template.length(), value.toString());
        }
        if (listener != null) listener.afterTextChanged(field.getText());
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus && autocomplete) {
            String masked = apply(field.getText().toString(), true);
            if (!masked.equals(field.getText().toString())) {
                setFieldText(masked);
            }
        }
    }
}
