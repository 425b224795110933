/*
 * Shows the tax bill passed in the "bill" extra as a list, one row per line of text. It uses
 * BillAdapter for the rows and BillItemClickListener for taps. onCreate reads the extra before
 * initViews so the split can use it.
 */
package com.solvifen.tax.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.solvifen.tax.R;
import com.solvifen.tax.adapter.BillAdapter;
import com.solvifen.tax.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

//在线办税===申报===税单详细信息
public class TaxBillActivity extends BaseActivity {
    private String billText;
    private ListView billListView;
    private List bills;
    private BillAdapter adapter;

    private void initViews() {
        initTitle(getResources().getString(R.string.bill_list_title), null);
        billListView = (ListView) findViewById(R.id.lv_bill_list);
        bills = new ArrayList();
        // A missing extra leaves the list empty. Splitting on "\n" keeps inner blank lines but
        // drops trailing ones, so "a\nb\n" gives two rows.
        if (billText != null) {
            String[] billInfos = billText.split("\n");
            for (int i = 0; i < billInfos.length; i++)
                bills.add(billInfos[i]);
        }
        adapter = new BillAdapter(this, bills);
        billListView.setAdapter(adapter);
        billListView.setOnItemClickListener(new BillItemClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_btn_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tax_bill_list);

        billText = getIntent().getStringExtra("bill");
        initViews();
    }

}
