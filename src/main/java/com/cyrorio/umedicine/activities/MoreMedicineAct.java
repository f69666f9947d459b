/*
 * Shows a grid of strings passed in the "list" intent extra under a fixed title, with a back
 * button that closes the screen. onCreate binds the views, sets the title and back action, and
 * then hands the list to an AllMedicineAdapter set on the grid.
 */
package com.cyrorio.umedicine.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyrorio.umedicine.BaseActivity;
import com.cyrorio.umedicine.R;
import com.cyrorio.umedicine.adapter.AllMedicineAdapter;
import com.cyrorio.umedicine.view.MyGridView;

import java.util.ArrayList;

public class MoreMedicineAct extends BaseActivity {

    @Bind(R.id.ib_back)
    ImageButton ibBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.mgv_tag)
    MyGridView mgvTag;
    private AllMedicineAdapter tagAdapter;
    private ArrayList<String> bzData;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_medicine);
        ButterKnife.bind(this);
        initTitle();
        // The adapter gets the list exactly as the caller passed it, so the grid shows whatever
        // strings the previous screen put under "list".
        bzData = getIntent().getStringArrayListExtra("list");
        tagAdapter = new AllMedicineAdapter(this, bzData);
        mgvTag.setAdapter(tagAdapter);
    }

    private void initTitle() {
        tvTitle.setText("擅长治疗");
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
