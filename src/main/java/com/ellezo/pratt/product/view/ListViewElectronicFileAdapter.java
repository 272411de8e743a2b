/*
 * Lists electronic files; each row shows the button name in 《》 brackets and a set of actions
 * chosen by fileState. State 1 shows only download, state 2 shows view and send, and state 3 hides
 * the whole action row. Each action click goes to an optional listener set from outside, together
 * with that row's ElectronicFileRsp, and is then reported to the Sensors Data click tracker.
 * addData replaces the entire list and redraws.
 */
package com.ellezo.pratt.product.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellezo.pratt.R;
import com.ellezo.pratt.product.model.ElectronicFileRsp;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

/**
 * 电子文件的适配器
 */
class ListViewElectronicFileAdapter extends BaseAdapter {
    private Context context;
    /**
     * Backing rows. getCount, getItem and the click handlers all read from this list.
     */
    private ArrayList<ElectronicFileRsp> arrayLists = new ArrayList<>();
    private final LayoutInflater from;

    public ListViewElectronicFileAdapter(Context context) {
        this.context = context;
        from = LayoutInflater.from(context);
    }


    public void addData(ArrayList<ElectronicFileRsp> electronicFileRsps) {
        // The list is cleared first, so the adapter always shows exactly the last list passed in.
        arrayLists.clear();
        arrayLists.addAll(electronicFileRsps);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return arrayLists.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a slot and not a file.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are looked up only when a row is first inflated. A recycled convertView gives back
        // its ViewHolder from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = from.inflate(R.layout.listview_item_electronic, null);
            holder.ll = (LinearLayout) convertView.findViewById(R.id.ll_e);
            holder.fileName = (TextView) convertView.findViewById(R.id.tv_fileName);
            holder.down = (TextView) convertView.findViewById(R.id.tv_down);
            holder.look = (TextView) convertView.findViewById(R.id.tv_look);
            holder.send = (TextView) convertView.findViewById(R.id.tv_send);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ElectronicFileRsp electronicFileRsp = arrayLists.get(position);
        // For example, a buttonName of "A" is shown as 《A》.
        holder.fileName.setText("《" + electronicFileRsp.buttonName + "》");
        // Each of the three handled states sets all four visibilities, so a recycled row does not
        // keep button states from its previous item.
        if (electronicFileRsp.fileState == 1) {
            holder.down.setVisibility(View.VISIBLE);
            holder.look.setVisibility(View.GONE);
            holder.send.setVisibility(View.GONE);
            holder.ll.setVisibility(View.VISIBLE);
        } else if (electronicFileRsp.fileState == 2) {
            holder.down.setVisibility(View.GONE);
            holder.look.setVisibility(View.VISIBLE);
            holder.send.setVisibility(View.VISIBLE);
            holder.ll.setVisibility(View.VISIBLE);
        }else if (electronicFileRsp.fileState == 3) {
            holder.down.setVisibility(View.GONE);
            holder.look.setVisibility(View.GONE);
            holder.send.setVisibility(View.GONE);
            // Hiding the container removes the whole action area for state 3, not just its three
            // buttons.
            holder.ll.setVisibility(View.GONE);
        }
        // Click listeners are set again on every bind, so a recycled row always refers to its
        // current position. The item is looked up only when the click happens.
        holder.down.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // If no listener is registered, the click does nothing except the tracking call
                // below.
                if (onDownFileClickListener != null) {
                    onDownFileClickListener.onDown(v, arrayLists.get(position));
                }
                // Tracking runs after the callback, once for every click, whether or not a
                // listener exists.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.look.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (onLookFileClickListener != null) {
                    onLookFileClickListener.onLook(v, arrayLists.get(position));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.send.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (onSendFileClickListener != null) {
                    onSendFileClickListener.onSend(v, arrayLists.get(position));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return convertView;
    }

    /**
     * Public, so it can also be assigned directly instead of through the setter. Null means
     * download clicks are ignored.
     */
    public OnDownFileClickListener onDownFileClickListener;

    public void setOnDownFileClickListener(OnDownFileClickListener onDownFileClickListener) {
        this.onDownFileClickListener = onDownFileClickListener;
    }

    /**
     * Receives the clicked view and the file of the row it belongs to.
     */
    public interface OnDownFileClickListener {
        void onDown(View v, ElectronicFileRsp electronicFileRsp);
    }

    /**
     * Null means view clicks are only tracked.
     */
    public OnLookFileClickListener onLookFileClickListener;

    public void setOnLookFileClickListener(OnLookFileClickListener onLookFileClickListener) {
        this.onLookFileClickListener = onLookFileClickListener;
    }

    public interface OnLookFileClickListener {
        void onLook(View v, ElectronicFileRsp electronicFileRsp);
    }

    /**
     * Null means send clicks are only tracked.
     */
    public OnSendFileClickListener onSendFileClickListener;

    public void setOnSendFileClickListener(OnSendFileClickListener onSendFileClickListener) {
        this.onSendFileClickListener = onSendFileClickListener;
    }

    public interface OnSendFileClickListener {
        void onSend(View v, ElectronicFileRsp electronicFileRsp);
    }

    public class ViewHolder {

        private TextView fileName;

        private TextView down;
        private TextView look;
        private TextView send;
        private LinearLayout ll;
    }
}
