package com.huawei.it.xinsheng.main.holder.bubble;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Contacts typed as bubbles: each contact ended by the keyboard's done key or a comma becomes a
 * bubble (the factory makes and styles it) in rows of a MatrixView, the input field after them.
 * A bubble tapped is selected; tapped again it is removed.
 */
public class BubbleEditView {
    /** Makes and styles the bubbles and the input field. */
    public interface BubbleViewFactory {
        View createBubbleView(String contact);

        void applySelectedStyle(View selectedView);

        void applyNormalStyle(View notSelectedView);

        EditText createInputField();
    }

    private final BubbleViewFactory factory;

    private final MatrixView matrix;

    private final LinearLayout root;

    private final EditText input;

    private final List<String> contacts = new ArrayList<String>();

    private final List<View> bubbles = new ArrayList<View>();

    private View selected;

    public BubbleEditView(Context context, BubbleViewFactory factory) {
        this.factory = factory;
        matrix = new MatrixView(context);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(matrix.getContainerView());
        input = factory.createInputField();
        input.setSingleLine(true);
        input.setImeOptions(EditorInfo.IME_ACTION_DONE);
        root.addView(input, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT));
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                commitInput();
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
                if (s.toString().contains(",")) {
                    commitInput();
                }
            }
        });
    }

    public View getView() {
        return root;
    }

    /** The contacts of the bubbles, then the text still in the field, if any. */
    public List<String> getContacts() {
        List<String> all = new ArrayList<String>(contacts);
        String typed = input.getText().toString().replace(",", "").trim();
        if (!typed.isEmpty()) {
            all.add(typed);
        }
        return all;
    }

    public void addContact(String contact) {
        final String text = contact == null ? "" : contact.trim();
        if (text.isEmpty()) {
            return;
        }
        final View bubble = factory.createBubbleView(text);
        bubble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selected == bubble) {
                    int index = bubbles.indexOf(bubble);
                    bubbles.remove(index);
                    contacts.remove(index);
                    selected = null;
                    relayout();
                } else {
                    if (selected != null) {
                        factory.applyNormalStyle(selected);
                    }
                    selected = bubble;
                    factory.applySelectedStyle(bubble);
                }
            }
        });
        contacts.add(text);
        bubbles.add(bubble);
        matrix.addView(bubble);
    }

    private void commitInput() {
        String text = input.getText().toString();
        input.setText("");
        for (String part : text.split(",")) {
            addContact(part);
        }
    }

    private void relayout() {
        matrix.clear();
        for (View bubble : bubbles) {
            matrix.addView(bubble);
        }
    }
}
