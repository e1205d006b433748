/*
 * A TextView that acts as a drop-down: a tap shows a PopupWindow list of the strings given to
 * setItems, and picking one sets the text, records selectIndex and calls the optional
 * ItemClickCallBack. The popup is built on demand in onClick and cached in mPopw, and setItems
 * clears that cache so the next tap rebuilds it from the new array. selectIndex is shared by the
 * setters, getSelectIndex and the list's click handler, and it stays -1 until something is chosen.
 */
package com.calrovel.business.report.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calrovel.business.report.R;

public class AgSpinner extends TextView implements View.OnClickListener{

	private Context mContext;
	
	private ItemClickCallBack mItemClickCallBack;
	
	public AgSpinner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
		this.mContext = context;
		initClickListener();
	}

	public AgSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
		this.mContext = context;
		initClickListener();
	}

	public AgSpinner(Context context) {
		super(context);
		this.mContext = context;
		initClickListener();
	}
	private void init(Context context, AttributeSet attrs) {
		
	}
	
	void initClickListener() {
		setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.spinner_normal, 0);
		setBackgroundResource(R.drawable.sp_full_bg);
		setGravity(Gravity.CENTER_VERTICAL);
		// The placeholder is shown only when no text was set already, for instance by the super
		// constructor from layout attributes.
		if(getText().length() < 1){
			setText("请选择");
		}
		setClickable(true);
		setOnClickListener(this);
	}
	
	public void setItemClickListener(ItemClickCallBack itemClickCallBack){
		mItemClickCallBack = itemClickCallBack;
	}
	
	private String[] mItems;
	
	public  void setItems(String[] items){
		mItems = items;
		mPopw = null;
	}
	
	int selectIndex = -1;
	/**
	 * selectIndex is stored even when index is out of range or mItems is null; in those cases only
	 * the text update is skipped.
	 */
	public void setSelectIndex(int index){
		selectIndex = index;
		if(mItems == null || mItems.length <= index || index <= -1){
			return ;
		}else{
			setText(mItems[index]);
		}
	}
	
	/**
	 * A non-numeric string leaves everything unchanged, while a number outside mItems still sets
	 * selectIndex but not the text, since the exception is swallowed after the assignment.
	 */
	public void setSelectIndex2Int(String index){
		try {
			selectIndex = Integer.parseInt(index);
			setText(mItems[selectIndex]);
		} catch (Exception e) {
		}
	}
	/**
	 * The offset is added to the parsed value first, so "2" with offset -1 selects item 1.
	 */
	public void setSelectIndex2Int(String index, int offset){
		try {
			selectIndex = Integer.parseInt(index) +offset;
			setText(mItems[selectIndex]);
		} catch (Exception e) {
		}
	}
	
	
	/**
	 * Items are compared with equals in order, so the first equal entry wins, and no match leaves
	 * the selection unchanged.
	 */
	public void setSelectIndex(String item){
		if(mItems == null || item == null){
			return;
		}
		int i = 0;
		for (CharSequence cs : mItems) {
			if(cs.equals(item)){
				selectIndex = i;
				setText(mItems[i]);
				return;
			}
			i++;
		}
	}
	
	public int getSelectIndex(){
		return selectIndex;
	}
	private PopupWindow mPopw;
	@Override
	public void onClick(View v) {
		// With no items there is nothing to list, so the tap does nothing.
		if (mItems == null)
			return;
		
		int[] location = new int[2]; 
		getLocationOnScreen(location);
		
		// The popup is built on the first click after setItems. Its list, width and height stay
		// fixed until the items change.
		if(mPopw == null){
			ListView listView = (ListView) LayoutInflater.from(mContext)
					.inflate(R.layout.spinner_list, null);
			ArrayAdapter<CharSequence> selectAdapter = new ArrayAdapter<CharSequence>(
					mContext, R.layout.spinner_dropdown_item, mItems);
			listView.setAdapter(selectAdapter);
			if(selectIndex > -1 && mItems != null && mItems.length > 0){
				listView.setSelection(selectIndex);
			}
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					ArrayAdapter<CharSequence> adapter = (ArrayAdapter<CharSequence>) parent
							.getAdapter();
					CharSequence cs = adapter
							.getItem(position);
					AgSpinner.this.setText(cs);
					AgSpinner.this.setError(null);
					selectIndex = position;
					mPopw.dismiss();
					AgSpinner.this.setCompoundDrawablesWithIntrinsicBounds(0, 0,
							R.drawable.spinner_normal, 0);
					if(mItemClickCallBack != null){
						mItemClickCallBack.callback(AgSpinner.this, cs, position);
					}
					AgSpinner.this.setCompoundDrawablesWithIntrinsicBounds(0, 0,
							R.drawable.spinner_normal, 0);
				}
			});
			
			
			int width = getWidth();
			int height = getHeight();
			
			// The popup is three or five times this view's height; a 40 px view gives 120 px for
			// two items and 200 px for seven.
			if(mItems.length < 3){
				height = height * 3;
			}else{
				height = height * 5;
			}
			
			mPopw = new PopupWindow(listView, width, height);
			
			// Any touch on the root view closes an open popup, and returning false lets that touch
			// reach its normal handling.
			getRootView().setOnTouchListener(new View.OnTouchListener() { 
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if(mPopw.isShowing()){
						mPopw.dismiss();
					}
					return false;
				} 
			});
			
			mPopw.setBackgroundDrawable(getResources().getDrawable(R.drawable.agspinner_bg_normal)); // 设置背景图片
			mPopw.setFocusable(true);
			mPopw.setTouchable(true); // 设置PopupWindow可触摸
			mPopw.setOutsideTouchable(false); // 设置非PopupWindow区域不可触摸
			mPopw.setTouchInterceptor(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					boolean flag = false;
					// Touches outside the popup dismiss it and are consumed.
					if(MotionEvent.ACTION_OUTSIDE == event.getAction()){
						mPopw.dismiss();
						flag = true;
					}
					return flag;
				}
			});
			
			mPopw.update();
		}
		
		// Places the popup just under the view, overlapping its bottom edge by 10 px.
		mPopw.showAtLocation(getRootView(), Gravity.NO_GRAVITY,
				location[0], location[1] + getHeight() - 10);
		
	}
	
	public interface ItemClickCallBack{
		 public void callback(AgSpinner spinner, CharSequence cs, int position);
	}

}
