package com.ellezo.pratt.home.view;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellezo.pratt.R;
import com.ellezo.pratt.home.model.HomeIntroduceRsp;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid adapter that shows each RecordList as a service cell with an icon and a name. getView
 * inflates a cell or reuses the recycled one, gets its ServiceViewHolder from the view tag
 * (creating it on first use), and fills the icon and name, clearing either one when the record has
 * none. Every distinct view getView returns is remembered in itemList, and replaceAll swaps the
 * data and triggers a redraw through notifyDataSetChanged.
 */
class NoTitleServicesAdapter extends BaseAdapter{

    /**
     * Backing data for getCount and getItem; only replaceAll changes it.
     */
    private ArrayList<HomeIntroduceRsp.RecordList> mList = new ArrayList<>();

    /**
     * 记录生成过的item视图
     */
    private List<View> itemList = new ArrayList<>();

    private Context mContext;

    public NoTitleServicesAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public HomeIntroduceRsp.RecordList getItem(int position) {
        // An index outside the list throws IndexOutOfBoundsException from ArrayList.get.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids are not stable across replaceAll.
        return position;
    }

    /**
     * gridview的引用适配器底部服务item
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A cell layout is inflated only when the grid supplies no recycled view.
        if(convertView == null){
            convertView = View.inflate(mContext, R.layout.item_no_title_service, null);
        }
        // The params are reset on every call, including for recycled views, replacing whatever the
        // cell had before.
        AbsListView.LayoutParams param = new AbsListView.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        convertView.setLayoutParams(param);//设置有个问题，无数据时刷新也不会自适应测量。只能手动测量，才可以重设测量的结果
        // A null record returns the cell without binding, so a recycled view keeps its previous
        // content.
        if(getItem(position) == null)
            return convertView;
        if(getCount() > 0){

            HomeIntroduceRsp.RecordList item = getItem(position);

            // The holder is built once per view, so its actionType keeps the title of the first
            // record that view was bound to.
            ServiceViewHolder holder = ServiceViewHolder.getHolder(convertView, item.getTitle());

            // Icon and name are set when non-empty. Otherwise they are cleared so a recycled view
            // does not keep the previous item's picture or text.
            if(!TextUtils.isEmpty(item.getPicUrl()))
                holder.sdv_title_icon.setImageURI(item.getPicUrl());
            else
                holder.sdv_title_icon.setImageURI((Uri) null);
            if(!TextUtils.isEmpty(item.getTitle()))
                holder.tv_service_name.setText(item.getTitle());
            else
                holder.tv_service_name.setText("");

        }
        // Records the cell after binding, whether or not it was recycled.
        if(!itemList.contains(convertView))
            itemList.add(convertView);
        return convertView;
    }

    /**
     * A null or empty list leaves the grid empty; the notify call makes the grid ask for its views
     * again.
     */
    public void replaceAll(List<HomeIntroduceRsp.RecordList> list){
        mList.clear();
        if(list != null && list.size() > 0){
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }


    /**
     * 服务条目的viewHolder
     *
     */
    private static class ServiceViewHolder{

        public TextView tv_pkg_num_dabai;
        public SimpleDraweeView sdv_title_icon;
        public ImageView tv_pkg_num;
        public TextView tv_service_name;
        public View service_divider_bottom1;
        public View service_divider_bottom2;
        public View service_divider_bottom3;
        public View service_divider_right1;
        public View service_divider_right2;
        public View service_divider_right3;
        public String actionType ;

        /**
         * The private constructor means holders are created only through getHolder.
         */
        private ServiceViewHolder(TextView tv_pkg_num_dabai, SimpleDraweeView sdv_title_icon, TextView tv_service_name,
                                  ImageView tv_pkg_num, View service_divider_bottom1, View service_divider_bottom2, View service_divider_bottom3,
                                  View service_divider_right1, View service_divider_right2, View service_divider_right3, String actionType) {
            this.tv_pkg_num_dabai = tv_pkg_num_dabai;
            this.sdv_title_icon = sdv_title_icon;
            this.tv_pkg_num = tv_pkg_num;
            this.tv_service_name = tv_service_name;
            this.service_divider_bottom1 = service_divider_bottom1;
            this.service_divider_bottom2 = service_divider_bottom2;
            this.service_divider_bottom3 = service_divider_bottom3;
            this.service_divider_right1 = service_divider_right1;
            this.service_divider_right2 = service_divider_right2;
            this.service_divider_right3 = service_divider_right3;
            this.actionType = actionType;
        }

        /**
         * Looks up the child views only on the first bind of a view, then reuses the holder stored
         * in the view's tag.
         */
        public static ServiceViewHolder getHolder(View convertView,String title){
            ServiceViewHolder holder = (ServiceViewHolder) convertView.getTag();
            if (holder == null) {
                holder = new ServiceViewHolder(((TextView) convertView.findViewById(R.id.tv_pkg_num_dabai))
                        , ((SimpleDraweeView) convertView.findViewById(R.id.sdv_title_icon)),
                        ((TextView) convertView.findViewById(R.id.tv_service_name)),
                        ((ImageView) convertView.findViewById(R.id.tv_pkg_num)),
                        convertView.findViewById(R.id.bottom1),
                        convertView.findViewById(R.id.bottom2),
                        convertView.findViewById(R.id.bottom3),
                        convertView.findViewById(R.id.right1),
                        convertView.findViewById(R.id.right2),
                        convertView.findViewById(R.id.right3),
                        title
                );
                convertView.setTag(holder);
            }

            return holder;
        }

    }
}
