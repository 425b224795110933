/*
 * View for one chosen business. It inflates view_thing_item into itself, keeps the name text and
 * the remove button, and offers setters for the name and the button's listener. getThingName reads
 * the name back from the TextView, so the displayed text is the only copy.
 */
package com.solvifen.tax.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvifen.tax.R;

/**
 * One chosen business item with its remove button. The button sits in the inflated root, which is
 * this view's only child.
 */
public class ThingItemView extends LinearLayout {
    private TextView nameText;
    private Button removeButton;

    public ThingItemView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_thing_item, this, true);
        nameText = (TextView) findViewById(R.id.tv_thing_name);
        removeButton = (Button) findViewById(R.id.btn_thing_remove);
    }

    public void setThingName(String name) {
        nameText.setText(name);
    }

    public String getThingName() {
        return nameText.getText().toString();
    }

    /**
     * Only the remove button gets the listener; a tap elsewhere on the row does nothing.
     */
    public void setListener(OnClickListener listener) {
        removeButton.setOnClickListener(listener);
    }
}
