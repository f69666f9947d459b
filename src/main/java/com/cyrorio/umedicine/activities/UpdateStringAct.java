/*
 * Lets the user edit a single text value and hands it back to the calling screen. The caller
 * passes a title, optional starting content and a numeric code as string extras; on confirm the
 * non-empty text is returned under CONTENT, with the code used as the result code.
 */
package com.cyrorio.umedicine.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyrorio.umedicine.BaseActivity;
import com.cyrorio.umedicine.R;

public class UpdateStringAct extends BaseActivity {
    /**
     * Keys for the intent extras; CONTENT is used both for the incoming starting text and for the
     * text returned.
     */
    public static String TITLE = "title";
    public static String CONTENT = "content";
    public static String CODE = "code";

    @Bind(R.id.ib_back)
    ImageButton ibBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.et_txtstring)
    EditText etUpdateTxt;
    @Bind(R.id.tv_right)
    TextView tvRight;

    private int code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_string);
        ButterKnife.bind(this);
        tvRight.setText("完成");
        tvRight.setVisibility(View.VISIBLE);
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The CODE extra must be a string holding an integer, for example "3", which later becomes
        // the result code passed to setResult.
        code = Integer.valueOf(getIntent().getStringExtra(CODE));
        String title = getIntent().getStringExtra(TITLE);
        String content = getIntent().getStringExtra(CONTENT);
        tvTitle.setText(title);
        if(content!=null){
            etUpdateTxt.setText(content);
        }
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input only shows a prompt and keeps the screen open, so the caller never
                // receives empty text from this button.
                if(etUpdateTxt.getText().toString().equals("")){
                    showToast("请输入编辑内容");
                }else{
                    Intent intent = new Intent();
                    intent.putExtra(CONTENT,etUpdateTxt.getText().toString());
                    // The code from the intent is used as the result code, so the caller tells its
                    // edits apart by the value it sent in CODE.
                    setResult(code,intent);
                    finish();
                }
            }
        });
    }
}
