package com.huawei.it.xinsheng.main.holder.bubble;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The recipients of a mail share: each address a bubble in rows, the input field after the last.
 * Typing a comma, semicolon or space, or the input's done key, turns the text into a bubble; a tap
 * selects a bubble and a second tap removes it.
 */
public class EmailBubbleHolder {
    private final BubbleEditView.BubbleViewFactory factory;
    private final MatrixView matrix;
    private final EditText input;
    private final List<String> emails = new ArrayList<String>();
    private int selected = -1;

    public EmailBubbleHolder(Context context, BubbleEditView.BubbleViewFactory factory) {
        this.factory = factory;
        matrix = new MatrixView(context);
        input = factory.createInputField();
        input.setSingleLine(true);
        input.setImeOptions(EditorInfo.IME_ACTION_DONE);
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                commitInput(input.getText().toString());
                return true;
            }
        });
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (text.endsWith(",") || text.endsWith(";") || text.endsWith(" ")) {
                    commitInput(text.substring(0, text.length() - 1));
                }
            }
        });
        rebuild();
    }

    public View getView() {
        return matrix.getContainerView();
    }

    /** The addresses in their bubbles, then the one still being typed (if any). */
    public List<String> getEmails() {
        List<String> all = new ArrayList<String>(emails);
        String typed = input.getText().toString().trim();
        if (typed.length() > 0) {
            all.add(typed);
        }
        return all;
    }

    public void addEmail(String email) {
        if (email != null && email.trim().length() > 0 && !emails.contains(email.trim())) {
            emails.add(email.trim());
        }
        rebuild();
    }

    public void addEmails(List<String> list) {
        if (list != null) {
            for (String email : list) {
                if (email != null && email.trim().length() > 0 && !emails.contains(email.trim())) {
                    emails.add(email.trim());
                }
            }
        }
        rebuild();
    }

    private void commitInput(String text) {
        input.setText("");
        addEmail(text);
        input.requestFocus();
    }

    private void rebuild() {
        matrix.clear();
        for (int i = 0; i < emails.size(); i++) {
            final int index = i;
            View bubble = factory.createBubbleView(emails.get(i));
            if (i == selected) {
                factory.applySelectedStyle(bubble);
            }
            bubble.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selected == index) {
                        emails.remove(index);
                        selected = -1;
                    } else {
                        selected = index;
                    }
                    rebuild();
                }
            });
            matrix.addView(bubble);
        }
        if (input.getParent() != null) {
            ((android.view.ViewGroup) input.getParent()).removeView(input);
        }
        matrix.addWeightedView(input);
    }
}
