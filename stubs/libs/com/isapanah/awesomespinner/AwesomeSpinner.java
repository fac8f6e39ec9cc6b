// Stand-in for AwesomeSpinner (com.isapanah:awesomespinner), not served: shows the adapter's items in a list dialog and reports the picked one.
package com.isapanah.awesomespinner;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AwesomeSpinner extends RelativeLayout {

    private final TextView selectedText;
    private ArrayAdapter<?> adapter;
    private onSpinnerItemClickListener<Object> listener;

    public AwesomeSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        selectedText = new TextView(context);
        selectedText.setPadding(pad, pad, pad, pad);
        selectedText.setHint("Select");
        selectedText.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_down_float, 0);
        addView(selectedText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter != null) {
                    new AlertDialog.Builder(getContext())
                            .setAdapter(adapter, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    setSelection(which);
                                }
                            })
                            .show();
                }
            }
        });
    }

    public <T> void setAdapter(ArrayAdapter<T> adapter) {
        setAdapter(adapter, -1);
    }

    public <T> void setAdapter(ArrayAdapter<T> adapter, int selection) {
        this.adapter = adapter;
        showItem(selection);
    }

    @SuppressWarnings("unchecked")
    public <T> void setOnSpinnerItemClickListener(onSpinnerItemClickListener<T> listener) {
        this.listener = (onSpinnerItemClickListener<Object>) listener;
    }

    public void setSelection(int position) {
        showItem(position);
        if (listener != null && position >= 0 && position < adapter.getCount()) {
            listener.onItemSelected(position, adapter.getItem(position));
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        selectedText.setEnabled(enabled);
    }

    private void showItem(int position) {
        selectedText.setText(position >= 0 && position < adapter.getCount() ? String.valueOf(adapter.getItem(position)) : "");
    }

    public interface onSpinnerItemClickListener<T> {
        void onItemSelected(int position, T itemAtPosition);
    }
}
