/*
 * Renders book entries as list rows of title, subtitle and image, and launches the reader for a
 * tapped row. The image comes from a path suffix match, or else from the isFromSD flag, or else
 * from a network cover unless covers are turned off in the settings. Recycled rows carry a Holder
 * in their tag. Binding a non-null item rewrites the texts, the image and the click listener each
 * time.
 */
package com.weldevel.book.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldevel.book.R;
import com.weldevel.book.bean.Recommend;
import com.weldevel.book.manager.SettingManager;
import com.weldevel.book.ui.activity.ReadActivity;
import com.weldevel.book.util.FileUtils;
import com.weldevel.book.util.GlideUtil;

import java.io.File;
import java.text.NumberFormat;
import java.util.List;

public class BookYxjjAdapter  extends BaseAdapter {


	private Context context;
	/**
	 * Shared with the caller, not copied. Adapter positions are indexes into this list.
	 */
	private List<Recommend.RecommendBooks> list;
	private LayoutInflater mInflater;

	public BookYxjjAdapter(Context context, List<Recommend.RecommendBooks> list) {
		this.context = context;
		this.list = list;
		mInflater = LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The id is just the position, not a property of the book.
		return arg0;
	}

	/**
	 * One lookup of each child view per inflated row, reused on every later bind of that row.
	 */
	class Holder {
		ImageView iv_item_classification_bookimg;
		LinearLayout ll_item_classification;
		TextView tv_item_classification_name, tv_item_classification_desc;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// Inflation happens only when there is no row to recycle. Otherwise the stored Holder is
		// read back.
		if (convertView == null) {
			holder=new Holder();
			convertView = mInflater.inflate(R.layout.item_classification_list, null);
			holder.iv_item_classification_bookimg=(ImageView)convertView.findViewById(R.id.iv_item_classification_bookimg) ;
			holder.tv_item_classification_name=(TextView)convertView.findViewById(R.id.tv_item_classification_name) ;
			holder.tv_item_classification_desc=(TextView)convertView.findViewById(R.id.tv_item_classification_desc) ;
			holder.ll_item_classification=(LinearLayout)convertView.findViewById(R.id.ll_item_classification) ;
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		final Recommend.RecommendBooks recommendBooks=list.get(position);
		if (recommendBooks!=null) {
			holder.tv_item_classification_name.setText(recommendBooks.title);
			// Setting lastChapter first removes progress text left by a previous book. The
			// local-text branch can overwrite it.
			holder.tv_item_classification_desc.setText(recommendBooks.lastChapter);
			// These case-sensitive suffix tests precede isFromSD. A local .pdf shows the PDF icon
			// without progress, while .PDF falls through.
			if (recommendBooks.path != null && recommendBooks.path.endsWith(".pdf")) {
				holder.iv_item_classification_bookimg.setImageResource(R.drawable.ic_shelf_pdf);
			} else if (recommendBooks.path != null && recommendBooks.path.endsWith(".epub")) {
				holder.iv_item_classification_bookimg.setImageResource(R.drawable.ic_shelf_epub);
			} else if (recommendBooks.path != null && recommendBooks.path.endsWith(".chm")) {
				holder.iv_item_classification_bookimg.setImageResource(R.drawable.ic_shelf_chm);
			} else if (recommendBooks.isFromSD) {
				holder.iv_item_classification_bookimg.setImageResource(R.drawable.ic_shelf_txt);
				File file = FileUtils.getChapterFile(recommendBooks._id, 1);
				// An absent file has length 0. Any length of 10 or less skips progress, so the
				// division below never divides by zero and lastChapter stays shown.
				long minLeth = 10;
				if (file.length() > minLeth) {
					int[] progress = SettingManager.getInstance().getReadProgress(recommendBooks._id);
					// Progress entry 2 divided by chapter 1's file length. For example, 1234 /
					// 20000 = 0.0617, shown as 6.17% after the fixed label, with at most two
					// fraction digits in the current locale.
					double prog = (double) progress[2] / file.length();
					NumberFormat nf = NumberFormat.getPercentInstance();
					nf.setMaximumFractionDigits(2);
					String progStr = nf.format(prog);
					holder.tv_item_classification_desc.setText("当前阅读进度：" + progStr);
				}
			} else {
				if (!SettingManager.getInstance().isNoneCover()) {
					// Builds the cover URL from a fixed host prefix and the item's cover path, and
					// passes cover_default to GlideUtil.
					GlideUtil.loadImg(context, "http://statics.zhuishushenqi.com" + recommendBooks.cover, holder.iv_item_classification_bookimg, R.drawable.cover_default);
				} else {
					//显示无封面
					holder.iv_item_classification_bookimg.setImageResource(R.drawable.cover_default);
				}
			}
			// The listener is re-set per bind so that reused rows open their current book. It
			// passes the captured item and its isFromSD flag to ReadActivity.
			holder.ll_item_classification.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ReadActivity.startActivity(context, recommendBooks, recommendBooks.isFromSD);
				}
			});
		}
		return convertView;
	}

}
