/*
 * Edits the report's Stock entries, one inflated row each, inside mLists. onViewCreated starts a
 * thread that reads the stocks from HomeActivity's ReportInfo, builds a row per entry, posts each
 * addView to mainHandler and then attaches the click listeners. btnAdd adds an empty row, and a
 * row's close button removes it. On btn1 or btn2, deal rebuilds a fresh Stock list from the rows,
 * validates it and stores it in both report objects before savenext or saveclose is called with
 * "128".
 */
package com.calrovel.business.report.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.calrovel.business.report.HomeActivity;
import com.calrovel.business.report.R;
import com.calrovel.business.report.model.ReportBase;
import com.calrovel.business.report.model.ReportInfo;
import com.calrovel.business.report.model.Stock;
import com.calrovel.business.report.view.AgDate;
import com.calrovel.framework.net.InputWather;

import java.util.ArrayList;
import java.util.List;

public class StocksFragment extends ReportBaseFragment implements
		View.OnClickListener {



	private View mRoot;
	private LayoutInflater mInflater;

	private ViewGroup mLists;

	private Button btnAdd;
	private Button btnSaveNext;
	private Button btnSaveClose;
	ReportInfo<Object> reportInfo;

	@Override
	public String getTitle() {
		return "股东股权转让信息 ▬";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mRoot = inflater.inflate(R.layout.fragment_website, container, false);
		initView(mRoot);
		mInflater = inflater;
		mLists = (ViewGroup) mRoot.findViewById(R.id.root);
		return mRoot;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Only the addView calls are posted back through mainHandler. The buttons have no
		// listeners until init runs, after all rows are queued.
		new Thread() {
			@Override
			public void run() {
				super.run();

				reportInfo = ((HomeActivity) getActivity()).getReportInfo();
				List<Stock> stocks = reportInfo.getStocks();
				if (stocks != null) {
					for (Stock item : stocks) {
						addStock(item);
					}
				}
				init();
			}

		}.start();

	}

	void init() {
		btnAdd = (Button) mRoot.findViewById(R.id.btnAdd);
		btnSaveNext = (Button) mRoot.findViewById(R.id.btn1);
		btnSaveClose = (Button) mRoot.findViewById(R.id.btn2);
		btnAdd.setOnClickListener(this);
		btnSaveNext.setOnClickListener(this);
		btnSaveClose.setOnClickListener(this);
	}

	void addStock(Stock item) {
		// Inflated with mLists for layout params but not attached; the posted Runnable does the
		// attaching.
		final ViewGroup child = (ViewGroup) mInflater.inflate(
				R.layout.item_info_stock, mLists, false);
		ViewGroup childs = (ViewGroup) child.getChildAt(0);

		EditText t2 = (EditText) childs.getChildAt(4);
		EditText t3 = (EditText) childs.getChildAt(6);

		// share ratios: 100 or up to two digits with up to two decimals
		t2.addTextChangedListener(new InputWather(t2, _100));
		t3.addTextChangedListener(new InputWather(t3, _100));

		if (item != null) {

			EditText t1 = (EditText) childs.getChildAt(2);
			AgDate t4 = (AgDate) childs.getChildAt(8);

			// The compare key rides on the holder field's tag and deal reads it back; rows added
			// with btnAdd keep a null tag.
			t1.setTag(item.getComparekey());

			t1.setText(item.getStockholder());
			t2.setText(item.getStockrightbeforebl());
			t3.setText(item.getStockrightafterbl());
			t4.setText(item.getStockrightchangedate());
		}

		ImageButton close = (ImageButton) childs.findViewById(R.id.close);
		close.setTag(item);
		close.setOnClickListener(this);
		// Posted because addStock runs on the loading thread as well as on clicks; rows appear in
		// the order they were posted.
		mainHandler.post(new Runnable() {
			public void run() {
				mLists.addView(child);
			}
		});

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn1:
			deal();
			savenext("128");
			break;
		case R.id.btnAdd:
			addStock(null);
			break;
		case R.id.close:
			// the row root is the grandparent of the close button
			View vv = (View) v.getParent().getParent();
			// Removes the child that is identical to the row; if the row is not a direct child of
			// mLists, nothing is removed.
			int j = mLists.getChildCount();
			for (int i = 0; i < j; i++) {
				if (mLists.getChildAt(i) == vv) {
					mLists.removeViewAt(i);
					break;
				}
			}
			break;
		case R.id.btn2:
			deal();
			saveclose("128");
			break;
		}

	}

	/**
	 * Rebuilds the list from the rows in screen order. The first row with an empty holder or ratio
	 * shows its message on that field and returns without storing anything. The date is copied
	 * without a check.
	 */
	private void deal() {
		int j;
		ViewGroup childsp;
		List<Stock> list = new ArrayList<Stock>();

		canSave();
		Stock stock;
		j = mLists.getChildCount();
		EditText t1;
		EditText t2;
		EditText t3;
		AgDate t4;
		for (int i = 0; i < j; i++) {
			childsp = (ViewGroup) mLists.getChildAt(i);
			childsp = (ViewGroup) childsp.getChildAt(0);

			t1 = (EditText) childsp.getChildAt(2);
			t2 = (EditText) childsp.getChildAt(4);
			t3 = (EditText) childsp.getChildAt(6);
			t4 = (AgDate) childsp.getChildAt(8);
			stock = new Stock();

			stock.setComparekey((String) t1.getTag());
			stock.init((ReportBase) reportInfo.getBase());

			stock.setStockholder(t1.getText().toString());
			if (stock.getStockholder().trim().length() < 1) {
				show("股东不能为空", t1);
				cantSave();
				return;
			}

			stock.setStockrightbeforebl(t2.getText().toString());
			if (stock.getStockrightbeforebl().trim().length() < 1) {
				show("变更前股权比例不能为空", t2);
				cantSave();
				return;
			}

			stock.setStockrightafterbl(t3.getText().toString());
			if (stock.getStockrightafterbl().trim().length() < 1) {
				show("变更后股权比例不能为空", t3);
				cantSave();
				return;
			}

			stock.setStockrightchangedate(t4.getText().toString());
			list.add(stock);

		}

		// With no rows, saving is blocked and a message asks for at least one entry. Otherwise the
		// list is stored only if canbeSave still holds.
		if (list.size() < 1) {
			show("基本信息页中选择有股东股权转让，请至少填写一组数据");
			cantSave();
		} else if (canbeSave()) {
			reportInfo.setStocks(list);

			ReportInfo<Object> reportInfos = getHA().getReportInfo();
			reportInfos.setStocks(list);
			getHA().setReportInfo(reportInfos);
		}
	}
}
