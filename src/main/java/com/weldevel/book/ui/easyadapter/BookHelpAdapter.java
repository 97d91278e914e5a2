/*
 * Binds community book-help posts to list rows. Each row shows the author's avatar or a default
 * image, depending on the no-cover setting, plus the author level, title and comment count. It
 * then shows exactly one of a hot label, a distillate label or a relative creation time.
 */
package com.weldevel.book.ui.easyadapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.weldevel.book.R;
import com.weldevel.book.bean.BookHelpList;
import com.weldevel.book.manager.SettingManager;
import com.weldevel.book.util.FormatUtils;
import com.weldevel.book.view.recyclerview.adapter.BaseViewHolder;
import com.weldevel.book.view.recyclerview.adapter.RecyclerArrayAdapter;

public class BookHelpAdapter extends RecyclerArrayAdapter<BookHelpList.HelpsBean> {
    public BookHelpAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<BookHelpList.HelpsBean>(parent, R.layout.item_community_book_help_list) {
            @Override
            public void setData(BookHelpList.HelpsBean item) {
                // When the no-cover setting is on, nothing is fetched and the default avatar is
                // shown. Otherwise the avatar path is appended to a fixed image host and loaded as
                // a circle, with the same default as placeholder.
                if (!SettingManager.getInstance().isNoneCover()) {
                    holder.setCircleImageUrl(R.id.ivBookCover, "http://statics.zhuishushenqi.com" + item.author.avatar, R.drawable.avatar_default);
                } else {
                    holder.setImageResource(R.id.ivBookCover, R.drawable.avatar_default);
                }
                holder.setText(R.id.tvBookType, String.format(mContext.getString(R.string.book_detail_user_lv), item.author.lv))
                        .setText(R.id.tvTitle, item.title)
                        .setText(R.id.tvHelpfulYes, item.commentCount + "");
                // Rows are recycled, so every branch sets all three labels; otherwise a row could
                // keep a label from its previous item. TextUtils.equals treats a null state as
                // neither value, which sends it to the time branch.
                if (TextUtils.equals(item.state, "hot")) {
                    holder.setVisible(R.id.tvHot, true);
                    holder.setVisible(R.id.tvTime, false);
                    holder.setVisible(R.id.tvDistillate, false);
                } else if (TextUtils.equals(item.state, "distillate")) {
                    holder.setVisible(R.id.tvDistillate, true);
                    holder.setVisible(R.id.tvHot, false);
                    holder.setVisible(R.id.tvTime, false);
                } else {
                    holder.setVisible(R.id.tvTime, true);
                    holder.setVisible(R.id.tvHot, false);
                    holder.setVisible(R.id.tvDistillate, false);
                    holder.setText(R.id.tvTime, FormatUtils.getDescriptionTimeFromDateString(item.created));
                }
            }
        };
    }
}
