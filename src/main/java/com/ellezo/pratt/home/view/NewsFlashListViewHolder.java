/*
 * Row view for the category article list. createView inflates the row layout once and caches its
 * image and three text views, and showData fills them from one record. The ListViewDataAdapter set
 * up in NewsFlashListActivity creates these holders for its rows.
 */
package com.ellezo.pratt.home.view;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ellezo.pratt.R;
import com.ellezo.pratt.home.model.NewsFlashListRsp;
import com.facebook.drawee.view.SimpleDraweeView;

import in.srain.cube.views.list.ViewHolderBase;

public class NewsFlashListViewHolder extends ViewHolderBase<NewsFlashListRsp.NewsFlashListRspData.RecordList> {
    private SimpleDraweeView mSimpleDraweeView;
    private TextView mTvData,mTvTitle,mTvDes;
    @Override
    public View createView(LayoutInflater layoutInflater) {
        View view = layoutInflater.inflate(R.layout.news_flash_list_listview_item, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mSimpleDraweeView = (SimpleDraweeView) view.findViewById(R.id.sdv_news_flash_listitem_img);
        mTvData = (TextView) view.findViewById(R.id.tv_newsflash_item_date);
        mTvTitle = (TextView) view.findViewById(R.id.tv_newsflash_item_title);
        mTvDes = (TextView) view.findViewById(R.id.tv_newsflash_item_des);
    }

    @Override
    public void showData(int position, NewsFlashListRsp.NewsFlashListRspData.RecordList itemData) {
        // A null record leaves whatever the reused row last showed.
        if (itemData != null) {
            if (!TextUtils.isEmpty(itemData.getArticleUrl())) {
                // The record's article URL supplies the thumbnail. An empty one sets a null Uri,
                // so the old image is cleared.
                mSimpleDraweeView.setImageURI(Uri.parse(itemData.getArticleUrl()));
            } else {
                mSimpleDraweeView.setImageURI((Uri) null);
            }
            mTvTitle.setText(itemData.getArticleName());
            mTvDes.setText(itemData.getArticleRemark());
            // mTvData shows the publish date, as given, with no formatting.
            mTvData.setText(itemData.getPublishDate());

        }
    }
}
