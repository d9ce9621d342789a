/*
 * List adapter for SMS strings. Each row shows the reshaped text in a font loaded from the assets,
 * with copy and share buttons. Those buttons' listeners read this adapter's context and items
 * fields directly. Rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.quaterix.sms;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.quaterix.prepare.TextReshaper;

import ir.smart_apps.ziaafat.R;

import java.util.List;

public final class SmsAdapter extends BaseAdapter {
	
	/**********************************************************
	 * 属性
	 **********************************************************/
	Context context;
	/**
	 * Raw list. getItem, getView and both listeners cast its elements to String, so every element
	 * must be a String.
	 */
	List items;
	private Typeface typeface;
	private LayoutInflater inflater;
	
	/**********************************************************
	 * 构造
	 **********************************************************/
	public SmsAdapter(Context context, List items) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.items = items;
		// The font is loaded once per adapter and shared by all rows.
		typeface = Typeface.createFromAsset(this.context.getAssets(), "fonts/BYekan.ttf");
	}
	
	/**********************************************************
	 * 方法
	 **********************************************************/
	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final String getItem(int position) {
		return (String) items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The position doubles as the id, so ids are not stable if the list changes.
		return position;
	}
	
	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated only when there is no recycled view. The holder saves later
		// findViewById calls.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.cell_sms, null);
			holder.text = (TextView) convertView.findViewById(R.id.cell_sms_text);
			holder.clipboardButton = (Button) convertView.findViewById(R.id.cell_sms_clipbourd);
			holder.shareButton = (Button) convertView.findViewById(R.id.cell_sms_share);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 复用的视图也需绑定当前位置
		holder.clipboardButton.setOnClickListener(new CopyClickListener(this, position));
		holder.shareButton.setOnClickListener(new ShareClickListener(this, position));
		holder.text.setTypeface(typeface);
		// The text is reshaped only for display. Copy and share use the stored string.
		holder.text.setText(TextReshaper.reshape((String) items.get(position)));
		return convertView;
	}
	
}
