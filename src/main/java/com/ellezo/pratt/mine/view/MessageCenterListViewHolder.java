/*
 * Binds one message record into a list row, showing its title, creation date and content, and
 * shows or hides a red dot from the record's read status.
 */
package com.ellezo.pratt.mine.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ellezo.pratt.R;
import com.ellezo.pratt.mine.model.MessageCenterListRsp;

import in.srain.cube.views.list.ViewHolderBase;

public class MessageCenterListViewHolder extends ViewHolderBase<MessageCenterListRsp.RecordList> {
    private MessageCenterFragment mFragment;
    private TextView tvTitle;
    private TextView tvTime;
    private TextView tvDes;
    private TextView tvRedPoint;

    private MessageCenterListViewHolder(MessageCenterFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public View createView(LayoutInflater layoutInflater) {
        // Inflated with no parent, so the root's layout parameters from the XML are not applied
        // here.
        View v = layoutInflater.inflate(R.layout.listview_item_msg, null);
        tvTitle = (TextView) v.findViewById(R.id.item_msg_title);
        tvTime = v.findViewById(R.id.item_msg_time);
        tvDes = (TextView) v.findViewById(R.id.item_msg_des);
        tvRedPoint = (TextView) v.findViewById(R.id.item_msg_redPoint);
        return v;
    }

    @Override
    public void showData(int i, MessageCenterListRsp.RecordList itemData) {
        tvTitle.setText(itemData.getTitle());
        tvTime.setText(itemData.getCreateDate());
        tvDes.setText(itemData.getContent());
        // Status 1 hides the dot and 2 shows it. Any other status leaves the visibility that the
        // reused row already had.
        if(1==itemData.getReadStatus()){
            tvRedPoint.setVisibility(View.INVISIBLE);
        }else if(2 == itemData.getReadStatus()){
            tvRedPoint.setVisibility(View.VISIBLE);
        }
    }
}
