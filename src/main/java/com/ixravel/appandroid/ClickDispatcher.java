package com.ixravel.appandroid;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.datepicker.k_2;

import textfield.ClearableEditor;
import textfield.ActionHandler;
import textfield.PasswordToggle;

/**
 * One listener class serves many targets. kind picks the handler, and target must have the type
 * that case casts to, or the click throws ClassCastException.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    // kind selects which target type handles the click
    @Override
    public final void onClick(View v) {
        // Any kind outside 0 to 7, negatives included, falls to the default branch and is handled
        // as a password toggle.
        switch (kind) {
            case 0:
                ActivityCadastro.onCadastrarClick((ActivityCadastro) target, v);
                return;
            case 1:
                ActivityCadastroUser.handleClick((ActivityCadastroUser) target, v);
                return;
            case 2:
                ActivityMessage.handleClick((ActivityMessage) target, v);
                return;
            case 3:
                ActivityProcesso.handleClick((ActivityProcesso) target, v);
                return;
            case 4:
                ActivitySplash.onProceedClick((ActivitySplash) target, v);
                return;
            case 5:
                ((k_2) target).h();
                throw null;
            case 6:
                {
                    ClearableEditor editor = (ClearableEditor) target;
                    // The existing Editable is cleared in place rather than replaced. The state
                    // refresh runs only when an EditText is attached.
                    EditText editText = editor.editText;
                    if (editText != null) {
                        Editable text = editText.getText();
                        if (text != null) {
                            text.clear();
                        }
                        editor.updateState();
                    }
                    return;
                }
            case 7:
                ((ActionHandler) target).handle();
                return;
            default:
                {
                    PasswordToggle toggle = (PasswordToggle) target;
                    TextView textView = toggle.textView;
                    if (textView != null) {
                        // keep the cursor position across the transformation change
                        int selectionEnd = textView.getSelectionEnd();
                        TextView current = toggle.textView;
                        if (current != null && current.getTransformationMethod() instanceof PasswordTransformationMethod) {
                            toggle.textView.setTransformationMethod(null);
                        } else {
                            toggle.textView.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        }
                        // getSelectionEnd returns -1 when the view has no selection, so the cursor
                        // is restored only for a real position.
                        if (selectionEnd >= 0) {
                            toggle.textView.setSelection(selectionEnd);
                        }
                        toggle.updateState();
                    }
                    return;
                }
        }
    }
}
