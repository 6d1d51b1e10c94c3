package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

/**
 * Replacement for the com.bigkoo pickerview library, which no registry serves: a dialog with a
 * "取消" and a "确定" button over one NumberPicker per field that setType turns on (year, month,
 * day, hour, minute, second, in that order, each followed by its label). The wheels stay inside
 * the range (default years 1900 to 2100); fields that are off keep the values of the date set.
 * "确定" passes the chosen date to the listener and closes the dialog, "取消" only closes it.
 */
public class TimePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final Dialog dialog;
    private final Calendar startDate;
    private final Calendar endDate;
    /**
     * One wheel per field, null where the field is off.
     */
    private final NumberPicker[] pickers = new NumberPicker[FIELDS.length];
    /**
     * Chosen value of each field, as Calendar holds it (month 0-11).
     */
    private final int[] values = new int[FIELDS.length];

    private TimePickerView(final Builder builder) {
        Context context = builder.context;
        if (builder.startDate != null) {
            startDate = builder.startDate;
            endDate = builder.endDate;
        } else {
            startDate = Calendar.getInstance();
            startDate.set(1900, Calendar.JANUARY, 1, 0, 0, 0);
            endDate = Calendar.getInstance();
            endDate.set(2100, Calendar.DECEMBER, 31, 23, 59, 59);
        }

        LinearLayout bar = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setTextColor(builder.cancelColor);
        Button submit = new Button(context);
        submit.setText("确定");
        submit.setTextColor(builder.submitColor);
        bar.addView(cancel);
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(submit);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        for (int i = 0; i < FIELDS.length; i++) {
            if (!builder.type[i]) {
                continue;
            }
            final int field = i;
            NumberPicker picker = new NumberPicker(context);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                picker.setTextColor(builder.textColorCenter);
            }
            picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    values[field] = newVal - offset(field);
                    refresh();
                }
            });
            pickers[i] = picker;
            wheels.addView(picker);
            TextView label = new TextView(context);
            label.setText(builder.labels[i]);
            label.setTextColor(builder.textColorCenter);
            wheels.addView(label);
        }

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar);
        root.addView(wheels);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        if (!builder.isDialog) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < FIELDS.length; i++) {
                    if (pickers[i] != null) {
                        values[i] = pickers[i].getValue() - offset(i);
                    }
                }
                refresh();
                Calendar chosen = Calendar.getInstance();
                chosen.clear();
                chosen.set(values[0], values[1], values[2], values[3], values[4], values[5]);
                builder.listener.onTimeSelect(chosen.getTime(), v);
                dialog.dismiss();
            }
        });
        setDate(builder.date != null ? builder.date : Calendar.getInstance());
    }

    /**
     * Month wheels show 1-12.
     */
    private static int offset(int field) {
        return FIELDS[field] == Calendar.MONTH ? 1 : 0;
    }

    /**
     * Keeps each field, from year down, inside what the fields above it allow (the range's ends
     * bind only while all fields above sit on that end), and sets the wheels to match.
     */
    private void refresh() {
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < FIELDS.length; i++) {
            Calendar month = Calendar.getInstance();
            month.clear();
            month.set(values[0], values[1], 1);
            int min = atStart ? startDate.get(FIELDS[i]) : month.getActualMinimum(FIELDS[i]);
            int max = atEnd ? endDate.get(FIELDS[i]) : month.getActualMaximum(FIELDS[i]);
            values[i] = Math.max(min, Math.min(max, values[i]));
            atStart = atStart && values[i] == min;
            atEnd = atEnd && values[i] == max;
            if (pickers[i] != null) {
                pickers[i].setMinValue(min + offset(i));
                pickers[i].setMaxValue(max + offset(i));
                pickers[i].setValue(values[i] + offset(i));
            }
        }
    }

    /**
     * Sets the wheels to this date (kept inside the range).
     */
    public void setDate(Calendar date) {
        for (int i = 0; i < FIELDS.length; i++) {
            values[i] = date.get(FIELDS[i]);
        }
        refresh();
    }

    public void show() {
        dialog.show();
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private int submitColor = Color.BLACK;
        private int cancelColor = Color.BLACK;
        private int textColorCenter = Color.BLACK;
        private boolean[] type = {true, true, true, true, true, true};
        private String[] labels = {"", "", "", "", "", ""};
        private boolean isDialog;
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setSubmitColor(int color) {
            submitColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            cancelColor = color;
            return this;
        }

        public Builder setTextColorCenter(int color) {
            textColorCenter = color;
            return this;
        }

        /**
         * Which of year, month, day, hour, minute, second get a wheel.
         */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        /**
         * true: shown in the middle of the screen; false: at the bottom.
         */
        public Builder isDialog(boolean isDialog) {
            this.isDialog = isDialog;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
