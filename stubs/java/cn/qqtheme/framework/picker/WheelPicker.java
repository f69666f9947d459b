// Stand-in for AndroidPicker's picker base (cn.qqtheme.framework): a bottom dialog with a title bar
// (cancel, title, submit) above the picker's wheels.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class WheelPicker {
    protected final Activity activity;
    protected int textSize = 16;
    private CharSequence titleText = "";
    private int submitTextColor = Color.BLACK, cancelTextColor = Color.BLACK;

    protected WheelPicker(Activity activity) {
        this.activity = activity;
    }

    public void setTitleText(CharSequence titleText) {
        this.titleText = titleText;
    }

    public void setSubmitTextColor(int color) {
        submitTextColor = color;
    }

    public void setCancelTextColor(int color) {
        cancelTextColor = color;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    protected abstract View makeCenterView();

    protected abstract void onSubmit();

    public void show() {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(activity);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        // The cancel and submit labels are fixed in this stub, while AndroidPicker lets the app
        // change them with setCancelText and setSubmitText.
        Button cancel = button("取消", cancelTextColor);
        TextView title = new TextView(activity);
        title.setText(titleText);
        title.setGravity(Gravity.CENTER);
        // The title colour is always black here; AndroidPicker's setTitleTextColor can change it.
        title.setTextColor(Color.BLACK);
        Button submit = button("确定", submitTextColor);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar);
        root.addView(makeCenterView());
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onSubmit();
            }
        });
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
    }

    private Button button(String text, int color) {
        Button b = new Button(activity);
        b.setText(text);
        b.setTextColor(color);
        b.setBackgroundColor(Color.TRANSPARENT);
        return b;
    }
}
